/*
 * Builds and returns a new Linear gate, constructed with argument 2, on every create call.
 */
package com.talvetec.ai.transduction.number.factory;

import com.talvetec.ai.transduction.number.basics.Gate;
import com.talvetec.ai.transduction.number.elements.Linear;

public class LinearFactory implements Factory {
    @Override
    public Gate create() {
        return new Linear(2);
    }
}
