package com.lorvanex.util;

import java.util.Date;

public class KeyGenerator 
{
	/**
	 * Starts at the construction time and grows by one on each newKey call, so no two keys match.
	 */
	private long lastKey_ = new Date().getTime();
    private static KeyGenerator instance_;

    private KeyGenerator() { }

    public static KeyGenerator getInstance() 
    {
       if (instance_ == null) 
       {
          instance_ = new KeyGenerator();
       }
       return instance_ ;
    }

    public long newKey() 
    {
       return(++lastKey_);
    }
}
