/*
 * Forwards get, set, addResiduum and getResiduum for each position to a slot in another gate, so
 * one gate can view positions spread over many gates. Connect records the target gate and index
 * per position. Induce and deduce throw instead of doing anything.
 */
package com.talvetec.ai.transduction.number.basics;

import java.io.Serializable;

/**
 * General linking of gates.
 */
public class Reference extends Gate implements Serializable {

	private static final long serialVersionUID = 1;

	private Gate[] gates;

	private int[] indices;

	public Reference(int size) {
		gates = new Gate[size];
		indices = new int[size];
	}

	/**
	 * Positions never connected stay null, so any access to them throws a NullPointerException.
	 */
	public void connect(int index, Gate gate, int gateIndex) {
		gates[index] = gate;
		indices[index] = gateIndex;
	}

	public void connectAll(Gate gate) {
		if (size() != gate.size()) throw new IllegalArgumentException("Gate sizes must match");
		for (int i = 0; i < size(); i++) {
			// Maps position i to position i of the given gate.
			connect(i, gate, i);
		}
	}

	@Override
	public int size() {
		return gates.length;
	}

	@Override
	public double get(int index) {
		return gates[index].get(indices[index]);
	}

	@Override
	public void set(int index, double value) {
		gates[index].set(indices[index], value);
	}

	@Override
	public void addResiduum(int index, double value) {
		gates[index].addResiduum(indices[index], value);
	}

	@Override
	public double getResiduum(int index) {
		return gates[index].getResiduum(indices[index]);
	}

	@Override
	public void induce() {
		throw new IllegalArgumentException();
	}

	@Override
	public void deduce() {
		throw new IllegalArgumentException();
	}
}
