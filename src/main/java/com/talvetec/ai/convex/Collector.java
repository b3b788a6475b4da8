package com.talvetec.ai.convex;

import java.util.ArrayList;
import java.util.List;

/**
 * List vertices
 */
public class Collector<T> implements Visitor<T> {

    /**
     * Vertices found
     */
    private List<ConvexSet<T>.Vertex> vertices = new ArrayList<>();

    /**
     * Get found vertices
     * @return vertices found
     */
    public List<ConvexSet<T>.Vertex> get() {
        // Returns the live list in visit order. Later visits with this collector append to it.
        return vertices;
    }

    public void visit(ConvexSet<T>.Vertex convex) {
        vertices.add(convex);
    }
}
