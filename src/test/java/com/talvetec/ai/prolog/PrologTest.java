/*
 * Consults small Prolog programs and checks run's answer, which is the query with the first
 * solution's bindings filled in, or the shared Term.FAIL. The tests cover backtracking into the
 * rest of a conjunction, once, the print, nl and call built-ins, lists with tails, clause-local
 * variables, rewriting with prove and equals facts, and the exceptions for an undefined goal or
 * bad syntax.
 */
package com.talvetec.ai.prolog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvetec.parser.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PrologTest {

    private static final String LISTS = "append([], L, L). append([H|T], L, [H|R]) :- append(T, L, R). "
        + "member(X, [X|T]). member(X, [H|T]) :- member(X, T).";

    private Prolog prolog(String program) throws ParseException {
        Prolog prolog = new Prolog();
        prolog.consultProgram(program);
        return prolog;
    }

    @Test
    void queryAnswersWithTheFirstSolution() throws ParseException {
        Prolog prolog = prolog(LISTS);
        // With X and Y free, the first append clause answers first, so X is the empty list.
        assertEquals("append([], [1, 2], [1, 2])", prolog.run("append(X, Y, [1, 2])").toString());
        assertEquals("append([1], [2, 3], [1, 2, 3])", prolog.run("append([1], [2, 3], Z)").toString());
        assertSame(Term.FAIL, prolog.run("member(c, [a, b])"));
    }

    @Test
    void backtrackingKeepsTheRestOfTheConjunction() throws ParseException {
        String p = "p(X) :- q(X), r(X). q(a). q(b). ";
        // q(a) fails at r, so the search backtracks to q(b) and retries r; with only r(c) defined,
        // no X works.
        assertSame(Term.FAIL, prolog(p + "r(c).").run("p(X)"));
        assertEquals("p(b)", prolog(p + "r(b).").run("p(X)").toString());
    }

    @Test
    void onceCommitsToTheFirstSolutionAndKeepsItsBinding() throws ParseException {
        Prolog prolog = prolog(LISTS + " s(X) :- once(member(X, [a, b])), w(X). w(b). "
            + "u(X) :- v(Y), once(member(X, [Y])), w(X). v(a). v(b).");
        assertEquals("once(member(a, [a, b]))", prolog.run("once(member(X, [a, b]))").toString());
        // once keeps only X = a, so when w(a) fails member is not retried for b and s fails.
        assertSame(Term.FAIL, prolog.run("s(X)"));
        // a backtrack past once undoes the binding it kept
        assertEquals("u(b)", prolog.run("u(X)").toString());
    }

    @Test
    void builtInsPrintAndCall() throws ParseException {
        Prolog prolog = prolog(LISTS);
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(output, true));
            prolog.run("print(hello)");
            prolog.run("nl");
        } finally {
            System.setOut(out);
        }
        // print writes without a newline; nl adds the platform line separator.
        assertEquals("hello" + System.lineSeparator(), output.toString());
        assertEquals("call(member(a, [a]))", prolog.run("call(member(X, [a]))").toString());
    }

    @Test
    void listsWithATailParseAndPrint() throws ParseException {
        Prolog prolog = prolog(LISTS);
        // The unbound tail T prints after a bar as a fresh numbered variable.
        assertEquals("member(a, [a | _1])", prolog.run("member(X, [a|T])").toString());
        assertEquals("append([1], [2], [1, 2])", prolog.run("append([1|T], [2], [1, 2])").toString());
    }

    @Test
    void variablesAreSharedWithinOneClauseOnly() throws ParseException {
        Prolog prolog = prolog("same(X, X). k(X) :- same(X, Y), same(Y, b). "
            + "first(X) :- same(X, a). second(X) :- same(X, b). both(X, Y) :- first(X), second(Y).");
        // Y is local to the clause of k: the first same ties it to X, the second binds it to b.
        assertEquals("k(b)", prolog.run("k(X)").toString());
        // The X of first and the X of second are separate variables, so each binds its own value.
        assertEquals("both(a, b)", prolog.run("both(X, Y)").toString());
    }

    @Test
    void proveRewritesTheGivenTerm() throws ParseException {
        Prolog prolog = prolog("equals(not(not(X)), X). equals(and(true, X), X).");
        // and(true, X) rewrites to not(not(true)), which the first fact rewrites to true.
        assertEquals("true", prolog.prove(PrologParser.parseTerm("and(true, not(not(true)))")).toString());
        assertEquals("false", prolog.prove(PrologParser.parseTerm("not(not(false))")).toString());
    }

    @Test
    void undefinedGoalsAndBadSyntaxThrow() {
        Prolog prolog = new Prolog();
        IllegalArgumentException exception = assertThrows(IllegalArgumentException.class, () -> prolog.run("foo(x)"));
        // The exception's message names the undefined goal.
        assertTrue(exception.getMessage().contains("foo(x)"));
        assertThrows(ParseException.class, () -> prolog.run("foo(x"));
    }
}
