// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

import java.util.List;

/**
 * Parse tree node with children
 */
public class NonTerminal extends ParseNode {

    private final List<ParseNode> children;

    public NonTerminal(Parser parser, String value, List<ParseNode> children) {
        super(parser, value);
        this.children = children;
    }

    public ParseNode get(int index) {
        return children.get(index);
    }

    public int count() {
        return children.size();
    }
}
