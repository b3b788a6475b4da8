/*
 * Tests Knots and Semantics: each induce merges one pair of adjacent knots until one remains, the
 * most evident pair going first and the leftmost on ties, and Semantics counts repeated
 * observations. The debug helper captures the debug printout as lines, restoring System.out in
 * finally.
 */
package com.talvetec.ai.semantic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvetec.ai.semantic.Semantics.Semantic;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class KnotsTest {

    private static List<String> debug(Knots knots) {
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(output, true));
            knots.debug();
        } finally {
            System.setOut(out);
        }
        return output.toString().lines().toList();
    }

    @Test
    void induceMergesToOneKnot() {
        Knots knots = new Semantics().parseText("the cat");
        // The seven characters of "the cat" take six merges to reach one knot; the next induce
        // returns false.
        for (int i = 0; i < 6; i++) assertTrue(knots.induce());
        assertFalse(knots.induce());
        assertEquals("********** size: 1", debug(knots).get(0));
    }

    @Test
    void theMostEvidentPairMergesFirstAndTheLeftmostOnTies() {
        Knots knots = new Semantics().parseText("abcbc");
        knots.induce();
        List<String> lines = debug(knots);
        // bc occurs twice in abcbc, so it merges first, leaving four knots with a printed first.
        assertEquals(List.of("********** size: 4", "a"), lines.subList(0, 2));
        assertTrue(lines.get(2).startsWith("(bc): p(11, 2, 2, 2) = "), lines.get(2));

        knots = new Semantics().parseText("abcd");
        knots.induce();
        // In abcd each adjacent pair occurs once, so the leftmost, ab, merges first.
        assertTrue(debug(knots).get(1).startsWith("(ab): "));
    }

    @Test
    void semanticsCountObservations() {
        Semantics semantics = new Semantics();
        Knots knots = semantics.parseText("");
        Semantic a = semantics.observe("a");
        assertSame(a, semantics.observe("a"));
        assertEquals(2, a.getCount());

        Knots.Knot left = knots.new Knot(a, null, null);
        Knots.Knot right = knots.new Knot(semantics.observe("b"), null, null);
        assertNull(semantics.test(left, right));
        Semantic ab = semantics.observe(left, right);
        assertSame(ab, semantics.test(left, right));
        assertEquals(1, ab.getCount());
        // The global count is 4: a twice, b once and the pair ab once.
        assertEquals(4, semantics.getGlobalCount());

        assertEquals(List.of(ab), knots.new Knot(ab, left, right).getLoads());
        // A knot's children must come in the order its semantic was observed with; swapping them
        // throws.
        assertThrows(IllegalArgumentException.class, () -> knots.new Knot(ab, right, left));
    }
}
