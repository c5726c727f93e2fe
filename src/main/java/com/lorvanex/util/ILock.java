/*
 * Declares a lock whose lock call returns an id for unlock.
 */
package com.lorvanex.util;

public interface ILock
{
    long lock() throws Exception;
    void unlock(long lockId) throws Exception;
    boolean isLock() throws Exception;
}
