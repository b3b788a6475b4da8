/*
 * Fills the array in place with random factors whose product is 1, through Num.randomizeFactor.
 */
package com.talvetec.ai.transduction.number.initializer;

import com.talvetec.ai.util.Num;

public class FactorInitializer implements Initializer {
    @Override
    public void initialize(double[] values) {
        Num.randomizeFactor(values);
    }
}
