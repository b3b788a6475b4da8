/*
 * Builds a dense layer from one Bilinear per output. Each Bilinear reads the shared input
 * reference as x and its own weight Values as y, and this reference exposes each Bilinear's single
 * value as an output. Deduce computes every weighted sum. Induce lets each Bilinear split its
 * residuum between input and weights, then applies the weight updates.
 */
package com.talvetec.ai.transduction.number.elements;

import com.talvetec.ai.transduction.number.basics.Gate;
import com.talvetec.ai.transduction.number.basics.Input;
import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.basics.Values;

/**
 * Linear layer: each output is the scalar product of the input with its own weight values.
 */
public class Linear extends Reference implements Input {

	private static final long serialVersionUID = 1;

	private Reference input;

	private Gate[] y;

	private Bilinear[] bilinears;

	public Linear(int size) {
		// One argument gives a square layer.
		this(size, size);
	}

	public Linear(int inputSize, int outputSize) {
		super(outputSize);
		input = new Reference(inputSize);
		y = new Gate[outputSize];
		bilinears = new Bilinear[outputSize];
		for (int i = 0; i < y.length; i++) {
			// The weights start from the Values initializer.
			y[i] = new Values(inputSize);
			bilinears[i] = new Bilinear(inputSize);
		}
		for (int i = 0; i < bilinears.length; i++) {
			for (int j = 0; j < inputSize; j++) {
				bilinears[i].getX().connect(j, input, j);
				bilinears[i].getY().connect(j, y[i], j);
			}
			// Output i reads position 0, the product z, of bilinear i.
			super.connect(i, bilinears[i], 0);
		}
	}

	@Override
	public Reference getInput() {
		return input;
	}

	@Override
	public void induce() {
		for (int i = 0; i < bilinears.length; i++) {
			bilinears[i].induce();
		}
		// Weights are induced only after all bilinears, because each bilinear adds weight residua
		// during its own induce.
		for (int i = 0; i < y.length; i++) {
			y[i].induce();
		}
	}

	@Override
	public void deduce() {
		for (int i = 0; i < y.length; i++) {
			y[i].deduce();
		}
		for (int i = 0; i < bilinears.length; i++) {
			bilinears[i].deduce();
		}
	}

	@Override
	public void connect(int index, Gate gate, int gateIndex) {
		// Outputs are wired in the constructor; super.connect bypasses this override.
		throw new IllegalArgumentException("Reference is inherited");
	}
}
