/*
 * Uploads images into the OpenGL texture currently bound to GL_TEXTURE_2D, from a raw resource ID,
 * a drawable file name or a text atlas bitmap. The name overload finds the ID by reflection on
 * R.drawable and delegates to the ID overload, which needs mContext set beforehand and writes the
 * decoded width and height into imageDimensions.
 */
package com.lorvanex.openglj2se;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.lorvanex.android.flyingfighterbeta.R;
import com.lorvanex.j2se.Log;
import com.lorvanex.polygonintersection.Vector2D;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

public class GLUtilities
{
	/**
	 * Must be assigned before either image-ID overload runs; the name overload reaches the same
	 * check through delegation.
	 */
	public static Context mContext;
	/**
	 * Read once when the class loads; each public field of R.drawable holds one drawable resource
	 * ID.
	 */
	private final static Field[] R_DRAWABLE_FIELDS = R.drawable.class.getFields();
	
	public static void loadImageIntoTexture(int imageID, Vector2D imageDimensions) throws Exception
	{
		if (mContext == null)
		{
			throw new Exception("Context has not been set.");
		}
		InputStream is = mContext.getResources().openRawResource(imageID);
		Bitmap bitmap;
		try
		{
			bitmap = BitmapFactory.decodeStream(is);
			imageDimensions.X = bitmap.getWidth();
			imageDimensions.Y = bitmap.getHeight();
		} 
		finally
		{
			try
			{
				is.close();
			}
			catch(IOException e)
			{
				Log.printCaughtExceptionMsg(e);
			}
		}

		
	    // Uploads mip level 0 with no border; GL keeps its own copy of the pixels, so the bitmap
	    // can be recycled right after.
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
		bitmap.recycle();
	}
/**
 * Loads the image that enmcompases the text in textAtlasMaker, into the OpenGL texture.
 */
	public static void loadImageIntoTexture(TextAtlasMaker textAtlasMaker) throws Exception
	{
		Log.printDebugMsg("Here in GLUtilities.loadImageIntoTexture(TextAtlasMaker)");
		if (textAtlasMaker == null)
		{
			throw new Exception("AtlasMaker cannot be null");
		}
		if (textAtlasMaker.mBitmap == null)
		{
			throw new Exception("mBitmap cannot be null");
		}
		Log.printDebugMsg("image width=" +textAtlasMaker.mBitmap.getWidth());
		Log.printDebugMsg("image height="+textAtlasMaker.mBitmap.getHeight());
		
		// The atlas bitmap is not recycled here, so textAtlasMaker can still use it afterwards.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textAtlasMaker.mBitmap, 0);
	}
	
/**
 * This takes a string representation of the image id. It loads the image into the 
 *  opengl image buffer.  
 */
	public static void loadImageIntoTexture(String imageID, Vector2D imageDimensions) throws Exception 
	{
		// Strips every ".png" occurrence, so "ship.png" becomes "ship", which is the form compared
		// against field names.
		String newID = imageID.replace(".png", "");
		try
		{

			for (int a = 0, size=R_DRAWABLE_FIELDS.length ; a < size; a++)
			{
				if (R_DRAWABLE_FIELDS[a].getName().compareTo(newID)==0)
				{
					loadImageIntoTexture(R_DRAWABLE_FIELDS[a].getInt(R_DRAWABLE_FIELDS[a]), imageDimensions);
					return;
				}
			}
			
			throw new Exception("Image="+imageID+" not recognized.");
		} 
		catch (Exception e)
		{
			throw e;
		}
	}
}
