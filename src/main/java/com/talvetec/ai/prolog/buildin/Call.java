/*
 * Built-in term named "call" with one placeholder argument; invoking it wraps that argument in a
 * new TermList and passes it to the goal's insert.
 */
package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;
import com.talvetec.ai.prolog.Term;
import com.talvetec.ai.prolog.TermList;

import java.util.List;
import java.util.Stack;

public class Call extends Term {

    public Call() {
        super("call");
        add(new Term("X"));
    }

    /**
     * Always returns a fresh Call with a new placeholder; the variables list is not read.
     */
    public Term instantiate(List<Term> variables) {
        return new Call();
    }

    public void invoke(Stack<Operation> stack, TermList goal) {
        TermList termList = new TermList(get(0));
        goal.insert(termList);
    }

}
