/*
 * Ignores the counts and gives each index of the evidence array equal chance; the seeded
 * constructor gives a repeatable sequence.
 */
package com.talvetec.ai.transduction.bool;

import java.util.Random;

public class RandomSelectStrategy implements SelectStrategy {

    private Random random;

    public RandomSelectStrategy() {
        random = new Random();
    }

    public RandomSelectStrategy(long seed) {
        random = new Random(seed);
    }

    public int select(int[] evidence) {
        return random.nextInt(evidence.length);
    }
}
