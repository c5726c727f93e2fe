/*
 * Shapes the infinite Perlin height field into a round island. Noise is sampled at translated and
 * scaled coordinates, and heights are set to 0 beyond an outer radius around the local origin.
 * Between the inner and outer radius they fade linearly, and the result is then raised by a capped
 * shore boost. The constructor derives both radii from xLength_ and builds the height source;
 * getFunctionValue reads these on each call.
 */
package com.lorvanex.worldbuilder.terrain;

public class IslandPerlinTerrain2 extends TerrainBox
{
	private double xTranslate_ = 0;
	private double zTranslate_ = 0;
	private double xScale_ = 20;
	private double zScale_ = 20;
	
	private double innerRadius_;
	private double outterRadius_;
	
	private InfinitePerlinTerrain terrain_;
	
	public IslandPerlinTerrain2(double x, double y,
			double z, double xLength, double yLength, double zLength,
			double xPerlinScale,
			double zPerlinScale,
			double xTranslate,
			double zTranslate) throws Exception
	{
		super(x, y, z, xLength, yLength, zLength);
		
		// With xLength_ 1000 the inner radius is 450 and the outer radius 500, so the fade band is
		// the outer tenth of the half width.
		innerRadius_ = xLength_/2*(1-0.1f);
		outterRadius_ = xLength_/2*(1.00f);
		
		this.terrain_ = new InfinitePerlinTerrain(yLength_);
		
		xScale_ = xPerlinScale;
		zScale_ = zPerlinScale;
		xTranslate_ = xTranslate;
		zTranslate_ = zTranslate;
	}
	
	@Override
	//y value
	public float getFunctionValue(float x, float z) throws Exception
	{
		if (this.innerRadius_ <= 0)
			throw new Exception("Invalid");
		if (this.outterRadius_ <= 0)
			throw new Exception("Invalid");
		// The outer radius equals half of xLength_, so this check fails on every call when
		// zLength_ is smaller than xLength_.
		if (this.outterRadius_ > this.xLength_/2.0)
			throw new Exception("Invalid");
		if (this.outterRadius_ > this.zLength_/2.0)
			throw new Exception("Invalid");
		if (innerRadius_>= outterRadius_)
			throw new Exception("Invalid.");
		
		
		float value = this.terrain_.getFunctionValue((float)((x + xTranslate_)/xScale_), (float)((z + zTranslate_)/zScale_));
		// The radius uses untranslated x and z, so translation moves the noise pattern but not the
		// island outline.
		double radius = Math.sqrt(x*x + z*z);
		
		// flatten outside the island and fade linearly towards the shore
		if (radius > outterRadius_)
			value = 0;
		else if (radius > innerRadius_)
		{
			// Example: a radius of 475 with radii 450 and 500 gives a factor of 1 - 25/50 = 0.5.
			value = (float) (value*(1- (radius - innerRadius_)/(outterRadius_ - innerRadius_)));
		}
		
		// Example with getYLength() 1000: value 100 gives 100*(1-100/500) = 80, which is under the
		// cap of 100, so 180 is returned. Heights above 500 get a negative boost.
		double increaseShoreValue = 1.0f*value*(1 - value/(this.getYLength()/2));
	
		float max = 0.1f;
		if (increaseShoreValue > getYLength()*max)
			increaseShoreValue = getYLength()*max;
		
		if (value > 0)
			value += increaseShoreValue;
		
		return value;
	}
	
}
