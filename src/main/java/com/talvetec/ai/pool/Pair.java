package com.talvetec.ai.pool;

public class Pair extends Element {
    private Element left;
    private Element right;

    public Pair(Element left, Element right) {
        this.left = left;
        this.right = right;
    }

    public Element getLeft() {
        return left;
    }

    public Element getRight() {
        return right;
    }

    /**
     * Prints what Compiler reads: a pair on the right continues the list without brackets, so
     * (a . (b . c)) gives "(a b c)", and a pair on the left gets brackets of its own.
     */
    protected void toString(StringBuilder buffer, boolean bracket) {
        if (bracket) buffer.append('(');
        left.toString(buffer, true);
        buffer.append(' ');
        right.toString(buffer, false);
        if (bracket) buffer.append(')');
    }

    public int hashCode() {
        return 31 * left.hashCode() + right.hashCode();
    }

    public boolean equals(Object object) {
        if (!(object instanceof Pair)) return false;
        Pair pair = (Pair) object;
        return left.equals(pair.left) && right.equals(pair.right);
    }
}
