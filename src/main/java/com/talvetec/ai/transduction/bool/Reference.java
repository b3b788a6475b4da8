/*
 * Gate with no storage of its own: each position forwards reads and writes of current, last and
 * goal values to a chosen bit of another gate. This lets bits spread across several gates act as
 * one vector, which is how Logic reads its input.
 */
package com.talvetec.ai.transduction.bool;

public class Reference extends Gate {

    private Gate[] gates;
    private int[] indices;

    /**
     * Positions start unconnected, so each index must be connected before it is read or written.
     */
    public Reference(int size) {
        this.gates = new Gate[size];
        this.indices = new int[size];
    }

    public void connect(int index, Gate gate, int gateIndex) {
        this.gates[index] = gate;
        this.indices[index] = gateIndex;
    }

    /**
     * Maps each position i to position i of the given gate.
     */
    public void connectAll(Gate gate) {
        if (size() != gate.size()) throw new IllegalArgumentException("Gate sizes must match");
        for (int i = 0; i < size(); i++) {
            connect(i, gate, i);
        }
    }

    public boolean get(int index) {
        return gates[index].get(indices[index]);
    }

    public void set(int index, boolean value) {
        gates[index].set(indices[index], value);
    }

    public boolean getLast(int index) {
        return gates[index].getLast(indices[index]);
    }

    public void setLast(int index, boolean value) {
        gates[index].setLast(indices[index], value);
    }

    public boolean getGoal(int index) {
        return gates[index].getGoal(indices[index]);
    }

    public void setGoal(int index, boolean value) {
        gates[index].setGoal(indices[index], value);
    }

    public int size() {
        return gates.length;
    }

    /**
     * Throws on every call; learning and deducing run on the gates this reference points to.
     */
    public void induce() {
        throw new IllegalArgumentException();
    }

    public void deduce() {
        throw new IllegalArgumentException();
    }
}
