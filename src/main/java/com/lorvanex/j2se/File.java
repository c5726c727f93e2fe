package com.lorvanex.j2se;

/**
 * A file path of the game's storage; the J2SE and Android builds share it.
 */
public class File extends java.io.File {
    private static final long serialVersionUID = 1L;

    public File(String path) {
        super(path);
    }
}
