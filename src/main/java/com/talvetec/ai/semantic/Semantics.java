/*
 * Keeps a table of Semantic entries keyed by symbol string. Terminal entries stand for single
 * characters, and composite entries are built from a left and a right part. Each entry counts how
 * often it was observed, and every count increase also raises the shared globalCount that evidence
 * uses. observe creates an entry the first time it sees a symbol and counts it each time; test
 * only looks an entry up and returns null for a pair never observed.
 */
package com.talvetec.ai.semantic;

import com.talvetec.ai.util.Stats;

import java.util.HashMap;
import java.util.Map;

public class Semantics {

    public class Semantic {
        private Semantic left;
        private Semantic right;
        private String symbol;
        private int count;

        public Semantic(String symbol) {
            this.symbol = symbol;
        }

        /**
         * The symbol is the parts' symbols joined, so different splits with the same text, such as
         * a+bc and ab+c, share one table key.
         */
        public Semantic(Semantic left, Semantic right) {
            this.left = left;
            this.right = right;
            this.symbol = combineSymbol(left, right);
        }

        public Semantic getLeft() {
            return left;
        }

        public Semantic getRight() {
            return right;
        }

        public String getSymbol() {
            return symbol;
        }

        public int getCount() {
            return count;
        }

        /**
         * Raises this entry's count and the table-wide total together, so globalCount equals the
         * sum of all increases.
         */
        public void increase() {
            count++;
            globalCount++;
        }

        public boolean isTerminal() {
            return left == null;
        }

        public double getEvidence() {
            // Uses both parts' counts, so it applies to composite entries only. globalCount / 2 is
            // integer division, so 7 becomes 3.
            return Stats.normalF(globalCount / 2, count, left.count, right.count);
        }

        public String toString() {
            // Composites print with their nesting, such as ((ab)c), while their symbol is just
            // abc.
            return left == null ? symbol : "(" + left.toString() + right.toString() + ")";
        }
    }

    public Map<String, Semantic> semantics = new HashMap<>();

    public int globalCount;

    public static String combineSymbol(Semantic left, Semantic right) {
        return left.symbol + right.symbol;
    }

    public int getGlobalCount() {
        return globalCount;
    }

    public Semantic observe(String symbol) {
        Semantic semantic = semantics.get(symbol);
        if (semantic == null) {
            semantic = new Semantic(symbol);
            semantics.put(symbol, semantic);
        }
        semantic.increase();
        return semantic;
    }

    /**
     * Reuses the entry for the joined symbol if one exists, otherwise builds one from the two
     * knots' semantics; either way its count rises by one.
     */
    public Semantic observe(Knots.Knot left, Knots.Knot right) {
        Semantic semantic = test(left, right);
        if (semantic == null) {
            semantic = new Semantic(left.getSemantic(), right.getSemantic());
            semantics.put(semantic.getSymbol(), semantic);
        }
        semantic.increase();
        return semantic;
    }

    public Semantic test(Knots.Knot left, Knots.Knot right) {
        String symbol = combineSymbol(left.getSemantic(), right.getSemantic());
        return semantics.get(symbol);
    }

    public Knots parseText(String text) {
        return new Knots(this, text);
    }
}
