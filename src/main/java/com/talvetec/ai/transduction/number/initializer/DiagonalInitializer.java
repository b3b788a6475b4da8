/*
 * Overwrites every slot of the given array in place with 1.0.
 */
package com.talvetec.ai.transduction.number.initializer;

import java.util.Arrays;

public class DiagonalInitializer implements Initializer {
    @Override
    public void initialize(double[] values) {
        Arrays.fill(values, 1.0);
    }
}
