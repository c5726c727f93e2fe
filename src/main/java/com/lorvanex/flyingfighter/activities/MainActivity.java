/*
 * Main menu screen with "Play Game" and "Game Editor" text buttons over a concrete background. A
 * button press reaches executeCommand. That method takes the target activity out of ActivityPool,
 * or creates it when the pool has none, and calls it with the command id. Start and exit only
 * delegate to the base Activity. animate does nothing because nothing on this screen moves.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.Activity;
import com.lorvanex.games.activities.ActivityPool;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class MainActivity extends Activity {

	/**
	 * These ids are both the button command ids and the values passed to callActivity alongside
	 * the called activity.
	 */
	private static final int PLAY_GAME_CM = 1;
	private static final int GAME_EDITOR_CM = 2;
	private int coordinateType_ = 2;

	public void startActivity(final GL10 gl, final int glSurfaceViewWidth,
			final int glSurfaceViewHeight, final Object argument,
			final IActivity activityCaller,
			final IGameAudioPlayer gameAudioEngine) throws Exception {
		super.startActivity(gl, glSurfaceViewWidth, glSurfaceViewHeight,
				argument, activityCaller, gameAudioEngine);
	}

	public void exitActivity(final GL10 gl) throws Exception {
		super.exitActivity(gl);
	}

	public MainActivity() throws Exception {
		// add button group ..
		final ButtonLabelGroup buttonLabelGroup = new ButtonLabelGroup(512, 512);
		buttonLabelGroup.addListener(this);

		buttonLabelGroup.addTextButton("Play Game", 0.5f, 0.3f,
				5, 3,
				PLAY_GAME_CM);

		buttonLabelGroup.addTextButton("Game Editor", 0.5f, 0.7f,
				5, 3,
				GAME_EDITOR_CM);

		ImageObjectXY background = new ImageObjectXY();
		background.setTextureFileName("concrete.png");
		super.addInitial2DObject(background);

		// The group is registered as a touch listener and as a drawn object, so a press is
		// delivered to executeCommand through the listener added above.
		initialTouchListeners_.add(buttonLabelGroup);
		super.addInitial2DObject(buttonLabelGroup);
	}

	public void executeCommand(final int commandId) throws Exception {
		if (PLAY_GAME_CM == commandId) {

			// A null result from the pool means no instance was available, so a fresh one is
			// constructed before the call.
			MainGameMenuActivity mainGameMenuActivity = (MainGameMenuActivity) ActivityPool
					.getInstance().getAndRemove(MainGameMenuActivity.class);
			if (mainGameMenuActivity == null) {
				mainGameMenuActivity = new MainGameMenuActivity();
			}
			callActivity(null, mainGameMenuActivity, PLAY_GAME_CM);
		} else if (GAME_EDITOR_CM == commandId) {
			MainProjectEditorMenuActivity mainProjectEditorMenuActivity = (MainProjectEditorMenuActivity) ActivityPool
					.getInstance().getAndRemove(
							MainProjectEditorMenuActivity.class);
			if (mainProjectEditorMenuActivity == null) {
				mainProjectEditorMenuActivity = new MainProjectEditorMenuActivity();
			}
			callActivity(null, mainProjectEditorMenuActivity, GAME_EDITOR_CM);
			// After calling the editor menu, activityCalled_ must hold the called activity; if it
			// is still null, the command fails with "invalid".
			if (activityCalled_ == null) {
				throw new Exception("invalid");
			}
		} else {
			// Any id other than the two button ids is rejected.
			final String message = "Not implemented.";
			throw new Exception(message);
		}
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
	}

	/**
	 * Each frame clears colour and depth, draws the 2D objects, and then raises any GL error
	 * reported by glGetError.
	 */
	public void draw(GL10 gl) throws Exception {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		super.draw2DObjects(gl);
		int errorCode = gl.glGetError();
		if (errorCode != GL10.GL_NO_ERROR) {
			GLUtil.throwGLException(errorCode);
		}
	}

	public void drawWithBlend(GL10 gl, int glCoordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}

	public void setTextureId(ITexture texture) throws Exception {
		throw new Exception("Not implemented.");
	}

	public boolean isTouched(double x, float y, float touchRadius,
			int coordinateType) throws Exception {
		throw new Exception("Not implemented.");
	}

	public void touchDown(float x, float y, float touchRadius, float touchPressure,
			int id, int coordinateType) throws Exception {
		super.touchDown(x, y, touchRadius, touchPressure, id,
				coordinateType);
	}

	public void touchMove(float x, float y, float touchRadius, float touchPressure,
			int id, int coordinateType) throws Exception {
		super.touchMove(x, y, touchRadius, touchPressure, id,
				coordinateType);
	}

	public void touchUp(float x, float y, float touchRadius, float touchPressure,
			int id, int coordinateType) throws Exception {
		super.touchUp(x, y, touchRadius, touchPressure, id,
				coordinateType);
	}

	/**
	 * Left empty, so the background and buttons stay static between frames.
	 */
	public void animate(double dt) throws Exception {
	}

}
