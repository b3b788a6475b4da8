/*
 * Operation that holds no state and is told apart only by its toString name.
 */
package com.talvetec.ai.prolog.buildin;

import com.talvetec.ai.prolog.Operation;

public class OnceMark implements Operation {

    public String toString() {
        return "OnceMark";
    }

}
