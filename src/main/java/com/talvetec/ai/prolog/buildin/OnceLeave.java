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
        // Pops back to the nearest OnceEnter, dropping the choice points on the way and the marker
        // itself. The bindings are pushed back in their order, so a later backtrack still undoes
        // them. It stops on an empty stack.
        Stack<Operation> bindings = new Stack<>();
        while (!stack.isEmpty()) {
            Operation operation = stack.pop();

            if (operation instanceof OnceEnter) break;
            if (operation instanceof Term) bindings.push(operation);
        }
        while (!bindings.isEmpty()) stack.push(bindings.pop());
    }

    public Term instantiate(List<Term> variables) {
        return new OnceLeave();
    }

}
