/*
 * Groups child boxes under a parent box, so that moving or rotating the parent applies the same
 * motion to every child. The parent is updated first, through its inherited behavior, then each
 * child in list order.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.worldbuilder.WorldBuilder;

/**
 * A collision box holding a list of child collision boxes that are translated and rotated along with it.
 */
public class CollisionBoxes extends CollisionBox
{
	/**
	 * May be null, meaning there are no children. Each element must be a CollisionBox, or the
	 * casts in translate and rotate throw.
	 */
	public Vector collisionBoxes_;

	public CollisionBoxes()
	{
	}

	public CollisionBoxes(float x,float y,float z,float xLength,float yLength,float zLength) throws Exception
	{
		super(x,y,z,xLength,yLength,zLength);
	}

	@Override
	public void translate(double deltax,double deltay,double deltaz) throws Exception
	{
		// The same deltas are passed on unchanged, so children keep their offsets from the parent.
		super.translate(deltax,deltay,deltaz);
		if(this.collisionBoxes_!=null)
		{
			int numBoxes=this.collisionBoxes_.size();
			for(int i=0;i<numBoxes;i++)
			{
				CollisionBox box=(CollisionBox)collisionBoxes_.get(i);
				box.translate(deltax,deltay,deltaz);
			}
		}
	}

	@Override
	public void rotate(float angle,float x,float y,float z,WorldBuilder wb) throws Exception
	{
		super.rotate(angle,x,y,z,wb);
		if(this.collisionBoxes_!=null)
		{
			int numBoxes=this.collisionBoxes_.size();
			for(int i=0;i<numBoxes;i++)
			{
				CollisionBox box=(CollisionBox)collisionBoxes_.get(i);
				// Each child gets the same angle, axis and builder that the parent got.
				box.rotate(angle,x,y,z,wb);
			}
		}
	}
}
