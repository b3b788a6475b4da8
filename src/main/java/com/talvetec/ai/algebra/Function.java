package com.talvetec.ai.algebra;

import com.talvetec.util.string.DelimiterStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mathematical function
 */
public class Function {

    /**
     * 'plus' mathematical function
     */
    public static final Function PLUS = new Function("+", "x", "y");

    /**
     * Symbol that identifies the function
     */
    private String symbol;

    /**
     * Parameter list with instance expressions, <code>null</code> for abstract
     */
    private Map<String, Function> parameters = new LinkedHashMap<>();

    /**
     * Definition using the given parameters
     */
    private Function definition;

    /**
     * Create a function without definition
     * @param symbol function symbol
     * @param parameters a list of optional parameter names
     */
    public Function(String symbol, String... parameters) {
        this.symbol = symbol;
        // Duplicate names in the varargs make the constructor throw through addParameter.
        for (String parameter : parameters) {
            addParameter(parameter);
        }
    }

    /**
     * Add a parameter
     * @param name parameter name
     */
    public void addParameter(String name) {
        if (parameters.containsKey(name)) {
            throw new IllegalArgumentException("Parameter '" + name + "' already exists in function '" + symbol + "'");
        }
        // A null value marks the parameter as declared but unbound. The linked map keeps
        // declaration order for toString.
        parameters.put(name, null);
    }

    /**
     * Set value for a parameter
     * @param name parameter name
     * @param value expression instance
     */
    public void setParameter(String name, Function value) {
        if (!parameters.containsKey(name)) {
            throw new IllegalArgumentException("Parameter '" + name + "' does not exist in function '" + symbol + "'");
        }
        // Only declared names are accepted. Passing null unbinds the parameter again.
        parameters.put(name, value);
    }

    /**
     * Get the definition
     * @return definition, <code>null</code> if no definition set
     */
    public Function getDefinition() {
        return definition;
    }

    /**
     * Set the definition
     * @param definition
     */
    public void setDefinition(Function definition) {
        this.definition = definition;
    }

    /**
     * Create a function instance
     * @return instance
     */
    public Function instance() {
        Function instance = new Function(this.symbol);
        // The bindings go into the new map, so setParameter on the copy leaves this function's
        // bindings unchanged. The bound functions and the definition are shared.
        instance.parameters.putAll(parameters);
        instance.definition = definition;
        return instance;
    }

    @Override
    public String toString() {
        DelimiterStringBuilder buffer = new DelimiterStringBuilder();
        buffer.append(symbol);
        buffer.append("(");
        for (Map.Entry<String, Function> parameter : parameters.entrySet()) {
            buffer.append(parameter.getKey());
            // An unbound parameter prints only its name.
            if (parameter.getValue() != null) {
                buffer.append(" = ");
                buffer.append(parameter.getValue().toString());
            }
            buffer.setDelimiter(", ");
        }
        buffer.clearDelimiter();
        buffer.append(")");
        return buffer.toString();
    }

    public static void main(String[] args) {
        Function function = new Function("f");
        function.addParameter("x");

        // Works on an instance so the shared PLUS constant keeps its parameters unbound.
        Function plus = PLUS.instance();
        plus.setParameter("x", null);

        function.setParameter("x", plus);
    }
}
