/*
 * Makes a touch control act as a button: touchDown passes straight to ControlPS, while touchUp, if
 * the inherited dPadActive_ flag is set, sends each listener an event carrying buttonId_, then
 * passes the release to ControlPS.
 */
package com.lorvanex.games.ui;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ui.ButtonEvent;
import com.lorvanex.opengl.ui.IButtonListener;
import com.lorvanex.opengl.ui.IUISensor;

public class ButtonControlPS extends ControlPS implements IUISensor{
	private Vector listeners_ = new Vector();
	int buttonId_;
	
	public ButtonControlPS(int buttonId) throws Exception{
		buttonId_ = buttonId;
	}
	
	public void addListener(IButtonListener listener){
		listeners_.add(listener);
	}

	public void touchDown(float x, float y, float touchRadius,
			float touchPressure, int id, int coordinateType) throws Exception {
		super.touchDown(x,y,touchRadius,touchPressure,id,coordinateType);
	}
	
	public void touchUp(float x, float y, float touchRadius,
			float touchPressure, int id, int coordinateType) throws Exception {
		// The flag is read before super.touchUp runs; with no listeners added the loop does
		// nothing.
		if(listeners_!=null && dPadActive_==true){
			int size = listeners_.size();
			for(int i=0;i<size;i++){
				IButtonListener listener = (IButtonListener)listeners_.get(i);
				// Each listener gets its own event, so changes one makes to id_ or name_ never
				// reach the next.
				ButtonEvent buttonEvent = new ButtonEvent();
				buttonEvent.id_ = buttonId_;
				buttonEvent.name_ = null;
				listener.buttonPressed(this,buttonEvent);
			}
		}
		super.touchUp(x,y,touchRadius,touchPressure,id,coordinateType);
	}
}
