/*
 * Chooses one index into an array of evidence counts, one count per option.
 */
package com.talvetec.ai.transduction.bool;

public interface SelectStrategy {

    int select(int[] evidence);

}
