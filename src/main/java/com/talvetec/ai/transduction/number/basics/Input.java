package com.talvetec.ai.transduction.number.basics;

/**
 * Elements whose input can be connected to other gates.
 */
public interface Input {

	/**
	 * Slots of this Reference are connected to outputs of other gates.
	 */
	Reference getInput();
}
