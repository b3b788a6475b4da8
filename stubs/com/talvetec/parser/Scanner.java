// Small stand-in for the author's library com.talvetec.parser, written from its callers here.
package com.talvetec.parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text with a position, and the furthest position where matching failed
 */
public class Scanner {

    private String text;
    private int position;
    private int failure;

    public Scanner() {
        this("");
    }

    public Scanner(String text) {
        this.text = text;
    }

    /**
     * Replace the text with the next line of the stream, without its line end
     * @return <code>false</code> at the end of the stream
     */
    public boolean readLine(InputStream inputStream) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = inputStream.read();
        if (c < 0) return false;
        for (; c >= 0 && c != '\n'; c = inputStream.read()) line.write(c);
        text = line.toString(StandardCharsets.UTF_8);
        if (text.endsWith("\r")) text = text.substring(0, text.length() - 1);
        position = 0;
        failure = 0;
        return true;
    }

    /**
     * Message with the furthest position where matching failed and the text there
     */
    public String error() {
        return "Syntax error at position " + failure + ": '" + text.substring(failure) + "'";
    }

    String text() {
        return text;
    }

    int position() {
        return position;
    }

    void position(int position) {
        this.position = position;
    }

    void fail() {
        failure = Math.max(failure, position);
    }
}
