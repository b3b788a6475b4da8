/*
 * Edit distance metric on character sequences that hands non-null pairs to StringUtils.
 */
package com.talvetec.ai.convex;

import com.talvetec.util.string.StringUtils;

/**
 * Edit distance between two strings
 */
public class EditDistance implements Metric<CharSequence> {

    /**
     * {@inheritDoc}
     */
    public int distance(CharSequence left, CharSequence right) {
        // Null counts as empty, so null against "abc" gives 3 and two nulls give 0.
        if (left == null) return (right == null ? 0 : right.length());
        if (right == null) return left.length();
        return StringUtils.distance(left, right);
    }
}
