// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

/**
 * Leaf of a parse tree
 */
public class Terminal extends ParseNode {

    public Terminal(Parser parser, String value) {
        super(parser, value);
    }
}
