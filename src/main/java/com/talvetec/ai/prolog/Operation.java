/*
 * Marker type for entries on the solver stack, such as bound Terms and ChoicePoints.
 */
package com.talvetec.ai.prolog;

public interface Operation {
}
