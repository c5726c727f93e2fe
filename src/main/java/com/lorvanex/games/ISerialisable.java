/*
 * serialize writes state into a StringBuffer and unserialize reads it back from string tokens
 * starting at an offset; both return an int.
 */
package com.lorvanex.games;

public interface ISerialisable 
{
    public abstract int serialize(StringBuffer buffer) throws Exception;
    public abstract int unserialize(String ar[],int offset) throws Exception;
}
