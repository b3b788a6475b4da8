package com.talvetec.ai.molecule;

import com.talvetec.ai.semantic.Knots;
import com.talvetec.ai.semantic.Semantics;
import com.talvetec.ai.semantic.Semantics.Semantic;

/**
 * Molecules induced from a text: the heaviest combined semantics, up to the capacity.
 */
public class Molecules extends Container<String, Molecules.Molecule> {

    public Molecules() {
        super(100);
    }

    /**
     * Merges the text's knots down to one, then adds every combined semantic found on the way.
     */
    public void induce(String text) {
        Semantics semantics = new Semantics();
        Knots knots = semantics.parseText(text);
        while (knots.induce()) {
        }
        for (Semantic semantic : semantics.semantics.values()) {
            if (!semantic.isTerminal()) add(new Molecule(semantic));
        }
    }

    /**
     * A combined semantic, keyed by its symbol and weighed by its count.
     */
    public static class Molecule implements Container.Element<String> {
        private Semantic semantic;

        public Molecule(Semantic semantic) {
            this.semantic = semantic;
        }

        public String getKey() {
            return semantic.getSymbol();
        }

        public double getMass() {
            return semantic.getCount();
        }

        /**
         * Nothing but the container holds a molecule, so there is nothing to release.
         */
        public void removed() {
        }
    }
}
