/*
 * Fills the array in place with a random vector of length 1, through Num.randomizeRot.
 */
package com.talvetec.ai.transduction.number.initializer;

import com.talvetec.ai.util.Num;

public class RotInitializer implements Initializer {
    @Override
    public void initialize(double[] values) {
        Num.randomizeRot(values);
    }
}
