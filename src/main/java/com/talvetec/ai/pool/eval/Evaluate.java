/*
 * Forces evaluation of its argument, which Executor otherwise passes to operators unevaluated.
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.Executor;
import com.talvetec.ai.pool.Operator;

public class Evaluate implements Operator {
    public Element apply(Element element) {
        return Executor.evaluate(element);
    }
}
