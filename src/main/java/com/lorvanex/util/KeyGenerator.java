package com.lorvanex.util;

import java.util.Date;

public class KeyGenerator 
{
	/**
	 * Fixed at construction, so every newKey call on the instance returns the same value.
	 */
	private final Date date_ = new Date();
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
       return(date_.getTime());
    }
}
