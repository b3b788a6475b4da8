/*
 * Contract for turning a Symbol into an Operator instance.
 */
package com.talvetec.ai.pool.load;

import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Symbol;

public interface Loader {
	public Operator load(Symbol symbol);
}
