/*
 * Stack entry pairing a goal list with the next clause index that Prolog.run resumes from after
 * backtracking.
 */
package com.talvetec.ai.prolog;

public class ChoicePoint implements Operation {
	public int clauseNumber;
	public TermList goal;

	public ChoicePoint(int clauseNumber, TermList goal) {
		this.clauseNumber = clauseNumber;
		this.goal = goal;
	}

	@Override
	public final String toString() {
		return clauseNumber + ": " + goal;
	}
}
