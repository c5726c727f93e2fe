package com.lorvanex.opengl;

/**
 * Marks a view that shows a line of text.
 */
public interface ITextView {
}
