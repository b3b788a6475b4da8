/*
 * Binds actual parameters to formal ones by substituting them into a body; the argument is shaped
 * Pair(actual, Pair(formal, body)). Any failure is rethrown as an EvaluationException naming both
 * parameter trees.
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.EvaluationException;
import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Pair;
import com.talvetec.ai.pool.Symbol;

public class Apply implements Operator {
    public Element apply(Element element) {
        Pair pair = (Pair) element;
        Element actualParameter = pair.getLeft();
        Element formalParameter = ((Pair) pair.getRight()).getLeft();

        try {
            return apply(formalParameter, actualParameter, ((Pair) pair.getRight()).getRight());
        } catch (Exception exception) {
            throw new EvaluationException("Error applying parameters '" + actualParameter + "' to '" + formalParameter + "'", exception);
        }
    }

    private Element apply(Element formalParameter, Element actualParameter, Element body) throws EvaluationException {
        // The formal and actual trees are walked in parallel, and a Pair formal needs a Pair
        // actual. A symbol leaf that faces a Pair takes that whole subtree.
        if (formalParameter instanceof Pair) {
            if (!(actualParameter instanceof Pair)) throw new EvaluationException("Too view parameters");

            Element result = apply(((Pair) formalParameter).getLeft(), ((Pair) actualParameter).getLeft(), body);
            // The left binding's result becomes the body for the right. With actual (1 2), formal
            // (x y) and body (add x y), this gives (add 1 y), then (add 1 2).
            return apply(((Pair) formalParameter).getRight(), ((Pair) actualParameter).getRight(), result);
        }
        return Bind.bind((Symbol) formalParameter, actualParameter, body);
    }
}
