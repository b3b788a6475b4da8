/*
 * Abstract bit vector of fixed size with three views: current values, last values and goal values.
 * Each view can be read and written one bit at a time or as a whole integer, with index 0 as the
 * most significant bit. Subclasses supply the storage and the induce and deduce steps. A single
 * static strategy, shared by all gates, turns an array of evidence counts into a chosen index; by
 * default it picks in proportion to the counts.
 */
package com.talvetec.ai.transduction.bool;

public abstract class Gate {

    /**
     * Shared by every gate, so setSelectStrategy changes selection everywhere at once; a seeded
     * strategy gives a repeatable sequence.
     */
    private static SelectStrategy selectStrategy = new ProbabilisticSelectStrategy();

    public static void setSelectStrategy(SelectStrategy strategy) {
        selectStrategy = strategy;
    }

    public static int select(int[] evidence) {
        return selectStrategy.select(evidence);
    }

    /**
     * Collects column index across all rows: for {{1,2},{3,4}} and index 1 it returns {2,4}. Each
     * row must be longer than index.
     */
    public static int[] extract(int[][] matrix, int index) {
        int[] result = new int[matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            result[i] = matrix[i][index];
        }
        return result;
    }

    public abstract int size();

    public abstract boolean get(int index);

    public abstract void set(int index, boolean value);

    public abstract boolean getLast(int index);

    public abstract void setLast(int index, boolean value);

    public abstract void setGoal(int index, boolean value);

    public abstract boolean getGoal(int index);

    public abstract void induce();

    public abstract void deduce();

    /**
     * Shifts in one bit per index, so bits 1,0,1 give 5; only sizes up to 31 bits fit a
     * non-negative int.
     */
    public int getInteger() {
        int integer = 0;
        for (int i = 0; i < size(); i++) {
            integer = (integer << 1) + (get(i) ? 1 : 0);
        }
        return integer;
    }

    /**
     * Walks from the last index backwards taking the low bit each time, so 5 on size 3 sets 1,0,1,
     * matching getInteger; bits of value beyond size are dropped.
     */
    public void setInteger(int value) {
        for (int i = size() - 1; i >= 0; i--) {
            set(i, (value & 1) == 1);
            value = value >> 1;
        }
    }

    /**
     * Same bit order as getInteger, applied to the last values.
     */
    public int getLastInteger() {
        int integer = 0;
        for (int i = 0; i < size(); i++) {
            integer = (integer << 1) + (getLast(i) ? 1 : 0);
        }
        return integer;
    }

    public void setLastInteger(int value) {
        for (int i = size() - 1; i >= 0; i--) {
            setLast(i, (value & 1) == 1);
            value = value >> 1;
        }
    }

    /**
     * Same bit order as getInteger, applied to the goal values.
     */
    public int getGoalInteger() {
        int integer = 0;
        for (int i = 0; i < size(); i++) {
            integer = (integer << 1) + (getGoal(i) ? 1 : 0);
        }
        return integer;
    }

    public void setGoalInteger(int value) {
        for (int i = size() - 1; i >= 0; i--) {
            setGoal(i, (value & 1) == 1);
            value = value >> 1;
        }
    }

    /**
     * Counts the positions where the current values differ, so 101 against 100 gives 1.
     */
    public int distance(Gate gate) {
        if (size() != gate.size()) throw new IllegalArgumentException("Size does not match");
        int distance = 0;
        for (int i = 0; i < size(); i++) {
            if (get(i) != gate.get(i)) distance++;
        }
        return distance;
    }

    /**
     * Copies current values only; last and goal stay as they are in both gates.
     */
    public void copy(Gate to) {
        if (size() != to.size()) throw new IllegalArgumentException("Size does not match");
        for (int i = 0; i < size(); i++) {
            to.set(i, get(i));
        }
    }

    /**
     * Index 0 is printed first, matching the most significant bit of getInteger.
     */
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            buffer.append(get(i) ? '1' : '0');
        }
        return buffer.toString();
    }

    public String toLastString() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            buffer.append(getLast(i) ? '1' : '0');
        }
        return buffer.toString();
    }

    public String toGoalString() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            buffer.append(getGoal(i) ? '1' : '0');
        }
        return buffer.toString();
    }
}
