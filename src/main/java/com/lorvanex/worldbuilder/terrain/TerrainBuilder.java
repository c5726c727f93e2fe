/*
 * Defines the terrain builder calls: pen moves, hills and splines. Each of these throws in this
 * class unless a subclass overrides it. drawTerrainLevel1 is final and builds its layout only
 * through the six-argument drawParabolicHill, so a subclass enables it by overriding that one
 * method.
 */
package com.lorvanex.worldbuilder.terrain;

public abstract class TerrainBuilder
{
	
	public TerrainBuilder()
	{
		
	}
	
	public void pushPen() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void popPen() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void movePen(float xn, float yn, float zn) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void movePenD(float dxn, float dyn, float dzn) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	// lays out a 3x3 grid of overlapping parabolic hills over the given area
	public final void drawTerrainLevel1(float x0n,
			float y0n,
			float z0n,
			float x1n,
			float y1n,
			float z1n) throws Exception
	{
		float xnLength = x1n - x0n;
		float znLength = z1n - z0n;

		int rows = 3;
		int columns = 3;
		
		// Each hill is half the area wide (width over rows-1), while centers are a third apart
		// (width over columns). Neighbouring hills therefore overlap, and the outer hills reach
		// past the edges.
		float xLengthHill = xnLength/(rows-1);
		float zLengthHill =  znLength/(columns-1);
		
		float xSpacing = xnLength/columns;
		float zSpacing = znLength/rows;
					
		for (int i = 0; i < rows; i++)
		{
			for(int j = 0; j < columns; j++)
			{
				// Example for 0..1: centers sit at 1/6, 1/2 and 5/6, and the first hill spans
				// about -0.083 to 0.417.
				float xc = xSpacing/2.0f + x0n + j*xSpacing;
				float zc = zSpacing/2.0f + z0n + i*zSpacing;
					
				float x0uv = xc - xLengthHill/2.0f;
				float x1uv = xc + xLengthHill/2.0f;
				float z0uv = zc - zLengthHill/2.0f;
				float z1uv = zc + zLengthHill/2.0f;
				
				// Every hill spans the full vertical range passed in.
				float y0uv = y0n;
				float y1uv = y1n;
				
				drawParabolicHill(x0uv,y0uv,z0uv,
						x1uv,y1uv,z1uv);
			}
		}
	}
	
	public void drawParabolicHill(float x0n, float y0n, float z0n, float x1n, float y1n, float z1n) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void drawSphereHill(float x0n, float y0n, float z0n, float x1n, float y1n, float z1n) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	
	public void startSplines() throws Exception
	{
		throw new Exception("Not implemented.");
	}
	public void drawSplineD(float dx, float dy, float dz) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	public void endSplines() throws Exception
	{
		throw new Exception("Not implemented.");
	}

	
	
	public void drawParabolicHill(float x0n,
			float y0n,
			float z0n,
			float x1n,
			float y1n,
			float z1n, float xLengthAxis, float yLengthAxis, float zlengthAxis) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
}
