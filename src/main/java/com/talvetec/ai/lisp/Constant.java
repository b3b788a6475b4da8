package com.talvetec.ai.lisp;

/**
 * Constant value
 */
public class Constant extends Symbol {

    /**
     * Create constant value
     * @param name name
     */
    public Constant(String name) {
        super(name);
    }

    public boolean constant() {
        // let never replaces a constant: binding one to a different value yields Null.
        return true;
    }
}
