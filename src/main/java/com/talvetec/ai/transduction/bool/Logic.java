/*
 * Learns a mapping from the states of an input Reference to its own output states, kept as a count
 * table with one row per input state and one column per output state. deduce draws an output from
 * the row of the current input state. induce adopts the goal output, sets the input's goal by
 * drawing from that output's column, and then counts the pair.
 */
package com.talvetec.ai.transduction.bool;

public class Logic extends Values {

    private Reference input;

    int[][] evidence;

    public Logic(int outputSize, int inputSize) {
        super(outputSize);
        input = new Reference(inputSize);

        evidence = new int[1 << inputSize][1 << outputSize];
    }

    public Reference getInput() {
        return input;
    }

    public void induce() {
        // Both indices are read before any state changes: the input side from its last values, the
        // output side from goal.
        int inputIndex = input.getLastInteger();
        int outputIndex = getGoalInteger();
        // learn output
        super.induce();
        // learn input
        input.setGoalInteger(select(extract(evidence, outputIndex)));

        // The pair is counted only after the draw, so it does not affect the input goal just
        // chosen.
        evidence[inputIndex][outputIndex]++;
    }

    public void deduce() {
        super.deduce();
        int inputIndex = input.getInteger();
        int outputIndex = select(evidence[inputIndex]);
        // The drawn output becomes both current and goal, so an induce with no new goal counts
        // this same output.
        setInteger(outputIndex);
        setGoalInteger(outputIndex);
    }

    public String toString() {
        return input.toLastString() + " -> " + super.toString();
    }

    public String toGoalString() {
        return input.toLastString() + " -> " + super.toGoalString();
    }

    public void debug() {
        for (int i = 0; i < evidence.length; i++) {
            for (int j = 0; j < evidence[i].length; j++) {
                System.out.format("%3d ", evidence[i][j]);
            }
            System.out.println();
        }
    }
}
