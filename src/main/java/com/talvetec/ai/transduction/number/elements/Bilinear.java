package com.talvetec.ai.transduction.number.elements;

import com.talvetec.ai.transduction.number.basics.Reference;
import com.talvetec.ai.transduction.number.basics.Values;

/**
 * z = x * y.<br/>
 * Inferenced values x and y are NOT Values, but {@link Reference}s!<br/>
 * The z (0-th Values index) value is set to the scalar product of x and y.<br/>
 */
public class Bilinear extends Values {

	private static final long serialVersionUID = 1;

	private Reference x;

	private Reference y;

	public Bilinear(int size) {
		// Holds only z at index 0. x and y each have size entries.
		super(1);
		x = new Reference(size);
		y = new Reference(size);
	}

	public Reference getX() {
		return x;
	}

	public Reference getY() {
		return y;
	}

	/**
	 * Split residuum in two parts: one for y, other for x.
	 * Each part is passed on to the referenced values.
	 */
	@Override
	public void induce() {
		// After increment, getResiduum(0) is this round's averaged residuum.
		increment();

		// Scaled by 1 plus the squared norm of the other factor. Example: residuum 1 and x=(1,2)
		// give rY=1/6, so y_i receives x_i/6.
		double rY = getResiduum(0) / (1 + x.scalar(x));
		double rX = getResiduum(0) / (1 + y.scalar(y));

		for (int i = 0; i < x.size(); i++) {
			double correctX = rX * y.get(i);
			double correctY = rY * x.get(i);

			x.addResiduum(i, correctX);
			y.addResiduum(i, correctY);
		}

		integrate();
	}

	@Override
	public void deduce() {
		// x and y must already hold this pass's values.
		double z = x.scalar(y);
		set(0, z);
	}
}
