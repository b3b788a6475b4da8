/*
 * Parses a small bracketed syntax into trees of Pair and Symbol elements. The grammar is
 * registered once, in a static Parsers instance. compile parses against the rule input, then walks
 * the parse tree and picks a handler by each node's rule name. A pair's left is a symbol or
 * bracketed pair, and its right may continue unbracketed, so chains nest to the right.
 */
package com.talvetec.ai.pool;

import com.talvetec.parser.NonTerminal;
import com.talvetec.parser.ParseException;
import com.talvetec.parser.ParseNode;
import com.talvetec.parser.Parsers;
import com.talvetec.parser.Terminal;

public class Compiler {
    private static Parsers parsers = new Parsers();

    static {
        try {
            // The input rule admits only one symbol or one bracketed pair at top level, followed
            // by end of input.
            parsers.create("input := brace-expression + eof");
            parsers.create("brace-expression := brace-pair | symbol");
            parsers.create("expression := pair | symbol");
            parsers.create("brace-pair := '(' + pair + ')'");
            parsers.create("pair := brace-expression + ' ' + expression");
        } catch (ParseException exception) {
            // Grammar errors surface while the class is initialized, so every later use of
            // Compiler fails.
            throw new IllegalStateException(exception);
        }
    }

    public static Element compile(String input) {
        try {
            NonTerminal node = (NonTerminal) parsers.parse("input", input);
            return compileExpression((NonTerminal) node.get(0));
        } catch (ParseException exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    /**
     * This serves both brace-expression and expression nodes, since each has a single child named
     * symbol, pair or brace-pair.
     */
    private static Element compileExpression(NonTerminal expression) {
        ParseNode node = expression.get(0);

        if ("symbol".equals(node.parser().name())) return compileSymbol((Terminal) node);
        if ("pair".equals(node.parser().name())) return compilePair((NonTerminal) node);
        if ("brace-pair".equals(node.parser().name())) return compileBracePair((NonTerminal) node);

        throw new IllegalStateException("Illegal expression type '" + node.parser().name() + "'");
    }

    private static Element compileBracePair(NonTerminal bracePair) {
        NonTerminal node = (NonTerminal) bracePair.get(1);
        return compilePair(node);
    }

    private static Element compileSymbol(Terminal symbol) {
        return new Symbol(symbol.value());
    }

    /**
     * Child 1 is the ' ' separator. For example, (a (b c) d) yields Pair(a, Pair(Pair(b, c), d)).
     */
    private static Element compilePair(NonTerminal pair) {
        NonTerminal left = (NonTerminal) pair.get(0);
        NonTerminal right = (NonTerminal) pair.get(2);
        return new Pair(compileExpression(left), compileExpression(right));
    }
}
