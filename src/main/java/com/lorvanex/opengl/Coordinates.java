/*
 * Holds five distinct integer tags, 1 to 5, naming coordinate systems; the private constructor
 * blocks instances.
 */
package com.lorvanex.opengl;

public class Coordinates {

	public static final int UV_2D_COORDINATE=1;
	public static final int IMAGE_2D_COORDINATE=2;
	public static final int IMAGE_2D_NORMALIZED_COORDINATE=3;
	public static final int OPENGL_2D_COORDINATE=4;
	public static final int CENTER_TEXT_COORDINATE=5;
	
	private Coordinates() {
		// constants only, no instances
	}

}
