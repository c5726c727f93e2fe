package com.lorvanex.util;

import com.lorvanex.j2se.Vector;

public class VectorUtil {
    /**
     * Reverses the order of the elements in place.
     */
    public static void reverse(Vector vector) {
        java.util.Collections.reverse(vector);
    }
}
