/*
 * Returns its argument exactly as Executor passed it, unevaluated.
 */
package com.talvetec.ai.pool.eval;

import com.talvetec.ai.pool.Element;
import com.talvetec.ai.pool.Operator;

public class Identity implements Operator {

    public Element apply(Element element) {
        return element;
    }
}
