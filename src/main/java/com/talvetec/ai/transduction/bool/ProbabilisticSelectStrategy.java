/*
 * Picks an index with probability proportional to its evidence plus one, so options with zero
 * counts can still be chosen.
 */
package com.talvetec.ai.transduction.bool;

import java.util.Random;

public class ProbabilisticSelectStrategy implements SelectStrategy {

    private Random random;

    public ProbabilisticSelectStrategy() {
        random = new Random();
    }

    public ProbabilisticSelectStrategy(long seed) {
        random = new Random(seed);
    }

    public int select(int[] evidence) {

        int sum = evidence.length;
        for (int i = 0; i < evidence.length; i++) {
            sum += evidence[i];
        }

        // With evidence {0,2} the sum is 4: a draw of 0 picks index 0, and draws 1 to 3 pick index
        // 1.
        int count = random.nextInt(sum);

        int i = 0;
        while (true) {
            count -= evidence[i] + 1;
            if (count < 0) break;
            i++;
        }
        return i;
    }
}
