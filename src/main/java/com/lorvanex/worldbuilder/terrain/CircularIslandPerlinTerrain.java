/*
 * Keeps box-bounded terrain settings and four Perlin noise generators. The constructor only passes
 * the box bounds to TerrainBox, so the generator fields stay null until initPerlin is called.
 */
package com.lorvanex.worldbuilder.terrain;

import com.lorvanex.j2se.Log;

import java.util.Random;

import org.j3d.texture.procedural.PerlinNoiseGenerator;

public class CircularIslandPerlinTerrain extends TerrainBox
{
	/**
	 * fm scales each base frequency below it. At 0.5 the mountain, cut and low-hill frequencies
	 * become 25, 50 and 100.
	 */
	float fm = 1/2.0f;
	float smallHeightPercent_ = 0.3f;
	float mountainsFrequency_ = 50*fm;
	float perLinCutFrequency_ = 100.0f*fm;
	float lowFrequencyHills_ = 200.0f*fm;
	
	PerlinNoiseGenerator perlin_;
	PerlinNoiseGenerator perlin2_;
	PerlinNoiseGenerator perlinCut_;
	PerlinNoiseGenerator lowPerlin_;
	
	private double innerRadius_;
	private double outterRadius_;
	
	public CircularIslandPerlinTerrain(double x, double y, double z,
			double xLength, double yLength, double zLength) throws Exception
	{	
		super(x,y,z,xLength,yLength,zLength);
	}

	
	/**
	 * Each call replaces all four generators with new ones built from the same constant seeds, and
	 * logs those seeds first.
	 */
	public void initPerlin()
	{
		Random rand = new Random();
		int seed1 = -1652630663;
		int seed2 = 609212155;
		int seed3 = -163830262;
		int seed4 = 9393922;
				
		Log.printDebugMsg("int seed1=" + seed1 + ", seed2=" + seed2 + ", seed3=" + seed3 + ", seed4" + seed4 + ";");
		
		perlin_ = new PerlinNoiseGenerator(seed1);
		perlin2_ = new PerlinNoiseGenerator(seed2);
		perlinCut_ = new PerlinNoiseGenerator(seed3);
		lowPerlin_ = new PerlinNoiseGenerator(seed4);
	}
	
	
	@Override
	public float getFunctionValue(float xn, float zn) throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
}
