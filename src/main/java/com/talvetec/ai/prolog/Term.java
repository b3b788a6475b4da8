/*
 * Represents both Prolog variables and compound terms, and implements unification with an undo
 * trail. A variable is an unbound Term made from an index or an uppercase functor; binding sets
 * its reference and pushes it on the caller's stack, which Prolog.backtrack pops to unbind.
 * dereference follows reference chains, unify compares dereferenced terms, and instantiate copies
 * a clause with fresh variables shared by index.
 */
package com.talvetec.ai.prolog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Term implements Operation {
	public static final Term FAIL = new Term("fail");
	public static final Term TRUE = new Term("true");
	/**
	 * False only for variables without a binding; atoms and compound terms stay bound.
	 */
	private boolean bound;
	private String functor;
	private List<Term> arguments;
	private Term reference;
	private int index;
	/**
	 * Computed on first request as functor/arity, for example cons/2, and not recomputed if
	 * arguments are added later.
	 */
	private String key;

	public Term(int index) {
		this.index = index;
		this.bound = false;
	}

	public Term(String functor) {
		this.functor = functor;

		// A name starting with an uppercase letter, such as Result in Prolog.prove, makes an
		// unbound variable.
		if (!Character.isUpperCase(functor.charAt(0))) {
			this.bound = true;
		}
		this.arguments = new ArrayList<>();
	}

	public Term dereference() {
		Term term = this;
		while (term.bound && term.reference != null) {
			term = term.reference;
		}
		return term;
	}

	public String getFunctor() {
		Term term = dereference();
		return term.functor;
	}

	public String getKey() {
		Term term = dereference();
		return term.getKeyCached();
	}

	private String getKeyCached() {
		if (key == null) {
			key = functor == null ? "" : functor + "/" + arguments.size();
		}
		return key;
	}

	public Term get(int index) {
		Term dereference = dereference();
		return dereference.bound ? dereference.arguments.get(index) : null;
	}

	public void add(Term term) {
		arguments.add(term);
	}

	/**
	 * An unbound side is bound to the other, left first. Equal keys mean equal arity, so arguments
	 * pair by index: f(X, b) with f(a, Y) binds X to a and Y to b. On false, earlier bindings stay
	 * on the stack for backtrack to undo.
	 */
	public static boolean unify(Stack<Operation> stack, Term left, Term right) {
		left = left.dereference();
		right = right.dereference();

		// left bound
		if (!left.bound) {
			left.bind(stack, right);
		} else if (!right.bound) {
			right.bind(stack, left);
		}
		
		// keys equal?
		else if (!left.getKey().equals(right.getKey())) {
			return false;
		}

		// prove arguments
		else {
			for (int i = 0; i < left.arguments.size(); i++) {
				if (!unify(stack, left.arguments.get(i), right.arguments.get(i))) {
					return false;
				}
			}
		}

		return true;
	}

	public void bind(Stack<Operation> stack, Term term) {

		// same variable?
		if (this == term) return;

		// bind variable
		if (bound) {
			throw new IllegalArgumentException("Term.bind(" + this + "): Can't bind nonvar");
		}
		bound = true;
		reference = term;
		stack.push(this);
	}

	public void unbind() {
		if (reference != null) {
			bound = false;
			reference = null;
		}
	}

	/**
	 * Bound variables copy their target, so current bindings carry into the copy; unbound ones map
	 * by index through getVariable.
	 */
	public Term instantiate(List<Term> variables) {
		if (!bound) {
			return getVariable(variables, index);
		} else if (reference != null) {
			return reference.instantiate(variables);
		} else {
			Term term = new Term(functor);
			for (int i = 0; i < arguments.size(); i++) {
				term.arguments.add(arguments.get(i).instantiate(variables));
			}
			return term;
		}
	}

	private static Term getVariable(List<Term> variables, int index) {
		Term variable;
		if (variables == null) {
			variable = new Term(index);
		} else if (index < variables.size()) {
			variable = variables.get(index);
		} else {
			// An index past the list end appends a new variable numbered by the list size; a null
			// list gives a fresh variable every time.
			variable = new Term(variables.size());
			variables.add(variable);
		}
		return variable;
	}

	public void invoke(Stack<Operation> stack, TermList goal) {
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		toString(buffer);
		return buffer.toString();
	}

	public void toString(StringBuilder buffer) {
		if (bound) {
			if (reference != null) {
				reference.toString(buffer);
			} else if (getKey().equals("null/0")) {
				buffer.append("[]");
			} else if (getKey().equals("cons/2")) {
				// list
				Term term = this;
				buffer.append("[");
				while (true) {
					term.get(0).toString(buffer);
					term = term.get(1);
					if (term.getKey().equals("cons/2")) {
						buffer.append(", ");
					} else {
						break;
					}
				}

				if (term.getKey().equals("null/0")) {
					buffer.append("]");
				} else {
					buffer.append(" | ");
					buffer.append(term);
					buffer.append("]");
				}
			} else {
				// term
				buffer.append(functor);
				if (!arguments.isEmpty()) {
					buffer.append("(");
					for (int i = 0; i < arguments.size(); i++) {
						if (i > 0) buffer.append(", ");
						arguments.get(i).toString(buffer);
					}
					buffer.append(")");
				}
			}
		} else {
			buffer.append("_");
			buffer.append(index);
		}
	}
}
