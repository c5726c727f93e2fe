package com.lorvanex.j2se.util;

/**
 * The game's clock.
 */
public class SystemClock {
    /**
     * @return the time in milliseconds, from a monotonic clock.
     */
    public static double getTime() {
        return System.nanoTime() / 1000000.0;
    }
}
