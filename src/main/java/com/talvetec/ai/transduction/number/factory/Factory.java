/*
 * Contract for building a gate on demand, so callers choose the gate type by choosing the factory.
 */
package com.talvetec.ai.transduction.number.factory;

import com.talvetec.ai.transduction.number.basics.Gate;

public interface Factory {
    Gate create();
}
