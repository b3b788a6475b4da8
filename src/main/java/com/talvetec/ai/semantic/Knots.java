/*
 * Turns text into a row of knots, one per character, each tied to a Semantic in the shared
 * Semantics table, whose counts grow with every observation. The constructor first makes the leaf
 * knots and then observes each adjacent pair, so pair entries exist before any merging. Each
 * induce call scores every adjacent pair by evidence, merges the best pair into one composite knot
 * in place, and observes the pairs that the new knot forms with its neighbours. The row shrinks by
 * one knot per call, and induce returns false once a single knot is left.
 */
package com.talvetec.ai.semantic;

import com.talvetec.ai.semantic.Semantics.Semantic;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Knots {

    public class Knot {
        private Semantic semantic;
        private List<Semantic> loads = new ArrayList<>();

        /**
         * Leaf knots pass null for left and right. A merge passes the two neighbours and must
         * supply a semantic whose symbol is their two symbols joined, or it throws.
         */
        public Knot(Semantic semantic, Knot left, Knot right) {
            if (left != null) {
                String combined = Semantics.combineSymbol(left.getSemantic(), right.getSemantic());
                if (!semantic.getSymbol().equals(combined)) {
                    throw new IllegalArgumentException("Illegal knots '" + left.getSemantic().getSymbol() + "' and '" + right.getSemantic().getSymbol() + "' to semantic '" + semantic.getSymbol() + "'");
                }
            }
            this.semantic = semantic;
            // Loads are the left knot's loads without one occurrence of the semantic's left part,
            // then this semantic, then the right knot's loads without one occurrence of its right
            // part. Merging leaves a and b into ab: [a] minus a gives [], adding ab gives [ab],
            // then appending [b] and removing b leaves [ab].
            if (left != null) {
                loads.addAll(left.getLoads());
                loads.remove(semantic.getLeft());
            }
            loads.add(semantic);
            if (right != null) {
                loads.addAll(right.getLoads());
                loads.remove(semantic.getRight());
            }
        }

        public Semantic getSemantic() {
            return semantic;
        }

        public List<Semantic> getLoads() {
            return loads;
        }

        public String toString() {
            return semantic.toString();
        }
    }

    private Semantics semantics;

    /**
     * The current row in text order; induce swaps two neighbours for one merged knot at the same
     * position.
     */
    private List<Knot> knots = new ArrayList<>();

    public Knots(Semantics semantics, String text) {
        this.semantics = semantics;

        // Parsing must come first, because initialize walks the leaf knots it creates.
        parseText(text);

        initialize();
    }

    private void parseText(String text) {
        for (char c : text.toCharArray()) {
            // Each character is observed as a one-character symbol, so repeated characters share
            // one Semantic and one count.
            Semantic semantic = semantics.observe(Character.toString(c));
            Knot knot = new Knot(semantic, null, null);
            knots.add(knot);
        }
    }

    private void initialize() {
        // With n knots there are n-1 adjacent pairs; for "abc" this observes ab and bc.
        int length = knots.size() - 1;
        for (int i = 0; i < length; i++) {
            Knot left = knots.get(i);
            Knot right = knots.get(i + 1);
            semantics.observe(left, right);
        }
    }

    public void debug() {
        System.out.println("********** size: " + knots.size());
        for (Knot knot : knots) {
            if (knot.getSemantic().isTerminal()) {
                System.out.println(knot);
            }
            else {
                System.out.println(knot + ": p(" + semantics.getGlobalCount() + ", " + knot.getSemantic().getLeft().getCount() + ", " + knot.getSemantic().getRight().getCount() + ", " + knot.getSemantic().getCount() + ") = " + NumberFormat.getNumberInstance().format(knot.getSemantic().getEvidence()));
            }
        }
    }

    public boolean induce() {
        // Fewer than two knots leaves nothing to merge, which ends the caller's loop.
        if (knots.size() < 2) return false;

        int length = knots.size() - 1;

        // Only a strictly larger evidence value replaces the best so far, so on a tie the earliest
        // pair wins.
        double p = -1.0;
        int pIndex = 0;
        Semantic pSemantic = null;
        for (int i = 0; i < length; i++) {
            Knot left = knots.get(i);
            Knot right = knots.get(i + 1);
            Semantic semantic = semantics.test(left, right);
            double pT = semantic.getEvidence();
            if (pT > p) {
                p = pT;
                pIndex = i;
                pSemantic = semantic;
            }
        }

        // The second remove at the same index takes the right knot, because the first removal
        // shifted it down; the merged knot then goes back at that index.
        Knot left =  knots.remove(pIndex);
        Knot right = knots.remove(pIndex);
        Knot knot = new Knot(pSemantic, left, right);
        knots.add(pIndex, knot);

        // Only the new pairs formed with the merged knot are observed, so they can be tested on
        // the next call; counts of the pairs that vanished are left as they are.
        if (pIndex > 0) {
            semantics.observe(knots.get(pIndex - 1), knot);
        }
        if (pIndex + 1 < knots.size()) {
            semantics.observe(knot, knots.get(pIndex + 1));
        }

        return true;
    }
}
