/*
 * Declares what an editable scene object exposes: paired getters and setters for its centre, its
 * angle about each axis and its length along each axis. It also offers a read-only type and id, a
 * point hit test, writing its data into a StringBuffer, and copying through duplicate. Every
 * method may throw Exception.
 */
package com.lorvanex.flyingfighter;

public interface IEditorObject
{

    public float getXc() throws Exception;

    public void setXc(float x) throws Exception;

    public float getYc() throws Exception;

    public void setYc(float y) throws Exception;

    public float getZc() throws Exception;

    public void setZc(float z) throws Exception;

    public int getType() throws Exception;

    public int getId() throws Exception;

    public float getXAngle() throws Exception;

    public void setXAngle(float xAngle) throws Exception;

    public float getYAngle() throws Exception;

    public void setYAngle(float yAngle) throws Exception;

    public float getZAngle() throws Exception;

    public void setZAngle(float zAngle) throws Exception;

    public float getXLength() throws Exception;

    public void setXLength(float xLength) throws Exception;

    public float getYLength() throws Exception;

    public void setYLength(float yLength) throws Exception;

    public float getZLength() throws Exception;

    public void setZLength(float zLength) throws Exception;

    public boolean isTouched(float x, float y) throws Exception;

    /**
     * Appends to the caller's buffer instead of returning a string.
     */
    public void getDelimitedData(StringBuffer data) throws Exception;

    public IEditorObject duplicate() throws Exception;
}
