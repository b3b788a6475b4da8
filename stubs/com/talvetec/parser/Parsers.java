// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Named parsers: the built-ins and the rules created from a grammar. Rule notation, loosest first:
 * <code>a | b</code> ordered choice, <code>a + b</code> sequence, <code>a #N b</code> at least N
 * a separated by b, postfix <code>a?</code> optional and <code>a!</code> zero or more,
 * <code>'text'</code> a literal and a name a rule or built-in, looked up when parsing.
 */
public class Parsers implements Cloneable {

    private static final Parsers global = new Parsers();

    private Map<String, Parser> parsers = new HashMap<>();

    public Parsers() {
        new PatternParser(this, "symbol", "[A-Za-z][A-Za-z0-9_-]*");
        new PatternParser(this, "upper-symbol", "[A-Z][A-Za-z0-9_]*");
        new PatternParser(this, "integer", "-?[0-9]+");
        new PatternParser(this, "space", "\\s+");
        new PatternParser(this, "white-space", "\\s*");
        new PatternParser(this, "eof", "\\z");
    }

    public static Parsers getGlobal() {
        return global;
    }

    /**
     * Copy that takes new rules without changing this set
     */
    public Parsers clone() {
        try {
            Parsers clone = (Parsers) super.clone();
            clone.parsers = new HashMap<>(parsers);
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }

    void register(Parser parser) {
        parsers.put(parser.name(), parser);
    }

    /**
     * Define rules <code>name := expression</code> separated by <code>;</code>
     * @return parser of the first rule
     */
    public Parser create(String definitions) throws ParseException {
        Grammar grammar = new Grammar(definitions);
        Parser first = null;
        do {
            String name = grammar.name();
            if (!grammar.next(":=")) throw grammar.error("':='");
            Parser parser = grammar.choice();
            parser.setName(name);
            register(parser);
            if (first == null) first = parser;
        } while (grammar.next(";"));
        if (grammar.position < definitions.length()) throw grammar.error("';'");
        return first;
    }

    /**
     * Parse text from its start with the named rule
     */
    public ParseNode parse(String name, String text) throws ParseException {
        Parser parser = parsers.get(name);
        if (parser == null) throw new ParseException("No parser '" + name + "'");
        Scanner scanner = new Scanner(text);
        ParseNode node = parser.parse(scanner);
        if (node == null) throw new ParseException(scanner.error());
        return node;
    }

    /**
     * Reader of rule definitions; each part gets its text as name
     */
    private class Grammar {
        private final String text;
        private int position;

        Grammar(String text) {
            this.text = text;
        }

        Parser choice() throws ParseException {
            int start = skip();
            List<Parser> parts = new ArrayList<>(List.of(sequence()));
            while (next("|")) parts.add(sequence());
            return parts.size() == 1 ? parts.get(0) : new Composite(part(start), parts, true);
        }

        Parser sequence() throws ParseException {
            int start = skip();
            List<Parser> parts = new ArrayList<>(List.of(repeat()));
            while (next("+")) parts.add(repeat());
            return parts.size() == 1 ? parts.get(0) : new Composite(part(start), parts, false);
        }

        Parser repeat() throws ParseException {
            int start = skip();
            Parser element = postfix();
            if (!next("#")) return element;
            if (position >= text.length() || !Character.isDigit(text.charAt(position))) throw error("a digit");
            int minimum = text.charAt(position++) - '0';
            return new Repeat(part(start), element, postfix(), minimum);
        }

        Parser postfix() throws ParseException {
            int start = skip();
            Parser parser = primary();
            while (true) {
                if (next("?")) parser = new Repeat(part(start), parser, null, -1);
                else if (next("!")) parser = new Repeat(part(start), parser, null, 0);
                else return parser;
            }
        }

        Parser primary() throws ParseException {
            int start = skip();
            if (next("'")) {
                int end = text.indexOf('\'', position);
                if (end < 0) throw error("closing quote");
                position = end + 1;
                return new Literal(part(start), text.substring(start + 1, end));
            }
            while (position < text.length() && (Character.isLetterOrDigit(text.charAt(position)) || "-_".indexOf(text.charAt(position)) >= 0)) position++;
            if (position == start) throw error("a name or literal");
            return new Reference(text.substring(start, position));
        }

        String name() throws ParseException {
            Parser reference = primary();
            if (!(reference instanceof Reference)) throw error("a rule name");
            return reference.name();
        }

        boolean next(String token) {
            skip();
            if (!text.startsWith(token, position)) return false;
            position += token.length();
            return true;
        }

        int skip() {
            while (position < text.length() && Character.isWhitespace(text.charAt(position))) position++;
            return position;
        }

        String part(int start) {
            return text.substring(start, position).trim();
        }

        ParseException error(String expected) {
            return new ParseException("Expected " + expected + " at position " + position + " of '" + text + "'");
        }
    }

    /**
     * Built-in terminal matching a regular expression
     */
    private static class PatternParser extends Parser {
        private final Pattern pattern;

        PatternParser(Parsers parsers, String name, String regex) {
            super(name);
            pattern = Pattern.compile(regex);
            parsers.register(this);
        }

        public ParseNode parse(Scanner scanner) {
            Matcher matcher = pattern.matcher(scanner.text()).region(scanner.position(), scanner.text().length());
            return terminal(scanner, matcher.lookingAt() ? matcher.end() : -1);
        }
    }

    private static class Literal extends Parser {
        private final String literal;

        Literal(String name, String literal) {
            super(name);
            this.literal = literal;
        }

        public ParseNode parse(Scanner scanner) {
            boolean match = scanner.text().startsWith(literal, scanner.position());
            return terminal(scanner, match ? scanner.position() + literal.length() : -1);
        }
    }

    /**
     * Named rule or built-in, looked up when parsing; yields that parser's own node
     */
    private class Reference extends Parser {
        private final String target;

        Reference(String target) {
            super(target);
            this.target = target;
        }

        public ParseNode parse(Scanner scanner) {
            Parser parser = parsers.get(target);
            if (parser == null) throw new IllegalStateException("No parser '" + target + "'");
            return parser.parse(scanner);
        }
    }

    /**
     * Ordered choice with the match as its one child, or sequence with a child per part
     */
    private static class Composite extends Parser {
        private final List<Parser> parts;
        private final boolean choice;

        Composite(String name, List<Parser> parts, boolean choice) {
            super(name);
            this.parts = parts;
            this.choice = choice;
        }

        public ParseNode parse(Scanner scanner) {
            int start = scanner.position();
            List<ParseNode> children = new ArrayList<>();
            for (Parser part : parts) {
                ParseNode node = part.parse(scanner);
                if (choice && node != null) return nonTerminal(scanner, start, List.of(node));
                if (!choice && node == null) {
                    scanner.position(start);
                    return null;
                }
                children.add(node);
            }
            return choice ? null : nonTerminal(scanner, start, children);
        }
    }

    /**
     * Elements, at least minimum of them, with separators between them; without a separator a
     * minimum of -1 takes at most one element
     */
    private static class Repeat extends Parser {
        private final Parser element;
        private final Parser separator;
        private final int minimum;

        Repeat(String name, Parser element, Parser separator, int minimum) {
            super(name);
            this.element = element;
            this.separator = separator;
            this.minimum = minimum;
        }

        public ParseNode parse(Scanner scanner) {
            int start = scanner.position();
            List<ParseNode> children = new ArrayList<>();
            int count = 0;
            while (minimum >= 0 || count == 0) {
                int mark = scanner.position();
                ParseNode between = count > 0 && separator != null ? separator.parse(scanner) : null;
                ParseNode node = count > 0 && separator != null && between == null ? null : element.parse(scanner);
                if (node == null || (count > 0 && scanner.position() == mark)) {
                    scanner.position(mark);
                    break;
                }
                if (between != null) children.add(between);
                children.add(node);
                count++;
            }
            if (count < minimum) {
                scanner.position(start);
                return null;
            }
            return nonTerminal(scanner, start, children);
        }
    }
}
