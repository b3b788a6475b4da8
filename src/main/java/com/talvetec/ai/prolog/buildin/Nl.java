/*
 * Term named "nl" with no arguments; invoking it writes a line break to standard output and leaves
 * the stack and goal as they are.
 */
package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;
import com.talvetec.ai.prolog.Term;
import com.talvetec.ai.prolog.TermList;

import java.util.List;
import java.util.Stack;

public class Nl extends Term {

    public Nl() {
        super("nl");
    }

    public void invoke(Stack<Operation> stack, TermList goal) {
        System.out.println();
    }

    public Term instantiate(List<Term> variables) {
        return new Nl();
    }

}
