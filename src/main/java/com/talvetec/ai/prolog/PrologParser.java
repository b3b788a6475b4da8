/*
 * Turns Prolog source text into Term and TermList structures in two stages. getParsers registers a
 * grammar once on a clone of the global Parsers, and each parse method runs one of its input rules
 * before passing the inner node to the compile methods. These walk the NonTerminal tree by fixed
 * child positions that mirror the grammar rules, so a change to a rule's shape must be matched in
 * its compile method.
 */
package com.talvetec.ai.prolog;

import com.talvetec.parser.NonTerminal;
import com.talvetec.parser.ParseException;
import com.talvetec.parser.Parsers;
import com.talvetec.parser.SymbolParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrologParser {
	private static Parsers parsers;

	public static Parsers getParsers() throws ParseException {
		if (parsers == null) {
			parsers = Parsers.getGlobal().clone();

			// functor symbol
			new SymbolParser(parsers, "functor-symbol", "_abcdefghijklmnopqrstuvwxyz1234567890");

			// token
			parsers.create("functor := white-space + functor-symbol");
			// compileVariable reads the name from child 1, after the white-space child, and
			// compileFunctor reads the functor token the same way.
			parsers.create("variable := white-space + upper-symbol");
			parsers.create("list-operator := white-space + ','");
			parsers.create("tail-operator := white-space + '|'");
			parsers.create("end-operator := white-space + '.'");
			parsers.create("if-operator := white-space + ':-'");

			// argument list
			parsers.create("list-elements := argument #0 list-operator");
			parsers.create("list-tail := tail-operator + argument");
			// compileList relies on child 2 being list-elements and child 3 the optional
			// list-tail.
			parsers.create("list := white-space + '[' + list-elements + list-tail? + white-space + ']'");
			parsers.create("argument := term | variable | list");
			// compileArgumentList takes the children at even positions, stepping over the
			// list-operator separators in between.
			parsers.create("argument-list := argument #1 list-operator");
			// compileParameters for terms descends into child 2, the argument-list between the
			// parentheses.
			parsers.create("arguments := white-space + '(' + argument-list + white-space + ')'");

			// term
			parsers.create("term := functor + arguments?");
			// compileDefinition also steps by two here, so body goals come from even children and
			// the commas are skipped.
			parsers.create("definer := term #1 list-operator");
			parsers.create("definition := if-operator + definer");
			// Child 0 is the head term and child 1 the optional definition; an absent definition
			// leaves a fact with no body nodes.
			parsers.create("termlist := term + definition? + end-operator");
			parsers.create("program := termlist!");
			// Each input rule ends in eof, so trailing text fails the parse; the parse methods
			// take child 0 as the node to compile.
			parsers.create("term-input := term + white-space + eof");
			parsers.create("termlist-input := termlist + white-space + eof");
			parsers.create("program-input := program + white-space + eof");
		}
		return parsers;
	}

	public static Term parseTerm(String string) throws ParseException {
		NonTerminal node = (NonTerminal) getParsers().parse("term-input", string);

		// compile parse graph to term
		Map<String, Term> variables = new HashMap<>();
		// A fresh map per call scopes variable names to this single term.
		return compileTerm((NonTerminal) node.get(0), variables);
	}

	public static TermList parseTermList(String string) throws ParseException {
		NonTerminal node = (NonTerminal) getParsers().parse("termlist-input", string);

		// compile parse graph to term list
		return compileTermList((NonTerminal) node.get(0));
	}

	public static List<TermList> parseProgram(String string) throws ParseException {
		NonTerminal node = (NonTerminal) getParsers().parse("program-input", string);

		// compile parse graph to term list
		return compileProgram((NonTerminal) node.get(0));
	}

	private static List<TermList> compileProgram(NonTerminal node) {
		List<TermList> program = new ArrayList<>();

		// iterate trough every term list
		for (int i = 0; i < node.count(); i++) {
			TermList termList = compileTermList((NonTerminal) node.get(i));
			program.add(termList);
		}

		return program;
	}

	/**
	 * One map covers head and body, so X in the head and X in a body goal compile to the same
	 * Term.
	 */
	private static TermList compileTermList(NonTerminal node) {

		// create term
		Map<String, Term> variables = new HashMap<>();
		Term term = compileTerm((NonTerminal) node.get(0), variables);

		// create term list
		TermList termList = new TermList(term);

		// compile definition
		compileParameters((NonTerminal) node.get(1), termList, variables);
		return termList;
	}

	/**
	 * Walks down wrapper nodes to the definer: a definition gives its child 1, other nodes their
	 * first child, and a childless node leaves a bare fact.
	 */
	public static void compileParameters(NonTerminal node, TermList termList, Map<String, Term> variables) {

		String name = node.parser().name();
		if ("definer".equals(name)) {
			compileDefinition(node, termList, variables);
		} else if ("definition".equals(name)) {
			compileParameters((NonTerminal) node.get(1), termList, variables);
		} else if (node.count() > 0) {
			compileParameters((NonTerminal) node.get(0), termList, variables);
		}
	}

	private static void compileDefinition(NonTerminal node, TermList termList, Map<String, Term> variables) {
		// iterate trough every term
		for (int i = 0; i < node.count(); i += 2) {
			// compile term
			Term term = compileTerm((NonTerminal) node.get(i), variables);
			// insert returns the new node, which becomes the next insertion point, so a :- b, c
			// keeps the order a, b, c.
			termList = termList.insert(new TermList(term));
		}
	}

	private static Term compileTerm(NonTerminal node, Map<String, Term> variables) {

		// compile functor
		String functor = compileFunctor((NonTerminal) node.get(0));

		// create term
		Term term = new Term(functor);

		// compile parameters
		NonTerminal parameters = (NonTerminal) node.get(1);
		if (parameters.count() > 0) {
			compileParameters(parameters, term, variables);
		}

		return term;
	}

	private static String compileFunctor(NonTerminal node) {
		return node.get(1).value();
	}

	/**
	 * Unwraps nodes until reaching the argument-list; an arguments node contributes its child 2,
	 * others their first child.
	 */
	private static void compileParameters(NonTerminal node, Term term, Map<String, Term> variables) {

		String name = node.parser().name();
		if ("arguments".equals(name)) {
			compileParameters((NonTerminal) node.get(2), term, variables);
		} else if ("argument-list".equals(name)) {
			compileArgumentList(node, term, variables);
		} else {
			compileParameters((NonTerminal) node.get(0), term, variables);
		}
	}

	private static void compileArgumentList(NonTerminal node, Term term, Map<String, Term> variables) {
		// iterate trough every argument
		for (int i = 0; i < node.count(); i += 2) {
			// add argument
			Term argument = compileArgument((NonTerminal) node.get(i), variables);
			term.add(argument);
		}
	}

	private static Term compileArgument(NonTerminal node, Map<String, Term> variables) {

		String name = node.parser().name();
		if ("term".equals(name)) {
			return compileTerm(node, variables);
		} else if ("variable".equals(name)) {
			return compileVariable(node, variables);
		} else if ("list".equals(name)) {
			return compileList(node, variables);
		} else {
			// argument wrapper node
			return compileArgument((NonTerminal) node.get(0), variables);
		}
	}

	private static Term compileVariable(NonTerminal node, Map<String, Term> variables) {

		String functor = node.get(1).value();
		Term variable = variables.get(functor);
		// Indices follow first appearance: in p(X, Y, X) X gets 0, Y gets 1, and the third
		// argument is the first's Term; Term.instantiate shares fresh variables by these indices.
		if (variable == null) {
			variable = new Term(variables.size());
			variables.put(functor, variable);
		}

		return variable;
	}

	// '[' list-elements list-tail? ']'
	private static Term compileList(NonTerminal node, Map<String, Term> variables) {

		// compile list
		NonTerminal listNode = (NonTerminal) node.get(2);
		// head keeps the first cons and term the latest; each new cons becomes the previous one's
		// second argument, so [a, b | T] gives cons(a, cons(b, T)).
		Term head = null, term = null;
		for (int i = 0; i < listNode.count(); i += 2) {
			Term cons = new Term("cons");
			cons.add(compileArgument((NonTerminal) listNode.get(i), variables));

			if (head == null) {
				term = cons;
				head = cons;
			} else {
				term.add(cons);
				term = cons;
			}
		}

		// With no elements the tail itself is the result, so [] compiles to the atom null.
		Term tail = compileTail((NonTerminal) node.get(3), variables);

		// no list?
		if (head == null) return tail;

		// add tail
		term.add(tail);
		return head;
	}
	
	private static Term compileTail(NonTerminal node, Map<String, Term> variables) {

		if (node.count() == 0) return new Term("null");
		
		String name = node.parser().name();
		if ("list-tail".equals(name)) {
			return compileArgument((NonTerminal) node.get(1), variables);
		} else {
			return compileTail((NonTerminal) node.get(0), variables);
		}
	}
}
