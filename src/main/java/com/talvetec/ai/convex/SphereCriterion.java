/*
 * Accepts test as lying between a and b when its squared distances to them sum below their squared
 * separation.
 */
package com.talvetec.ai.convex;

/**
 * Convexity condition using a spherical structure
 */
public class SphereCriterion implements Criterion {

    /**
     * {@inheritDoc}
     */
    public <T> boolean convex(ConvexSet<T>.Vertex a, ConvexSet<T>.Vertex b, ConvexSet<T>.Vertex test) {
        int d = a.distance(b.getValue());
        int dLeft = test.distance(a.getValue());
        int dRight = test.distance(b.getValue());
        // Example: d = 5 and dLeft = dRight = 3 give 9 + 9 = 18 < 25, so true.
        return (dLeft * dLeft + dRight * dRight) < d * d;
    }
}
