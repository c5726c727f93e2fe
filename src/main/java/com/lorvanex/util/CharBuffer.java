package com.lorvanex.util;

/**
 * A growable run of characters that TextView reuses between texts, so setting a text makes no new
 * string.
 */
public class CharBuffer {
    private char[] chars_ = new char[32];
    private int size_ = 0;

    public void append(String text) {
        int length = text.length();
        ensureCapacity(size_ + length);
        text.getChars(0, length, chars_, size_);
        size_ += length;
    }

    public void append(int num) {
        append(Integer.toString(num));
    }

    public char charAt(int index) throws Exception {
        if (index < 0 || index >= size_) {
            throw new Exception("Index " + index + " is out of range, size=" + size_);
        }
        return chars_[index];
    }

    public void clear() {
        size_ = 0;
    }

    public int size() {
        return size_;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > chars_.length) {
            chars_ = java.util.Arrays.copyOf(chars_, Math.max(capacity, chars_.length * 2));
        }
    }
}
