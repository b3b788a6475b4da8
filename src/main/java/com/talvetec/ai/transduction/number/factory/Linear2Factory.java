/*
 * Builds and returns a new Linear2 gate on every create call, through the Factory contract.
 */
package com.talvetec.ai.transduction.number.factory;

import com.talvetec.ai.transduction.number.basics.Gate;
import com.talvetec.ai.transduction.number.elements.Linear2;

public class Linear2Factory implements Factory {
    @Override
    public Gate create() {
        return new Linear2();
    }
}
