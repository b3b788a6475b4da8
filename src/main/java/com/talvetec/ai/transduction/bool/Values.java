/*
 * Gate that stores current, last and goal bits in three arrays of equal size. induce copies goal
 * into current, and deduce copies current into last. Subclasses call deduce before writing new
 * current values, so last keeps the previous state.
 */
package com.talvetec.ai.transduction.bool;

public class Values extends Gate {

    private boolean[] values;
    private boolean[] last;
    private boolean[] goal;

    public Values(int size) {
        values = new boolean[size];
        last = new boolean[size];
        goal = new boolean[size];
    }

    public int size() {
        return values.length;
    }

    public boolean get(int index) {
        return values[index];
    }

    public void set(int index, boolean value) {
        values[index] = value;
    }

    public boolean getLast(int index) {
        return last[index];
    }

    public void setLast(int index, boolean value) {
        last[index] = value;
    }

    public void setGoal(int index, boolean value) {
        goal[index] = value;
    }

    public boolean getGoal(int index) {
        return goal[index];
    }

    public void induce() {
        System.arraycopy(goal, 0, values, 0, goal.length);
    }

    public void deduce() {
        System.arraycopy(values, 0, last, 0, values.length);
    }
}
