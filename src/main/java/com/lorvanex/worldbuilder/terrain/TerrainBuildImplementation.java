/*
 * Turns builder calls given in unit coordinates into terrain boxes under a flat root. Each 0..1
 * input is mapped to a coordinate centered on the box. The pen can be moved absolutely or by
 * deltas, and its position can be saved on a stack. Hills are added as children of terrain_.
 * drawTerrainLevel1 runs the base-class grid over the whole unit cube, and it reaches this class
 * through the overridden six-argument drawParabolicHill.
 */
package com.lorvanex.worldbuilder.terrain;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.worldbuilder.WorldBuilder;

public class TerrainBuildImplementation extends TerrainBuilder
{
	/**
	 * Pen coordinates are kept in the centered space that xUVToPix and its siblings produce, not
	 * in unit values.
	 */
	public float penX_;
	public float penY_;
	public float penZ_;
	
	WorldBuilder wb_;
	
	private Vector penStack_ = new Vector();
	public FlatTerrainBox terrain_;
	public float xLength_;
	public float yLength_;
	public float zLength_;
	
	/**
	 * These factors convert unit values to box units. They equal the side lengths, which is what
	 * spreads 0..1 across the full box.
	 */
	private float xUVToPixel_;
	private float yUVToPixel_;
	private float zUVToPixel_;
	
	/**
	 * Uses one length for all three axes. A zero or negative length is rejected before any field
	 * is set.
	 */
	public TerrainBuildImplementation(float length) throws Exception
	{
		if (length <= 0)
			throw new Exception("Invalid");
		
		xLength_ = length;
		yLength_ = length;
		zLength_ = length;
		xUVToPixel_ = xLength_;
		yUVToPixel_ = yLength_;
		zUVToPixel_ = zLength_;
		
		// The flat root has height 0 everywhere, so hills added as children sit on a level base.
		terrain_ = new FlatTerrainBox(0,0,0,xLength_,yLength_,zLength_);

	}
	
	/**
	 * Each axis is checked separately, and the first non-positive length aborts construction.
	 */
	public TerrainBuildImplementation(float xLength, float yLength, float zLength) throws Exception
	{
		
		if (xLength <= 0)
			throw new Exception("Invalid");
		if (yLength <= 0)
			throw new Exception("Invalid");
		if (zLength <= 0)
			throw new Exception("Invalid");
		
		xLength_ = xLength;
		yLength_ = yLength;
		zLength_ = zLength;
		xUVToPixel_ = xLength_;
		yUVToPixel_ = yLength_;
		zUVToPixel_ = zLength_;

		
		terrain_ = new FlatTerrainBox(0,0,0,xLength_,yLength_,zLength_);
		
	}
		
	
	@Override
	public void drawParabolicHill(float x0uv, float y0uv, float z0uv, float x1uv, float y1uv, float z1uv, float xLengthAxis, float yLengthAxis, float zLengthAxis) throws Exception
	{

		throw new Exception("Not implemented.");
	}
	
	@Override
	public void drawParabolicHill(float x0uv, float y0uv, float z0uv, float x1uv, float y1uv, float z1uv) throws Exception
	{
		float x0 = xUVToPix(x0uv);
		float y0 = yUVToPix(y0uv);
		float z0 = zUVToPix(z0uv);
		
		float x1 = xUVToPix(x1uv);
		float y1 = yUVToPix(y1uv);
		float z1 = zUVToPix(z1uv);
		
		// Example with side 100: corners 0.25 and 0.75 map to -25 and 25, giving a length of 50
		// and a center of 0 on that axis.
		float xLength = x1 - x0;
		float yLength = y1 - y0;
		float zLength = z1 - z0;
		
		float xc = x0 + xLength/2.0f;
		float yc = y0 + yLength/2.0f;
		float zc = z0 + zLength/2.0f;
		
		ParabolicHillTerrainBox terrainBox = new ParabolicHillTerrainBox(  xc,        yc,       zc,      xLength,  yLength, zLength);
		// Sets how this hill combines with its parent, using the TerrainBox GREATER constant.
		terrainBox.operation_ = TerrainBox.GREATER;
		
		
		
		Log.printDebugMsg("terrainBox added=" + terrainBox.toString());
		
		terrain_.addChild(terrainBox);
	}
	
	@Override
	public void drawSphereHill(float x0uv, float y0uv, float z0uv, float x1uv, float y1uv, float z1uv) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	@Override
	public void drawSplineD(float dx, float dy, float dz) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	@Override
	public void endSplines() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	@Override
	public void movePen(float xUV, float yUV, float zUV) throws Exception
	{
		penX_ = xUVToPix(xUV);
		penY_ = yUVToPix(yUV);
		penZ_ = zUVToPix(zUV);
	}
	
	
	public float xUVToPix(float xUV)
	{
		// Example with xLength_ 100: 0 maps to -50, 0.5 to 0 and 1 to 50.
		return this.xUVToPixel_*xUV - this.xLength_/2.0f;
	}
	public float yUVToPix(float yUV)
	{
		return this.yUVToPixel_*yUV - this.yLength_/2.0f;
	}
	public float zUVToPix(float zUV)
	{
		return this.zUVToPixel_*zUV - this.zLength_/2.0f;
	}
		
	@Override
	public void movePenD(float dxUV, float dyUV, float dzUV) throws Exception
	{
		// Deltas are scaled but not offset, because a shift in position does not depend on the
		// centering.
		this.penX_ += this.xUVToPixel_*dxUV;
		this.penY_ += this.yUVToPixel_*dyUV;
		this.penZ_ += this.zUVToPixel_*dzUV;
	}
	

	@Override
	public void popPen() throws Exception
	{
		// Takes the most recent pushPen entry, so each pop must follow a matching push.
		Vector3D penPos = (Vector3D)this.penStack_.remove(this.penStack_.size() - 1);
		penX_ = (float) penPos.X;
		penY_ = (float) penPos.Y;
		penZ_ = (float) penPos.Z;
	}

	@Override
	public void pushPen() throws Exception
	{
		// A new Vector3D is stored on each push, so later pen moves do not change saved positions.
		Vector3D penPos = new Vector3D();
		penPos.X = this.penX_;
		penPos.Y = this.penY_;
		penPos.Z = this.penZ_;
		this.penStack_.add(penPos);
	}
	
	@Override
	public void startSplines() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void drawTerrainLevel1() throws Exception
	{
		// Covers the unit cube, which the mapping spreads over the whole box.
		super.drawTerrainLevel1(0,0,0, 1,1,1);
	}
	
}
