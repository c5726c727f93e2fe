/*
 * Computes an unbounded height field from four Perlin generators. Rolling hills plus small bumps
 * form the base, and mountains are added only where a separate cut noise is positive. The
 * constructor checks the frequency order, stores the vertical size and builds the generators, so
 * getFunctionValue can be called right after construction.
 */
package com.lorvanex.worldbuilder.terrain;

import com.lorvanex.j2se.Log;

import java.util.Random;

import org.j3d.texture.procedural.PerlinNoiseGenerator;

public class InfinitePerlinTerrain
{
	/**
	 * With fm at 0.25 the mountain and bump scales are 12.5, the cut scale 25 and the rolling-hill
	 * scale 50. Coordinates are divided by these, so a larger value gives broader features.
	 */
	float fm = 1/4.0f;
	float smallHeightPercent_ = 0.3f;
	float mountainsFrequency_ = 50*fm;
	float perLinCutFrequency_ = 100.0f*fm;
	float lowFrequencyHills_ = 200.0f*fm;
	private double yLength_;
	
	float highFrequencyHills = 50*fm;

	
	PerlinNoiseGenerator mountainsPerlin_;
	PerlinNoiseGenerator perlinCut_;
	PerlinNoiseGenerator rollingHillsPerlin_;
	PerlinNoiseGenerator tinyHillsPerlin_;
	
	
	
	public InfinitePerlinTerrain(double yLength)
	{
		// Field initializers have already run here, so this compares 12.5 with 50 and passes.
		if (this.mountainsFrequency_ > this.lowFrequencyHills_)
			throw new Error("Invalid");
		yLength_ = yLength;
		initPerlin();
	}
	
	public float getFunctionValue(float xn, float zn) throws Exception
	{
		float mountains = (float)getYLength()*0.5f*mountainsPerlin_.noise2(xn/mountainsFrequency_, zn/mountainsFrequency_);
		float hills = (float)getYLength()/2.0f*smallHeightPercent_ * rollingHillsPerlin_.noise2(xn/lowFrequencyHills_, zn/lowFrequencyHills_);
		
		
		
		float TinyHills = 140*tinyHillsPerlin_.noise2(xn/highFrequencyHills, zn/highFrequencyHills);
		
		
		
		// The cap applies before the bumps are added, so bumps still ride on top of capped hills.
		double maxHills = 350.0;
		if(hills > maxHills)
			hills = (float)maxHills;
		
		hills += TinyHills;
		
		
		float cutNoise = perlinCut_.noise2(xn/perLinCutFrequency_, zn/perLinCutFrequency_);
		// Values below 0.01, negatives included, become 0. cutNoise is therefore either 0 or at
		// least 0.01.
		if (cutNoise < 0.01)
			cutNoise = 0.0f;
		
		// Example with getYLength() 1000: rolling noise 0.5 gives hills 75, and bump noise -0.2
		// adds -28 for 47. A cut value of 0.005 drops the mountains, so 47 is returned.
		float value = hills;
		
		
		if (value < 0)
			value = 0;
		
		if (mountains*cutNoise > 0)
			value += mountains*cutNoise;
		
		return value;
	}

	public double getYLength()
	{
		return yLength_;
	}
	
	private void initPerlin()
	{	
		Random rand = new Random();
		int seed1 = -1652630663;
		int seed2 = 609212155;
		int seed3 = -163830262;
		int seed4 = 9393922;
		int seed5 = 87876;
		
		Log.printDebugMsg("int seed1=" + seed1 + ", seed2=" + seed2 + ", seed3=" + seed3 + ", seed4" + seed4 + ", seed5=" + seed5 + ";");
		
		mountainsPerlin_ = new PerlinNoiseGenerator(seed1);
		perlinCut_ = new PerlinNoiseGenerator(seed3);
		rollingHillsPerlin_ = new PerlinNoiseGenerator(seed4);
		tinyHillsPerlin_ = new PerlinNoiseGenerator(seed5);

	}
}
