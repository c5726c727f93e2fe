package com.lorvanex.opengl;

import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.j2se.Vector;

/**
 * The world that objects animate in: its players, its camera, its objects and its sound.
 */
public interface I3DWorld {
    public Vector getPlayers() throws Exception;

    public ICamera getActiveCamera() throws Exception;

    public void add3DObjectNextFrame(I3DObject object3D) throws Exception;

    public Vector get3DObjects() throws Exception;

    public IGameAudioPlayer getGameAudioEngine() throws Exception;
}
