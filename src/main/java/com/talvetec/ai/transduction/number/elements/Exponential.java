package com.talvetec.ai.transduction.number.elements;

import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.basics.Values;

/**
 * In the deduction (only) values are shifted one place towards the end, exponentially smoothed by lambda.<br/>
 * values[i] = lambda * values[i] + (1-lambda) * values[i-1], values[0] = input<br/>
 */
public class Exponential extends Values {

	private static final long serialVersionUID = 1;

	private Reference input;

	private double lambda;

	/**
	 * With size 1 the loop never runs and the value just follows the input.
	 */
	public Exponential(int size, double lambda) {
		super(size);
		input = new Reference(1);
		this.lambda = lambda;
	}

	public Reference getInput() {
		return input;
	}

	@Override
	public void induce() {
		increment();
		integrate();
	}

	@Override
	public void deduce() {
		// Runs from the end so get(i-1) still holds the previous value. Example: lambda 0.5,
		// values (1,3), input 5 gives (5,2).
		for (int i = size() - 1; i > 0; i--) {
			double value = lambda * get(i) + (1 - lambda) * get(i - 1);
			set(i, value);
		}
		set(0, input.get(0));
	}
}
