/*
 * Builds 4x4 transform matrices as flat 16-element float arrays: rotations, translation, scale and
 * identity. It also multiplies and compares matrices and formats them as text. Products are
 * row-major, and a point is a row vector multiplied on the left, so translation sits in elements
 * 12 to 14. The builders fill a caller-supplied array instead of allocating one. buildBindMatrix
 * and buildBindMatrixInverse chain factors through multiplyMatrix using static scratch arrays,
 * copying each product back, and a static flag per family marks a build in progress. The inverse
 * builders use transposed rotations and negated offsets in reverse order, so for the same
 * arguments the two results multiply to the identity, within float rounding.
 */
package com.lorvanex.util;

import com.lorvanex.j2se.Log;

public class MatrixUtilities 
{
    /**
     * Multiplying a value in degrees by this gives radians, for example 90 times this is pi/2,
     * about 1.5708.
     */
    public static final float RADIANS_PER_ANGLE = (float)(Math.PI / 180.0);
    

	 // returns a rotation matrix around the axis (x, y, z)
	 // by the angle (angle), given in degrees
	public static void getRotationMatrix(float angle, float x, float y, float z, float[] matrix) throws Exception
	{
		// The formula below only fills a 4x4 layout, so any other length is rejected.
		if (matrix.length != 16)
			throw new Exception("Not implemented");
		
		// The formula assumes a unit axis, so (0, 0, 2) becomes (0, 0, 1). A zero-length axis
		// gives 0/0, which is NaN in every entry; the axis-angle buildBindMatrix overloads reject
		// such an axis before calling this.
		float norm = (float)Math.sqrt(x * x + y * y + z * z);
		x /= norm;
		y /= norm;
		z /= norm;
		
		// Identity first, because only the upper-left 3x3 is written below and elements 3, 7 and
		// 11 to 15 must keep their identity values.
		getIdentityMatrix(matrix, 4);
		
	    float rang = (float)(angle * Math.PI / 180.0);			
	    
	    float c = (float)Math.cos(rang);
	    float mc = 1 - c;
	    float s = (float)Math.sin(rang);
	     
	    // Worked case: 90 degrees about (0, 0, 1) gives c of about 0, s = 1 and mc = 1. Row 0
	    // becomes (0, 1, 0) and row 1 becomes (-1, 0, 0), so the row vector (1, 0, 0) maps to (0,
	    // 1, 0), the same result as getRotatZMatrix at 90.
	    matrix[0] = x * x * mc + c;
	    matrix[1] = x * y * mc + z * s;
	    matrix[2] = x * z * mc - y * s;
	    
	    matrix[4] = y * x * mc - z * s;
	    matrix[5] = y * y * mc + c;
	    matrix[6] = y * z * mc + x * s;
	     
	    matrix[8] = z * x * mc + y * s;
	    matrix[9] = z * y * mc - x * s;
	    matrix[10] = z * z * mc + c;	
	}

	// returns the inverse of the rotation matrix around
	// the axis (x, y, z) by the angle (angle), given in degrees
	public static void getRotationMatrixInverse(float angle, float x, float y, float z, float[] matrix) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Not implemented");
		
		float norm = (float)Math.sqrt(x * x + y * y + z * z);
		x /= norm;
		y /= norm;
		z /= norm;
		
		getIdentityMatrix(matrix, 4);
		
	    float rang = (float)(angle * Math.PI / 180.0);			
	    
	    float c = (float)Math.cos(rang);
	    float mc = 1 - c;
	    float s = (float)Math.sin(rang);
	     
	    // Same terms as getRotationMatrix, but element [i*4+j] goes to [j*4+i]. The transpose of a
	    // rotation is its inverse, which equals rotating by -angle about the same axis.
	    matrix[0] = x * x * mc + c;
	    matrix[4] = x * y * mc + z * s;
	    matrix[8] = x * z * mc - y * s;
	    
	    matrix[1] = y * x * mc - z * s;
	    matrix[5] = y * y * mc + c;
	    matrix[9] = y * z * mc + x * s;
	     
	    matrix[2] = z * x * mc + y * s;
	    matrix[6] = z * y * mc - x * s;
	    matrix[10] = z * z * mc + c;  
	}
	
	/**
	 * All 16 entries are overwritten, so the array needs no prior reset. Row 1 is (0, cos, sin, 0)
	 * and row 2 is (0, -sin, cos, 0). At 90 degrees the row vector (0, 1, 0) comes out as (0, 0,
	 * 1).
	 */
	public static void getRotatXMatrix(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		// Only the local copy of theta is converted to radians; the caller's value is unchanged.
		theta *= RADIANS_PER_ANGLE;
		
		// Each write uses row*4 + indexCounter++ and steps across the four entries of a row. The
		// row++ and indexCounter = 0 pairs then move to the next row, so the writes cover elements
		// 0 to 15 in order.
		int n = row*4; matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * This is the transpose of getRotatXMatrix, with the sin signs swapped, so multiplying the two
	 * for the same theta gives the identity.
	 */
	public static void getRotatXMatrixInverse(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		theta *= RADIANS_PER_ANGLE;
		
		int n = row*4; matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * Row 0 is (cos, 0, -sin, 0) and row 2 is (sin, 0, cos, 0). At 90 degrees the row vector (1,
	 * 0, 0) maps to (0, 0, -1).
	 */
	public static void getRotatYMatrix(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		theta *= RADIANS_PER_ANGLE;
		
		int n = row*4; matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * This is the transpose of getRotatYMatrix and undoes it for the same theta.
	 */
	public static void getRotatYMatrixInverse(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		theta *= RADIANS_PER_ANGLE;
		
		int n = row*4; matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * At 90 degrees row 0 is (0, 1, 0, 0), so the row vector (1, 0, 0) maps to (0, 1, 0).
	 */
	public static void getRotatZMatrix(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		theta *= RADIANS_PER_ANGLE;
		
		int n = row*4; matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * This is the transpose of getRotatZMatrix and undoes it for the same theta.
	 */
	public static void getRotatZMatrixInverse(float[] matrix, float theta) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		
		theta *= RADIANS_PER_ANGLE;
		
		int n = row*4; matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = -(float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = (float)Math.sin(theta);
		matrix[row*4 + indexCounter++] = (float)Math.cos(theta);
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	
	/**
	 * The offsets go in the last row, because points are row vectors. With offsets (10, 0, 0), the
	 * point (1, 2, 3, 1) becomes (11, 2, 3, 1).
	 */
	public static void getTranslateMatrix(float[] matrix, float xoffset, float yoffset, float zoffset) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		int n = row*4; matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = xoffset;
		matrix[row*4 + indexCounter++] = yoffset;
		matrix[row*4 + indexCounter++] = zoffset;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * The scale factors go on the diagonal and element 15 stays 1, so the w of a point is not
	 * scaled.
	 */
	public static void getScaleMatrix(float[] matrix, float xScale, float yScale, float zScale) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		int n = row*4; matrix[row*4 + indexCounter++] = xScale;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = yScale;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = zScale;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
	}
	
	/**
	 * Works for any square order as long as the length equals order*order; order 3 needs 9
	 * elements. The diagonal is set to 1 and the inner loop skips it while zeroing the rest. The
	 * same array is returned, so the call can be nested.
	 */
	public static float[] getIdentityMatrix(float[] matrix, int order) throws Exception
	{
		if (matrix.length != order*order)
			throw new Exception("Must be a square matrix.");
		
		for (int row = 0; row < order; row++)
		{
			matrix[row*order + row] = 1;
			for (int column = 0; column < order; column++)
				if (row != column)
					matrix[row*order + column] = 0;
		}
		
		return matrix;
	}
	
	/**
	 * The offsets are negated, so this times getTranslateMatrix with the same offsets gives the
	 * identity.
	 */
	public static void getTranslateMatrixInverse(float[] matrix, float xoffset, float yoffset, float zoffset) throws Exception
	{
		if (matrix.length != 16)
			throw new Exception("Invalid matrix size.");
		
		int indexCounter = 0;
		int row = 0;
		int n = row*4; matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;	matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 0;
		matrix[row*4 + indexCounter++] = 1;
		matrix[row*4 + indexCounter++] = 0;
		row++;
		indexCounter = 0;
		n =indexCounter+row*4;
		matrix[row*4 + indexCounter++] = -xoffset;
		matrix[row*4 + indexCounter++] = -yoffset;
		matrix[row*4 + indexCounter++] = -zoffset;
		matrix[row*4 + indexCounter++] = 1;
	}

	/**
	 * Row-major product: A is rowsA x columnsA, B is rowsB x columnsB, and C receives rowsA x
	 * columnsB.
	 */
	public static void multiplyMatrix(float[] A, int rowsA, int columnsA, float[] B, int rowsB, int columnsB, float[] C) throws Exception
	{
		// C is written entry by entry while later entries still read A's rows and B's columns, so
		// an alias would corrupt the result. Callers multiply into a scratch array and copy back.
		if (A == C)
			throw new Exception("C and A matrix cannot be the same object. Will cause errors.");
		
		if (B == C)
			throw new Exception("C and B matrix cannot be the same object. Will cause errors.");
		
		if (columnsA != rowsB)
			throw new Exception("Invalid array multiplication.");
		
		if (C.length != rowsA * columnsB)
			throw new Exception("Invalid array size.");
		
		for(int r = 0; r < rowsA; r++)
			for (int c = 0; c < columnsB; c++)
			{
				int i = 0;
				
				// The first term seeds the sum and the loop adds the rest. For a 2x3 times 3x2
				// product, C[1*2+0] = A[3]*B[0] + A[4]*B[2] + A[5]*B[4].
				float sum = A[r*columnsA+i] * B[i*columnsB+c];
			    for (i = 1; i < columnsA; i++)
			    	sum += A[r*columnsA+i] * B[i*columnsB+c];
			    C[r*columnsB+c] = sum;
			}
	}
	
	/**
	 * Columns are joined by commas and rows by newlines, with no trailing separator. A 2x2 array
	 * {1, 2, 3, 4} gives "1.0,2.0\n3.0,4.0".
	 */
	public static String getMatrixString(float[] A, int rowsA, int columnsA)
	{
		StringBuffer stringBuffer = new StringBuffer();
		for (int r = 0; r < rowsA; r++)
		{
			if (r > 0)
				stringBuffer.append('\n');
			for (int c = 0; c < columnsA; c++)
			{
				if (c > 0)
					stringBuffer.append(',');
				stringBuffer.append(A[r*columnsA+c]);
			}
		}
		
		return stringBuffer.toString();
	}
	
	/**
	 * Same layout as the float version, but with double entries.
	 */
	public static String getMatrixString(double[] A, int rowsA, int columnsA)
	{
		StringBuffer stringBuffer = new StringBuffer();
		for (int r = 0; r < rowsA; r++)
		{
			if (r > 0)
				stringBuffer.append('\n');
			for (int c = 0; c < columnsA; c++)
			{
				if (c > 0)
					stringBuffer.append(',');
				stringBuffer.append(A[r*columnsA+c]);
			}
		}
		
		return stringBuffer.toString();
	}
	
	/**
	 * Same layout, but with integer entries, so {1, 2, 3, 4} gives "1,2\n3,4".
	 */
	public static String getMatrixString(int[] A, int rowsA, int columnsA)
	{
		StringBuffer stringBuffer = new StringBuffer();
		for (int r = 0; r < rowsA; r++)
		{
			if (r > 0)
				stringBuffer.append('\n');
			for (int c = 0; c < columnsA; c++)
			{
				if (c > 0)
					stringBuffer.append(',');
				stringBuffer.append(A[r*columnsA+c]);
			}
		}
		
		return stringBuffer.toString();
	}
	
	/**
	 * The formatted text is handed to Log.printMsg.
	 */
	public static void printMatrix(float[] A, int rowsA, int columnsA)
	{
		Log.printMsg(getMatrixString(A, rowsA, columnsA));
	}
	
	public static void printMatrix(double[] A, int rowsA, int columnsA)
	{
		Log.printMsg(getMatrixString(A, rowsA, columnsA));
	}
	
	public static void printMatrix(int[] A, int rowsA, int columnsA)
	{
		Log.printMsg(getMatrixString(A, rowsA, columnsA));
	}
	
	/**
	 * Arrays of different lengths throw instead of returning false. Two empty arrays return true.
	 */
	public static boolean equals(float[] A, float[] B, float percentError) throws Exception
	{
		if (A.length != B.length)
			throw new Exception("arrays are not the same.");
		
		int length = A.length;
		for (int i = 0; i < length; i++)
		{
			// When both entries are nonzero, the difference is divided by |A[i]|, so percentError is
			// a fraction: A = 200 and B = 202 give 0.01. If either entry is zero, the plain
			// difference is compared instead, which avoids a division by zero.
			if (B[i] != 0 && A[i] != 0)
			{
				// The error is measured against A, so the order of the arguments matters. A = 202
				// and B = 200 gives 2/202, about 0.0099, while the swapped pair gives 0.01.
				if (Math.abs(A[i] - B[i])/Math.abs(A[i]) > percentError)
					return false;
			}
			else
			{
				if (Math.abs(A[i] - B[i]) > percentError)
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * These scratch arrays are shared by both buildBindMatrix overloads: temp holds the next
	 * factor and temp2 the product.
	 */
	private static final float[] buildBindMatrix_temp = new float[4*4];
	private static final float[] buildBindMatrix_temp2 = new float[4*4];
	/**
	 * True while a buildBindMatrix call is in progress. Both overloads share it, because they
	 * share the scratch arrays above.
	 */
	private static boolean buildBindMatrix_called_ = false;
	public static void buildBindMatrix(float[] bindMatrix, float x, float y, float z, float rx, float ry, float rz) throws Exception
	{
		// This check runs before any validation; the message is passed to
		// ExceptionsUtil.methodAreadyCalledException.
		if (buildBindMatrix_called_)
			ExceptionsUtil.methodAreadyCalledException("buildBindMatrix already called.");
		
		if (bindMatrix == null)
			throw new Exception("binding matrix cannot be null.");
		
		buildBindMatrix_called_ = true;
		
		getIdentityMatrix(bindMatrix, 4);
		
		// Identity times Rx is Rx, so the X rotation is written straight into bindMatrix with no
		// multiply.
		if (rx != 0)
			getRotatXMatrix(bindMatrix, rx);
		if (ry != 0)
		{
			getRotatYMatrix(buildBindMatrix_temp, ry);
			// The product goes into temp2 and is then copied back, because multiplyMatrix refuses
			// to write into one of its inputs.
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrix_temp, 4, 4, buildBindMatrix_temp2);
			copyArrays(buildBindMatrix_temp2, bindMatrix);
		}
		if (rz != 0)
		{
			getRotatZMatrix(buildBindMatrix_temp, rz);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrix_temp, 4, 4, buildBindMatrix_temp2);
			copyArrays(buildBindMatrix_temp2, bindMatrix);
		}
		
		// Translation is applied last, so a point is rotated about the origin and then moved. With
		// all angles 0 and x = 5, the result is just the translation matrix.
		if (x != 0 || y != 0 || z != 0)
		{
			getTranslateMatrix(buildBindMatrix_temp, x, y, z);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrix_temp, 4, 4, buildBindMatrix_temp2);
			copyArrays(buildBindMatrix_temp2, bindMatrix);
		}
		
		buildBindMatrix_called_ = false;
	}
	
	/**
	 * Axis-angle variant: the result is the axis rotation followed by the translation.
	 */
	public static void buildBindMatrix(float[] bindMatrix, float x, float y, float z, float angle, float rx, float ry, float rz) throws Exception
	{
		if (buildBindMatrix_called_)
			ExceptionsUtil.methodAreadyCalledException("buildBindMatrix already called.");
		
		if (bindMatrix == null)
			throw new Exception("binding matrix cannot be null.");
		
		// A zero axis is rejected even when angle is 0, before getRotationMatrix would divide by
		// its length.
		if (rx == 0 && ry == 0 && rz == 0)
			throw new Exception("It is invalid to have an axis vector of zero magnitude.");
		
		buildBindMatrix_called_ = true;
		
		getIdentityMatrix(bindMatrix, 4);
		
		// A zero angle is skipped, since that factor would be the identity.
		if (angle != 0)
		{
			getRotationMatrix(angle, rx, ry, rz, buildBindMatrix_temp);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrix_temp, 4, 4, buildBindMatrix_temp2);
			copyArrays(buildBindMatrix_temp2, bindMatrix);
		}
		
		if (x != 0 || y != 0 || z != 0)
		{
			getTranslateMatrix(buildBindMatrix_temp, x, y, z);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrix_temp, 4, 4, buildBindMatrix_temp2);
			copyArrays(buildBindMatrix_temp2, bindMatrix);
		}
		
		buildBindMatrix_called_ = false;
	}

	/**
	 * These scratch arrays and this flag are separate from buildBindMatrix's, so the two method
	 * families do not overwrite each other's buffers.
	 */
	private static final float[] buildBindMatrixInverse_temp = new float[4*4];
	private static final float[] buildBindMatrixInverse_temp2 = new float[4*4];
	private static boolean buildBindMatrixInverse_called_ = false;
	public static void buildBindMatrixInverse(float[] bindMatrix, float x, float y, float z, float rx, float ry, float rz) throws Exception
	{
		if (buildBindMatrixInverse_called_)
			ExceptionsUtil.methodAreadyCalledException("buildBindMatrixInverse already called.");
		
		if (bindMatrix == null)
			throw new Exception("binding matrix cannot be null.");
		
		buildBindMatrixInverse_called_ = true;
			
		getIdentityMatrix(bindMatrix, 4);

		// The inverse of Rx·Ry·Rz·T is T⁻¹·Rz⁻¹·Ry⁻¹·Rx⁻¹, so the inverse translation comes first.
		// It replaces the identity directly, since it fills all 16 entries.
		if (x != 0 || y != 0 || z != 0)
			getTranslateMatrixInverse(bindMatrix, x, y, z);
		
		//matrices will be multiplies in reverse order thus rz, ry, rx.
		if (rz != 0)
		{
			getRotatZMatrixInverse(buildBindMatrixInverse_temp, rz);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrixInverse_temp, 4, 4, buildBindMatrixInverse_temp2);
			copyArrays(buildBindMatrixInverse_temp2, bindMatrix);
		}
		if (ry != 0)
		{
			getRotatYMatrixInverse(buildBindMatrixInverse_temp, ry);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrixInverse_temp, 4, 4, buildBindMatrixInverse_temp2);
			copyArrays(buildBindMatrixInverse_temp2, bindMatrix);
		}
		if (rx != 0)
		{
			getRotatXMatrixInverse(buildBindMatrixInverse_temp, rx);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrixInverse_temp, 4, 4, buildBindMatrixInverse_temp2);
			copyArrays(buildBindMatrixInverse_temp2, bindMatrix);
		}
		
		
		buildBindMatrixInverse_called_ = false;
	}
	
	/**
	 * Undoes the axis-angle buildBindMatrix: the inverse translation comes first, then the
	 * transposed axis rotation.
	 */
	public static void buildBindMatrixInverse(float[] bindMatrix, float x, float y, float z, float angle, float rx, float ry, float rz) throws Exception
	{
		if (buildBindMatrixInverse_called_)
			ExceptionsUtil.methodAreadyCalledException("buildBindMatrixInverse already called.");
		
		if (bindMatrix == null)
			throw new Exception("binding matrix cannot be null.");
		
		// Rejected for the same reason as the forward overload: getRotationMatrixInverse divides
		// by the axis length.
		if (rx == 0 && ry == 0 && rz == 0)
			throw new Exception("It is invalid to have an axis vector of zero magnitude.");
		
		buildBindMatrixInverse_called_ = true;
			
		getIdentityMatrix(bindMatrix, 4);

		if (x != 0 || y != 0 || z != 0)
			getTranslateMatrixInverse(bindMatrix, x, y, z);
		
		// For the same arguments, this result times the buildBindMatrix result gives the identity.
		if (angle != 0)
		{
			getRotationMatrixInverse(angle, rx, ry, rz, buildBindMatrixInverse_temp);
			multiplyMatrix(bindMatrix, 4, 4, buildBindMatrixInverse_temp, 4, 4, buildBindMatrixInverse_temp2);
			copyArrays(buildBindMatrixInverse_temp2, bindMatrix);
		}
		
		buildBindMatrixInverse_called_ = false;
	}
	
	/**
	 * Copies A into B, so the source comes first and the destination second. The same instance and
	 * mismatched lengths are both rejected.
	 */
	public static void copyArrays(float[] A, float[] B) throws Exception
	{
		if (A == B)
			throw new Exception("1:A and B cannot be the same instance.");
		
		if (A.length != B.length)
			throw new Exception("Lengths must be the same.");
		
		int length = A.length;

		for (int i = 0; i < length; i++)
			B[i] = A[i];
	}
	
	/**
	 * Writes the transpose layout into B. A is read row-major as rowsA x columnsA, and B holds the
	 * same matrix column by column.
	 */
	public static void copyRowMajorIntoColumnMajorArray(float[] A, int rowsA, int columnsA, float[] B) throws Exception
	{
		if (rowsA * columnsA != A.length)
			throw new Exception("wrong size");
		
		if (A == B)
			throw new Exception("2:A and B cannot be the same instance.");
		
		if (A.length != B.length)
			throw new Exception("Lengths must be the same.");
		
		int length = A.length;

		// For a 2x3 A = {a, b, c, d, e, f}, with rows (a, b, c) and (d, e, f), B becomes {a, d, b,
		// e, c, f}. For example, B[1*2+0] = B[2] takes A[0*3+1] = b.
		for (int r = 0; r < rowsA; r++)
			for (int c = 0; c < columnsA; c++)
				B[c*rowsA+r] = A[r*columnsA+c];			
	}
	
}
