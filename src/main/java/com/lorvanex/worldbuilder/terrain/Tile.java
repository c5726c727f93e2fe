/*
 * Describes one placed map piece: an integer grid cell, an extra offset, a rotation about y, a
 * drawable with its scale, and a collision box. MapBuilder reads the public fields directly when
 * drawing. It multiplies x_, y_ and z_ by its own tile size, adds the offsets, and applies yAngle_
 * in degrees.
 */
package com.lorvanex.worldbuilder.terrain;

import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

public class Tile
{
	public int x_;
	public int y_;
	public int z_;
	public double xTranslate_;
	public double yTranslate_;
	public double zTranslate_;
	public double scale_;
	public double length_;
	public double yAngle_;
	public I3DDrawable object3D_;
	public double object3DScale_;
	public ICollisionBox collisionBox_;
	
	public void setPosition(int x, int y, int z)
	{
		this.x_ = x;
		this.y_ = y;
		this.z_ = z;
	}

	public double getLength_()
	{
		return length_;
	}

	public void setLength_(double length)
	{
		this.length_ = length;
	}

	public ICollisionBox getCollisionBox_()
	{
		return collisionBox_;
	}

	public void setCollisionBox_(ICollisionBox collisionBox)
	{
		this.collisionBox_ = collisionBox;
	}
	
	public I3DDrawable getObject3D_()
	{
		return object3D_;
	}
	
	public double getObject3DScale_()
	{
		return object3DScale_;
	}

	/**
	 * Sets the drawable and its scale together, so the two stay matched.
	 */
	public void setObject3D(I3DDrawable object3D, double scale)
	{
		this.object3D_ = object3D;
		this.object3DScale_ = scale;
	}
}
