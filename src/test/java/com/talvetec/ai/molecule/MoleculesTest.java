/*
 * Checks that Molecules keeps the combined semantics induced from a text, capped at its capacity
 * of 100, and that Container evicts its lightest element once it holds more than its capacity.
 */
package com.talvetec.ai.molecule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MoleculesTest {

    @Test
    void induceKeepsTheCombinedSemanticsUpToTheCapacity() throws Exception {
        Molecules molecules = new Molecules();
        // ab, ba, aba and abab
        molecules.induce("abab");
        assertEquals(4, molecules.size());

        molecules = new Molecules();
        molecules.induce(MoleculeTest.getText());
        // The long text is capped at the capacity of 100 the Molecules constructor sets.
        assertEquals(100, molecules.size());
    }

    @Test
    void containerDropsTheLightestPastItsCapacity() {
        List<Double> removed = new ArrayList<>();
        Container<String, Container.Element<String>> container = new Container<>(2);
        for (double mass : new double[] {1, 5, 3, 4, 0.5}) {
            container.add(new Container.Element<String>() {
                public String getKey() {
                    return Double.toString(mass);
                }

                public double getMass() {
                    return mass;
                }

                public void removed() {
                    removed.add(mass);
                }
            });
        }
        assertEquals(2, container.size());
        // Capacity 2: adding 3 evicts 1, adding 4 evicts 3, and the arriving 0.5 is itself the
        // lightest and goes at once, each reported through removed().
        assertEquals(List.of(1.0, 3.0, 0.5), removed);
    }
}
