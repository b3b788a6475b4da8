// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

import java.util.List;

/**
 * Parser of one rule or part of a rule
 */
public abstract class Parser {

    private String name;

    protected Parser(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * A rule gives its expression's parser the rule's name
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * Match at the scanner's position and move past the match
     * @return node, <code>null</code> with the position left as it was if nothing matches
     */
    public abstract ParseNode parse(Scanner scanner);

    /**
     * Terminal up to end, or <code>null</code> and the failure noted for a negative end
     */
    protected ParseNode terminal(Scanner scanner, int end) {
        int start = scanner.position();
        if (end < 0) {
            scanner.fail();
            return null;
        }
        scanner.position(end);
        return new Terminal(this, scanner.text().substring(start, end));
    }

    /**
     * Node of the children matched from start to the scanner's position
     */
    protected ParseNode nonTerminal(Scanner scanner, int start, List<ParseNode> children) {
        return new NonTerminal(this, scanner.text().substring(start, scanner.position()), children);
    }
}
