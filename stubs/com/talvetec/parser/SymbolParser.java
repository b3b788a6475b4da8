// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

/**
 * Matches one or more of the given characters
 */
public class SymbolParser extends Parser {

    private final String characters;

    /**
     * Create and register under its name
     */
    public SymbolParser(Parsers parsers, String name, String characters) {
        super(name);
        this.characters = characters;
        parsers.register(this);
    }

    public ParseNode parse(Scanner scanner) {
        String text = scanner.text();
        int end = scanner.position();
        while (end < text.length() && characters.indexOf(text.charAt(end)) >= 0) end++;
        return terminal(scanner, end > scanner.position() ? end : -1);
    }
}
