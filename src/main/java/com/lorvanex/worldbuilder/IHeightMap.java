/*
 * Height map contract: move by an offset, test a touch point, get or set an angle, and look up
 * height at (x, y).
 */
package com.lorvanex.worldbuilder;

public interface IHeightMap 
{
    public void translate(float dx, float dy, float dz) throws Exception;
    public boolean isTouch(float x, float y) throws Exception;
    public float getAngle() throws Exception;
    public float getHeight(float x, float y) throws Exception;
    public void setAngle(float a) throws Exception;
    
}
