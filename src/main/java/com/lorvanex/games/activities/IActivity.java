/*
 * Contract for an activity that is drawn, takes touches and can be serialised, and that runs in a
 * chain of calls: one activity calls another with an argument, pauses, and later resumes with the
 * called activity's return value. It also declares how 2D and 3D objects are added, either as
 * initial objects at construction or while running. Its activity state and sub-running state are
 * exposed as ints.
 */
package com.lorvanex.games.activities;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.ISerialisable;
import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;

import javax.microedition.khronos.opengles.GL10;

public interface IActivity extends I3DDrawable,ITouchListener,ISerialisable
{
	
	public void destroyActivity() throws Exception;
	
	public void exitActivity(GL10 gl) throws Exception;
	
	public void forcedExit(GL10 gl) throws Exception;
	
	public IActivity getCaller() throws Exception;
	
	public void add3DObject(I3DObject child) throws Exception;
	
	public void add3DObjects(Vector children) throws Exception;
	
	public void add2DObject(I3DObject child) throws Exception;
	
	public void calcAnim(I3DWorld world,Object cookie,double deltaTime) throws Exception;
	public void applyAnimation(I3DWorld world,double deltaTime,CollisionEngineResult ce,I3DObject object) throws Exception;
	
	public int getSubRunningState() throws Exception;
	public int getActivityState() throws Exception;
	
	/**
	 * pauseForCall and resumeFromCall bracket a call. resumeFromCall receives the called activity,
	 * its return value and a unique id of the same kind that callActivity takes.
	 */
	public void pauseForCall() throws Exception;
	public void resumeFromCall(GL10 gl,Object returnValue,ICallableActivity calledActivity,int callingActivityUniqueId) throws Exception;
	
	/**
	 * One overload takes an existing activity instance and the other takes a Class. Both pass the
	 * caller's output and a unique call id.
	 */
	public void callActivity(Object outputFromCaller,IActivity calledActivity,int callingActivityUniqueId) throws Exception;
	public void callActivity(Object outputFromCaller,@SuppressWarnings("rawtypes") Class activityClass,int callingActivityUniqueId) throws Exception;
	
	public int getUniqueCallId() throws Exception;
	public void setUniqueCallId(int uniqueCallId) throws Exception;
	
	public IActivity getActivityCalled() throws Exception;
	public Object getArgumentForActivityCalled() throws Exception;
	
	public void addInitial2DObject(I3DObject duplicate) throws Exception;
	public void addInitial3DObject(I3DObject duplicate) throws Exception;
	
	public void animate(double deltaTimeMilliSeconds) throws Exception;
	
	/**
	 * Each implementation shown calls the base startActivity first and only then validates its
	 * argument or caller.
	 */
	public void startActivity(GL10 gl,int screenWidth,int screenHeight,Object arguments,IActivity caller,IGameAudioPlayer gameAudioEngine) throws Exception;	
}
