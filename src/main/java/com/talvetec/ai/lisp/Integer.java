package com.talvetec.ai.lisp;

import java.math.BigInteger;

/**
 * Integer
 */
public class Integer extends Symbol {

    /**
     * Value
     */
    private BigInteger value;

    /**
     * Create integer
     * @param value value
     */
    public Integer(BigInteger value) {
        super(value.toString());
        this.value = value;
    }

    /**
     * Create integer
     * @param value string representation
     */
    public Integer(String value) {
        super(value);
        // Throws NumberFormatException for text that is not a decimal integer.
        this.value = new BigInteger(value);
    }

    /**
     * Create integer
     * @param value value
     */
    public Integer(int value) {
        // Qualified because this class shadows java.lang.Integer inside the package. The symbol
        // name is the decimal text.
        this(java.lang.Integer.toString(value));
    }

    public boolean constant() {
        return true;
    }

    public BigInteger value() {
        return value;
    }
}
