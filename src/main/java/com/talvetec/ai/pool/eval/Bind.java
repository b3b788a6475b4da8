/*
 * Substitutes a value for every occurrence of a symbol in an element tree; the operator form takes
 * Pair(Pair(symbol, value), body).
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Pair;
import com.talvetec.ai.pool.Symbol;

public class Bind implements Operator {
    public Element apply(Element element) {
        Pair pair = (Pair) element;
        Pair assignment = (Pair) pair.getLeft();

        return bind((Symbol) assignment.getLeft(), assignment.getRight(), pair.getRight());
    }

    public static Element bind(Symbol symbol, Element value, Element element) {
        // Every Pair is rebuilt and no scope is respected, so binding x to 1 in (x (y x)) gives (1
        // (y 1)).
        if (element instanceof Pair) {
            Pair pair = (Pair) element;
            Element left = bind(symbol, value, pair.getLeft());
            Element right = bind(symbol, value, pair.getRight());
            return new Pair(left, right);
        }
        if (element.equals(symbol)) return value;
        return element;
    }
}
