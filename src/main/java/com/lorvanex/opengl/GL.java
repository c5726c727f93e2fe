/*
 * Emulates a small GL-style transform stack in software. glTranslatef, glRotatef and glScalef
 * append commands to a 100-row table, and calculateWorldMatrix folds them into worldMatrix_ from
 * last to first. applyTransformations then multiplies each x,y,z triple of an array by that matrix
 * in place. glLoadIdentity must come first, since calculateWorldMatrix multiplies into the current
 * worldMatrix_ rather than starting from identity. Each further calculateWorldMatrix or
 * applyTransformations call without a reset folds the same commands in once more.
 */
package com.lorvanex.opengl;

import com.lorvanex.util.MatrixUtilities;

public class GL
{
	public static int GL_TRANSLATE_F = 1;
	public static int GL_ROTATE_F = 2;
	public static int GL_SCALE_F = 3;
	private static int ANGLE_POS = 1;
	private static int X_POS = 2;
	private static int Y_POS = 3;
	private static int Z_POS = 4;
	static float[] temp = new float[16];
	static float[] temp2 = new float[16];
	
	static boolean rotateCalled = false;
	
	private float worldMatrix_[] = new float[16]; 
	/**
	 * One row per recorded command, with the type in column 0, the angle in column 1 and x, y, z
	 * in columns 2 to 4; a 101st command before glLoadIdentity overflows the array.
	 */
	private float worldMatrixFunctions_[][] = new float[100][6];
	private int worldMatrixFunctionsSize_ = 0;
	private int GL_COMMAND_TYPE_POS = 0;
	
	// Temporal variables
	float[] tempVector = new float[4];  
	float[] tempResultVector = new float[4];
	private float[] tempMatrix_ = new float[16];
	private float[] resultMatrix_ = new float[16];
	
	
	public GL()
	{}
	
	public void applyTransformations(float[] vertex, int offset, int size) throws Exception 
	{ 
		// w is 1, so the point is treated as homogeneous and the translation parts of the matrix
		// take effect.
		tempVector[3] = 1;
		calculateWorldMatrix();
		// size is the exclusive end index, not a count: with offset 2 and size 5, vertices 2, 3
		// and 4 are changed, which are floats 6 to 14.
		for(int i=offset;i<size;++i)
		{
			tempVector[0] = vertex[i*3+0];
			tempVector[1] = vertex[i*3+1];
			tempVector[2] = vertex[i*3+2];
			// Multiplies a 1x4 row by the 4x4 matrix, and only x, y and z are written back.
			MatrixUtilities.multiplyMatrix(tempVector, 1, 4, worldMatrix_,4,4,tempResultVector);
			vertex[i*3+0] = tempResultVector[0];
			vertex[i*3+1] = tempResultVector[1];                 
			vertex[i*3+2] = tempResultVector[2];			
		}
	}

	public void applyTransformations(double[] vertex, int offset, int size) throws Exception 
	{ 
		tempVector[3] = 1;
		calculateWorldMatrix();
		for(int i=offset;i<size;++i)
		{
			// Values are narrowed to float for the multiply, so the stored results carry only
			// float precision.
			tempVector[0] = (float)vertex[i*3+0];
			tempVector[1] = (float)vertex[i*3+1];
			tempVector[2] = (float)vertex[i*3+2];
			MatrixUtilities.multiplyMatrix(tempVector, 1, 4, worldMatrix_,4,4,tempResultVector);
			vertex[i*3+0] = tempResultVector[0];
			vertex[i*3+1] = tempResultVector[1];
			vertex[i*3+2] = tempResultVector[2];			
		}
	}

	public void calculateWorldMatrix() throws Exception
	{
		for(int i=worldMatrixFunctionsSize_-1; i>=0; --i)//Transforms are applied from last to first, due to the Left multiplication
		{
			// The type is stored as a float and compared with the int constants, which is exact
			// for these small values.
			float type = worldMatrixFunctions_[i][GL_COMMAND_TYPE_POS];
			if(type==GL_TRANSLATE_F)
			{
				MatrixUtilities.getTranslateMatrix(tempMatrix_, worldMatrixFunctions_[i][X_POS], worldMatrixFunctions_[i][Y_POS], worldMatrixFunctions_[i][Z_POS]);
				MatrixUtilities.multiplyMatrix(worldMatrix_, 4,4, tempMatrix_, 4,4, resultMatrix_); //Left multiplication
				MatrixUtilities.copyArrays(resultMatrix_, worldMatrix_);
			}
			else
			if(type==GL_ROTATE_F)
			{			
				MatrixUtilities.getRotationMatrix(
						/* angle */ worldMatrixFunctions_[i][ANGLE_POS], 
						/* x */     worldMatrixFunctions_[i][X_POS], 
						/* y */     worldMatrixFunctions_[i][Y_POS], 
						/* z */     worldMatrixFunctions_[i][Z_POS], 
						/*result*/  tempMatrix_);
				MatrixUtilities.multiplyMatrix(worldMatrix_, 4,4, tempMatrix_, 4,4, resultMatrix_); //Left multiplication
				MatrixUtilities.copyArrays(resultMatrix_, worldMatrix_);
			}	
			else
			if(type==GL_SCALE_F)
			{
				MatrixUtilities.getScaleMatrix(tempMatrix_, worldMatrixFunctions_[i][X_POS], worldMatrixFunctions_[i][Y_POS], worldMatrixFunctions_[i][Z_POS]);
				MatrixUtilities.multiplyMatrix(worldMatrix_, 4,4, tempMatrix_, 4,4, resultMatrix_); //Left multiplication
				MatrixUtilities.copyArrays(resultMatrix_, worldMatrix_);
			}
			else
				throw new Exception("Not implemented.");
		}
	}

	public void glRotatef(float angle, float x, float y, float z)
	{
		worldMatrixFunctions_[worldMatrixFunctionsSize_][GL_COMMAND_TYPE_POS] = GL_ROTATE_F;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][ANGLE_POS] = angle;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][X_POS] = x;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Y_POS] = y;			
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Z_POS] = z;
		++worldMatrixFunctionsSize_;
	}
	
	public void glScalef(float x, float y, float z)
	{
		worldMatrixFunctions_[worldMatrixFunctionsSize_][GL_COMMAND_TYPE_POS] = GL_SCALE_F;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][X_POS] = x;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Y_POS] = y;			
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Z_POS] = z;
		++worldMatrixFunctionsSize_;
	}

	public void glTranslatef(float deltax, float deltay, float deltaz)
	{
		worldMatrixFunctions_[worldMatrixFunctionsSize_][GL_COMMAND_TYPE_POS] = GL_TRANSLATE_F;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][X_POS] = deltax;
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Y_POS] = deltay;			
		worldMatrixFunctions_[worldMatrixFunctionsSize_][Z_POS] = deltaz;
		++worldMatrixFunctionsSize_;
	}
	
	public void glLoadIdentity() throws Exception
	{
		// Discards the recorded commands; the old rows stay in memory but are ignored and
		// overwritten.
		worldMatrixFunctionsSize_ = 0;
		MatrixUtilities.getIdentityMatrix(worldMatrix_, 4);
	}
	
	public float[] getWorldMatrix()
	{
		// Returns the internal array itself, so the caller sees later changes to it.
		return worldMatrix_;
	}
}
