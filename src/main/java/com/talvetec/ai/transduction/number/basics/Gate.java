/*
 * Holds a fixed-size vector of doubles, each paired with a residuum, which subclasses either store
 * or forward. Subclasses implement the two passes, induce and deduce. The helpers here work only
 * through the abstract accessors, so setGoal, copy, scalar and toString behave the same whether a
 * gate holds its numbers or forwards them.
 */
package com.talvetec.ai.transduction.number.basics;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class Gate {

	public static final NumberFormat FORMAT = new DecimalFormat("+#,##0.0000;-#,##0.0000");

	public abstract int size();

	public abstract double get(int index);

	public abstract void set(int index, double value);

	public abstract void addResiduum(int index, double value);

	public abstract double getResiduum(int index);

	public abstract void induce();

	public abstract void deduce();

	/**
	 * Adds a residuum to get the index-th output value to approach the goal.
	 */
	public void setGoal(int index, double goal) {
		// Adds the gap between goal and current value: for goal 1.0 and value 0.25 it adds 0.75.
		addResiduum(index, goal - get(index));
	}

	public void copy(Gate to) {
		if (size() != to.size()) throw new IllegalArgumentException("Size does not match");
		for (int i = 0; i < size(); i++) {
			to.set(i, get(i));
		}
	}

	public double scalar(Gate gate) {
		// Sizes must match, or the loop would index past the end of the smaller gate.
		if (size() != gate.size()) throw new IllegalArgumentException("Size does not match");
		double sum = 0;
		for (int i = 0; i < size(); i++) {
			sum += get(i) * gate.get(i);
		}
		return sum;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		for (int i = 0; i < size(); i++) {
			if (i > 0) buffer.append(", ");
			buffer.append(toString(i));
		}
		return buffer.toString();
	}

	public String toString(int index) {
		// Shows the value with the last averaged residuum, e.g. "+1.0000 [-0.2500]".
		return FORMAT.format(get(index)) + " [" + FORMAT.format(getResiduum(index)) + "]";
	}
}
