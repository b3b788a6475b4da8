/*
 * Static numeric helpers: bit interleaving, packing characters into a long, arithmetic on double
 * arrays, in-place random fills of arrays, and combinatorics and logarithms for int, long and
 * BigInteger values. The random fills and nextPoisson draw from the one shared generator, and
 * randomizeRot builds its vector from repeated rotatePhi calls. Vector helpers return new arrays,
 * while the randomize, rotate and index helpers write into the array they are given.
 */
package com.talvetec.ai.util;

import com.talvetec.util.string.StringUtils;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

public final class Num {
    /**
     * Shared by every random helper in this class; it is a different object from Stats.random, so
     * Stats.setRandom does not affect it.
     */
    public static final Random random = new Random();

    /**
     * Natural log of 2, used to turn natural logarithms into base-2 ones in ld and log.
     */
    public static final double LOG2 = Math.log(2.0);
    /**
     * PI_2 is 2π, not π/2; SQRT_PI_2 is √(2π), which Stats inverts for the normal density.
     */
    public static final double PI_2 = 2 * Math.PI;
    public static final double SQRT_PI_2 = Math.sqrt(PI_2);

    // Interleaves the bits of x and y (x on even, y on odd positions)
    public static long combine(long x, long y) {
        long z = 0;
        // Stops once both inputs are used up; combine(3, 1) puts 3's bits at positions 0 and 2 and
        // 1's bit at position 1, giving 7. With both inputs negative the loop never runs and the
        // result is 0.
        for (long i = 0; x > 0 || y > 0; x >>= 1, y >>= 1) {
            z |= (x & 1) << i++;
            z |= (y & 1) << i++;
        }
        return z;
    }

    /**
     * Gathers the even-position bits of z into consecutive positions, undoing combine for x:
     * splitX(7) gives 3. A negative z gives 0.
     */
    public static long splitX(long z) {
        long x = 0;
        for (long i = 0; z > 0; z >>= 2) x |= (z & 1) << i++;
        return x;
    }

    /**
     * Shifting by one moves the odd positions onto even ones, so splitY(7) = splitX(3) = 1.
     */
    public static long splitY(long z) {
        return splitX(z >> 1);
    }

    /**
     * Each character takes one byte, with the first character ending up highest: "AB" gives 0x4142
     * = 16706. After eight characters, the earliest ones are shifted out of the long.
     */
    public static long toNumber(String string) {
        long x = 0;
        for (int i = 0; i < string.length(); i++) {
            x <<= 8;
            x += string.charAt(i);
        }
        return x;
    }

    /**
     * Reverses toNumber by taking the low byte as the last character until nothing remains: 16706
     * gives "AB". Zero and negative numbers give an empty string.
     */
    public static String toString(long number) {
        String string = "";
        for (; number > 0; number >>= 8) {
            string = ((char) (number & 0xFF)) + string;
        }
        return string;
    }

    /**
     * Pads only when bits is positive and greater than the digit count; the prefix is
     * StringUtils.pow("0", missing count), so 5 with bits 8 is meant to become 00000101.
     */
    public static String toBinaryString(BigInteger number, int bits) {
        String string = number.toString(2);
        if (bits > 0 && string.length() < bits) {
            string = StringUtils.pow("0", bits - string.length()) + string;
        }
        return string;
    }

    /**
     * lambda is a·b/n. The result is k(ln k + ln lambda − 1) divided by ln n, so k = 0 gives NaN
     * and n = 1 divides by ln 1 = 0.
     */
    public static double significance(long a, long b, long k, long n) {
        double lambda = (double) a * b / n;
        return k * (Math.log(k) + Math.log(lambda) - 1) / Math.log(n);
    }

    /**
     * Dot product; arrays of different lengths throw, and empty arrays give 0.
     */
    public static double scalar(double[] x, double[] y) {
        if (x.length != y.length) throw new IllegalArgumentException("Array sizes must be identical");

        double z = 0;
        for (int i = 0; i < x.length; i++) z += x[i] * y[i];
        return z;
    }

    /**
     * Writes the scaled values into a new array and leaves x unchanged.
     */
    public static double[] multiply(double[] x, double y) {
        double[] z = new double[x.length];
        for (int i = 0; i < x.length; i++) z[i] = x[i] * y;
        return z;
    }

    /**
     * Writes x[i] − y[i] into a new array; both arrays must have the same length.
     */
    public static double[] subtract(double[] x, double[] y) {
        if (x.length != y.length) throw new IllegalArgumentException("Array sizes must be identical");

        double[] z = new double[x.length];
        for (int i = 0; i < x.length; i++) z[i] = x[i] - y[i];
        return z;
    }

    /**
     * Formats values as "[1.0, 2.5]", and an empty array as "[]".
     */
    public static String toString(double[] values) {
        StringBuffer buffer = new StringBuffer("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) buffer.append(", ");
            buffer.append(values[i]);
        }
        buffer.append("]");
        return buffer.toString();
    }

    public static void randomizeGauss(double[] array) {
        for (int i = 0; i < array.length; i++) array[i] = random.nextGaussian();
    }

    /**
     * Spreads a product of 1 over the whole array.
     */
    public static void randomizeFactor(double[] array) {
        randomizeFactor(array, 0, array.length, 1);
    }

    /**
     * Fills startIndex up to endIndex (exclusive) so that the entries multiply to product. Every
     * slot starts at the size-th root of product; then each neighbouring pair divides the left
     * entry and multiplies the right entry by the same random shift in [0, 1), which leaves the
     * total unchanged. For product 8 over three slots, every slot starts at 2.
     */
    public static void randomizeFactor(double[] array, int startIndex, int endIndex, double product) {
        int size = endIndex - startIndex;
        double factor = Math.pow(product, 1.0 / size);
        array[startIndex] = factor;
        for (int i = startIndex + 1; i < endIndex; i++) {
            array[i] = factor;
            double shift = random.nextDouble();
            array[i - 1] /= shift;
            array[i] *= shift;
        }
    }

    /**
     * Starts from the vector whose entries are all √(1/n), which has length 1, then rotates each
     * neighbouring pair by a random angle in [0, 2π). Rotations keep the length at 1, and an empty
     * array is left as it is.
     */
    public static void randomizeRot(double[] array) {
        Arrays.fill(array, Math.sqrt(1.0 / array.length));
        for (int i = 1; i < array.length; i++) {
            double phi = random.nextDouble() * PI_2;
            rotatePhi(array, i - 1, i, phi);
        }
    }

    /**
     * Maps (a, b) at x and y to (sin·a + cos·b, cos·a − sin·b), which keeps a² + b². temp holds
     * the new x value so that the y update still reads the old one.
     */
    public static void rotatePhi(double[] array, int x, int y, double phi) {
        double sin = Math.sin(phi);
        double cos = Math.cos(phi);
        double temp = sin * array[x] + cos * array[y];
        array[y] = cos * array[x] - sin * array[y];
        array[x] = temp;
    }

    /**
     * Applies the same mapping as rotatePhi to index and index + 1, taking cos as the non-negative
     * root of 1 − sin². A sin outside [−1, 1] makes cos NaN.
     */
    public static void rotate(double[] array, int index, double sin) {
        double cos = Math.sqrt(1 - sin * sin);
        double x = sin * array[index] + cos * array[index + 1];
        array[index + 1] = cos * array[index] - sin * array[index + 1];
        array[index] = x;
    }

    public static double nextPoisson() {
        // The negative log of a uniform draw is exponentially distributed with mean 1; a draw of
        // exactly 0 gives infinity.
        return -Math.log(random.nextDouble());
    }

    public static double quad(double value)  {
        return value * value;
    }

    public static double sgnSqrt(double value)  {
        // Takes the root of the magnitude and keeps the sign: −9 gives −3.
        return (value < 0) ? -Math.sqrt(-value) : Math.sqrt(value);
    }

    public static void index(int[] array) {
        // Fills the array with 0, 1, 2, …, so each slot holds its own index.
        for (int i = 0; i < array.length; i++) array[i] = i;
    }

    /**
     * Reaches infinity after 170!; n below 2 gives 1.0.
     */
    public static double factorial(int n) {
        double y = 1.0;
        for (int i = 2; i <= n; i++) y *= i;
        return y;
    }

    /**
     * int holds factorials only up to 12! = 479001600; larger n wraps around.
     */
    public static int factorialInt(int n) {
        int y = 1;
        for (int i = 2; i <= n; i++) y *= i;
        return y;
    }

    /**
     * Multiplies (k+1)…n to get n!/k!, then divides by 2, 3, …, (n−k), and each division comes out
     * exact. For (5, 2): 3·4·5 = 60, then 30, then 10.
     */
    public static int simpleBinomial(int n, int k) {
        int y = 1;
        for (int i = k + 1; i <= n; i++) y *= i;
        for (int i = 2; i <= n - k; i++) y /= i;
        return y;
    }

    /**
     * Uses the smaller of k and n − k. After step i, z equals C(n, i), so each division is exact:
     * binomial(5, 3) becomes k = 2, then z goes 5 and then 5·4/2 = 10. A negative k skips the loop
     * and gives 1.
     */
    public static long binomial(int n, int k) {
        if (2 * k > n) k = n - k;

        long z = 1;
        for (int i = 1; i <= k; i++) {
            z *= (n + 1 - i);
            z /= i;
        }
        return z;
    }

    public static double ld(BigInteger x) {
        // Base-2 logarithm, obtained from the natural one.
        return log(x) / LOG2;
    }

    /**
     * For inputs longer than 1000 bits, drops the i excess low bits so that doubleValue stays
     * finite, then adds back i·ln 2; a 1200-bit x loses 200 bits. Zero gives −infinity and
     * negative values give NaN.
     */
    public static double log(BigInteger x) {
        int i = x.bitLength() - 1000;
        if (i > 0) {
            BigInteger y = x.shiftRight(i);
            return Math.log(y.doubleValue()) + i * LOG2;
        } else {
            return Math.log(x.doubleValue());
        }
    }

    /**
     * Floor of the base-2 logarithm, found by counting right shifts: 8 and 9 both give 3, and
     * values up to 1 give 0.
     */
    public static long log2(long x) {
        long n = 0;
        while (x > 1) {
            x >>= 1;
            n++;
        }
        return n;
    }

    /**
     * Stirling-type approximation of Γ(x), that is (x−1)!, with a 1/(3x) correction term; x = 1
     * gives about 0.996 against the exact value 1.
     */
    public static double gamma(double x) {
        return Math.sqrt(Math.PI / x * (2 + 1 / (3 * x))) * Math.pow(x / Math.E, x);
    }

    /**
     * Volume of an n-dimensional ball, π^(n/2)·rⁿ/Γ(n/2 + 1), using the approximate gamma above; n
     * = 2 and r = 1 give about 3.146 rather than exactly π.
     */
    public static double hypervolume(double r, double n) {
        double n2 = 0.5 * n;
        return Math.pow(Math.PI, n2) / gamma(n2 + 1) * Math.pow(r, n);
    }

    /**
     * Reads the array as binary with index 0 as the most significant bit: {true, false, true}
     * gives 5. Past 32 entries, the first bits are shifted out.
     */
    public static int getInteger(boolean[] bool) {
        int integer = 0;
        for (int i = 0; i < bool.length; i++) {
            integer = (integer << 1) + (bool[i] ? 1 : 0);
        }
        return integer;
    }

    /**
     * Writes the low bits of value from the last index backwards, so getInteger returns the same
     * value whenever value fits in bool.length bits.
     */
    public static void setInteger(boolean[] bool, int value) {
        for (int i = bool.length - 1; i >= 0; i--) {
            bool[i] = (value & 1) == 1;
            value >>= 1;
        }
    }

    /**
     * The integer square root taken twice gives the floor of the fourth root: 81 gives 9 and then
     * 3.
     */
    public static int sqr4(int x) {
        return sqr(sqr(x));
    }

    // Integer square root by Newton iteration
    public static int sqr(int x) {
        // Zero returns early because the iteration divides by y.
        if (x == 0) return 0;

        int y = 0;
        // Starts at x and stops when the estimate no longer decreases, leaving the floor of √x.
        // For 10 the estimates are 10, 5, 3, and then (3 + 3)/2 = 3 is not smaller, so the result
        // is 3.
        for (int ty = x; ; ) {
            y = ty;
            ty = (y + x / y) / 2;
            if (ty >= y) return y;
        }
    }
}
