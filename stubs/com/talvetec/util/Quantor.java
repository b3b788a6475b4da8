// Small stand-in for the author's library com.talvetec.util, written from its callers here.
package com.talvetec.util;

/**
 * Sums and extremes over arrays
 */
public class Quantor {

    public static double sum(double... values) {
        double sum = 0;
        for (double value : values) sum += value;
        return sum;
    }

    /**
     * Sum of squares
     */
    public static double quadSum(double... values) {
        double sum = 0;
        for (double value : values) sum += value * value;
        return sum;
    }

    /**
     * Sum of cubes
     */
    public static double qubeSum(double... values) {
        double sum = 0;
        for (double value : values) sum += value * value * value;
        return sum;
    }

    public static int sum(int... values) {
        int sum = 0;
        for (int value : values) sum += value;
        return sum;
    }

    public static long sum(long... values) {
        long sum = 0;
        for (long value : values) sum += value;
        return sum;
    }

    public static int min(int... values) {
        int min = Integer.MAX_VALUE;
        for (int value : values) min = Math.min(min, value);
        return min;
    }
}
