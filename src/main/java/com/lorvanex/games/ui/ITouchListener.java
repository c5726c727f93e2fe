/*
 * Receives touch events as position, radius, pressure, id and coordinate type, and answers hit
 * tests.
 */
package com.lorvanex.games.ui;

public interface ITouchListener 
{
	/**
	 * x is a double and y a float; ControlPS ignores radius and type in its hit test.
	 */
	public boolean isTouched(double worldX, float worldY,
			float touchedRadius, int coordinateType) throws Exception;

	/**
	 * ControlPS matches move and up events to the accepted down event by touchId.
	 */
	public void touchDown(float x, float y, float radius, float touchPressure, int touchId, int coordinateType) throws Exception;
	public void touchMove(float x, float y, float radius, float touchPressure, int touchId, int coordinateType) throws Exception;
	public void touchUp(float x, float y, float radius, float touchPressure, int touchId, int coordinateType) throws Exception;
}
