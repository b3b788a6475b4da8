/*
 * Accumulates the vertex count and the sum, sum of squares, minimum and maximum of edge counts
 * over a scan; print then reports the mean and standard deviation of edges per vertex.
 */
package com.talvetec.ai.convex;

/**
 * Collect convex set statistics
 */
public class Stats implements Visitor<Object> {

    /**
     * Number of knots
     */
    private int knots;

    /**
     * Sum of numer of edges
     */
    private int edges;

    /**
     * Sum of numer of edges ^ 2
     */
    private int edgesSquare;

    /**
     * Minimum vertices linked
     */
    private int edgeMin = Integer.MAX_VALUE;

    /**
     * Maximum vertices linked
     */
    private int edgeMax;

    public int getKnots() {
        return knots;
    }

    public int getEdges() {
        return edges;
    }

    public int getEdgesSquare() {
        return edgesSquare;
    }

    /**
     * Stays Integer.MAX_VALUE until a vertex is visited.
     */
    public int getEdgeMin() {
        return edgeMin;
    }

    public int getEdgeMax() {
        return edgeMax;
    }

    public void visit(ConvexSet<Object>.Vertex convex) {
        knots++;
        edges += convex.getEdges().size();
        edgesSquare += convex.getEdges().size() * convex.getEdges().size();
        edgeMin = Math.min(edgeMin, convex.getEdges().size());
        edgeMax = Math.max(edgeMax, convex.getEdges().size());
    }

    public void print() {
        System.out.println("Knots     : " + knots);
        System.out.println("Edges     : " + edges);
        // Mean edges per vertex: 20 edge ends over 5 vertices give 4.0; with no visits this is
        // 0/0, which is NaN.
        double E = (double)edges / knots;
        System.out.println("E Edges   : " + E);
        // Standard deviation as sqrt(E[x²] − E²): squares summing to 90 over 5 vertices give
        // sqrt(18 − 16) ≈ 1.41.
        double S = Math.sqrt((double)edgesSquare / knots - E * E);
        System.out.println("S Edges   : " + S);
        System.out.println("Min Edges : " + edgeMin);
        System.out.println("Max Edges : " + edgeMax);
    }
}
