/*
 * Keeps the visited vertex that is nearest to the search value over a scan; getBest stays null if
 * nothing is visited.
 */
package com.talvetec.ai.convex;

public class LinearSearch<T> implements Visitor<T> {

    private T search;
    private int bestDistance = Integer.MAX_VALUE;
    private ConvexSet<T>.Vertex best;

    public LinearSearch(T search) {
        this.search = search;
    }

    public ConvexSet<T>.Vertex getBest() {
        return best;
    }

    public void visit(ConvexSet<T>.Vertex convex) {
        int distance = convex.distance(search);
        // Strict comparison keeps the earliest of several tied vertices.
        if (distance < bestDistance) {
            best = convex;
            bestDistance = distance;
        }
    }
}
