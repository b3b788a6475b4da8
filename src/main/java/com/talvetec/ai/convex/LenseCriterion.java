/*
 * Accepts test as lying between a and b when it is strictly nearer to each of them than they are
 * to each other.
 */
package com.talvetec.ai.convex;

/**
 * Convexity condition using a lense structure
 */
public class LenseCriterion implements Criterion {

    /**
     * {@inheritDoc}
     */
    public <T> boolean convex(ConvexSet<T>.Vertex a, ConvexSet<T>.Vertex b, ConvexSet<T>.Vertex test) {
        int distance = a.distance(b.getValue());
        return (test.distance(a.getValue()) < distance) && (test.distance(b.getValue()) < distance);
    }
}
