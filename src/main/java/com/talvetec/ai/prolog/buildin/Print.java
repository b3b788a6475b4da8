/*
 * Term named "print" with one placeholder argument; invoking it writes that argument's string form
 * to standard output with no newline, leaving stack and goal unchanged.
 */
package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;
import com.talvetec.ai.prolog.Term;
import com.talvetec.ai.prolog.TermList;

import java.util.List;
import java.util.Stack;

public class Print extends Term {

    public Print() {
        super("print");
        add(new Term("X"));
    }

    public void invoke(Stack<Operation> stack, TermList goal) {
        System.out.print(get(0));
    }

    public Term instantiate(List<Term> variables) {
        return new Print();
    }

}
