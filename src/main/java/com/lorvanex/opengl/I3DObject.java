/*
 * A 3D world object that joins the collision-box, drawable, serialisable and IObject3DE contracts
 * with animation steps, life energy and destruction power, the names of its drawable and texture
 * files, a type number, and loading. GridView shows how loadTexture is used: normalized positions
 * are turned into pixels using the parent size passed in.
 */
package com.lorvanex.opengl;

import com.lorvanex.games.IObject3DE;
import com.lorvanex.games.ISerialisable;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object of a 3D world: it has a box, draws itself, animates and is saved in a level.
 */
public interface I3DObject extends ICollisionBox, I3DDrawable, ISerialisable, IObject3DE {
    public void animate(I3DWorld world3D, double deltaTimeMilliSeconds, Object argObject) throws Exception;

    public void applyAnimation(I3DWorld world3D, Object argObject, double elapsedTime_milliSeconds,
            CollisionEngineResult collisionDetails, I3DObject animated) throws Exception;

    public void calcAnim(I3DWorld world3D, double moveConstant) throws Exception;

    public float getDestructionPower() throws Exception;

    public void setDestructionPower(float destructionPower) throws Exception;

    public float getLifeEnergy() throws Exception;

    public void setLifeEnergy(float lifeEnergy) throws Exception;

    public String getDrawableFileName() throws Exception;

    public void setDrawableFileName(String drawableFileName) throws Exception;

    public String getTextureFileName() throws Exception;

    public void setTextureFileName(String textureFileName) throws Exception;

    public int getType() throws Exception;

    public void setType(int assetType) throws Exception;

    public IVector3D getTempAnimationVariable() throws Exception;

    public void loadDrawable() throws Exception;

    public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception;

    /**
     * Object.clone is protected, so declaring it public here lets callers copy any object through
     * this interface.
     */
    public Object clone() throws CloneNotSupportedException;
}
