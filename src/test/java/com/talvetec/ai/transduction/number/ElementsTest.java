/*
 * Tests the numeric transduction elements: Linear and Linear2 learning a fixed linear map, how
 * Reference and Values pass values and average residues on induce, also after serialization,
 * Exponential's outputs, the sizes Benes accepts, and what each initializer writes. The learning
 * test sets DiagonalInitializer through the static Values.setInitializer and restores
 * GaussInitializer in finally, since every later Values would use it.
 */
package com.talvetec.ai.transduction.number;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvetec.ai.transduction.number.basics.Gate;
import com.talvetec.ai.transduction.number.basics.Input;
import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.basics.Values;
import com.talvetec.ai.transduction.number.elements.Benes;
import com.talvetec.ai.transduction.number.elements.Exponential;
import com.talvetec.ai.transduction.number.elements.Linear;
import com.talvetec.ai.transduction.number.elements.Linear2;
import com.talvetec.ai.transduction.number.initializer.DiagonalInitializer;
import com.talvetec.ai.transduction.number.initializer.FactorInitializer;
import com.talvetec.ai.transduction.number.initializer.GaussInitializer;
import com.talvetec.ai.transduction.number.initializer.RotInitializer;
import com.talvetec.ai.transduction.number.initializer.UnityInitializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ElementsTest {

    private static final double[][] INPUTS = {{1, 0}, {0, 1}, {1, 1}, {0.5, -1}};
    private static final double[][] MAP = {{2, -1}, {0.5, 1}};

    /**
     * For x = {0.5, -1}, goal 0 is 2·0.5 − 1·(−1) = 2 and goal 1 is 0.5·0.5 + 1·(−1) = −0.75.
     */
    private static double goal(int k, double[] x) {
        return MAP[k][0] * x[0] + MAP[k][1] * x[1];
    }

    /**
     * Deduces every input, then adds the goals and induces when learning; gives the squared error
     */
    private static double round(Gate gate, Values source, boolean learn) {
        double error = 0;
        for (double[] x : INPUTS) {
            source.set(0, x[0]);
            source.set(1, x[1]);
            gate.deduce();
            for (int k = 0; k < 2; k++) {
                // The error is taken before this input's goals are set and induced, so a learning
                // round reports the error it started from.
                error += Math.pow(goal(k, x) - gate.get(k), 2);
                if (learn) gate.setGoal(k, goal(k, x));
            }
            if (learn) gate.induce();
        }
        return error;
    }

    @Test
    void linearElementsLearnAKnownMap() {
        Values.setInitializer(new DiagonalInitializer());
        try {
            for (Gate gate : new Gate[] {new Linear(2), new Linear2()}) {
                Values source = new Values(2);
                ((Input) gate).getInput().connectAll(source);
                double start = round(gate, source, false);
                for (int i = 0; i < 20; i++) round(gate, source, true);
                // Twenty learning rounds must bring the squared error below a hundredth of the
                // untrained error.
                assertTrue(round(gate, source, false) < start / 100, gate.getClass().getSimpleName());
            }
        } finally {
            Values.setInitializer(new GaussInitializer());
        }
    }

    @Test
    void referencesPassThroughAndValuesAverageTheLastRound() throws Exception {
        Values values = new Values(2);
        values.set(1, 3);
        Reference reference = new Reference(1);
        reference.connect(0, values, 1);
        assertEquals(3, reference.get(0));
        reference.set(0, 4);
        assertEquals(4, values.get(1));

        reference.addResiduum(0, 0.1);
        reference.addResiduum(0, 0.2);
        reference.addResiduum(0, 0.3);
        // Residues added through the reference go to values index 1 but read 0 until induce.
        assertEquals(0, reference.getResiduum(0));
        values.induce();
        // induce averages the three residues, (0.1 + 0.2 + 0.3) / 3 = 0.2, adds it to 4 for 4.2,
        // and the reference then reads that average.
        assertEquals(0.2, reference.getResiduum(0), 1e-12);
        assertEquals(4.2, values.get(1), 1e-12);
        values.induce();
        // A second induce with no new residues reads 0 and leaves the value at 4.2.
        assertEquals(0, reference.getResiduum(0));
        assertEquals(4.2, values.get(1), 1e-12);

        // a deserialized Values learns on
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(values);
        Values read = (Values) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        read.addResiduum(1, 0.8);
        read.induce();
        // 4.2 + 0.8 = 5: the value came back through serialization intact.
        assertEquals(5, read.get(1), 1e-12);

        assertThrows(IllegalArgumentException.class, () -> values.scalar(new Values(3)));
        assertThrows(IllegalArgumentException.class, () -> reference.connectAll(values));
        // deduce on a Reference throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, reference::deduce);
    }

    @Test
    void exponentialShiftsAndSmooths() {
        Exponential exponential = new Exponential(2, 0.5);
        Values source = new Values(1);
        source.set(0, 5);
        exponential.getInput().connect(0, source, 0);
        exponential.set(0, 1);
        exponential.set(1, 3);
        exponential.deduce();
        // Output 0 takes the input 5; output 1, holding 3 before with 1 in output 0, comes out as
        // 2.
        assertEquals(5, exponential.get(0));
        assertEquals(2, exponential.get(1));
    }

    @Test
    void benesBuildsForPowersOfTwoFromFour() {
        for (int size : new int[] {4, 8}) {
            Benes benes = new Benes(size);
            Values source = new Values(size);
            benes.getInput().connectAll(source);
            benes.deduce();
            for (int i = 0; i < size; i++) benes.setGoal(i, i);
            benes.induce();
            benes.deduce();
            // After one learning step only finite outputs are required.
            for (int i = 0; i < size; i++) assertTrue(Double.isFinite(benes.get(i)));
        }
        // 6 is no power of two and 2 is below four, so both throw.
        assertThrows(IllegalArgumentException.class, () -> new Benes(6));
        assertThrows(IllegalArgumentException.class, () -> new Benes(2));
    }

    @Test
    void initializersFillAsTheyTell() {
        double[] values = new double[4];
        new FactorInitializer().initialize(values);
        // Factor entries multiply to 1, Rot squares sum to 1, Unity sets only the first entry to 1
        // and Diagonal sets every entry to 1.
        assertEquals(1, Arrays.stream(values).reduce(1, (a, b) -> a * b), 1e-9);
        new RotInitializer().initialize(values);
        assertEquals(1, Arrays.stream(values).map(v -> v * v).sum(), 1e-9);
        new UnityInitializer().initialize(values);
        assertArrayEquals(new double[] {1, 0, 0, 0}, values);
        new DiagonalInitializer().initialize(values);
        assertArrayEquals(new double[] {1, 1, 1, 1}, values);
    }
}
