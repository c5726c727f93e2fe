/*
 * Shows a list of text buttons built from a Vector of IListItem passed in as the start argument,
 * together with a fixed Back button over a concrete background, and hands the chosen item back to
 * the calling activity. The constructor sets up the Back button and background once as initial
 * objects. startActivity builds a new ButtonLabelList on each start, and exitActivity destroys it.
 * listItems_ is shared between startActivity and getListItem, so commands only resolve between a
 * start and the next exit.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.opengl.ui.ButtonLabelList;
import com.lorvanex.opengl.ui.IListItem;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class ListActivity extends CallableActivity implements IListActivity {
	/**
	 * Command id reserved for the Back button; startActivity throws if any list item uses it.
	 */
	private static final int BACK_CM = -3;

	/**
	 * Set in startActivity and cleared in exitActivity; getListItem reads it, so executeCommand
	 * depends on it being non-null.
	 */
	Vector listItems_;
	ButtonLabelList list_;
	private int coordinateType_ = 2;
	private boolean animate_called_ = false;

	public void startActivity(final GL10 gl, final int glSurfaceViewWidth,
			final int glSurfaceViewHeight, final Object argument,
			final IActivity activityCaller,
			final IGameAudioPlayer gameAudioEngine) throws Exception {
		super.startActivity(gl, glSurfaceViewWidth, glSurfaceViewHeight,
				argument, activityCaller, gameAudioEngine);

		// A new list is built on every start, so buttons from an earlier start never remain.
		list_ = new ButtonLabelList(512, 1024);
		list_.addListener(this);

		// Any argument that is not a Vector, including null, aborts the start. A Vector holding
		// items with ids 1 and 2 yields two buttons that send commands 1 and 2.
		if (argument instanceof Vector) {
			listItems_ = (Vector) argument;
			final int size = listItems_.size();
			for (int i = 0; i < size; i++) {
				final IListItem listItem = (IListItem) listItems_.get(i);
				list_.addTextButton(listItem.getName(), listItem.getId());

				// An item with id -3 would be indistinguishable from Back in executeCommand, so it
				// fails the whole start.
				if (listItem.getId() == BACK_CM)
					throw new Exception("Id already reserverd");
			}
		} else {
			throw new Exception("Expected Vector");
		}
		// The list is added before load2DObjectTextures runs, so that call already sees it among
		// the 2D objects.
		touchListeners_.add(list_);
		super.add2DObject(list_);

		load2DObjectTextures(gl, glSurfaceViewWidth, glSurfaceViewHeight);
	}

	public void exitActivity(GL10 gl) throws Exception {
		super.exitActivity(gl);
		// The guard makes a repeated exit, or an exit after a start that failed before the list
		// was built, skip the destroy.
		if (list_ != null) {
			list_.destroy(gl);
			list_ = null;
		}

		listItems_ = null;
	}

	/**
	 * The Back button reports BACK_CM to executeCommand through the listener registered here.
	 */
	public ListActivity() throws Exception {
		// Add back button
		final ButtonLabelGroup buttonLabelGroup = new ButtonLabelGroup(512,
				1024);
		buttonLabelGroup.addListener(this);
		buttonLabelGroup.addTextButton("Back", 0.1f, 0.1f,
				5, 3, BACK_CM);

		ImageObjectXY background = new ImageObjectXY();
		background.setTextureFileName("concrete.png");
		super.addInitial2DObject(background);

		initialTouchListeners_.add(buttonLabelGroup);
		super.addInitial2DObject(buttonLabelGroup);
	}

	/**
	 * Back returns null to the caller; any other id returns the matching item, and an id with no
	 * matching item throws.
	 */
	public void executeCommand(final int commandId) throws Exception {
		if (BACK_CM == commandId) {
			returnToCaller(null);
		} else {
			final IListItem listItem = getListItem(commandId);
			if (listItem != null) {
				returnToCaller(listItem);
			} else {
				throw new Exception("ListItem not found for id=" + commandId);
			}
		}
	}

	/**
	 * Linear scan that returns the first item with a matching id, so with duplicate ids the
	 * earlier one wins; null when nothing matches.
	 */
	private IListItem getListItem(final int id) throws Exception {
		IListItem listItem = null;
		final int size = listItems_.size();
		for (int i = 0; i < size; i++) {
			listItem = (IListItem) listItems_.get(i);
			if (listItem.getId() == id) {
				return listItem;
			}
		}
		return null;
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not implemented.");
	}

	/**
	 * Clears colour and depth, draws the 2D objects, then turns any pending GL error into an
	 * exception.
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

	/**
	 * The touch handlers only forward to the base class, which dispatches to the registered touch
	 * listeners.
	 */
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
	 * The flag marks that animate is in progress, and ExceptionsUtil reports a re-entrant call;
	 * each 2D object is advanced by dt with null for its other arguments.
	 */
	public void animate(double dt) throws Exception {
		if (animate_called_) {
			ExceptionsUtil.methodAreadyCalledException("ListActivity.animate()");
		} else {
			animate_called_ = true;
		}
		final int size = objects2D_.size();
		for (int i = 0; i < size; i++) {
			I3DObject obj = (I3DObject) objects2D_.get(i);
			obj.animate(null, dt, null);
		}
		animate_called_ = false;
	}
}
