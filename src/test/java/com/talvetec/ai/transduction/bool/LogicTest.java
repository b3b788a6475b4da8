/*
 * Tests the boolean transduction gates: a Logic network trained to map two input bits to their
 * complement, the integer views of Values and Reference with index zero as the high bit, and the
 * size checks. Both the select strategy and the input sequence are seeded, so the run repeats the
 * same way.
 */
package com.talvetec.ai.transduction.bool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class LogicTest {

    @Test
    void logicLearnsWhichOutputFollowsWhichInput() {
        Gate.setSelectStrategy(new ProbabilisticSelectStrategy(7));
        Input input = new Input(2);
        Logic logic = new Logic(2, 2);
        logic.getInput().connectAll(input);
        Random random = new Random(3);
        for (int i = 0; i < 200; i++) {
            int x = random.nextInt(4);
            input.setInteger(x);
            logic.deduce();
            input.deduce();
            // The goal is each bit inverted and masked to two bits: x = 1, binary 01, wants 2,
            // binary 10.
            logic.setGoalInteger(~x & 3);
            logic.induce();
        }

        int hits = 0;
        for (int i = 0; i < 200; i++) {
            input.setInteger(i % 4);
            logic.deduce();
            if (logic.getInteger() == (~i & 3)) hits++;
        }
        // chance would give about 50
        assertTrue(hits > 150, "hits " + hits);
    }

    @Test
    void integerViewsAndReferencesPassThroughIndexZeroAsTheHighBit() {
        Values values = new Values(3);
        values.setInteger(5);
        assertEquals("101", values.toString());
        assertEquals(5, values.getInteger());

        Reference reference = new Reference(2);
        reference.connect(0, values, 1);
        reference.connect(1, values, 2);
        assertEquals(1, reference.getInteger());
        reference.setInteger(2);
        // The reference's positions 0 and 1 point at values 1 and 2, so setting 2, binary 10,
        // writes 1 and 0 there, turning 101 into 110; the goal 3 likewise sets goals only at
        // values 1 and 2.
        assertEquals("110", values.toString());
        reference.setGoalInteger(3);
        assertEquals("011", values.toGoalString());
        reference.setLast(0, true);
        assertTrue(values.getLast(1));
        assertFalse(values.getLast(0));
    }

    @Test
    void sizeMismatchesAndReferenceLearningThrow() {
        Values values = new Values(3);
        assertThrows(IllegalArgumentException.class, () -> values.distance(new Values(2)));
        assertThrows(IllegalArgumentException.class, () -> values.copy(new Values(2)));
        Reference reference = new Reference(2);
        assertThrows(IllegalArgumentException.class, () -> reference.connectAll(values));
        // induce on a Reference throws IllegalArgumentException as well.
        assertThrows(IllegalArgumentException.class, reference::induce);
    }
}
