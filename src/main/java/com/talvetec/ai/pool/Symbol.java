/*
 * A named atom of the pool expressions: it prints as its bare name whatever the bracket flag says,
 * and it hashes and compares by that name alone.
 */
package com.talvetec.ai.pool;

public class Symbol extends Element {
    private String name;

    public Symbol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void toString(StringBuilder buffer, boolean bracket) {
        buffer.append(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    /**
     * Symbols are equal by name.
     */
    public boolean equals(Object object) {
        return object instanceof Symbol && name.equals(((Symbol) object).name);
    }
}
