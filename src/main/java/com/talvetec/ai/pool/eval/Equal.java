/*
 * Compares both halves of its Pair argument with equals, unevaluated, and returns TRUE or FALSE.
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Pair;

public class Equal implements Operator {
    public Element apply(Element element) {
        Pair pair = (Pair) element;
        return Element.get(pair.getLeft().equals(pair.getRight()));
    }
}
