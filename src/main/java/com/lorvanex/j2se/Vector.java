package com.lorvanex.j2se;

/**
 * The untyped list that the game passes around; the J2SE and Android builds share it.
 */
public class Vector extends java.util.Vector<Object> {
    private static final long serialVersionUID = 1L;
}
