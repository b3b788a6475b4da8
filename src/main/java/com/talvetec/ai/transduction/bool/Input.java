/*
 * Values gate that learns how often each of its own states is the goal. induce counts the goal
 * state and adopts it as current; deduce saves current into last and then draws a new current
 * state from those counts.
 */
package com.talvetec.ai.transduction.bool;

public class Input extends Values {

    int[] evidence;

    public Input(int size) {
        super(size);

        // One counter per possible state, 2 to the power of size, so 3 bits give 8 counters.
        evidence = new int[1 << size];
    }

    public void induce() {
        System.out.println("learning " + toGoalString());
        int index = getGoalInteger();
        super.induce();
        evidence[index]++;
    }

    public void deduce() {
        super.deduce();
        setInteger(select(evidence));
    }

    public void debug() {
        for (int i = 0; i < evidence.length; i++) {
            System.out.format("%3d ", evidence[i]);
        }
        System.out.println();
    }
}
