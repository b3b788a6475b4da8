/*
 * Compiles pool expressions from text, evaluates them with Executor and compares their printed
 * form, which Compiler reads back into an equal element.
 */
package com.talvetec.ai.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ExecutorTest {

    private static String evaluate(String input) {
        return Executor.evaluate(Compiler.compile(input)).toString();
    }

    @Test
    void compiledExpressionsEvaluateAndPrintAsTheyRead() {
        assertEquals("yes", evaluate("(condition (equal a a) no yes)"));
        assertEquals("true", Element.TRUE.toString());
        Element element = Compiler.compile("((a b) c d)");
        assertEquals("((a b) c d)", element.toString());
        assertEquals(element, Compiler.compile(element.toString()));
    }

    @Test
    void operatorsFollowTheirArgumentShapes() {
        // (condition . (else . then)), the branch unevaluated
        assertEquals("no", evaluate("(condition (equal a b) no yes)"));
        // A true test returns whatever follows the else element, here the pair (identity b),
        // without evaluating it.
        assertEquals("(identity b)", evaluate("(condition (equal a a) no identity b)"));
        assertEquals("false", evaluate("(equal (a b) a c)"));
        // bind replaces each x in the body x f x by y.
        assertEquals("(y f y)", evaluate("(bind (x y) x f x)"));
        // x is bound before y, so the y that x brings in is bound too
        assertEquals("(q q)", evaluate("(apply (y q) (x y) x y)"));
        assertEquals("a", evaluate("(evaluate identity a)"));
    }

    @Test
    void unknownOperatorsMissingParametersAndBadTextThrow() {
        EvaluationException exception = assertThrows(EvaluationException.class, () -> evaluate("(foo a)"));
        assertEquals("No operator 'foo' defined in loaders", exception.getMessage());
        // With the bare symbol p where a binding such as (y q) belongs, apply throws
        // EvaluationException.
        assertThrows(EvaluationException.class, () -> evaluate("(apply p (x y) x y)"));
        // Two spaces in a row make Compiler throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Compiler.compile("(a  b)"));
    }
}
