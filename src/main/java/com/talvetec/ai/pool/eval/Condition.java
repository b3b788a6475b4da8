/*
 * Evaluates the test of Pair(test, Pair(ifFalse, ifTrue)). It returns the right branch when the
 * test equals TRUE, else the left, and neither branch is evaluated.
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.Executor;
import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Pair;

public class Condition implements Operator {
    public Element apply(Element element) {
        Pair pair = (Pair) element;
        Element condition = Executor.evaluate(pair.getLeft());
        Pair result = (Pair) pair.getRight();

        return condition.toBoolean() ? result.getRight() : result.getLeft();
    }
}
