/*
 * Checks how functions print their parameters and bindings, that binding a parameter on an
 * instance of PLUS leaves PLUS itself printing unbound, and that reusing or naming an unknown
 * parameter throws.
 */
package com.talvetec.ai.algebra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FunctionTest {

    @Test
    void functionsPrintTheirParametersAndBindings() {
        assertEquals("+(x, y)", Function.PLUS.toString());
        Function function = new Function("f");
        function.addParameter("x");
        function.setParameter("x", Function.PLUS.instance());
        assertEquals("f(x = +(x, y))", function.toString());

        Function plus = Function.PLUS.instance();
        plus.setParameter("y", new Function("g"));
        assertEquals("+(x, y = g())", plus.toString());
        assertEquals("+(x, y)", Function.PLUS.toString());

        // A second x and the undeclared z both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> function.addParameter("x"));
        assertThrows(IllegalArgumentException.class, () -> function.setParameter("z", plus));
    }
}
