/*
 * Overwrites each array entry with a standard normal draw from Num's shared generator.
 */
package com.talvetec.ai.transduction.number.initializer;

import com.talvetec.ai.util.Num;

public class GaussInitializer implements Initializer {
    @Override
    public void initialize(double[] values) {
        Num.randomizeGauss(values);
    }
}
