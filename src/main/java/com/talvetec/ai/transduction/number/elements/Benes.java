/*
 * Builds a recursive Benes-style network of two-input elements made by the static factory. It has
 * a column of input elements, two half-size sub-networks (two single elements at size 4) and a
 * column of output elements. The object itself is a Reference whose positions are the outputs of
 * the last column. Deduce runs from the input column through the halves to the output column;
 * induce runs in reverse so residua flow from outputs back toward inputs.
 */
package com.talvetec.ai.transduction.number.elements;

import com.talvetec.ai.transduction.number.basics.Gate;
import com.talvetec.ai.transduction.number.basics.Input;
import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.factory.Factory;
import com.talvetec.ai.transduction.number.factory.Linear2Factory;

/**
 * Similar to a Clos network: recursive Benes network of 2x2 elements.
 */
public class Benes extends Reference implements Input {

	private static final long serialVersionUID = 1;

	private static Factory factory = new Linear2Factory();

	private Reference input;

	private Gate[] in;
	private Gate[] hidden;
	private Gate[] out;

	public Benes(int size) {
		super(size);
		// Each level halves the size, so for example size 6 fails when it builds Benes(3).
		if (size < 4) throw new IllegalArgumentException("Min size is 4");
		input = new Reference(size);
		int inputSize = size >> 1;
		// Create sublayers.
		hidden = new Gate[2];
		// At size 4 each half has two positions, which one factory element covers.
		if (size == 4) {
			hidden[0] = factory.create();
			hidden[1] = factory.create();
		} else {
			hidden[0] = new Benes(inputSize);
			hidden[1] = new Benes(inputSize);
		}
		// Connect all.
		in = new Gate[inputSize];
		out = new Gate[inputSize];
		for (int i = 0; i < inputSize; i++) {
			// Element i reads input pairs 2i and 2i+1 and sends output 0 to the upper half and
			// output 1 to the lower half at position i. Factory elements must implement Input, or
			// these casts throw.
			in[i] = factory.create();
			((Input) in[i]).getInput().connect(0, input, 2 * i);
			((Input) in[i]).getInput().connect(1, input, 2 * i + 1);
			((Input) hidden[0]).getInput().connect(i, in[i], 0);
			((Input) hidden[1]).getInput().connect(i, in[i], 1);
			out[i] = factory.create();
			((Input) out[i]).getInput().connect(0, hidden[0], i);
			((Input) out[i]).getInput().connect(1, hidden[1], i);
			// Output element i fills this network's positions 2i and 2i+1.
			super.connect(2 * i, out[i], 0);
			super.connect(2 * i + 1, out[i], 1);
		}
	}

	public static void setFactory(Factory factory) {
		// Affects only networks built afterwards.
		Benes.factory = factory;
	}

	@Override
	public Reference getInput() {
		return input;
	}

	@Override
	public void induce() {
		for (int i = 0; i < out.length; i++) {
			out[i].induce();
		}
		hidden[0].induce();
		hidden[1].induce();
		for (int i = 0; i < in.length; i++) {
			in[i].induce();
		}
	}

	@Override
	public void deduce() {
		for (int i = 0; i < in.length; i++) {
			in[i].deduce();
		}
		hidden[0].deduce();
		hidden[1].deduce();
		for (int i = 0; i < out.length; i++) {
			out[i].deduce();
		}
	}

	@Override
	public void connect(int index, Gate gate, int gateIndex) {
		// Positions are wired in the constructor through super.connect, which bypasses this
		// override.
		throw new IllegalArgumentException("Reference is inherited");
	}
}
