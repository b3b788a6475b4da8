// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

/**
 * Text or grammar that does not parse
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
