/*
 * Marker term named "onceenter" whose invoke pushes the term itself onto the operation stack,
 * giving OnceLeave the boundary it pops back to.
 */
package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;
import com.talvetec.ai.prolog.Term;
import com.talvetec.ai.prolog.TermList;

import java.util.List;
import java.util.Stack;

public class OnceEnter extends Term {

    public OnceEnter() {
        super("onceenter");
    }

    public void invoke(Stack<Operation> stack, TermList goal) {
        stack.push(this);
    }

    public Term instantiate(List<Term> variables) {
        return new OnceEnter();
    }

}
