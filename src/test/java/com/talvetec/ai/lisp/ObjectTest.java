/*
 * Tests the lisp Object evaluator: its read-print loop over redirected standard streams, the
 * built-in definitions, user definitions, let, test and parse failures. The loop test swaps
 * System.in, out and err and puts all three back in finally, so later tests see the real streams.
 */
package com.talvetec.ai.lisp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvetec.parser.ParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObjectTest {

    @Test
    void replPrintsEachValueAndReadsOnAfterABadLine() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        try {
            // The middle line is unbalanced; its ParseException must reach stderr while the line
            // after it still prints 120, so the loop reads on after a bad line.
            System.setIn(new ByteArrayInputStream("(plus 1 2)\n(plus 1\n(factorial 5)\n".getBytes()));
            System.setOut(new PrintStream(output, true));
            System.setErr(new PrintStream(errors, true));
            Object.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        assertEquals(List.of("3", "120"), output.toString().lines().toList());
        assertTrue(errors.toString().contains("ParseException: Syntax error at position 7"), errors.toString());
    }

    @Test
    void definitionsRecurseThroughTheirArgumentList() throws Exception {
        assertTrue(Object.functions().keySet().containsAll(List.of("if", "less-or-equal", "more-or-equal", "not",
            "factorial", "structure-equals", "and", "or", "exor", "fibh", "fib", "structure-compare", "join", "binomial")));
        assertEquals("120", Object.evaluate("(factorial 5)").toString());
        assertEquals("55", Object.evaluate("(fib 10)").toString());
        assertEquals("10", Object.evaluate("(binomial 5 2)").toString());
        assertEquals("(a b c)", Object.evaluate("(join (quote (a b)) (quote (c)))").toString());
        assertEquals(Object.False, Object.evaluate("(and true (not true))"));

        // The parameter names the whole argument list, so (car x) is the first argument and
        // (square 7) gives 7 times 7 = 49.
        Object.define("(square x (multiply (car x) (car x)))");
        assertEquals("49", Object.evaluate("(square 7)").toString());
    }

    @Test
    void letBindsASymbolAndGivesNullForAConstantThatDiffers() throws Exception {
        assertEquals("6", Object.evaluate("(let x 5 (plus x 1))").toString());
        // With the constant 3 where a symbol belongs, let gives Null because 3 differs from 5.
        assertEquals(Object.Null, Object.evaluate("(let 3 5 x)"));
    }

    @Test
    void testReturnsTheFormForAConditionNeitherTrueNorFalse() throws Exception {
        assertEquals("a", Object.evaluate("(test true a b)").toString());
        // For a condition neither true nor false, test gives back its condition and both branches
        // as one list.
        assertEquals("(7 a b)", Object.evaluate("(test 7 a b)").toString());
    }

    @Test
    void unparsableTextThrowsParseException() {
        assertThrows(ParseException.class, () -> Object.evaluate("(plus 1"));
        // Empty text throws ParseException as well, rather than giving a value.
        assertThrows(ParseException.class, () -> Object.evaluate(""));
    }
}
