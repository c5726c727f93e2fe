/*
 * Process-wide pool of activity instances, created lazily on the first getInstance call.
 * getAndRemove yields null unless some pooled object has exactly the given class, which makes it
 * throw. add refuses an instance already in the pool.
 */
package com.lorvanex.games.activities;

import com.lorvanex.j2se.Vector;

public class ActivityPool
{
	private static ActivityPool instance_;
	private Vector pool_ = new Vector();
	
	private ActivityPool()
	{
		
	}

	public static ActivityPool getInstance()
	{
		if(instance_==null)
		{
			instance_ = new ActivityPool();
		}
		
		return instance_;
	}
	public IActivity getAndRemove(Class type) throws Exception
	{
		int size = pool_.size();
		
		for(int i=0; i<size; i++)
		{
			Object o = pool_.get(i);
			
			
			// Only an exact class match counts; subclasses do not.
			if(o.getClass()==type)
			{
				throw new Exception("Should not be using this for now");
				
			}
			
		}
		
		return null;
	}
	
	public void add(IActivity a) throws Exception
	{
		if(pool_.indexOf(a)>=0)
		{
			throw new Exception("Object already exists");
		}
		pool_.add(a);

		throw new Exception("Should not be using this for now.");
		
	}
	
	public void removeAll()
	{
		pool_.removeAllElements();
		
	}
	
}
