/*
 * Contract for filling a caller-supplied double array in place with starting values.
 */
package com.talvetec.ai.transduction.number.initializer;

public interface Initializer {
    void initialize(double[] values);
}
