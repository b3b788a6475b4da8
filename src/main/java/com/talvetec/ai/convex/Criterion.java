package com.talvetec.ai.convex;

/**
 * Convexity criterion
 */
public interface Criterion {

    /**
     * Check if the given <code>test</code> vertex defines a convex section between <code>a</code> and
     * <code>b</code>. If it is not a path between the two it is outside the convexitiy.
     *
     * @param a vertex A
     * @param b vertex B
     * @param test vertex to test
     * @return <code>true</code> if the vertex definest convexity
     */
    public <T> boolean convex(ConvexSet<T>.Vertex a, ConvexSet<T>.Vertex b, ConvexSet<T>.Vertex test);
}
