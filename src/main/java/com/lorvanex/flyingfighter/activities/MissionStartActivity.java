/*
 * Shows the screen before a mission: a background image, a "Kill All Enemies" label and an OK
 * button that returns 1 to the caller. animate does nothing and draw renders only the 2D objects,
 * so the screen stays static. Several of its methods throw "Not implemented." when called.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.opengl.Button2;
import com.lorvanex.opengl.TextView;

import javax.microedition.khronos.opengles.GL10;

public class MissionStartActivity extends CallableActivity
{

								public static final int OK_CM = 1;
								
								private int coordinateType_ = 2;
								public void startActivity(GL10 _gl, int _width, int _height, Object arg, IActivity caller, IGameAudioPlayer audioEngine) throws Exception
								{
																super.startActivity(_gl, _width, _height, arg, caller, audioEngine);
																// The logged text is fixed and does not depend on
																// arg.
																Log.printDebugMsg("Mission: destroy");
								}

								public void exitActivity(GL10 _gl10) throws Exception
								{
																super.exitActivity(_gl10);
								}

	   
								/**
								 * The background image is added first, so it comes before the
								 * label and button in the 2D object list.
								 */
								public MissionStartActivity() throws Exception
								{
																/**
																 * Background image.
																 */
																ImageObjectXY backgroundImage = new ImageObjectXY();
																backgroundImage.setTextureFileName("concrete.png");
																addInitial2DObject(backgroundImage);
																
																
																TextView textView = new TextView();
																textView.append("Kill All Enemies");
																textView.setNormalParameters(0.5f, -0.3f, -0.5f, 0.15f);
																addInitial2DObject(textView);

																Button2 okButton = new Button2("OK");
																okButton.setId(OK_CM);
																okButton.setNormalParameters(0.5f, -0.7f, -0.5f, 0.15f);
																// Registering the button as a touch listener and
																// adding this activity as its listener routes
																// presses to executeCommand with OK_CM.
																initialTouchListeners_.add(okButton);
																okButton.addListener(this);
																addInitial2DObject(okButton);
								}

								/**
								 * Any id other than OK_CM throws rather than being ignored.
								 */
								public void executeCommand(int ID) throws Exception
								{
																if(ID == OK_CM)
																{
																								returnToCaller(new Integer(OK_CM));
																}
																else
																{
																								throw new Exception("Not implemented.");
																}
								}
								
								public void animate(double dt) throws Exception
								{
																
								}
								
								
								public void drawWithBlend(GL10 _gl10) throws Exception
								{
								  throw new Exception("Not implemented.");
								}

								
								/**
								 * Clears both the color and depth buffers and draws only the base
								 * class's 2D objects; there is no 3D world on this screen.
								 */
								public void draw(GL10 _gl)
																throws Exception
								{
																_gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
								
																_gl.glMatrixMode(GL10.GL_MODELVIEW);
																_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
								
																super.draw2DObjects(_gl);
                
								}


								public void drawWithBlend(GL10 _gl, int coordType) throws Exception
								{
						   	
								 throw new Exception("Not implemented.");
								}
	
								public void setTextureId(ITexture atlasTexture) throws Exception
								{
								  throw new Exception("Not implemented.");
								}

								public boolean isTouched(double touchX, float touchY, float touchRadius,  int coordType) throws Exception
								{
								  throw new Exception("Not implemented.");
								}

								
								/**
								 * Passes events of every coordinate type to the base class
								 * unchanged.
								 */
								public void touchDown(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
								{
								  
								  super.touchDown(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
								}

								public void touchMove(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
								{
								  super.touchMove(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
								}

								public void touchUp(float pixelX, float pixelY, float pixelRadius, float pressure, int touchID, int coordType) throws Exception
								{
								  super.touchUp(pixelX, pixelY, pixelRadius, pressure, touchID, coordType);
								}	

}
