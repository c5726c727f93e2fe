/*
 * Builds a cube's corner, color and index arrays in fixed-point form and copies them into direct
 * buffers. draw renders the cube as indexed triangles with OpenGL ES.
 */
package com.lorvanex.flyingfighter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

class Cube
{
	public Cube()
	{
		// 0x10000 is 1.0 in the 16.16 fixed-point format that GL_FIXED reads, so corners sit at
		// plus or minus 1.
		int one = 0x10000;
		
		int vertices[] =
		{
				-one, -one, -one,
				one, -one, -one,
				one, one, -one,
				-one, one, -one,
				-one, -one, one,
				one, -one, one,
				one, one, one,
				-one, one, one
		};

		// Four components per corner, in corner order, so corner i takes the ith color.
		int colors[] =
		{
				0,		0,		0,		one,
				one,	0,		0,		one,
				one,	one,	0,		one,
				0,		one,	0,		one,
				0,		0,		one,	one,
				one,	0,		one,	one,
				one,	one,	one,	one,
				0,		one,	one,	one
		};
		
		// 36 entries make 12 triangles; unassigned slots stay 0 and point at the first corner.
		short indices[] = new short[36];
		indices[1] = 4; indices[2] = 5; indices[4] = 5; indices[5] = 1;
		indices[6] = 1; indices[7] = 5; indices[8] = 6; indices[9] = 1;
		indices[10] = 6; indices[11] = 2; indices[12] = 2; indices[13] = 6;
		indices[14] = 7; indices[15] = 2; indices[16] = 7; indices[17] = 3;
		indices[18] = 3; indices[19] = 7; indices[20] = 4; indices[21] = 3;
		indices[22] = 4; indices[24] = 4; indices[25] = 7; indices[26] = 6;
		indices[27] = 4; indices[28] = 6; indices[29] = 5; indices[30] = 3;
		indices[32] = 1; indices[33] = 3; indices[34] = 1; indices[35] = 2;
		
		// Native-order direct buffers, 4 bytes per int, let GL read the data in place; put leaves
		// the position at the end, so it is reset to 0.
		ByteBuffer vbb = ByteBuffer.allocateDirect( vertices.length * 4 );
		vbb.order( ByteOrder.nativeOrder() );
		mVertexBuffer = vbb.asIntBuffer();
		mVertexBuffer.put( vertices );
		((Buffer) mVertexBuffer).position( 0 );
		
		ByteBuffer cbb = ByteBuffer.allocateDirect( colors.length * 4 );
		cbb.order( ByteOrder.nativeOrder() );
		mColorBuffer = cbb.asIntBuffer();
		mColorBuffer.put( colors );
		((Buffer) mColorBuffer).position( 0 );
		
		ByteBuffer bcc = ByteBuffer.allocateDirect( indices.length * 2 );
		bcc.order( ByteOrder.nativeOrder() );
		mIndexBuffer = bcc.asShortBuffer();
		mIndexBuffer.put( indices );
		((Buffer) mIndexBuffer).position( 0 );
	}
	
	public void draw( GL10 gl )
	{
		// GL reads these arrays only if the caller has enabled vertex and color arrays.
		gl.glVertexPointer( 3, GL10.GL_FIXED, 0, mVertexBuffer );
		gl.glColorPointer( 4, GL10.GL_FIXED, 0, mColorBuffer );
		gl.glDrawElements( GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_SHORT,
				mIndexBuffer );
	}
	
	private IntBuffer mVertexBuffer;
	private IntBuffer mColorBuffer;
	private ShortBuffer mIndexBuffer;
}
