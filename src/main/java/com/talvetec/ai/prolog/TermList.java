/*
 * Singly linked node chain holding a clause (head node, then body goals) or the solver's current
 * goal list, with the matching clause list cached per node.
 */
package com.talvetec.ai.prolog;

import java.util.List;
import java.util.Map;

public class TermList {
	private Term term;
	/**
	 * Filled by the first getDefiner call; copy and instantiate carry it over.
	 */
	private List<TermList> definer;
	private TermList next;

	public TermList(Term term) {
		this.term = term;
	}

	public List<TermList> getDefiner(Map<String, List<TermList>> db) {
		if (definer == null) {
			definer = db.get(term.getKey());
		}
		return definer;
	}

	public TermList getNext() {
		return next;
	}

	public Term getTerm() {
		return term;
	}

	/**
	 * Returns the inserted node so callers can chain inserts and keep order.
	 */
	public TermList insert(TermList termList) {
		termList.next = next;
		next = termList;
		return termList;
	}

	/**
	 * Copies this node with the same term and next, so inserting after the copy leaves this list
	 * unchanged.
	 */
	public TermList copy() {
		TermList termList = new TermList(term);
		termList.definer = definer;
		termList.next = next;
		return termList;
	}

	public void remove() {
		next = next.next;
	}

	public void clear() {
		next = null;
	}

	/**
	 * Copies the body goals after the clause's head, sharing variables, and splices them after
	 * this node in order: g then rest, with clause h :- b1, b2, becomes g, b1, b2, rest.
	 */
	public void instantiate(List<Term> variables, TermList termList) {
		TermList result = this;
		for (termList = termList.getNext(); termList != null; termList = termList.getNext()) {
			result = result.insert(termList.instantiate(variables));
		}
	}

	public TermList instantiate(List<Term> variables) {
		TermList termList = new TermList(term.instantiate(variables));
		termList.definer = definer;
		return termList;
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer(term.toString());

		if (next != null) {
			buffer.append(" :- ");
		}

		for (TermList node = next; node != null; node = node.next) {
			buffer.append(node.term);
			if (node.next != null) {
				buffer.append(", ");
			}
		}

		buffer.append(".");
		return buffer.toString();
	}
}
