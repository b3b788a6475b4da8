// Small stand-in for the author's library com.talvetec.util.math, written from its callers here.
package com.talvetec.util.math;

/**
 * Random numbers with one shared generator
 */
public class Random extends java.util.Random {

    public static final Random RANDOM = new Random();
}
