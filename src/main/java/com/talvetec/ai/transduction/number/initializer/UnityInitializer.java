/*
 * Sets the array in place to 1 at index 0 and 0 everywhere else; the array needs at least one
 * element.
 */
package com.talvetec.ai.transduction.number.initializer;

import java.util.Arrays;

public class UnityInitializer implements Initializer {
    @Override
    public void initialize(double[] values) {
        values[0] = 1;
        Arrays.fill(values, 1, values.length, 0);
    }
}
