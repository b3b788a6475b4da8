/*
 * Holds a vector of trainable numbers that learns by averaging the residua pushed into it. Callers
 * add residua first, often through references. Then induce snapshots the running sums and counts
 * into the last arrays and moves each value by its average. getResiduum reports that snapshot, so
 * it always lags one induce behind addResiduum. New instances are filled by the shared static
 * initializer, a GaussInitializer unless replaced.
 */
package com.talvetec.ai.transduction.number.basics;

import com.talvetec.ai.transduction.number.initializer.GaussInitializer;
import com.talvetec.ai.transduction.number.initializer.Initializer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * Independed values of an element.
 */
public class Values extends Gate implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Shared by all instances; setInitializer affects only Values constructed afterwards.
	 */
	private static Initializer initializer = new GaussInitializer();

	private double[] values;

	/**
	 * Only values is serialized. These four accumulator arrays are transient and are not part of
	 * the stored state; readObject makes them anew, empty.
	 */
	private transient double[] residua;

	private transient double[] lastResidua;

	private transient int[] parties;

	private transient int[] lastParties;

	public Values(int size) {
		values = new double[size];
		residua = new double[size];
		lastResidua = new double[size];
		parties = new int[size];
		lastParties = new int[size];
		initializer.initialize(values);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		residua = new double[values.length];
		lastResidua = new double[values.length];
		parties = new int[values.length];
		lastParties = new int[values.length];
	}

	public static void setInitializer(Initializer initializer) {
		Values.initializer = initializer;
	}

	@Override
	public int size() {
		return values.length;
	}

	@Override
	public double get(int index) {
		return values[index];
	}

	@Override
	public void set(int index, double value) {
		values[index] = value;
	}

	@Override
	public void addResiduum(int index, double residuum) {
		residua[index] += residuum;
		// Counting contributions lets getResiduum average them instead of summing.
		parties[index]++;
	}

	@Override
	public double getResiduum(int index) {
		int parties = lastParties[index];
		// Two residua of 0.4 and 0.2 give 0.6 / 2 = 0.3; with no contribution it returns 0 rather
		// than dividing by zero.
		return parties == 0 ? 0 : lastResidua[index] / parties;
	}

	@Override
	public void induce() {
		// The snapshot must come first because integrate reads the averaged residuum from the last
		// arrays.
		increment();
		integrate();
	}

	@Override
	public void deduce() {
	}

	protected void increment() {
		System.arraycopy(residua, 0, lastResidua, 0, residua.length);
		System.arraycopy(parties, 0, lastParties, 0, parties.length);
		// Clearing starts a fresh accumulation for the next pass.
		Arrays.fill(residua, 0);
		Arrays.fill(parties, 0);
	}

	/**
	 * Integrate all accumulated residua adjusted by the evidence count.
	 */
	protected void integrate() {
		for (int i = 0; i < values.length; i++) {
			values[i] += getResiduum(i);
		}
	}

}
