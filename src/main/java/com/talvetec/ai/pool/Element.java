/*
 * Base type for compiled elements. TRUE and FALSE are built by compiling the words true and false,
 * and helpers chain elements into right-nested pairs.
 */
package com.talvetec.ai.pool;

abstract public class Element {
    public static final Element FALSE = Compiler.compile(Boolean.FALSE.toString());
    public static final Element TRUE = Compiler.compile(Boolean.TRUE.toString());

    public static Element get(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static Element get(Element... elements) {
        return get(0, elements);
    }

    /**
     * Needs at least one element, and the last one becomes the final right part: (a, b, c) gives
     * Pair(a, Pair(b, c)). A single element is returned as it is.
     */
    private static Element get(int index, Element[] elements) {
        index ++;
        if (index == elements.length) return elements[index - 1];
        return new Pair(elements[index - 1], get(index, elements));
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder();
        toString(buffer, true);
        return buffer.toString();
    }

    protected abstract void toString(StringBuilder buffer, boolean bracket);

    public abstract int hashCode();
    public abstract boolean equals(Object object);

    /**
     * Only an element equal to TRUE counts as true; any other element is false.
     */
    public boolean toBoolean() {
        return TRUE.equals(this);
    }
}
