/*
 * Reads the classpath resource /spd.txt into a string, parses it into knots through a fresh
 * Semantics, and calls induce until it returns false, which happens once one knot remains.
 */
package com.talvetec.ai.semantic;

import java.io.IOException;
import java.io.InputStreamReader;

public class SemanticTest {
    public static void main(String[] args) throws Exception {
        Semantics semantics = new Semantics();

        String text = getText();
        Knots knots = semantics.parseText(text);

        while (knots.induce()) {
        }
    }

    public static String getText() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(SemanticTest.class.getResourceAsStream("/spd.txt"))) {
            char[] buffer = new char[1024];
            StringBuilder result = new StringBuilder();
            while (true) {
                // read returns -1 at end of stream, which stops the loop; each pass appends only
                // the characters actually read.
                int length = reader.read(buffer);
                if (length <= 0) break;
                result.append(buffer, 0, length);
            }
            return result.toString();
        }
    }
}
