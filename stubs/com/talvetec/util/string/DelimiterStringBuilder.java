// Small stand-in for the author's library com.talvetec.util.string, written from its callers here.
package com.talvetec.util.string;

/**
 * String builder that writes a pending delimiter before the next text
 */
public class DelimiterStringBuilder {

    private final StringBuilder buffer = new StringBuilder();

    /**
     * Delimiter written before the next text, <code>null</code> if none is pending
     */
    private String delimiter;

    public DelimiterStringBuilder append(String text) {
        if (delimiter != null) buffer.append(delimiter);
        delimiter = null;
        buffer.append(text);
        return this;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void clearDelimiter() {
        delimiter = null;
    }

    public String toString() {
        return buffer.toString();
    }
}
