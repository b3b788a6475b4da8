/*
 * Prints each visited vertex's value and then its neighbours, each with its metric distance from
 * that vertex, one line per vertex.
 */
package com.talvetec.ai.convex;

/**
 * Visualize structure
 */
public class Debug implements Visitor<Object> {

    public void visit(ConvexSet<Object>.Vertex convex) {
        System.out.print(convex.getValue() + "[");
        for (int i = 0; i < convex.getEdges().size(); i++) {
            if (i > 0) System.out.print(", ");
            ConvexSet<Object>.Vertex edge = convex.getEdges().get(i);
            System.out.print(edge + "(" + convex.distance(edge.getValue()) + ")");
        }
        System.out.println("]");
    }
}
