/*
 * Keeps one shared, lazily created list of loaded drawables, each with the name it was loaded
 * under and a reference count. loadDrawable looks the name up and, when it is already present,
 * only raises the count. Otherwise it tries to instantiate a class of that name by reflection,
 * falls back to a Drawable built from the name, and records a new entry with count 1.
 * releaseDrawable finds an entry by object identity, lowers its count and, at zero or below,
 * releases its data and drops it. releaseAll releases every entry whatever its count, and all
 * lookups are linear scans of the list.
 */
package com.lorvanex.opengl;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;

public class DrawableLoader
{
	private static DrawableLoader instance_ = null;
	/**
	 * Ordered list of DrawableInfo entries; names are unique because loadDrawable reuses an
	 * existing entry before adding one.
	 */
	private final Vector drawables_ = new Vector();
	
	class DrawableInfo
	{
		public DrawableInfo() {}
		public String toString() { return "[DrawableInfo name_="+name_+",\nnumLoads_="+referenceCount_+",\ndrawable_="+drawable_; } 
		public int referenceCount_;
		public String name_;
		public I3DDrawable drawable_;
	}
	
	public void printList()
	{
		Log.printDebugMsg("DrawableLoader.printList()");
		int size  = drawables_.size();
		for(int i=0;i<size;++i)
		{
			DrawableInfo elem = (DrawableInfo)drawables_.get(i);
			Log.printDebugMsg(elem.toString());
		}	
	}
	
	public void releaseAll() throws Exception
	{
		Log.printDebugMsg("DrawableLoader.releaseAll()");
		// Bounds the loop to one pass more than the starting size, so it ends even if an entry
		// fails to leave the list; any leftovers then raise the exception below.
		int maxValue = drawables_.size()+1;
		for(int i=0;drawables_.size()>0 && i<maxValue;++i)
		{
			// Always takes index 0, because each removal shifts the remaining entries down.
			DrawableInfo elem = (DrawableInfo)drawables_.get(0);
			elem.drawable_.releaseData();
			drawables_.remove(0);
			Log.printDebugMsg("Released Drawable="+elem.toString());
		
		}
		
		if(drawables_.size()>0)
			throw new Exception("Could not remove all drawables");
	}
	
	public int size() throws Exception
	{ 
		return drawables_.size(); 
	}
	
	public String getDrawableFileName(I3DDrawable drawable) throws Exception
	{
		DrawableInfo elem = (DrawableInfo)getDrawableInfo(drawable);
		if(elem==null)
		{
			throw new Exception("Does not exist");
		}
		return elem.name_;
	}
	
	
	private DrawableLoader() {}
	public static final DrawableLoader getInstance() throws Exception
	{
		if(instance_==null)
		{
			instance_ = new DrawableLoader();
		}
		
		return instance_;
	}	
	
	public I3DDrawable loadDrawable(Class drawableType) throws Exception
	{
		return loadDrawable(drawableType.getName());
	}

	public I3DDrawable loadDrawable(String filename) throws Exception
	{
		if(filename==null)
			throw new Exception("fileName cannot be null.");
		
		DrawableInfo ti = getDrawableInfo(filename);
		
		if(ti !=null)
		{
			// Returns the same instance as before, so each load call needs a matching
			// releaseDrawable before the data is freed.
			++ti.referenceCount_;
		}
		else
		{
			ti = new DrawableInfo();
			I3DDrawable drawable = loadClass(filename);
			if(drawable==null)
				drawable = new Drawable(filename); // custom class not found, so we load it as a simple object.
				
			ti.drawable_ = drawable; 
			ti.name_ = filename;
			ti.referenceCount_ = 1;
			drawables_.add(ti);
		}
		
		return ti.drawable_;
	}
	
	private I3DDrawable loadClass(String name) throws Exception
	{
		I3DDrawable result;
		try
		{
			// Any failure here, including an unknown class, no usable constructor or a class that
			// is not an I3DDrawable, is caught and turned into null, which selects the Drawable
			// fallback.
			Class typeClass = Class.forName(name);
			result = (I3DDrawable)typeClass.newInstance();
		} catch(Throwable t) {
			Log.printCaughtExceptionMsg(t);
			result = null;
		}
		
		return result;
	}
	
	public void loadDrawable(Vector filenames) throws Exception
	{
		int size = filenames.size();
		for(int i=0; i<size; ++i)
		{
			String file =  (String)filenames.get(i);
			loadDrawable(file);
		}
	}

	private DrawableInfo getDrawableInfo(String filename) throws Exception
	{
		int size = drawables_.size();
		DrawableInfo result = null;
		
		for(int i=0; i<size; ++i)
		{
			DrawableInfo ti =  (DrawableInfo)drawables_.get(i);
			// Exact name match; the first match wins.
			if( ti.name_.compareTo(filename)==0)
			{
				result = ti; 
				break;
			}
		}
		return result;
	}
	
	private DrawableInfo getDrawableInfo(I3DDrawable drawable) throws Exception
	{
		int size = drawables_.size();
		DrawableInfo result = null;

		for(int i=0; i<size; ++i)
		{
			DrawableInfo ti =  (DrawableInfo)drawables_.get(i);
			// Compares by reference, so only the exact instance returned by loadDrawable is found.
			if( ti.drawable_ == drawable)
			{
				result = ti; 
				break;
			}
		}
		return result;
	}	
	
	public boolean isLoaded(String fileName) throws Exception
	{
		return (getDrawableInfo(fileName)!=null);
	}

	public I3DDrawable getDrawable(String fileName) throws Exception
	{
		DrawableInfo ti = getDrawableInfo(fileName);
		if(ti==null)
			throw new Exception("Texture does not exists");
		
		return ti.drawable_;
	}
	
	public void releaseDrawable(I3DDrawable drawable) throws Exception
	{
		if(drawable!=null)
		{		
			DrawableInfo ti = getDrawableInfo(drawable);

			if(ti!=null)
			{
				--ti.referenceCount_;
				// Data is released only when the last reference goes; for example, two loads
				// followed by one release leave the entry in place with count 1.
				if(ti.referenceCount_<=0)
				{
					ti.drawable_.releaseData();
					drawables_.remove(ti);
					Log.printDebugMsg("Released Drawable="+drawable);
				}
			}
		}

	}	

	public void reloadAllTextures()
	{
	}
}
