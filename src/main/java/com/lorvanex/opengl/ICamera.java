/*
 * A world object that also sets the view. It loads its transformation into GL and turns, points,
 * orbits or swivels towards a target. Each targeting operation has two overloads: one takes plain
 * coordinates, the other a collision-box position.
 */
package com.lorvanex.opengl;

import com.lorvanex.polygonintersection.fastcollision.ICollisionBoxPosition;

import javax.microedition.khronos.opengles.GL10;

/**
 * A camera of a 3D world: it turns and places the view, and can be pointed at a subject.
 */
public interface ICamera extends I3DObject {
    /**
     * The two overloads differ only in where the position comes from: three default coordinates,
     * or a collision-box position.
     */
    public void loadCameraTransformation(GL10 gl, float defaultPosX, float defaultPosY, float defaultPosZ) throws Exception;

    public void loadCameraTransformation(GL10 gl, ICollisionBoxPosition cb) throws Exception;

    public float getHorisontalAngle() throws Exception;

    public void setHorisontalAngle(float horisontalAngle) throws Exception;

    public float getVerticalAngle() throws Exception;

    public void setVerticalAngle(float verticalAngle) throws Exception;

    public void orbitCameraTo(double radius, double position_x, double position_y, double position_z) throws Exception;

    public void orbitCameraTo(double radius, ICollisionBoxPosition subject) throws Exception;

    public void pointCameraTo(double position_x, double position_y, double position_z) throws Exception;

    public void pointCameraTo(ICollisionBoxPosition playerPosition) throws Exception;

    public void swivelCameraTo(double position_x, double position_y, double position_z) throws Exception;

    public void swivelCameraTo(ICollisionBoxPosition subject) throws Exception;
}
