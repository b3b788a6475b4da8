package com.talvetec.ai.convex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Convex set on a connected connex, where each connected vertex is also added to the connex
 */
public class ConvexSet<T> {

    /**
     * Vertex
     */
    public class Vertex {

        /**
         * Connected vertices
         */
        List<Vertex> edges = new ArrayList<>();

        /**
         * Value at this segment
         */
        private T value;

        /**
         * Create a single vertex without edges
         * @param value vertex value
         */
        public Vertex(T value) {
            // A new vertex has no edges. Links are made only through connect.
            this.value = value;
        }

        /**
         * Get the connected vertices
         * @return vertices
         */
        public List<Vertex> getEdges() {
            return edges;
        }

        /**
         * Get the value
         * @return value
         */
        public T getValue() {
            return value;
        }

        /**
         * Scan all linked
         */
        public void scan(Visitor<T> visitor) {
            // Each scan gets a fresh visited set. The start vertex is reported only if it is
            // reached back through one of its neighbors.
            scan(new HashSet<Vertex>(), visitor);
        }

        /**
         * Scan all linked
         *
         * @param visited already processed vertices
         */
        private void scan(Set<Vertex> visited, Visitor<T> visitor) {
            for (Vertex vertex : edges) {
                if (!visited.contains(vertex)) {
                    // Marked before the recursive call, so the cycles that two-way links form end
                    // the walk.
                    visited.add(vertex);
                    visitor.visit(vertex);
                    vertex.scan(visited, visitor);
                }
            }
        }

        /**
         * Find vertex that is closest to the given value
         * @param value value
         * @return closest vertex
         */
        public Vertex find(T value) {
            // Greedy descent: step to the closest neighbor that is strictly nearer than this
            // vertex, and stay put on a tie. It stops at a local minimum, which need not be the
            // closest vertex overall.
            int distance = metric.distance(this.value, value);
            Vertex best = null;
            for (Vertex vertex: edges) {
                int knotDistance = vertex.distance(value);
                if (knotDistance < distance) {
                    best = vertex;
                    distance = knotDistance;
                }
            }
            if (best == null) return this;
            return best.find(value);
        }

        /**
         * Reorganize all vertices that link through base to vertex
         *
         * @param set convex set
         * @param parent parent
         */
        public void reorganize(ConvexSet<T> set, Vertex parent) {
            // Uses an index loop because the list shrinks while looping. The i-- after a
            // disconnect revisits the slot the next edge moved into.
            for (int i = 0; i < getEdges().size(); i++) {
                Vertex edge = getEdges().get(i);
                if (parent != edge) {
                    // If the new vertex lies between this and edge, the direct link is dropped and
                    // edge reorganizes against the new vertex.
                    if (parent.vertex(this, edge)) {
                        disconnect(this, edge);
                        edge.reorganize(set, parent);
                        i--;
                    }
                    // Links the new vertex to edge unless this lies between them. The connected
                    // check is required because connect throws on an existing link.
                    if ((!connected(parent, edge)) && (!vertex(parent, edge))) {
                        connect(parent, edge);
                    }
                }
            }
        }

        /**
         * Calculate metric distance between this vertex and the given value
         * @param value value to measure distance to
         * @return distance &gt;= 0
         */
        public int distance(T value) {
            return metric.distance(this.value, value);
        }

        /**
         * Check if this vertex defines convexity between two other vertices <code>this</code> defines, if it is
         * not a path between the two it is outside the convexitiy
         *
         * @param a vertex A
         * @param b vertex B
         * @return <code>true</code> if the vertex definest convexity
         */
        public boolean vertex(Vertex a, Vertex b) {
            return criterion.convex(a, b, this);
        }

        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * Vertex metric
     */
    Metric<? super T> metric;

    /**
     * Convexity criterion
     */
    Criterion criterion;

    /**
     * Root node
     */
    private Vertex root = new Vertex(null);

    /**
     * Create a convex set
     *
     * @param metric distance metric of vertices
     * @param criterion convexity criterion
     */
    public ConvexSet(Metric<? super T> metric, Criterion criterion) {
        this.metric = metric;
        this.criterion = criterion;
    }

    /**
     * Check if vertices are linked
     *
     * @param a vertex A
     * @param b vertex B
     * @return <code>true</code> if A and B are linked
     */
    public boolean connected(Vertex a, Vertex b) {
        // Checks only a's list. connect and disconnect update both lists together.
        return a.edges.contains(b);
    }

    /**
     * Connect two vertices
     *
     * @param a vertex A
     * @param b vertex B
     */
    public void connect(Vertex a, Vertex b) {
        // Vertex does not override equals, so this compares identity.
        if (a.equals(b)) throw new IllegalArgumentException("Cannot connect knot to itself");
        if (connected(a, b)) throw new IllegalArgumentException("Knots already connected");
        a.edges.add(b);
        b.edges.add(a);
    }

    /**
     * Disconnect two vertices
     *
     * @param a vertex A
     * @param b vertex B
     */
    public void disconnect(Vertex a, Vertex b) {
        if (!connected(a, b)) throw new IllegalArgumentException("Knots not connected");
        a.edges.remove(b);
        b.edges.remove(a);
    }

    /**
     * Get distance metric used
     * @return metric
     */
    public Metric<? super T> getMetric() {
        return metric;
    }

    /**
     * Get convexity criterion
     * @return criterion
     */
    public Criterion getCriterion() {
        return criterion;
    }

    /**
     * Add value to set
     * @param value value to add
     * @return added vertex
     */
    public Vertex add(T value) {
        Vertex best = root.find(value);
        // value must not be null. root has a null value, so the first value always links to root.
        // An equal value returns its existing vertex and adds nothing.
        if (value.equals(best.getValue())) return best;

        Vertex vertex = new Vertex(value);
        // Linked before reorganize so the new vertex is among best's edges; reorganize then skips
        // it as parent.
        connect(best, vertex);
        best.reorganize(this, vertex);

        return vertex;
    }

    /**
     * Find vertex that is closest to the given value
     * @param value value
     * @return closest vertex
     */
    public Vertex find(T value) {
        return root.find(value);
    }

    /**
     * Scan all linked
     */
    public void scan(Visitor<T> visitor) {
        root.scan(visitor);
    }
}
