package com.lorvanex.opengl;

/**
 * The player's craft, whose heading the cameras and controls follow.
 */
public interface IPlayer extends I3DObject {
    public float getHorisAngle() throws Exception;

    public float getVertAngle() throws Exception;
}
