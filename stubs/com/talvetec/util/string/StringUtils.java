// Small stand-in for the author's library com.talvetec.util.string, written from its callers here.
package com.talvetec.util.string;

/**
 * String helpers
 */
public class StringUtils {

    /**
     * Levenshtein edit distance: the fewest insertions, deletions and replacements of single
     * characters that turn left into right
     */
    public static int distance(CharSequence left, CharSequence right) {
        int[] row = new int[right.length() + 1];
        for (int j = 0; j < row.length; j++) row[j] = j;
        for (int i = 1; i <= left.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j < row.length; j++) {
                int above = row[j];
                int replace = diagonal + (left.charAt(i - 1) == right.charAt(j - 1) ? 0 : 1);
                row[j] = Math.min(replace, Math.min(above, row[j - 1]) + 1);
                diagonal = above;
            }
        }
        return row[right.length()];
    }

    /**
     * The string repeated n times
     */
    public static String pow(String string, int n) {
        return string.repeat(n);
    }
}
