/*
 * Drives one activity at a time. setActivity chooses the activity to run, and the animation calls
 * take the 3D world, an opaque cookie and a time step in milliseconds. applyAnimation also
 * receives a collision result and the object the animation applies to.
 */
package com.lorvanex.games.activities;

import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;

public interface IActivityRunner
{
	public void setActivity(IActivity activity) throws Exception;
	
	public void calcAnim(I3DWorld world,Object cookie,double deltaTimeMilliSeconds) throws Exception;
	
	public void applyAnimation(I3DWorld world,Object cookie,double deltaTimeMilliSeconds,CollisionEngineResult ce,I3DObject duplicate) throws Exception;
	
	public void animate(I3DWorld world,double deltaTimeMilliSeconds,Object cookie) throws Exception;
	
	public IVector3D getTempAnimationVariable() throws Exception;
}
