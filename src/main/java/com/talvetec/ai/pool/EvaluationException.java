package com.talvetec.ai.pool;

/**
 * Evaluation failure; unchecked, so operators throw it undeclared.
 */
public class EvaluationException extends RuntimeException {

    public EvaluationException(String message) {
        super(message);
    }

    public EvaluationException(String message, Throwable cause) {
        super(message, cause);
    }
}
