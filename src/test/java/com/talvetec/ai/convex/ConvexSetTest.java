/*
 * Fills a ConvexSet of words under edit distance with each criterion and checks add, find and the
 * visitor scans against an exhaustive search. A helper feeds a criterion three vertices whose
 * pairwise distances come from a map, pinning which triangles it accepts. Other tests cover null
 * in EditDistance and the lines the Debug visitor prints.
 */
package com.talvetec.ai.convex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConvexSetTest {

    private static final List<String> WORDS = List.of("cat", "car", "cart", "dog", "dot", "cot");

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void addFindAndScanWithEachCriterion() {
        for (Criterion criterion : new Criterion[] {new LenseCriterion(), new SphereCriterion()}) {
            ConvexSet<String> set = new ConvexSet<>(new EditDistance(), criterion);
            WORDS.forEach(set::add);
            // Adding a word already present returns the very vertex find gives, not a new one.
            assertSame(set.find("cot"), set.add("cot"));

            // the greedy walk from the root is not stuck here: it reaches the exhaustive best
            LinearSearch<String> search = new LinearSearch<>("cab");
            set.scan(search);
            assertEquals(1, search.getBest().distance("cab"));
            assertEquals(search.getBest().distance("cab"), set.find("cab").distance("cab"));

            Collector<String> collector = new Collector<>();
            set.scan(collector);
            // Seven vertices for six words: as the Debug test shows, the set also holds a vertex
            // whose value is null.
            assertEquals(7, collector.get().size());
            assertTrue(collector.get().stream().map(ConvexSet.Vertex::getValue).toList().containsAll(WORDS));

            Stats stats = new Stats();
            set.scan((Visitor) stats);
            assertEquals(7, stats.getKnots());
            // Neighbour links come in pairs, as the Debug lines show, so the edge count is even.
            assertEquals(0, stats.getEdges() % 2);
        }
    }

    /**
     * Looks distances up by the concatenated names, so each pair has one distance in both orders.
     */
    private static boolean convex(Criterion criterion, int ab, int ta, int tb) {
        Map<String, Integer> distances = Map.of("ab", ab, "ba", ab, "ta", ta, "at", ta, "tb", tb, "bt", tb);
        ConvexSet<String> set = new ConvexSet<>((x, y) -> distances.get(x + y), criterion);
        return criterion.convex(set.new Vertex("a"), set.new Vertex("b"), set.new Vertex("t"));
    }

    @Test
    void criteriaTakeOnlyVerticesStrictlyInside() {
        // Lens: ab = 4 takes ta = 3, tb = 2 but not ta = 4, tb = 1. Sphere: ab = 5 takes 3 and 3
        // but not 3 and 4.
        assertTrue(convex(new LenseCriterion(), 4, 3, 2));
        assertFalse(convex(new LenseCriterion(), 4, 4, 1));
        assertTrue(convex(new SphereCriterion(), 5, 3, 3));
        assertFalse(convex(new SphereCriterion(), 5, 3, 4));
    }

    @Test
    void editDistanceCountsNullAsEmpty() {
        EditDistance distance = new EditDistance();
        // Three edits from kitten to sitting; null counts as the empty string, so its distance is
        // the other word's length.
        assertEquals(3, distance.distance("kitten", "sitting"));
        assertEquals(3, distance.distance(null, "abc"));
        assertEquals(2, distance.distance("ab", null));
        assertEquals(0, distance.distance(null, null));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void debugPrintsEachVertexWithItsNeighboursAndDistances() {
        ConvexSet<String> set = new ConvexSet<>(new EditDistance(), new LenseCriterion());
        set.add("cat");
        set.add("car");
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(output, true));
            set.scan((Visitor) new Debug());
        } finally {
            System.setOut(out);
        }
        // Each line is a vertex, then its neighbours with their edit distances; the null vertex is
        // 3 from both words.
        assertEquals(List.of("cat[null(3), car(1)]", "null[cat(3), car(3)]", "car[cat(1), null(3)]"),
            output.toString().lines().toList());
    }
}
