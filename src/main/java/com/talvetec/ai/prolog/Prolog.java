package com.talvetec.ai.prolog;

import com.talvetec.ai.prolog.buildin.Call;
import com.talvetec.ai.prolog.buildin.Nl;
import com.talvetec.ai.prolog.buildin.OnceEnter;
import com.talvetec.ai.prolog.buildin.OnceLeave;
import com.talvetec.ai.prolog.buildin.Print;
import com.talvetec.parser.ParseException;
import com.talvetec.util.io.IOUtils;
import com.talvetec.util.math.Random;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Prolog {
	/**
	 * Clauses are keyed by functor and arity, such as "append/3". Insertion order is kept, and it
	 * is the order in which clauses are tried.
	 */
	private Map<String, List<TermList>> db = new LinkedHashMap<String, List<TermList>>();
	public boolean trace;

	public Prolog() {
		try {
			// core.pl is consulted first, so its clauses for a key come before any added later.
			consultProgram(getClass().getResourceAsStream("/core.pl"));
			consult(new TermList(new Call()));
			consult(new TermList(new Print()));
			consult(new TermList(new Nl()));
			consult(new TermList(new OnceEnter()));
			consult(new TermList(new OnceLeave()));
		} catch (IOException exception) {
			throw new IllegalArgumentException("Cannot reading program", exception);
		} catch (ParseException exception) {
			throw new IllegalArgumentException("Error parsing program", exception);
		}
	}

	public boolean isTrace() {
		return trace;
	}

	public void setTrace(boolean trace) {
		this.trace = trace;
	}

	public Term run(String term) throws ParseException {

		// parse term
		Term parsedTerm = PrologParser.parseTerm(term);
		return run(parsedTerm);
	}

	/**
	 * Depth-first resolution over a linked goal list. Bindings and pending alternatives share one
	 * stack, so backtracking undoes bindings in reverse order. Returns the input term with its
	 * bindings in place, or Term.FAIL.
	 */
	public Term run(Term term) {

		// initialize
		Stack<Operation> stack = new Stack<>();
		TermList goal = new TermList(term);
		int clauseNumber = 0;
		while (goal != null) {
			// get definer
			if (goal.getTerm() == null) {
				throw new IllegalArgumentException("No goal");
			}
			List<TermList> definer = goal.getDefiner(db);
			if (definer == null) {
				throw new IllegalArgumentException("Goal '" + goal.getTerm().toString() + "' undefined");
			}

			// create choice point
			if (clauseNumber + 1 < definer.size()) {
				stack.push(new ChoicePoint(clauseNumber + 1, goal));
			}

			// get goal of next clause
			TermList clause = definer.get(clauseNumber);
			if (trace) {
				System.out.print(stack.size() + ": " + goal.getTerm() + " auf " + clause);
			}
			// The next goal starts at its first clause again.
			clauseNumber = 0;

			// copy each clause
			List<Term> variables = new ArrayList<>();

			// prove goal
			Term instance = clause.getTerm().instantiate(variables);
			if (Term.unify(stack, instance, goal.getTerm())) {
				if (trace) System.out.println(" -> true");

				// The body goes after a copy of the goal node, so the goal list a choice point
				// holds stays unchanged.
				goal = goal.copy();

				// invoke clause
				instance.invoke(stack, goal);

				// next goal
				goal.instantiate(variables, clause);
				goal = goal.getNext();
				continue;
			}

			if (trace) System.out.println(" -> fail");

			// last clause
			ChoicePoint choicePoint = backtrack(stack);
			if (choicePoint == null) return Term.FAIL;
			
			// choice point
			goal = choicePoint.goal;
			clauseNumber = choicePoint.clauseNumber;
		}

		return term;
	}

	/**
	 * Needs equals/2 clauses in the database. Starting from the given term, it makes 1000 attempts with
	 * randomly chosen clauses, and each successful unification replaces the term with what Result
	 * is bound to.
	 */
	public Term prove(Term prove) {

		// initialize
		Stack<Operation> stack = new Stack<>();
		List<TermList> equals = db.get("equals/2");
		Term term = prove;
		
		// apply randomly chosen equals clauses
		for (int i = 0; i < 1000; i++) {
			// get clause
			TermList clause = equals.get(Random.RANDOM.nextInt(equals.size()));
			
			// copy clause
			List<Term> variables = new ArrayList<>();
			
			// prove
			Term goal = new Term("equals");
			Term instance = term.instantiate(new ArrayList<>());
			goal.add(instance);
			goal.add(new Term("Result"));
			if (Term.unify(stack, goal, clause.getTerm().instantiate(variables))) {
				if (trace) System.out.println(term + " auf " + clause.getTerm() + " -> true");

				// store result
				term = goal.get(1);
			}
		}
		
		return term;
	}

	/**
	 * Unbinds variables down to the latest choice point. Null means no alternatives remain.
	 */
	public static ChoicePoint backtrack(Stack<Operation> stack) {

		// pop stack
		while (!stack.isEmpty()) {
			Operation operation = stack.pop();

			if (operation instanceof Term) {
				Term term = (Term) operation;
				term.unbind();
				continue;
			}

			if (operation instanceof ChoicePoint) {
				return (ChoicePoint) operation;
			}
		}

		return null;
	}

	public void consultProgram(InputStream inputStream) throws IOException, ParseException {
		String string = IOUtils.readString(inputStream);
		consultProgram(string);
	}

	public void consultProgram(String string) throws ParseException {
		List<TermList> program = PrologParser.parseProgram(string);

		// consult program
		consult(program);
	}

	public void consult(String string) throws ParseException {
		TermList termList = PrologParser.parseTermList(string);

		// consult term list
		consult(termList);
	}

	public void consult(List<TermList> program) {
		for (TermList termList : program) {
			consult(termList);
		}
	}

	/**
	 * Appends without checking for duplicates, so a clause consulted twice is tried twice.
	 */
	public void consult(TermList termList) {
		String key = termList.getTerm().getKey();
		List<TermList> clauseList = db.get(key);
		if (clauseList == null) {
			clauseList = new ArrayList<>();
			db.put(key, clauseList);
		}
		clauseList.add(termList);
	}
}
