/*
 * Holds a mutable two-component double vector with in-place and result-parameter arithmetic; the
 * static helpers that would allocate and return a new vector throw Error, so callers pass a
 * preallocated result object instead. Magnitude and DistanceTo narrow their results to float, the
 * plain comparisons use exact ==, and equals with a tolerance delegates each component to
 * ComparisonUtilities.
 */
package com.lorvanex.polygonintersection;

import com.lorvanex.util.ComparisonUtilities;

/// <summary>
/// Vector2D is just like Vector3D except with two components
/// </summary>
public class Vector2D 
{
	public double X; // x-component (first element of the vector)
	public double Y; // y-component (second element of the vector)

	public Vector2D( )  
	{
	}
	
	/**
	 * Writes a+b into result; result may be a or b, because each component is read before that
	 * same component is written.
	 */
	public static void add(Vector2D result,Vector2D a, Vector2D b)
	{
		result.X= a.X + b.X;
		result.Y= a.Y + b.Y;
	}
	
	  /// <summary>
    /// Compares two Vector2Ds with the given tolerance
    /// </summary>
	public boolean equals(Vector2D v,double tolerance) throws Exception
	{
		return ComparisonUtilities.areDoubleEqual( this.X , v.X,tolerance)
				&& ComparisonUtilities.areDoubleEqual( this.Y , v.Y,tolerance);
	}

	
	/// <summary>
	/// Deprecated, always throws.
	/// </summary>
	public static Vector2D FromPoint( int x, int y ) throws Exception
	{
		throw new Exception("Deprecated");
	}

	public Vector2D( double x, double y ) 
	{
		X = x;
		Y = y;
	}

	public float Magnitude()
	{
		return (float)Math.sqrt( X*X + Y*Y );
	}

	public void Normalize()
	{
		// The divisor is the float from Magnitude, e.g. (3,4) has magnitude 5 and becomes
		// (0.6,0.8); for (0,0) the divisor is 0 and both components become NaN.
		float magnitude = Magnitude();
		X /= magnitude;
		Y /= magnitude;
	}

	public Vector2D GetNormalized()
	{
		// The magnitude is computed and discarded before Error is thrown, so normalizing needs
		// Normalize on a copy.
		Magnitude();
		throw new Error("Deprecated");
	}

	public double DotProduct( Vector2D vector )
	{
		return( X * (vector.X) + Y * (vector.Y) );
	}

	public float DistanceTo( Vector2D vector )
	{
		return (float)(Math.sqrt(Math.pow(vector.X - X, 2) + Math.pow(vector.Y - Y, 2)));
	}

	public static Vector2D add( Vector2D a, Vector2D b)
	{
		throw new Error("Deprecated");
	}

	public static Vector2D negative( Vector2D a)
	{
		throw new Error("Deprecated");
	}

	public void negate() {
		  X= -X;
		  Y= -Y;
  	  }
	
	public static Vector2D subtract(Vector2D a, Vector2D b)
	{
		throw new Error("Deprecated");
	}
	
	/**
	 * Stores a-b in result, e.g. a=(5,2), b=(1,1) gives (4,1); aliasing result with a or b works
	 * for the same reason as add.
	 */
	public static void subtract(Vector2D result,Vector2D a, Vector2D b)
	{
		result.X= a.X - b.X;
		result.Y= a.Y - b.Y;
	}
	
	public static Vector2D multiply(Vector2D a, float b)
	{
		throw new Error("Deprecated");
	}

	public static Vector2D multiply(Vector2D a, int b)
	{
		throw new Error("Deprecated");
	}

	public static Vector2D multiply(Vector2D a, double b)
	{
		throw new Error("Deprecated");
	}

	public static void multiply(Vector2D result, Vector2D a, double b)
	{
		result.X= a.X * b;
		result.Y= a.Y * b;
	}

	/**
	 * Exact component comparison; it overloads rather than overrides Object.equals, so it is
	 * picked only when the argument's static type is Vector2D.
	 */
	public boolean equals( Vector2D v )
	{
		return X==v.X && Y==v.Y;
	}
	
	public boolean Equals( Vector2D v )
	{
		return X==v.X && Y==v.Y;
	}


	public int GetHashCode()
	{
		throw new Error("Not implemented." );
	}

	public static boolean equal( Vector2D a, Vector2D b)
	{
		return a.X == b.X && a.Y == b.Y;
	}
	public static boolean notEqual( Vector2D a, Vector2D b)
	{
		return a.X != b.X || a.Y != b.Y;
	}

	@Override
	public String toString()
	{
		return "[Vector2D X="+X+", Y="+Y+"]";
	}

	/// <summary>
	/// Cross product is a Scalar, not a Vector.
	/// </summary>
	public static void  crosProduct(Vector2D A, Vector2D B, Vector2D Normal) throws Exception
	{
		// Always throws; the scalar z term is A.X*B.Y - A.Y*B.X, e.g. (1,0) and (0,1) give 1.
		throw new Exception("Not need to call this method. The cross product of two x,y vectors will be in the z direction. Note that the vector would be " +
				"Normal.Z = (A.X * B.Y) - (A.Y * B.X); This is taken from 3D cross product");
	}


}
