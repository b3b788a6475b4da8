/*
 * Probability helpers: exact hypergeometric probabilities built on Num.binomial, normal density
 * and cumulative approximations whose mean and spread come from cell counts, and random choice of
 * an index in proportion to weights. The integer overloads of normal and normalF derive mu and
 * sigma and pass them to the double overloads, which standardise and then call the one-argument
 * forms. All random draws here go through the replaceable static random, which setRandom swaps and
 * which is separate from Num.random. main prints normalF over a range of counts for four counts of
 * 8 out of 24.
 */
package com.talvetec.ai.util;

import com.talvetec.util.Quantor;

import java.util.Arrays;
import java.util.Random;

/**
 * Statistical tools
 */
public class Stats {
    /**
     * 1/√(2π), the peak height of the standard normal density.
     */
    public static final double gaussFactor = 1 / Num.SQRT_PI_2;
    /**
     * Public and non-final, so setRandom or direct assignment changes the source used by nextInt,
     * nextLong and every select method.
     */
    public static Random random = new Random();

    public static Random getRandom() {
        return random;
    }

    public static void setRandom(Random random) {
        Stats.random = random;
    }

    /**
     * Hypergeometric distribution: n balls, nA white balls, nB selected balls, <= nAB white balls
     *
     * @param n  all balls
     * @param nA all white balls
     * @param nB selected balls
     * @param nAB all white balls in selection
     * @return rate
     */
    public static double hypergeometricF(int n, int nA, int nB, int nAB) {
        double p = 0;
        // A negative nAB skips the loop and gives 0.
        for (int i = 0; i <= nAB; i++) {
            p += Stats.hypergeometric(n, nA, nB, i);
        }
        return p;
    }

    /**
     * C(nA, nAB)·C(n−nA, nB−nAB)/C(n, nB); impossible counts make a factor 0. For n = 4, nA = 2,
     * nB = 2, nAB = 1: 2·2/6 = 2/3.
     */
    public static double hypergeometric(int n, int nA, int nB, int nAB) {
        return binomial(nA, nAB) * binomial(n - nA, nB - nAB) / (double) binomial(n, nB);
    }

    public static long binomial(int n, int k) {
        // Num.binomial stays exact far past n = 20, where long factorials overflow; k outside 0..n
        // gives 0, as no selection has that many.
        return (k < 0 || k > n) ? 0 : Num.binomial(n, k);
    }

    /**
     * long holds factorials only up to 20!; 21! overflows and wraps around.
     */
    public static long factorial(int n) {
        long z = 1;
        for (int i = 2; i <= n; i++) z *= i;
        return z;
    }

    /**
     * @param N total
     * @param n value
     * @param nX  all X's
     * @return probability
     */
    public static double normal(int N, int n, int... nX) {
        // mu is N times the product of the shares nX[i]/N, and sigmaQ is the int product of the
        // complements N − nX[i]. For N = 24 and nX = {8, 8}: mu = 24·(1/3)·(1/3) = 8/3 and sigmaQ
        // = 16·16 = 256.
        double mu = N;
        int sigmaQ = 1;
        for (int i = 0; i < nX.length; i++) {
            mu *= (double) nX[i] / N;
            sigmaQ *= N - nX[i];
        }
        // For that example, sigma = √(8/3·256)/24 ≈ 1.089.
        double sigma = Math.sqrt(mu * sigmaQ) / N;

        return normal(mu, sigma, n);
    }

    public static double normal(double mu, double sigma, double x) {
        // Dividing by sigma scales the standard density to the width of the distribution.
        return normal((x - mu) / sigma) / sigma;
    }

    public static double normal(double x) {
        // At x = 0 this gives about 0.3989, the value of gaussFactor.
        return gaussFactor * Math.exp(-0.5 * Stats.quad(x));
    }

    public static double quad(double x)  {
        return x * x;
    }

    public static int nextInt(int min, int max) {
        // Uniform in [min, max), with max excluded; equal bounds return min without calling
        // nextInt, which would throw for a bound of 0.
        return (min == max) ? min : min + random.nextInt(max - min);
    }

    public static long nextLong(long max) {
        // % keeps the dividend's sign, so a negative remainder is moved up by max to land in [0,
        // max); max must be positive.
        long n = random.nextLong() % max;
        if (n < 0) n += max;
        return n;
    }

    /**
     * Computes the same mu and sigma as normal(N, n, nX). Adding 0.5 to n lets the smooth
     * cumulative cover the whole integer count n.
     */
    public static double normalF(int N, int n, int... nX) {
        double mu = N;
        int sigmaQ = 1;
        for (int i = 0; i < nX.length; i++) {
            mu *= (double) nX[i] / N;
            sigmaQ *= N - nX[i];
        }
        double sigma = Math.sqrt(mu * sigmaQ) / N;

        return normalF(mu, sigma, n + 0.5);
    }

    public static double normalF(double mu, double sigma, double x) {
        return normalF((x - mu) / sigma);
    }

    public static double normalF(double x) {
        // Uses the erf approximation below, rescaled to the standard normal: 0.33267 is
        // 0.47047/√2, and exp(−x²/2) replaces exp(−x²). At x = 0, t = 1 and u sums to exactly 1,
        // so z = 0.5 and the result is 0.5.
        double t = 1 / (1 + 0.33267 * Math.abs(x));
        double u = t * (0.3480242 + t * (-0.0958798 + t * (0.7478556)));
        double z = 0.5 * u * Math.exp(-0.5 * x * x);
        return x < 0 ? z : 1 - z;
    }

    public static double erf(double x) {
        // Three-term polynomial in t = 1/(1 + 0.47047|x|); at x = 0 the coefficients sum to 1, so
        // z = 1 and erf(0) = 0.
        double t = 1 / (1 + 0.47047 * Math.abs(x));
        double u = t * (0.3480242 + t * (-0.0958798 + t * (0.7478556)));
        double z = u * Math.exp(-x * x);
        // erf is odd: erf(-x) = -erf(x).
        return x < 0 ? z - 1 : 1 - z;
    }

    /**
     * Scales a uniform draw by Quantor.sum(y) and returns the first index where the running
     * subtraction reaches zero. For y = {1, 3}, x up to 1 picks 0 and larger x picks 1.
     */
    public static int select(double... y) {
        double sum = Quantor.sum(y);
        double x = random.nextDouble() * sum;
        return selectValue(x, y);
    }

    /**
     * Walks the cumulative weights; an x beyond their total ends the loop and throws
     * IllegalStateException.
     */
    public static int selectValue(double x, double... y) {
        for (int i = 0; i < y.length; i++) {
            x -= y[i];
            if (x <= 0) return i;
        }
        throw new IllegalStateException();
    }

    public static int selectQuad(double... y) {
        double sum = Quantor.quadSum(y);
        double x = random.nextDouble() * sum;
        return selectQuadValue(x, y);
    }

    /**
     * Subtracts y[i]², so a negative entry weighs the same as its magnitude: {−1, 2} gives weights
     * 1 and 4.
     */
    public static int selectQuadValue(double xq, double... y) {
        for (int i = 0; i < y.length; i++) {
            xq -= y[i] * y[i];
            if (xq <= 0) return i;
        }
        throw new IllegalStateException();
    }

    public static int selectQube(double... y) {
        double sum = Quantor.qubeSum(y);
        double x = random.nextDouble() * sum;
        return selectQubeValue(x, y);
    }

    /**
     * Cubes keep the sign, so a negative entry adds to xq instead of using it up.
     */
    public static int selectQubeValue(double xq, double... y) {
        for (int i = 0; i < y.length; i++) {
            xq -= y[i] * y[i] * y[i];
            if (xq <= 0) return i;
        }
        throw new IllegalStateException();
    }

    public static int select(int... y) {
        // A total of 0 makes nextInt throw, so all-zero weights cannot be used.
        int sum = Quantor.sum(y);
        // 1..sum, so that each index is hit with a chance proportional to its weight
        int x = random.nextInt(sum) + 1;
        return selectValue(x, y);
    }

    /**
     * Because x starts at 1 or more, a zero weight never brings it to 0: with {0, 2}, x = 1 or 2
     * stays positive at index 0 and always picks 1.
     */
    public static int selectValue(int x, int... y) {
        for (int i = 0; i < y.length; i++) {
            x -= y[i];
            if (x <= 0) return i;
        }
        throw new IllegalStateException();
    }

    public static int select(long... y) {
        // A total of 0 makes nextLong divide by zero.
        long sum = Quantor.sum(y);
        // 1..sum, so that each index is hit with a chance proportional to its weight
        long x = nextLong(sum) + 1;
        return selectValue(x, y);
    }

    public static int selectValue(long x, long... y) {
        for (int i = 0; i < y.length; i++) {
            x -= y[i];
            if (x <= 0) return i;
        }
        throw new IllegalStateException();
    }


    public static void main(String[] args) {
        // Prints normalF for nAB from 0 to Quantor.min(nX); here mu = 24·(1/3)⁴ ≈ 0.296 and sigmaQ
        // = 16⁴ = 65536.
        int N = 24;
        int[] nX = new int[]{8, 8, 8, 8};
        for (int nAB = 0; nAB <= Quantor.min(nX); nAB++) {
            System.out.println(N + ", " + Arrays.toString(nX) + ", " + nAB + ": " + Stats.normalF(N, nAB, nX));
        }
    }
}
