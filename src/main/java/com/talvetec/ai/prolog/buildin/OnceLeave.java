package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;
import com.talvetec.ai.prolog.Term;
import com.talvetec.ai.prolog.TermList;

import java.util.List;
import java.util.Stack;

public class OnceLeave extends Term {

    public OnceLeave() {
        super("onceleave");
    }

    public void invoke(Stack<Operation> stack, TermList goal) {
        // Pops back to the nearest OnceEnter and unbinds every Term on the way. The marker itself
        // is removed too. It stops on an empty stack.
        while (!stack.isEmpty()) {
            Operation operation = stack.pop();

            if (operation instanceof OnceEnter) break;
            if (operation instanceof Term) {
                Term term = (Term) operation;
                term.unbind();
            }
        }
    }

    public Term instantiate(List<Term> variables) {
        return new OnceLeave();
    }

}
