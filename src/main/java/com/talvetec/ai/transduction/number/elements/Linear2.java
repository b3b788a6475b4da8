/*
 * Computes a 2x2 linear map in which each output is the dot product of the two-position input with
 * one hidden weight pair. Induce takes this element's averaged output residua and spreads them to
 * the input and to the weights, each part divided by one plus a squared norm. It then updates the
 * weights and its own outputs.
 */
package com.talvetec.ai.transduction.number.elements;

import com.talvetec.ai.transduction.number.basics.Input;
import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.basics.Values;

/**
 * Linear with size 2.<br/>
 */
public class Linear2 extends Values implements Input {

	private static final long serialVersionUID = 1;

	private Reference input = new Reference(2);

	private Values[] hidden = new Values[2];

	public Linear2() {
		super(2);
		hidden[0] = new Values(2);
		hidden[1] = new Values(2);
	}

	@Override
	public Reference getInput() {
		return input;
	}

	/**
	 * There is (x0,x1)=>y0 and (x0,x1)=>y1; the residuum of each output is split
	 * between the input and the hidden weights.
	 */
	@Override
	public void induce() {
		increment();

		double rYdiv = 1 + input.scalar(input);
		// With input (1, 1) and output residuum 0.3, rY0 = 0.3 / (1 + 2) = 0.1.
		double rY0 = getResiduum(0) / rYdiv;
		double rY1 = getResiduum(1) / rYdiv;

		double rX0 = getResiduum(0) / (1 + hidden[0].scalar(hidden[0]));
		double rX1 = getResiduum(1) / (1 + hidden[1].scalar(hidden[1]));

		// These residua reach whatever gates the input reference points to, so every input
		// position must be connected before induce.
		input.addResiduum(0, rX0 * hidden[0].get(0));
		input.addResiduum(0, rX1 * hidden[1].get(0));

		hidden[0].addResiduum(0, rY0 * input.get(0));
		hidden[1].addResiduum(0, rY1 * input.get(0));

		input.addResiduum(1, rX0 * hidden[0].get(1));
		input.addResiduum(1, rX1 * hidden[1].get(1));

		hidden[0].addResiduum(1, rY0 * input.get(1));
		hidden[1].addResiduum(1, rY1 * input.get(1));

		// The weights are induced after receiving these residua, so they move in this same pass.
		hidden[0].induce();
		hidden[1].induce();

		// Moves the outputs themselves by their averaged residua; the next deduce recomputes them.
		integrate();
	}

	/**
	 * [x0,x1][y00,y10;y01,y11] = [x0*y00 + x1*y01, x0*y10 + x1*y11] = [z0,z1]
	 */
	@Override
	public void deduce() {
		hidden[0].deduce();
		hidden[1].deduce();

		set(0, input.get(0) * hidden[0].get(0) + input.get(1) * hidden[0].get(1));
		set(1, input.get(0) * hidden[1].get(0) + input.get(1) * hidden[1].get(1));
	}
}
