// Small stand-in for the author's library com.talvetec.util.io, written from its callers here.
package com.talvetec.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers
 */
public class IOUtils {

    /**
     * Read the whole stream as UTF-8 text
     */
    public static String readString(InputStream inputStream) throws IOException {
        return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
    }
}
