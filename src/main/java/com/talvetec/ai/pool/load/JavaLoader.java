package com.talvetec.ai.pool.load;

import com.talvetec.ai.pool.Operator;
import com.talvetec.ai.pool.Symbol;

/**
 * Loads an operator by mapping a symbol name to a class in the configured package and creating an
 * instance with the no-argument constructor.
 */
public class JavaLoader implements Loader {

	private String packageName;

	public JavaLoader(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public Operator load(Symbol symbol) {
		String typeName = getTypeName(symbol.getName());

		// get operation type
		Class<? extends Operator> operatorType = getOperatorType(typeName);
		// A class that is not found gives null, while a class that cannot be instantiated throws.
		if (operatorType == null) {
			return null;
		}

		try {
			// create instance
			return operatorType.newInstance();
		} catch (Exception exception) {
			throw new IllegalArgumentException("Cannot instantiate operator '" + symbol + "'", exception);
		}
	}

	public static String getTypeName(String symbolName) {

		// create the name of the operator class
		// the loop starts with index 0 and so never runs: only the first character is converted to uppercase
		StringBuilder buffer = new StringBuilder();
		int last = 0;
		for (int index = 0; index > 0; index = symbolName.indexOf('.', last)) {
			appendTypeNamePart(buffer, symbolName, last, index);
			last = index;
		}
		appendTypeNamePart(buffer, symbolName, last, symbolName.length());

		return buffer.toString();
	}

	/**
	 * Uppercases the character at beginIndex and copies the rest up to endIndex, so "plus" gives
	 * "Plus". An empty symbol name throws from charAt.
	 */
	private static void appendTypeNamePart(StringBuilder buffer, String symbolName, int beginIndex, int endIndex) {
		buffer.append(Character.toUpperCase(symbolName.charAt(beginIndex)));
		buffer.append(symbolName, beginIndex + 1, endIndex);
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Operator> getOperatorType(String typeName) {

		// get operator type
		try {
			// The cast is unchecked, so a found class that is no Operator only shows up when its
			// instance is returned.
			return (Class<? extends Operator>) Class.forName(packageName + "." + typeName);
		} catch (ClassNotFoundException exception) {
			return null;
		}
	}
}
