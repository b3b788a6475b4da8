import com.talvetec.ai.algebra.Function;
import com.talvetec.ai.convex.ConvexSet;
import com.talvetec.ai.convex.EditDistance;
import com.talvetec.ai.convex.LenseCriterion;
import com.talvetec.ai.pool.Compiler;
import com.talvetec.ai.pool.Executor;
import com.talvetec.ai.prolog.Prolog;
import com.talvetec.ai.transduction.number.basics.Values;
import com.talvetec.ai.transduction.number.elements.Linear;

/**
 * One short call path through each library: mvn -q compile && java -cp target/classes examples/Example.java
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Prolog: consult a program and ask for the first solution
        Prolog prolog = new Prolog();
        prolog.consultProgram("append([], L, L). append([H|T], L, [H|R]) :- append(T, L, R).");
        System.out.println("prolog: " + prolog.run("append(X, [c], [a, b, c])"));

        // pool: compile a pair expression and evaluate it
        System.out.println("pool: " + Executor.evaluate(Compiler.compile("(condition (equal a a) no yes)")));

        // convex set: add words and find the closest to another
        ConvexSet<String> words = new ConvexSet<>(new EditDistance(), new LenseCriterion());
        for (String word : new String[] {"cat", "car", "dog", "dot"}) words.add(word);
        System.out.println("convex: closest to 'cot' is " + words.find("cot"));

        // transduction: train a Linear to swap its two inputs
        Linear linear = new Linear(2);
        Values input = new Values(2);
        linear.getInput().connectAll(input);
        for (int round = 0; round < 50; round++) {
            input.set(round % 2, 1);
            input.set(1 - round % 2, 0);
            linear.deduce();
            linear.setGoal(0, input.get(1));
            linear.setGoal(1, input.get(0));
            linear.induce();
        }
        input.set(0, 1);
        input.set(1, 0);
        linear.deduce();
        System.out.println("linear: (1, 0) gives " + linear);

        // algebra: a function with a parameter bound to another
        Function function = new Function("f", "x");
        function.setParameter("x", Function.PLUS.instance());
        System.out.println("function: " + function);
    }
}
