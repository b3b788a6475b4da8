// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

/**
 * Node of a parse tree
 */
public abstract class ParseNode {

    private final Parser parser;
    private final String value;

    protected ParseNode(Parser parser, String value) {
        this.parser = parser;
        this.value = value;
    }

    public Parser parser() {
        return parser;
    }

    /**
     * Get the text matched
     */
    public String value() {
        return value;
    }
}
