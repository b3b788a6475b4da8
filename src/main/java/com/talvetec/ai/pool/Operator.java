/*
 * Turns an argument element into a result; Executor passes arguments in unevaluated.
 */
package com.talvetec.ai.pool;

public interface Operator {

    public Element apply(Element value);
}
