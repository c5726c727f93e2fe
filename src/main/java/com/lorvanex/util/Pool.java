/*
 * Keeps one static list of reusable objects for each runtime class, shared by every caller and
 * created on first use by getPoolOrCreate. add and addAll put an object in its class's list unless
 * indexOf already finds it there. remove takes the most recently added object, or builds a new one
 * when the list is empty. removeAll clears the map and every list.
 */
package com.lorvanex.util;

import com.lorvanex.j2se.Vector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Pool
{
	private static final HashMap pools_ = new HashMap();

	public static boolean add(Object object) throws Exception
	{
		boolean result = false;
		Vector pool = getPoolOrCreate(object.getClass());
		if (pool.indexOf(object) < 0)
		{
			pool.add(object);
			result = true;
		}

		return(result);
	}

	public static Object remove(Class type, int callId) throws Exception
	{
		Object object = null;

		Vector pool = getPoolOrCreate(type);
		if (pool != null)
		{
			if (pool.size() > 0)
			{
				// Taking from the end returns the most recently added object first.
				object = pool.remove(pool.size() - 1);
			}
			else
			{
				// A new instance needs an accessible no-argument constructor, or the reflective
				// call throws.
				object = type.newInstance();
			}
		}

		return(object);
	}

	public static final void addAll(Vector v) throws Exception
	{
		for (int i = 0, size = v.size(); i < size; i++)
		{
			add(v.get(i));
		}
	}

	public static final Vector getPoolOrCreate(Class type) throws Exception
	{
		Vector pool = getPool(type);
		if (pool == null)
		{
			pools_.put(type, new Vector());
			pool = getPool(type);
                        if(pool == null) 
                        {
                           throw new Exception("Pool should have been found since one was created in the statement before this call.");
                        }
		}

		return(pool);
	}

	private static Vector getPool(Class type) throws Exception
	{
		return((Vector) pools_.get(type));
	}

	public static void removeAll() throws Exception
	{
		Set keys = pools_.keySet();
		if (keys == null || keys.size() <= 0)
		{
			return;
		}

		for (Iterator iterator = keys.iterator(); iterator.hasNext(); )
		{
			Object key = iterator.next();
			Vector pool = (Vector) pools_.get(key);
			// remove through the iterator to avoid a ConcurrentModificationException
			iterator.remove();
			if (pool == null)
			{
				throw new Exception("Should not be null");
			}

			pool.removeAllElements();
		}
	}
}
