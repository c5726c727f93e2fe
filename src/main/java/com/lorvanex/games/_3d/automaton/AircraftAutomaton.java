package com.lorvanex.games._3d.automaton;

import com.lorvanex.flyingfighter.AnimatedColumn;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.Vector3DUtil;

/**
 * Base for aircraft automata. Per-frame animation does not run through animateFrame on this class;
 * the override below always throws.
 */
public abstract class AircraftAutomaton extends AnimatedColumn
{

	public final Vector3D default3DModelDirection_ = new Vector3D();

	public final Vector3D angles_ = new Vector3D();
	public final Vector3D velocity_ = new Vector3D();

	public AircraftAutomaton()
	{
		

	}
	/**
	 * Must not be called on an automaton directly.
	 */
	@Override
	public boolean animateFrame(float timeElapsedIsMs, CollisionBox player,
			Vector boxPolygons) throws Exception
	{
		throw new Exception("Should not call this directly.");
		
	}
	/**
	 * Assumed that the orientation vector
	 * does not have Y component.
	 */
	public static void calculateAngles(Vector3D anglesResult
			, Vector3D default3DModelDirection
			, double x, double y, double z) throws Exception
	{
		// The X angle below uses (Z, Y) of the model direction as its reference. That is valid
		// only when Y is 0, so the reference lies flat in the horizontal plane.
		if( default3DModelDirection.Y != 0)
		{
			throw new Exception(
					"Only works for vectors with no y component.");
		}
		
		/* Calculate the angle respect the y axis
		*/
		anglesResult.Y = Vector3DUtil.calculateAngle(
				default3DModelDirection.X
				, default3DModelDirection.Z
				, x
				, z );
		
		
		/* Calculate the angle respect the X axis
		*/
		anglesResult.X = Vector3DUtil.calculateAngle(
				default3DModelDirection.Z
				, default3DModelDirection.Y
				, z
				, y);
		
	}

}
