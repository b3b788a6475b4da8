package com.talvetec.ai.convex;

/**
 * Distance metric
 */
public interface Metric<T> {

    /**
     * Get distance between two values
     * @param left value A
     * @param right value B
     * @return distance &gt;= 0
     */
    public int distance(T left, T right);
}
