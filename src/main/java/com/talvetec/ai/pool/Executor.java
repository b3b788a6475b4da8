/*
 * Evaluates element trees, treating a Pair whose evaluated left is a Symbol as a call. The
 * operator named by that symbol receives the unevaluated right side. Operators are found through a
 * lazily built list of loaders, starting with a JavaLoader for the eval package, and are cached by
 * name in a shared static map.
 */
package com.talvetec.ai.pool;

import com.talvetec.ai.pool.eval.Identity;
import com.talvetec.ai.pool.load.JavaLoader;
import com.talvetec.ai.pool.load.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Executor {
    public static Map<String, Operator> operatorMap = new HashMap<String, Operator>();
    public static List<Loader> loaders;

    public static Element evaluate(Element element) {
        if (element instanceof Pair) {
            Pair pair = (Pair) element;
            Element left = evaluate(pair.getLeft());
            // When the head evaluates to a Pair, the original element is returned unchanged; any
            // other head that is not a Symbol fails the cast.
            if (left instanceof Pair) return element;
            return evaluate((Symbol) left, pair.getRight());
        }
        return element;
    }

    public static List<Loader> getLoaders() {
        if (loaders == null) {
            loaders = new ArrayList<Loader>();
            loaders.add(new JavaLoader(Identity.class.getPackage().getName()));
        }
        return loaders;
    }

    private static Element evaluate(Symbol operatorSymbol, Element element) {
        Operator operator = getOperator(operatorSymbol);
        if (operator == null) throw new EvaluationException("No operator '" + operatorSymbol.getName() + "' defined in loaders");
        return operator.apply(element);
    }

    private static Operator getOperator(Symbol symbol) {
        Operator operator = operatorMap.get(symbol.getName());
        if (operator == null) {
            operator = loadOperator(symbol);
            // A failed load stores null, so the map returns null next time and loading is retried.
            operatorMap.put(symbol.getName(), operator);
        }
        return operator;
    }

    private static Operator loadOperator(Symbol symbol) {
        for (Loader loader : getLoaders()) {
            Operator operator = loader.load(symbol);
            if (operator != null) return operator;
        }
        return null;
    }
}
