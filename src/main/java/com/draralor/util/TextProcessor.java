package com.draralor.util;

/**
 * Prepares chat text for sending: surrounding blanks removed, line breaks made plain.
 */
public class TextProcessor {
    private static final TextProcessor INSTANCE = new TextProcessor();

    public static TextProcessor getInstance() {
        return INSTANCE;
    }

    public String process(String text) {
        return text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n').trim();
    }
}
