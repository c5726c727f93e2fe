/*
 * Represents a mutable three-component double vector that can be locked against changes and
 * written to or read from comma-separated text. lock() draws a key from the shared KeyGenerator
 * and sets a flag; every setter, Normalize, negate, add(v) and multiply(a) check that flag and
 * throw while it is set, and only unlock with the same key clears it. The static helpers write
 * into a caller-supplied result, mostly through the setters, so a locked result makes them throw.
 * serialize writes the class name and the three components, and unserialize reads them back
 * starting at the class-name slot.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.games.ISerialisable;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ILock;
import com.lorvanex.util.KeyGenerator;

public class Vector3D  implements IVector3D,ILock,ISerialisable {

	  /**
	   * Set by lock() and cleared only by unlock with the matching key; the public X, Y and Z
	   * fields can still be written directly despite it.
	   */
	  boolean lock_= false;
	  /**
	   * Key of the latest lock() call; calling lock() again replaces it, so only the newest key
	   * unlocks.
	   */
	  long key_= -1;
	  KeyGenerator  keyGenerator_= KeyGenerator.getInstance(); 
	
	public double X; // x-component (first element of the vector)
	public double Y; // y-component (second element of the vector)
	public double Z; // z-component (third element of the vector)
	
	
	/**
	 * @param x the x component of the vector 
	 * @param y the y component of the vector
	 * @param z the z component of the vector
	 * @exception Exception if is locked
	 */
	@Override
	public void setParameters(double x,double y, double z)
	throws Exception
	{
		if(lock_)
			throw new Exception("Is locked");
		
		X=x;
		Y=y;
		Z=z;
	}
	
	@Override
	public void setParameters(IVector3D v)
	throws Exception
	{
		if(lock_)
			throw new Exception("Is locked");
		
		X=v.getX();
		Y=v.getY();
		Z=v.getZ();
	}
	
	/// <summary>
	/// Creates a vector with ( 0, 0, 0)
	/// </summary>
	public Vector3D( )  
	{
	}
	
	
	/**
	 * Stores B minus A in AB through its setters, so a locked AB throws; e.g. A=(1,2,3), B=(4,6,8)
	 * gives AB=(3,4,5).
	 */
	public static void FromAToB(Vector3D A,Vector3D B,Vector3D AB) throws Exception
	{
		AB.setX(B.X-A.X);
		AB.setY(B.Y-A.Y);
		AB.setZ(B.Z-A.Z);
	}
	
	public static Vector3D FromPoint( int x, int y , int z ) throws Exception
	{
		throw new Exception("Deprecated");
	}

	public Vector3D( Vector3D v ) 
	{
		X = v.X;
		Y = v.Y;
		Z = v.Z;
	}

	public Vector3D( double x, double y, double z ) 
	{
		X = x;
		Y = y;
		Z = z;
	}

	@Override
	public double Magnitude()
	{
		return Math.sqrt( X*X + Y*Y + Z*Z );
	}

	public void Normalize()
	throws Exception
	{
		if(lock_)
			throw new Exception("Is locked");
		
		// A zero vector makes the magnitude 0, so every component becomes NaN from 0/0.
		double magnitude = Magnitude();
		
		X /= magnitude;
		Y /= magnitude;
		Z /= magnitude;
	}

	/**
	 * Each component becomes its reciprocal, e.g. (2,4,0.5) gives (0.5,0.25,2); a zero component
	 * gives an infinity.
	 */
	public static void inverse( Vector3D a ,Vector3D result) throws Exception
	{
		result.setX(1.0/a.X);
		result.setY(1.0/a.Y);
		result.setZ(1.0/a.Z);
	}
	
	public double DotProduct( Vector3D vector )
	{
		return( X * (vector.X) + Y * (vector.Y) + Z * (vector.Z) );
	}

	public float DistanceTo( Vector3D vector )
	{
		return (float) (Math.sqrt(Math.pow(vector.X - X, 2) + Math.pow(vector.Y - Y, 2) + Math.pow(vector.Z - Z, 2 )));
	}

	public static Vector3D add( Vector3D a, Vector3D b)
	{
		throw new Error("Deprecated");
	}

	public static Vector3D negative( Vector3D a)
	{
		throw new Error("Deprecated");
	}

	public  void negate() throws Exception {
		if(lock_)
			throw new Exception("Is locked");
		
		  X= -X;
		  Y= -Y;
		  Z= -Z;
	  }

	public static void subtract(Vector3D result,IVector3D a, IVector3D b) throws Exception
	{
		result.setX(a.getX() - b.getX());
		result.setY(a.getY() - b.getY());
		result.setZ(a.getZ() - b.getZ());
	}
	

	public void add(Vector3D v) throws Exception
	{
		if(lock_)
			throw new Exception("Is locked");
		
		this.X += v.X;
		this.Y += v.Y;
		this.Z += v.Z;
	}

	public static void add(Vector3D result,Vector3D a, Vector3D b) throws Exception
	{
		result.setX(a.X + b.X);
		result.setY(a.Y + b.Y);
		result.setZ(a.Z + b.Z);	
	}

	@Override
	public void multiply(double a)
	throws Exception
	{
		if(lock_)
			throw new Exception("Is locked");
		
		X *=a;
		Y *=a;
		Z *=a;
	}
	
	
	public static void multiply(Vector3D result,Vector3D a, double b) throws Exception
	{
		result.setX(a.X * b);
		result.setY(a.Y * b);
		result.setZ(a.Z * b);
	}
	
	/**
	 * Component-wise product written straight to the fields, so unlike the setter-based helpers it
	 * ignores result's lock.
	 */
	public static void multiply(Vector3D result,Vector3D a, Vector3D b)
	{
		result.X=a.X * b.X;
		result.Y=a.Y * b.Y;
		result.Z=a.Z * b.Z;
		
	}

	/**
	 * Component-wise quotient, also bypassing result's lock; a zero component in b yields an
	 * infinity or NaN.
	 */
	public static void  divide(Vector3D result,Vector3D a, Vector3D b)
	{
		result.X=a.X / b.X;
		result.Y=a.Y / b.Y;
		result.Z=a.Z / b.Z;
	}
	
	
	public boolean equals( Vector3D v )
	{
		return X==v.X && Y==v.Y && Z==v.Z;
	}
	
	
	  /// <summary>
    /// Compares two Vector3Ds with the given tolerance
    /// </summary>
	public boolean equals(Vector3D v,double tolerance) throws Exception
	{
		return ComparisonUtilities.areDoubleEqual( this.X , v.X,tolerance)
				&& ComparisonUtilities.areDoubleEqual( this.Y , v.Y,tolerance)
				&& ComparisonUtilities.areDoubleEqual( this.Z , v.Z,tolerance);
	}	 
	
	public boolean Equals( Vector3D v )
	{
		return X==v.X && Y==v.Y && Z==v.Z;
	}

	public int GetHashCode()
	{
		throw new Error("Not implemented." );
	}

	/**
	 * Each component is checked separately with areDoubleEqual, so all three must be within the
	 * tolerance.
	 */
	public static boolean equal(Vector3D a,Vector3D b, float tolerance) throws Exception
	{
		return  ComparisonUtilities.areDoubleEqual( a.X , b.X,tolerance)
		    &&	ComparisonUtilities.areDoubleEqual( a.Y , b.Y,tolerance)
		    && ComparisonUtilities.areDoubleEqual( a.Z , b.Z,tolerance);
		
	}
	
	public static boolean notEqual( Vector3D a, Vector3D b)
	{
		return a.X != b.X || a.Y != b.Y || a.Z != b.Z;
	}

	@Override
	public String toString()
	{
		return "[Vector3D X="+X+", Y="+Y+", Z="+Z+"]";
	}
	
	
	/**
	 * Returns the components rounded to whole numbers as "x, y, z", or toString() when not rounded.
	 */
	public String toString(boolean rounded)
	{
		// Each component is rounded to the nearest whole number and cast to int, e.g.
		// (1.6,-2.4,0.5) prints as "2, -2, 1".
		if (rounded)
			return (int) Math.round(X)+", "+(int) Math.round(Y)+", "+(int) Math.round(Z);
		else
			return toString();
	}

	/// <summary>
	/// Compute cross product between A and B
	/// Normal = A x B
	/// </summary>
	public static void  crosProduct(Vector3D A, Vector3D B, Vector3D Normal) throws Exception
	{
        // Normal must be a separate object from A and B: X is written first, and the Y and Z lines
        // then read A.X and B.X. Example: A=(1,0,0), B=(0,1,0) gives Normal=(0,0,1).
        Normal.setX((A.Y * B.Z) - (A.Z * B.Y));
        Normal.setY((A.Z * B.X) - (A.X * B.Z));
		Normal.setZ((A.X * B.Y) - (A.Y * B.X));
	}

	@Override
	public long lock() throws Exception {
		key_= keyGenerator_.newKey();
		lock_= true;
		return key_;
	}


	@Override
	public void unlock(long key) throws Exception {
		// Both checks must pass before the flag clears; a stale key from an earlier lock() fails
		// with "Wrong key".
		if(!lock_)
			throw new Exception("Is not locked");
		
		if(key_!=key)
			throw new Exception("Wrong key");
		
		lock_= false;
	}


	@Override
	public boolean isLock() throws Exception {
		return lock_;
	}

	public void setX(double x) throws Exception {
		if(lock_)
			throw new Exception("Is locked");
		
		X=x;
	}

	public void setY(double x) throws Exception {
		if(lock_)
			throw new Exception("Is locked");
		
		Y=x;
	}

	public void setZ(double x) throws Exception {
		if(lock_)
			throw new Exception("Is locked");

		Z=x;
	}



	@Override
	public double getX() {
		return X;
	}

	@Override
	public double getY() {
		return Y;
	}

	@Override
	public double getZ() {
		return Z;
	}
	

	
	@Override
	public int serialize(StringBuffer data) throws Exception {
		data.append(this.getClass().getName());
		data.append(',');
		data.append(getX());
		data.append(',');
		data.append(getY());
		data.append(',');
		data.append(getZ());
		return 0;
	}
	
	@Override
	public int unserialize(String[] data, int offset) throws Exception {
		// data[offset] holds the class name written by serialize()
		int i=offset+1;
		setX(Double.parseDouble(data[i++]));
		setY(Double.parseDouble(data[i++]));
		setZ(Double.parseDouble(data[i++]));
		// Returns the index after the last value read, e.g. offset 0 returns 4, which lets the
		// caller carry on parsing the next object; the setters make a locked vector throw here.
		return i;
	}
	
	
	@Override
	public boolean isActive() throws Exception {
		// Both activity accessors throw, so callers of the ISerialisable activity flag cannot use
		// a Vector3D.
		throw new Exception("Not Implemented");
	}
	@Override
	public void setIsActive(boolean isActive) throws Exception {
		throw new Exception("Not Implemented");
	}
	
	

}
