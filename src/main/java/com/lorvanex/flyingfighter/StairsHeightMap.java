/*
 * Models a flight of stairs as a height field over an axis-aligned box. isTouch tests whether an
 * (x, z) point lies within the box's footprint. getHeight measures the distance from the box's
 * high edge along the axis chosen by angle_, turns it into a step index, and gives a height below
 * the box's top. Setters validate the sizes, step count and angle, and translate moves only the
 * center.
 */
package com.lorvanex.flyingfighter;

/**
 * Height map of a flight of stairs inside a box, which can be turned in steps of 90 degrees.
 */
public class StairsHeightMap implements IHeightMap {

    /* center */
    float xc_;
    float yc_;
    float zc_;
    /*how big?*/
    float xLength_;
    float yLength_;
    float zLength_;
    /** direction of the stairs, one of 0, 90, 180 or 270 degrees */
    float angle_ = 0;
    
    /**
     * When true, the step at index 0 sits at the top height; when false, every step is one step
     * height lower.
     */
    boolean horisontalStepFirst_;
    /**
     * Stored as a float and used only as a divisor; it starts at 0, so setNumberSteps must be
     * called before getHeight, or the divisions yield infinity or NaN.
     */
    float numberSteps_;
      
	@Override
	public boolean isTouch(float x, float z) throws Exception {
		boolean touch = false;
		float leftX = xc_ - xLength_/2F;
		float rightX = xc_ + xLength_/2F;
		float backZ = zc_ - zLength_/2F;
		float frontZ = zc_ + zLength_/2F;
		
		if (x >= leftX && x <= rightX
		&& z >= backZ && z <= frontZ){
			touch = true;
		}
		return touch;
	}

	@Override
	public float getHeight(float x, float z) throws Exception {
		float stepHeightIncrement = 0;
		float stepWidthIncrement = 0;
		float topSide = 0;
		float deepSide = 0;
		float easyXZ = 0;
		
		if (angle_ == 0){
			stepHeightIncrement = yLength_/numberSteps_;
			stepWidthIncrement = zLength_/numberSteps_;
			topSide = yc_ + yLength_/2F;
			deepSide = zc_ - zLength_/2F;
			easyXZ = z - deepSide;
		}else if (angle_ == 90){
			stepHeightIncrement = yLength_/numberSteps_;
			stepWidthIncrement = xLength_/numberSteps_;
			topSide = yc_ + yLength_/2F;
			deepSide = xc_ - xLength_/2F;
			easyXZ = x - deepSide;
		}else if (angle_ == 180){
			stepHeightIncrement = yLength_/numberSteps_;
			stepWidthIncrement = zLength_/numberSteps_;
			topSide = yc_ + yLength_/2F;
			deepSide = zc_ + zLength_/2F;
			easyXZ = deepSide - z;
		}else if (angle_ == 270){
			stepHeightIncrement = yLength_/numberSteps_;
			stepWidthIncrement = xLength_/numberSteps_;
			topSide = yc_ + yLength_/2F;
			deepSide = xc_ + xLength_/2F;
			easyXZ = deepSide - x;
		}else{
			throw new Exception("angle=" + angle_ + " invalid.");
		}
		
		/* index of the step under the position, counted from the top */
		int index = (int)(easyXZ/stepWidthIncrement);				
		float y= 0;
		// Example with yc 0, yLength 4, zc 0, zLength 8, numberSteps 4 and angle 0: steps are 1
		// high and 2 deep, and the top is at 2. Then z = -1 gives easyXZ 3 and index 1, so the
		// height is 1, or 0 when horisontalStepFirst_ is false. The index is not clamped, so
		// points outside the footprint give heights above or below the stairs.
		if (horisontalStepFirst_){
			y = topSide - index * stepHeightIncrement;
		}
		else{
			y= topSide - index * stepHeightIncrement - stepHeightIncrement;
		}
		return y;
	}
	
	/**
	 * Same computation as getHeight with angle 0, applied whatever angle_ is currently set to.
	 */
	public float getHeightStairsFacingNegativeZ(float x, float z) throws Exception {
		float stepHeightIncrement = yLength_/numberSteps_;
		float stepWidthIncrement = zLength_/numberSteps_;
		float topSide = yc_ + yLength_/2F;
		float deepSide = zc_ - zLength_/2F;
		float easyZ = z - deepSide;
		int index = (int)(easyZ/stepWidthIncrement);
		float y= 0;
		if (horisontalStepFirst_){
			y = topSide - index * stepHeightIncrement;
		}
		else{
			y= topSide - index * stepHeightIncrement - stepHeightIncrement;
		}
		return y;
	}

	public float getXc() {
		return xc_;
	}
	public void setXc(float xc_) {
		this.xc_ = xc_;
	}
	public float getYc() {
		return yc_;
	}
	public void setYc(float yc_) {
		this.yc_ = yc_;
	}
	public float getZc() {
		return zc_;
	}
	public void setZc(float zc_) {
		this.zc_ = zc_;
	}
	public float getxLength() {
		return xLength_;
	}
	public void setxLength(float xLength) throws Exception {
		// Lengths must be positive, while the center setters accept any value.
		if (xLength <= 0){
			throw new Exception("xLength cannot be <=0");
		}
		this.xLength_ = xLength;
	}
	public float getyLength() {
		return yLength_;
	}
	public void setyLength(float yLength) throws Exception {
		if (yLength <= 0){
			throw new Exception("yLength cannot be <=0");
		}
		this.yLength_ = yLength;
	}
	public float getzLength() {
		return zLength_;
	}
	public void setzLength(float zLength) throws Exception {
		if (zLength <= 0){
			throw new Exception("zLength cannot be <=0");
		}
		this.zLength_ = zLength;
	}

	public boolean isHorisontalStepFirst() {
		return horisontalStepFirst_;
	}

	public void setHorisontalStepFirst(boolean horisontalStepFirst_) {
		this.horisontalStepFirst_ = horisontalStepFirst_;
	}

	public float getNumberSteps() {
		return numberSteps_;
	}

	public void setNumberSteps(float numberSteps_) throws Exception {
		if (numberSteps_ <= 0){
			throw new Exception("numberSteps cannot be <=0");
		}
		this.numberSteps_ = numberSteps_;
	}
	
	@Override
	public float getAngle(){
		return angle_;
	}
	@Override
	public void setAngle(float angle_) throws Exception {
		// The value is truncated to int before the check, so 90.5 is accepted as 90. The field is
		// assigned before the check, so after a rejected angle the truncated value stays stored
		// and getHeight throws for it.
		this.angle_ = (int)angle_;
		if (this.angle_ != 0 && this.angle_ != 90 && this.angle_ != 180 && this.angle_ != 270){
			throw new Exception("angle=" + angle_ + " is invalid.");
		}
	}

	@Override
	public void translate(float deltax, float deltay, float deltaz)
			throws Exception {
		// Only the center moves; sizes, angle and step settings stay as they are.
		this.xc_ += deltax;
		this.yc_ += deltay;
		this.zc_ += deltaz;		
	}
}
