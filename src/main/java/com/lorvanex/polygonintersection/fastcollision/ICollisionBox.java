/*
 * Joins the position contract with the polyhedron contract and adds box dimensions and per-face
 * point queries. getX, getY and getZ repeat the double signatures already in
 * ICollisionBoxPosition, so the two contracts merge without conflict.
 */
package com.lorvanex.polygonintersection.fastcollision;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.IPolyhedron;

public interface ICollisionBox extends ICollisionBoxPosition,IPolyhedron
{
	public abstract boolean equals(ICollisionBox box) throws Exception;

	/**
	 * Each face getter appends that face's corner points to the caller's Vector;
	 * CollisionBoxOriented appends four world corners per face.
	 */
	public abstract void getBackFacePoints(Vector polygon) throws Exception;

	public abstract void getBottomFacePoints(Vector polygon) throws Exception;

	public abstract double getX() throws Exception;

	public abstract double getY() throws Exception;

	public abstract void getFrontFacePoints(Vector polygon) throws Exception;

	public abstract void getLeftFacePoints(Vector polygon) throws Exception;

	public abstract void getRightFacePoints(Vector polygon) throws Exception;

	public abstract void getTopFacePoints(Vector polygon) throws Exception;

	/**
	 * CollisionBoxOriented rejects lengths of zero or below, both at construction and in the
	 * setters.
	 */
	public abstract double getXLength() throws Exception;

	public abstract float getXLengthN() throws Exception;

	public abstract float getXN() throws Exception;

	public abstract double getYLength() throws Exception;

	public abstract float getYLengthN() throws Exception;

	public abstract float getYN() throws Exception;

	public abstract double getZ() throws Exception;

	public abstract double getZLength() throws Exception;

	public abstract float getZLengthN() throws Exception;

	public abstract float getZN() throws Exception;

	public abstract void setXLength(double xLength) throws Exception;

	public abstract void setXLengthN(float xLengthN) throws Exception;

	public abstract void setXN(float xN) throws Exception;

	public abstract void setYLength(double yLength) throws Exception;

	public abstract void setYLengthN(float yLengthN) throws Exception;

	public abstract void setYN(float yN) throws Exception;

	public abstract void setZLength(double zLength) throws Exception;

	public abstract void setZLengthN(float zLengthN) throws Exception;

	public abstract void setZN(float zN) throws Exception;
}
