/*
 * Integer codes for kinds of scene objects, returned by getType implementations such as
 * AircraftCamera's, with NULL as -1 for no type.
 */
package com.lorvanex.opengl;

public class AssetType {
    public final static int NULL = -1;
    public final static int TERRAIN = 1;
    public final static int ASSET = 2;
    public final static int ENEMY = 3;
    public final static int PLAYER = 4;
    public final static int CAMERA = 5;
    public final static int AIRCRAFT_TYPE = 6;
    public final static int AIRCRAFT_CAMERA = 7;
    public final static int PRIZE = 8;
    public final static int SKY_BOX = 9;
}
