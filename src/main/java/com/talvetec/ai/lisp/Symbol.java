/*
 * Names an atom by a string; equals and hashCode both use only the name, so two Symbol instances
 * with equal names match as map keys and in comparisons.
 */
package com.talvetec.ai.lisp;

public class Symbol extends Object {
    private String name;

    public Symbol(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public boolean equals(java.lang.Object obj) {
        if (obj == null || !(obj instanceof Symbol)) return false;
        Symbol symbol = (Symbol) obj;
        return name.equals(symbol.name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public boolean constant() {
        return false;
    }
}
