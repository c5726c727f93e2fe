package com.lorvanex.util;

/**
 * A growable run of characters that TextView reuses between texts, so setting a text makes no new
 * string.
 */
public class CharBuffer {
    private final StringBuilder chars_ = new StringBuilder();

    public void append(String text) {
        chars_.append(text);
    }

    public void append(int num) {
        chars_.append(num);
    }

    /**
     * @throws IndexOutOfBoundsException outside 0 to size() - 1
     */
    public char charAt(int index) {
        return chars_.charAt(index);
    }

    public void clear() {
        chars_.setLength(0);
    }

    public int size() {
        return chars_.length();
    }
}
