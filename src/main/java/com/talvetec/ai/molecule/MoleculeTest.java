/*
 * Reads the /spd.txt resource, found through SemanticTest's class, into one string and hands it to
 * Molecules.induce. The text is read in 1024-char chunks until read reports no more characters,
 * using the platform default charset.
 */
package com.talvetec.ai.molecule;

import com.talvetec.ai.semantic.SemanticTest;

import java.io.IOException;
import java.io.InputStreamReader;

public class MoleculeTest {

    public static void main(String[] args) throws Exception {
        Molecules molecules = new Molecules();

        String text = getText();
        molecules.induce(text);
    }

    public static String getText() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(SemanticTest.class.getResourceAsStream("/spd.txt"))) {

            char[] buffer = new char[1024];
            StringBuilder result = new StringBuilder();

            while(true) {
                int length = reader.read(buffer);
                if (length <= 0) break;
                result.append(buffer, 0, length);
            }

            return result.toString();
        }
    }
}
