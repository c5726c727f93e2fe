/*
 * An aircraft whose steering comes from an AircraftCruiseControl activity run by an ActivityRunner
 * rather than from touch input. The constructor starts the activity with itself as the controlled
 * object, no GL context, caller or audio engine and a 1 by 1 size, then sets life to 20. Its type
 * is 3, so an explosion deactivates it.
 */
package com.lorvanex.games;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.flyingfighter.aircraftcontrols.AircraftCruiseControl;
import com.lorvanex.games.activities.ActivityRunner;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;

import javax.microedition.khronos.opengles.GL10;

public class AircraftAutomaton extends Aircraft
{
	ActivityRunner activityRunner_ = new ActivityRunner();
	
	public AircraftAutomaton() throws Exception
	{
		AircraftCruiseControl activity = new AircraftCruiseControl();
		GL10 gl = null;
		int width = 1;
		int height = 1;
		IActivity caller = null;
		IGameAudioPlayer gameAudioEngine = null;
		
		activity.startActivity( gl, width, height, this, caller, gameAudioEngine );
		activityRunner_.setActivity( activity );
		
		// With life 20, one hit of power 20 leaves 0 and triggers an explosion.
		lifeEnergy_ = 20; 
	}
	
	public void applyAnimation( I3DWorld camera, Object arg, double deltaTimeMilli, CollisionEngineResult collCallback, I3DObject collObj ) throws Exception 
	{
		super.applyAnimation(camera, arg, deltaTimeMilli, collCallback, collObj);
	}

	public void calcAnim( I3DWorld camera, double deltaTimeMilli ) throws Exception
	{
		// The first pass gives the activity this frame's displacement to work with; the activity
		// may change angles or velocity, so calcAnim runs again so the displacement reflects those
		// changes.
		super.calcAnim(camera, deltaTimeMilli);
		activityRunner_.calcAnim( camera, this, deltaTimeMilli );
		super.calcAnim( camera, deltaTimeMilli );
	}

	public int getType() throws Exception 
	{
		// Type 3 marks an automaton; being other than 4, it is deactivated when it explodes.
		return 3;
	}
	
	public void setType( int type ) throws Exception
	{
		if( type != 3 )
			throw new Exception( "Invalid" );
	}

	public Object clone()
	{
		try 
		{
			AircraftAutomaton player = new AircraftAutomaton();
			player.setX(getX());
			player.setY(getY());
			player.setZ(getZ());
			player.setXLength(getXLength());
			player.setYLength(getYLength());
			player.setZLength(getZLength());
			player.setDrawable(getDrawable());
			
			throw new Exception( "Uncomment code above" );
		} 
		catch (Exception e)
		{
			throw new Error( e );
		}
	}
}
