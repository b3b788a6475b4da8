/*
 * Builds cons-style lists of linked Pair cells ended by the Object.Null sentinel, and prints them
 * in list notation. The list helpers recurse over an array from an index. toString switches
 * between bracketed and unbracketed forms so that a chain of Pairs prints as one list.
 */
package com.talvetec.ai.lisp;

public class Pair extends Object {
    private Object left;
    private Object right;

    public Pair(Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    static public Object list(Object value) {
        return new Pair(value, Object.Null);
    }

    static public Object list(Object[] values) {
        return list(values, 0);
    }

    static public Object list(Object[] values, int index) {
        // A null array, or an index past the end, ends the list with Null, so an empty array gives
        // Null itself.
        if (values == null || index >= values.length) return Object.Null;
        return new Pair(values[index], list(values, index + 1));
    }

    public Object left() {
        return left;
    }

    public Object right() {
        return right;
    }

    public String toString() {
        return toString(true);
    }

    /**
     * The unbracketed form prints the left part, then one of three tails: a space and the rest for
     * a Pair, nothing for Null, or " . " and the value otherwise. So list {a, b} prints (a b) and
     * new Pair(a, b) prints (a . b).
     */
    public String toString(boolean bracket) {
        return bracket ? "(" + toString(false) + ")" :
                 (left instanceof Pair ? ((Pair)left).toString(true) : left.toString()) +
                 (right instanceof Pair ? " " + ((Pair)right).toString(false) : (right.equals(Object.Null) ? "" : " . " + right.toString()));
    }

    public boolean constant() {
        return false;
    }
}
