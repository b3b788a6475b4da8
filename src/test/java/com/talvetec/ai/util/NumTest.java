/*
 * Tests Num's bit interleaving, binomials and integer roots, and Stats' binomials, weighted
 * selection, normal distribution and error function.
 */
package com.talvetec.ai.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

class NumTest {

    @Test
    void combineInterleavesBitsAndSplitUndoesIt() {
        // x's bits take the even positions and y's the odd: x = 11, y = 01 give 0111 = 7.
        assertEquals(7, Num.combine(3, 1));
        long z = Num.combine(1234, 56789);
        assertEquals(1234, Num.splitX(z));
        assertEquals(56789, Num.splitY(z));
    }

    @Test
    void binomialsAndIntegerRoots() {
        assertEquals(15, Num.binomial(6, 2));
        assertEquals(Num.binomial(20, 7), Stats.binomial(20, 7));
        assertEquals(10, Num.simpleBinomial(5, 2));
        assertEquals(3, Num.sqr(10));
        assertEquals(4, Num.sqr(16));
        assertEquals(3, Num.sqr4(81));
        // sgnSqrt keeps the sign of its argument: -9 gives -3.
        assertEquals(-3, Num.sgnSqrt(-9));
        // thirty balls overflow long factorials; more white balls than there are count as none
        assertEquals(155117520, Stats.binomial(30, 15));
        assertEquals(1, Stats.hypergeometricF(30, 5, 10, 10), 1e-12);
    }

    @Test
    void selectionFollowsTheWeights() {
        // With weights 2 and 3, the value 2 still falls to index 0, 3 to index 1, and 6, past the
        // total of 5, throws IllegalStateException.
        assertEquals(0, Stats.selectValue(2, 2, 3));
        assertEquals(1, Stats.selectValue(3, 2, 3));
        assertThrows(IllegalStateException.class, () -> Stats.selectValue(6, 2, 3));

        Stats.setRandom(new Random(5));
        int[] counts = new int[3];
        // The random source is seeded so the counts repeat.
        for (int i = 0; i < 5000; i++) counts[Stats.select(1, 0, 3)]++;
        assertEquals(0, counts[1]);
        // A zero weight is never picked, and index 2, holding 3 of the total weight 4, comes up
        // about 75% of 5000 draws.
        assertEquals(0.75, counts[2] / 5000.0, 0.03);
        for (int i = 0; i < 100; i++) assertTrue(Stats.select(new double[] {0.5, 0, 0.5}) != 1);
    }

    @Test
    void normalFIsSymmetricAndErfOdd() {
        assertEquals(0.5, Stats.normalF(0), 1e-12);
        assertEquals(1, Stats.normalF(1.3) + Stats.normalF(-1.3), 1e-12);
        assertTrue(Stats.normalF(-1) < Stats.normalF(1));
        assertEquals(0, Stats.erf(0), 1e-6);
        assertEquals(0.8427, Stats.erf(1), 1e-4);
        assertEquals(-0.8427, Stats.erf(-1), 1e-4);
    }
}
