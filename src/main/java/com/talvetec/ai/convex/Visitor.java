package com.talvetec.ai.convex;

/**
 * Visit elements of a convex set
 */
public interface Visitor<T> {

    /**
     * Visit a vertex
     * @param convex vertex to visit
     */
    void visit(ConvexSet<T>.Vertex convex);
}
