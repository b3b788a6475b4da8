package com.talvetec.ai.lisp;

import com.talvetec.parser.NonTerminal;
import com.talvetec.parser.ParseException;
import com.talvetec.parser.ParseNode;
import com.talvetec.parser.Parser;
import com.talvetec.parser.Parsers;
import com.talvetec.parser.Scanner;
import com.talvetec.parser.Terminal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Lisp object
 */
public abstract class Object {

    /**
     * In debug mode
     */
    private static boolean debug = false;

    /**
     * Defined functions
     */
    private static Map<String, Object> functions = new HashMap<String, Object>();

    private static Parser parser;

    /**
     * These must stay above the static block. Static initializers run in text order, and parsing
     * the definitions below uses Null.
     */
    public static final Object Null = new Constant("null");
    public static final Object False = new Constant("false");
    public static final Object Undefined = new Constant("undefined");
    public static final Object True = new Constant("true");
    public static final Object TypeObject = new Constant("object");
    public static final Object TypeInteger = new Constant("integer");
    public static final Object TypeSymbol = new Constant("symbol");
    public static final Object TypePair = new Constant("pair");

    static {
        // Each form is (name attribute term), and the attribute is bound to the whole argument
        // list, hence car and cadr to reach the arguments. One try surrounds all definitions, so a
        // parse failure skips the later ones while the class still loads. Functions are looked up
        // by name at evaluation time, so a body may name a function defined after it.
        try {
            define("(if x (cons test x))");
            define("(less-or-equal x (not (more (car x) (cadr x))))");
            define("(more-or-equal x (not (less (car x) (cadr x))))");
            define("(not x (test (car x) false true))");
            define("(factorial n (test (equals (car n) 0) 1 (multiply (car n) (factorial (subtract (car n) 1)))))");
            define("(structure-equals x (test (pair (car x)) (and (structure-equals (caar x) (caadr x)) (structure-equals ("
                + "cadar x) (cadadr x))) (equals (car x) (cadr x))))");
            define("(and x (test (car x) (cadr x) false))");
            define("(or x (test (car x) true (cadr x)))");
            define("(exor x (test (car x) (not (cadr x)) (cadr x)))");
            // fibh counts the first argument down while shifting the pair forward: (fibh 4 1 1)
            // becomes (fibh 3 1 2), then (fibh 2 2 3), which gives 3.
            define("(fibh x (test (equals (car x) 1) (cadr x) (test (equals (car x) 2) (caddr x) (fibh (subtract (car x) 1)"
                + " (caddr x) (plus (cadr x) (caddr x))))))");
            define("(fib x (fibh (car x) 1 1))");
            define("(structure-compare x (test (pair (car x)) (and (structure-compare (caar x) (caadr x)) (structure-compare ("
                + "cadar x) (cadadr x))) ((caddr x) (car x) (cadr x))))");
            define("(join x (test (equals (cdar x) null) (cons (caar x) (cadr x)) (cons (caar x) (join (cdar x) (cadr x"
                + ")))))");
            // Pascal's rule: C(n,k) = C(n-1,k-1) + C(n-1,k), ending at k=0 or k=n with 1.
            define("(binomial x (test (or (equals (cadr x) 0) (equals (cadr x) (car x))) 1 (plus (binomial (subtract (car x) 1) "
                + "(subtract (cadr x) 1)) (binomial (subtract (car x) 1) (cadr x)))))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get defined functions
     * @return functions
     */
    public static Map<String, Object> functions() {
        return functions;
    }

    /**
     * Define function
     * @param function function string
     * @throws ParseException
     */
    public static void define(String function) throws ParseException {
        parse(function).define();
    }

    /**
     * Define function, left contains symbol, the right attribute symbol and the right term evaluating using bound attribute
     * value. The value returned is the result object
     * @return <code>this</code>
     */
    public Object define() {
        // this is the parsed definition, and its first element names the function. A later
        // definition with the same name replaces the earlier one.
        Symbol symbol = (Symbol) left();
        functions().put(symbol.toString(), this);
        return this;
    }

    /**
     * Undefine function
     * @return removed function definition, <code>null</code> if none was defined
     */
    public Object undefine() {
        Symbol symbol = (Symbol) left();
        return functions().remove(symbol.toString());
    }

    /**
     * Add integers
     *
     * @return sum
     * @throws Exception
     */
    public Object plus() throws Exception {
        // The receiver is the argument list: left() is the first argument and right().left() the
        // second. Both are evaluated before use. A non-Integer operand throws ClassCastException.
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().add(right.value()));
    }

    /**
     * Negate integers
     *
     * @return -value
     * @throws Exception
     */
    public Object negate() throws Exception {
        Integer left = (Integer) evaluate(left());
        return new Integer(left.value().negate());
    }

    /**
     * Subtract integers
     *
     * @return subtract
     * @throws Exception
     */
    public Object subtract() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().subtract(right.value()));
    }

    /**
     * Multiply integers
     *
     * @return multiply
     * @throws Exception
     */
    public Object multiply() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().multiply(right.value()));
    }

    /**
     * Divide integers
     *
     * @return divide
     * @throws Exception
     */
    public Object divide() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        // BigInteger.divide truncates toward zero and throws ArithmeticException for a zero
        // divisor.
        return new Integer(left.value().divide(right.value()));
    }

    /**
     * Get GCD
     *
     * @return gcd
     * @throws Exception
     */
    public Object gcd() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().gcd(right.value()));
    }

    /**
     * Get min
     *
     * @return min
     * @throws Exception
     */
    public Object min() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().min(right.value()));
    }

    /**
     * Get max
     *
     * @return max
     * @throws Exception
     */
    public Object max() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return new Integer(left.value().max(right.value()));
    }

    /**
     * Use mod
     *
     * @return mod
     * @throws Exception
     */
    public Object mod() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        // BigInteger.mod returns a non-negative result and throws ArithmeticException for a
        // modulus not above zero.
        return new Integer(left.value().mod(right.value()));
    }

    /**
     * Use pow
     *
     * @return pow
     * @throws Exception
     */
    public Object pow() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        // The exponent is narrowed with intValue. BigInteger.pow throws ArithmeticException for a
        // negative exponent.
        return new Integer(left.value().pow(right.value().intValue()));
    }

    /**
     * Check equality
     *
     * @return boolean
     * @throws Exception
     */
    public Object equals() throws Exception {
        Object left = evaluate(left());
        Object right = evaluate(right().left());
        // A pair on the left yields False without comparing.
        if (left instanceof Pair) return False;
        return left.equals(right) ? True : False;
    }

    /**
     * Check less than
     *
     * @return boolean
     * @throws Exception
     */
    public Object less() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return (left.value().compareTo(right.value()) < 0) ? True : False;
    }

    /**
     * Check more than
     *
     * @return boolean
     * @throws Exception
     */
    public Object more() throws Exception {
        Integer left = (Integer) evaluate(left());
        Integer right = (Integer) evaluate(right().left());
        return (left.value().compareTo(right.value()) > 0) ? True : False;
    }

    /**
     * Merge two symbols
     *
     * @return merged symbol
     * @throws Exception
     */
    public Object merge() throws Exception {
        Symbol left = (Symbol) evaluate(left());
        Symbol right = (Symbol) evaluate(right().left());
        // Concatenates the names, so ab and cd give abcd.
        return new Symbol(left.toString() + right.toString());
    }

    /**
     * Construct
     *
     * @return pair
     * @throws Exception
     */
    public Object cons() throws Exception {
        Object left = evaluate(left());
        Object right = evaluate(right().left());
        return new Pair(left, right);
    }

    /**
     * Check if integer
     *
     * @return True or False
     * @throws Exception
     */
    public Object integer() throws Exception {
        return evaluate(left()) instanceof Integer ? True : False;
    }

    /**
     * Check if symbol
     *
     * @return True or False
     * @throws Exception
     */
    public Object symbol() throws Exception {
        return evaluate(left()) instanceof Symbol ? True : False;
    }

    /**
     * Check if pair
     *
     * @return True or False
     * @throws Exception
     */
    public Object pair() throws Exception {
        return evaluate(left()) instanceof Pair ? True : False;
    }

    /**
     * Get type
     * @return object type
     * @throws Exception
     */
    public Object type() throws Exception {
        // Gives the lowercased simple class name: an Integer gives integer, a Constant gives
        // constant.
        String name = evaluate(left()).getClass().getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        return new Symbol(dot < 0 ? name : name.substring(dot + 1));
    }

    /**
     * Get the argument without evaluating it
     * @return unevaluated argument
     */
    public Object quote() {
        // Returns the first argument as written, unevaluated.
        return left();
    }

    /**
     * Get left
     * @return predecessor in chain that denotes the object, <code>null</code> if not defined
     */
    public Object left() {
        // The base returns the Null constant, not a Java null. Any object without its own override
        // yields Null here.
        return Null;
    }

    /**
     * Get right
     * @return successor in chain that denotes the object, <code>null</code> if the plain root
     */
    public Object right() {
        return Null;
    }

    /**
     * Get the first element in the argument list
     * @return first object in list
     * @throws Exception
     */
    public Object car() throws Exception {
        // Evaluates the argument list, then its first element. With x bound to (5), (car x) yields
        // 5.
        return evaluate(evaluate(left()).left());
    }

    public Object caar() throws Exception {
        return evaluate(car().left());
    }

    /**
     * Not evaluated, so the rest of the first argument stays a chain; join compares it with null.
     */
    public Object cdar() throws Exception {
        return car().right();
    }

    public Object cadar() throws Exception {
        return evaluate(car().right().left());
    }

    /**
     * Get the rest of the argument list after the first element
     * @return rest of the list
     * @throws Exception
     */
    public Object cdr() throws Exception {
        // Unlike car, the rest of the list is returned unevaluated.
        return evaluate(left()).right();
    }

    public Object cadr() throws Exception {
        return evaluate(cdr().left());
    }

    public Object caadr() throws Exception {
        return evaluate(cadr().left());
    }

    public Object cdadr() throws Exception {
        return cadr().right();
    }

    public Object cadadr() throws Exception {
        return evaluate(cadr().right().left());
    }

    /**
     * Get the rest of the argument list after the second element
     * @return rest of the list
     * @throws Exception
     */
    public Object cddr() throws Exception {
        return cdr().right();
    }
    
    public Object caddr() throws Exception {
        return evaluate(cddr().left());
    }

    public Object caaar() throws Exception {
        return evaluate(caar().left());
    }

    /**
     * Test and substitute
     * @return certain or uncertain
     */
    public Object test() throws Exception {
        // Only a condition equal to True or False selects a branch; any other condition returns
        // this form unchanged. Only the chosen branch is evaluated, which lets recursive
        // definitions such as factorial stop.
        Object condition = evaluate(left());
        if (condition.equals(True)) return evaluate(right().left());
        if (condition.equals(False)) return evaluate(right().right().left());
        return this;
    }

    /**
     * Debug mode
     * @return <code>true</code> if in debug mode, <code>false</code> otherwise
     * @throws Exception
     */
    public Object debug() throws Exception {
        Object value = evaluate(left());
        // Null leaves the mode unchanged and only reports it. Any other value except True switches
        // debug off.
        if (!value.equals(Null)) debug = value.equals(True);
        return debug ? True : False;
    }

    /**
     * Evaluate, substitution of symbols using attribute functions
     * @return object this object evaluates to
     */
    public Object evaluate() throws Exception {
        return evaluate(left());
    }

    /**
     * Evaluate string
     * @param string
     * @return value
     * @throws Exception
     */
    public static Object evaluate(String string) throws Exception {
        return evaluate(parse(string));
    }

    /**
     * Evaluate, substitution of symbols using attributes as defined by this object
     *
     * @param object object
     * @return object this object evaluates to
     */
    public static Object evaluate(Object object) throws Exception {
        Object result = object;
        if (object instanceof Pair) {
            // The head is evaluated first, so it may itself be a form that computes the operator.
            Object operator = evaluate(substitute(object.left()));
            if (operator instanceof Symbol) {

                // Substitute defined function
                Object customMethod = functions().get(operator.toString());
                if (customMethod != null) {
                    // Definition layout is (name attribute term): right().left() is the attribute
                    // and right().right().left() is the term.
                    Object attribute = customMethod.right().left();
                    // The argument list is evaluated as a whole. It is a pair, so its first
                    // element acts as operator, and an unknown head comes back as an equal pair.
                    Object value = evaluate(object.right());
                    Object term = customMethod.right().right().left();
                    Object bound = let(attribute, value, term);
                    // Evaluated twice: once to run the substituted term, and once more for a
                    // result that is itself a form.
                    result = evaluate(evaluate(bound));
                    if (debug) System.out.println("(" + operator + " " + bound + ") -> " + result);
                }

                // Use Java method
                else {
                    Method javaMethod = null;
                    try {
                        // Looks up a public no-argument method by the operator name, inherited
                        // ones included, e.g. plus or cadr. A failed lookup leaves javaMethod
                        // null.
                        javaMethod = Object.class.getMethod(operator.toString());
                    } catch (Exception ignore) {
                    }
                    if (javaMethod != null) {
                        // The argument list is the receiver, so each method reads its arguments
                        // through left() and right().
                        result = (Object) javaMethod.invoke(object.right());
                    } else {
                        // An unknown operator leaves a pair with the evaluated head and the
                        // unevaluated arguments.
                        result = new Pair(operator, object.right());
                    }
                    if (debug) System.out.println(object + " -> " + result);
                }
            }
        }

        // Substitute defined constant
        else if (object instanceof Symbol) {
            // Symbols, integers and constants evaluate to themselves, because substitute returns
            // its argument.
            result = substitute(object);
        }

        return result;
    }

    /**
     * Substitute
     * @param object object
     * @return new object
     */
    public static Object substitute(Object object) {
        return object;
    }

    /**
     * Create a new object where term has references to symbol replaced with coupled value. If attribute is
     * constant and differs from value, Null is returned. Assumes that <code>value</code> has
     * not been evaluated to allow lazy methods
     * @return new object
     * @throws Exception
     */
    public Object let() throws Exception {
        // Receiver layout is (attribute value term). The value is passed unevaluated, and the
        // result is evaluated.
        return evaluate(let(left(), right().left(), right().right().left()));
    }

    /**
     * Create a new object where term has references to symbol replaced with coupled value. If attribute is
     * constant and differs from value, Null is returned. Assumes that <code>value</code> has
     * not been evaluated to allow lazy methods. Assumes that <code>term</code> chain is correct
     *
     * @param attribute attribute
     * @param value value
     * @param term term
     * @return new object
     * @throws Exception
     */
    public static Object let(Object attribute, Object value, Object term) throws Exception {
        // A constant attribute acts as a pattern: it must equal the value, otherwise the result is
        // Null.
        if (attribute.constant() && !attribute.equals(value)) return Null;
        if (debug) System.out.println(term + " [" + attribute + " -> " + value + "]");
        // The Symbol cast selects the private overload. Without it this call resolves to itself
        // and recurses without end.
        Object result = let((Symbol) attribute, value, term);
        if (debug) System.out.println(" = " + result);
        return result;
    }

    /**
     * Create a new object where term has references to symbol replaced with coupled value. Assumes that <code>value</code>
     * has not been evaluated
     *
     * @param attribute attribute
     * @param value value
     * @param term term
     * @return new object
     * @throws Exception
     */
    private static Object let(Symbol attribute, Object value, Object term) throws Exception {
        if (term instanceof Symbol) {
            // Each symbol equal to the attribute is replaced by value, and pairs are rebuilt. An
            // inserted value is not scanned again.
            return attribute.equals(term) ? value : term;
        } else if (term instanceof Pair) {
            return new Pair(
                let(attribute, value, term.left()),
                let(attribute, value, term.right())
            );
        } else {
            return term;
        }
    }

    /**
     * Create parser
     *
     * @return parser
     */
    private static Parser parser() {
        // Built once, on first use. If creation throws, parser stays null and the next call tries
        // again.
        if (parser == null) {
            try {
                Parsers parsers = Parsers.getGlobal().clone();
                // Rules are registered on a clone, so the global parser set is left untouched.
                parsers.create("list := '(' + object #0 space + ')'");
                parser = parsers.create("expression := object + eof; object := list | symbol | integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parser;
    }

    /**
     * Parse string
     *
     * @param string string to parse
     * @return object
     *
     * @throws ParseException parse failed
     */
    public static Object parse(String string) throws ParseException {
        return parse(new Scanner(string));
    }

    /**
     * Get object representation parsed
     *
     * @param scanner string to parse
     * @return object
     *
     * @throws ParseException parse failed
     */
    public static Object parse(Scanner scanner) throws ParseException {
        ParseNode node = parser().parse(scanner);
        // A null node means no match, and the scanner supplies the message.
        if (node == null) throw new ParseException(scanner.error());
        return parse(node);
    }

    /**
     * Get object representation parsed
     *
     * @param node parse tree to interpret
     * @return object
     */
    public static Object parse(ParseNode node) {
        String name = node.parser().name();
        // Wrapper nodes pass through to their first child. Any other unknown rule name becomes a
        // Symbol of that name.
        if (name.equals("expression") || name.equals("list-content") || name.equals("object")) {
            return parse(((NonTerminal) node).get(0));
        } else if (name.equals("list")) {
            return parseList((NonTerminal)node);
        } else if (name.equals("symbol")) {
            return parseSymbol((Terminal)node);
        } else if (name.equals("integer")) {
            return parseInteger((Terminal)node);
        } else {
            return new Symbol(name);
        }
    }

    /**
     * Parse list
     * @param node object node
     * @return object
     */
    public static Object parseList(NonTerminal node) {
        // Child 0 is the opening parenthesis and child 1 the list content.
        return parseListContent((NonTerminal)node.get(1), 0);
    }

    /**
     * Parse list
     * @param node object node
     * @param index node index
     * @return object
     */
    public static Object parseListContent(NonTerminal node, int index) {
        if (index >= node.count()) return Null;
        // Elements sit at even indexes with separators between them, hence the step of 2. The
        // chain ends in Null, so (a b) becomes Pair(a, Pair(b, Null)).
        return new Pair(parse(node.get(index)), parseListContent(node, index + 2));
    }

    /**
     * Parse symbol
     * @param node object node
     * @return object
     */
    public static Object parseSymbol(Terminal node) {
        return new Symbol(node.value());
    }

    /**
     * Parse integer
     * @param node object node
     * @return object
     */
    public static Object parseInteger(Terminal node) {
        return new Integer(node.value());
    }

    /**
     * Check if the object is instantiated from a constant symbol.
     *
     * @return <code>true</code> if this is a constant symbol, <code>false</code> otherwise
     */
    public abstract boolean constant();

    public static void main(String[] args) throws Exception {
        Scanner scanner = new Scanner();
        // One expression per input line. A failure is printed and the loop reads the next line.
        while (scanner.readLine(System.in)) {
            try {
                Object f = parse(scanner);
                System.out.println(Object.evaluate(f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
