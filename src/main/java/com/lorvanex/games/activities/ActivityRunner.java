/*
 * Drives whichever activity is current, one step per calcAnim call, and switches the current
 * activity when calls start and return. A running activity in its normal sub-state just animates.
 * A pending call pauses it, starts the callee with it as caller, and makes the callee current. A
 * ready return value exits the callee, resumes its caller, and makes the caller current again.
 * setActivity must supply the first activity before calcAnim runs.
 */
package com.lorvanex.games.activities;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;

import javax.microedition.khronos.opengles.GL10;

public class ActivityRunner implements IActivityRunner
{

	private IActivity currentActivity_;
	
	/**
	 * Does nothing.
	 */
	public void animate(I3DWorld world3d, double timePassedInMilis
			, Object temp )
			throws Exception
	{
	
	}

	public void calcAnim(I3DWorld world, Object temp, double timePassedInMilis)
			throws Exception
	{

		if (currentActivity_.getActivityState() == Activity.RUNNING_STATE)
		{
			GL10 gl = null;
			
			int width = -1;
			int height = -1;
			
			IGameAudioPlayer audioEngine = null;
			
			
			if (currentActivity_.getSubRunningState() == Activity.RUNNING_SUB_RUNNING_STATE)
			{
				currentActivity_.calcAnim(world, temp, timePassedInMilis);
				
			}
			else if (currentActivity_.getSubRunningState() == Activity.CALLED_ACTIVITY_SUB_RUNNING_STATE)
			{
				// pause the current activity
				// call the activity
				

				Object temp_ = currentActivity_.getArgumentForActivityCalled();
				// The argument and the callee are read before pauseForCall, because
				// getArgumentForActivityCalled only answers while running with a call pending.
				IActivity activityToCall = currentActivity_.getActivityCalled();
				
				if (activityToCall == null)
				{
					throw new Exception("activityCalled cannot be null. currentActivity_="+currentActivity_);
				}
				
				currentActivity_.pauseForCall();
			
				activityToCall.startActivity(gl, width, height, temp_,
						currentActivity_, audioEngine);
				
				// From now on calcAnim steps the callee, while the caller stays paused until the
				// callee returns.
				currentActivity_ = activityToCall;
			}
			else if (currentActivity_.getSubRunningState() == Activity.RETURNING_VALUE_SUB_RUNNING_STATE)
			{

				ICallableActivity callableActivity = (ICallableActivity) currentActivity_; 
				// The caller and its call id are read before exitActivity, which clears caller_.
				IActivity caller = currentActivity_.getCaller();

				Object returnValue = callableActivity.getReturnValue();

				int uniqueCallId = caller.getUniqueCallId();
				currentActivity_.exitActivity(gl);
				if(currentActivity_.getActivityState()!=Activity.INACTIVE_STATE)
				{
					throw new Exception("Invalid state");
				}
				
				caller.resumeFromCall(gl, returnValue, callableActivity, uniqueCallId);
				
				// The caller is running again in its normal sub-state, so the next step animates
				// it.
				currentActivity_ = caller;
				
			}
			else
			{
				throw new Exception("Invalid");
			}

		}
		else
		{
			// A paused or inactive current activity is treated as an error.
			throw new Exception("No other state but Running is valid here");
		}
		
		
	}

	public IVector3D getTempAnimationVariable() throws Exception
	{
		return null;
	}

	public void applyAnimation(I3DWorld world, Object temp,
			double timePassedInMilis,
			CollisionEngineResult touchPropertiesResult,
			I3DObject objectCollided) throws Exception
	{
		
	}

	public void setActivity(IActivity activity) throws Exception
	{
		this.currentActivity_ = activity;
	}

}
