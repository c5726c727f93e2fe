/*
 * Builds triangle-list geometry for OpenGL-style rendering by appending vertices to flat arrays
 * that the constructor sizes once. Every draw method breaks a shape (box, pyramid, quad, cylinder,
 * sphere band, tiled floor) into triangles and passes each corner to a private addVertex overload.
 * addVertex writes the position, the texture coordinate if texturing is on, and the bone data if
 * skinning is on, into the slot chosen by one shared vertex counter. To make a separately
 * renderable piece, callers read the counter before and after drawing and store that range, often
 * with a CollisionBox, in an OGL3DObject. XZ footprints for collision are returned as 2D Polygons.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.opengl.OGL3DObjectAnimation;
import com.lorvanex.polygonintersection.Polygon;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.Random;

public class WorldBuilder  
{
	/**
	 * World units per meter; KILOMETER is therefore 7 * 1000 = 7000 units.
	 */
	public static final float METER = 7;
	public static final float KILOMETER = METER*1000;
	/**
	 * Holds world units per foot: 0.3048 m * 7 units per meter = 2.1336. It is not final, so other
	 * code may reassign it.
	 */
	public static float METERS_PER_FOOT=2.1336f;//1 foot = 30.48cm
	/**
	 * 2.1336 / 12 = 0.1778 world units, stored as a literal, so it does not follow later changes
	 * to METERS_PER_FOOT.
	 */
	public static float INCH = 0.1778f;//METERS_PER_FOOT/12
	public static float FOOT = METERS_PER_FOOT;
	
	/**
	 * Multiplying degrees by this gives radians, e.g. 90 * DEG2RAD ≈ 1.5708; the cylinder and
	 * sphere loops use it for each angle step.
	 */
	public static double DEG2RAD = Math.PI / 180.0;
	/**
	 * Length of the debug normal segments that calculateNormals emits, one METER (7 units) from
	 * each vertex.
	 */
	public static final float NORMAL_MULTIPLIER = METER;
	/**
	 * Besides naming the absence of a texture, the addVertex overloads accept this value (-1) as
	 * the only allowed negative bone index.
	 */
	public static final int NO_TEXTURE = -1;
	/**
	 * Placeholder texture coordinate that untextured draw calls store in both s and l when
	 * texturing is enabled.
	 */
	public static final int NO_TEXTURE_COORDINATE = -1000;
	
	/**
	 * Texture spanning the full UV range 0..1 on both axes; buildUnitXYPlaneObjectWithTexture maps
	 * it onto a unit square.
	 */
	private static Texture unitTexture = new Texture();
	
	static{
		// If the UV setup fails, the Error thrown below makes class initialisation fail, so
		// WorldBuilder cannot be used.
		try
		{
			unitTexture.setTextureUV(0, 1, 0, 1);
		}catch(Exception e)
		{
			Log.printCaughtExceptionMsg(e);
			throw new Error(e);
		}
	}

	/**
	 * Decides whether the constructors allocate textureCoordinates_ and whether addVertex writes
	 * UVs. The skinning flag likewise gates bone writes.
	 */
	public boolean enableTexturing_ = false;
	public boolean enableSkinning_ = false;
	
	/**
	 * colors_ and indicies_ stay null until createOPenGLArrays fills them from the current vertex
	 * count.
	 */
	public float[] colors_;
	public short[] indicies_;

	/**
	 * Capacity in vertices, not floats. Each constructor overwrites this default. Adding more
	 * vertices than this fails with an array index exception.
	 */
	public int vertexArraySize_ = 5076;
	/**
	 * Number of vertices written so far and the index of the next free slot. It only grows, and it
	 * sets every array offset in addVertex.
	 */
	private int numVertexAdded_ = 0;
	/**
	 * Positions as consecutive x,y,z triples, three floats per vertex, in the order the triangles
	 * were drawn.
	 */
	public float[] vertices_ = null;
	/**
	 * Two floats (s, l) per vertex, allocated only when texturing is enabled.
	 */
	public float[] textureCoordinates_ = null;

	/**
	 * Re-entry guard for the 20-argument drawPlaneWithTextures, which shares the two scratch
	 * normals below between calls.
	 */
	private boolean drawPlaneWithTexturesCalled = false;
	private final Vector3D normal1DrawPlaneWithTexture = new Vector3D();
	private final Vector3D normal2DrawPlaneWithTexture = new Vector3D();
	
	
	/**
	 * Separate guard for the Vector3D overload of calculateNormal, so that the double overload
	 * (with its own flag) can call it without tripping either guard.
	 */
	boolean calculateNormalCalled2 =false;
	/**
	 * Scratch edge vectors reused by every calculateNormal call, so a concurrent or nested call
	 * would overwrite them; the guard flags stop nesting.
	 */
	private final Vector3D vector1CalculateNormal = new Vector3D();
	private final Vector3D vector2CalculateNormal = new Vector3D();

	/**
	 * Scratch corner vectors that the double overload of calculateNormal fills before it
	 * delegates.
	 */
	private final Vector3D vertex1CalculateNormal = new Vector3D();
	private final Vector3D vertex2CalculateNormal = new Vector3D();
	private final Vector3D vertex3CalculateNormal = new Vector3D();
	private boolean calculateNormalCalled = false;
	
	/**
	 * Pen position set by move3DPenTo and read by the draw3DLineOnZPlane*Dir box helpers. Drawing
	 * does not move it.
	 */
	private double currentXPenPosition_, currentYPenPosition_, currentZPenPosition_;
	
	/**
	 * Number of bone slots per vertex. The addVertex overloads handle only 1 or 2, and they throw
	 * for any other count once skinning is on.
	 */
	public int weightsPerVertex_;
	/**
	 * Weights stored weightsPerVertex_ per vertex, at offset vertex * weightsPerVertex_.
	 */
	public float[] vertexWeights_;
	/**
	 * Bone indices stored as bytes in the same layout as vertexWeights_; the int bone index is
	 * narrowed by a cast when stored.
	 */
	public byte[] boneVertexIndex_;
	
	/**
	 * Builds an unskinned builder. With vertexArraySize 5076 it allocates 15228 position floats
	 * and, if texturing is on, 10152 UV floats.
	 */
	public WorldBuilder(int vertexArraySize, boolean enableTexturing){
		enableTexturing_ = enableTexturing;
		vertexArraySize_ = vertexArraySize;
		enableSkinning_ = false;
		currentXPenPosition_ = 0;
		currentYPenPosition_ = 0;
		currentZPenPosition_ = 0;
        
		vertices_ = new float[vertexArraySize_*3];
		if(enableTexturing_)
		{
			textureCoordinates_ = new float[vertexArraySize_*2];
		}
	}
	
	
	/**
	 * Builds a skinned builder. weightsPerVertex must be 1 or 2 for the draw calls to succeed,
	 * since addVertex rejects other values.
	 */
	public WorldBuilder(int vertexArraySize, boolean enableTexturing, int weightsPerVertex){
		enableTexturing_ = enableTexturing;
		vertexArraySize_ = vertexArraySize;
		enableSkinning_ = true;
		weightsPerVertex_ = weightsPerVertex;
		currentXPenPosition_ = 0;
		currentYPenPosition_ = 0;
		currentZPenPosition_ = 0;

		vertices_ = new float[vertexArraySize_*3];
		if(enableTexturing_)
		{
			textureCoordinates_ = new float[vertexArraySize_*2];
		}
				
		// Bone arrays hold one slot per vertex per weight, e.g. 100 vertices with 2 weights give
		// 200 entries each.
		vertexWeights_ = new float[vertexArraySize_*weightsPerVertex_];
		boneVertexIndex_ = new byte[vertexArraySize_*weightsPerVertex_];
	}
	
	/**
	 * Computes one flat normal per triangle from vertices_ and repeats it for all three corners.
	 * It also writes two line points per corner, the corner itself and the corner plus 7 * normal,
	 * for drawing normals. With 12 vertices (4 triangles) the caller must pass 36 normal floats
	 * and 72 line floats.
	 */
	public void calculateNormals(float[] normals, float[] linesVertices) throws Exception
	{
		Vector3D vertex1=new Vector3D();
		Vector3D vertex2=new Vector3D();
		Vector3D vertex3=new Vector3D();
		Vector3D normal = new Vector3D();

		// Checks the caller-owned output sizes against the current vertex count before anything is
		// written.
		if(normals.length != numVertexAdded_*3)
		{
			throw new Exception("Invalid normals size.");
		}
		
		if(linesVertices.length != numVertexAdded_*3*2)
		{
			throw new Exception("Invalid vertices size");
		}
		
		// The data is a plain triangle list, so the count must be a multiple of three; e.g. 7
		// vertices would leave a partial triangle.
		if(numVertexAdded_ % 3 != 0)
		{
			throw new Exception("numVertexAdded_ must be divisible by three");
		}
		
		// Each triangle spans 9 consecutive floats of vertices_, so triangle i starts at i*9.
		int triangles = numVertexAdded_/3;
		int k=0, m=0;

		for(int i=0; i<triangles; i++)
		{
			//calculate the normal
			int j=0;
			vertex1.X = vertices_[i*9+j]; j++;
			vertex1.Y = vertices_[i*9+1]; j++;
			vertex1.Z = vertices_[i*9+2]; j++;

			vertex2.X = vertices_[i*9+3]; j++;
			vertex2.Y = vertices_[i*9+4]; j++;
			vertex2.Z = vertices_[i*9+5]; j++;

			vertex3.X = vertices_[i*9+6]; j++;
			vertex3.Y = vertices_[i*9+7]; j++;
			vertex3.Z = vertices_[i*9+8]; j++;

			// The cross product is not unit length, so it is normalised before use; otherwise the
			// line length would scale with triangle size.
			calculateNormal(vertex1, vertex2, vertex3, normal);

			//normalize the normal
			normal.Normalize();
			
			// Copying the same normal to all three corners gives flat shading, with no averaging
			// across shared corners.
			normals[k++]=(float)normal.X;
			normals[k++]=(float)normal.Y;
			normals[k++]=(float)normal.Z;

			normals[k++]=(float)normal.X;
			normals[k++]=(float)normal.Y;
			normals[k++]=(float)normal.Z;

			normals[k++]=(float)normal.X;
			normals[k++]=(float)normal.Y;
			normals[k++]=(float)normal.Z;
			
			// Each corner adds a segment of 6 floats: the start point, then the point one
			// NORMAL_MULTIPLIER along the normal.
			linesVertices[m++]=(float)vertex1.X;
			linesVertices[m++]=(float)vertex1.Y;
			linesVertices[m++]=(float)vertex1.Z;
			
			linesVertices[m++]=(float)(vertex1.X +NORMAL_MULTIPLIER*normal.X);
			linesVertices[m++]=(float)(vertex1.Y +NORMAL_MULTIPLIER*normal.Y);
			linesVertices[m++]=(float)(vertex1.Z +NORMAL_MULTIPLIER*normal.Z);

			linesVertices[m++]=(float)vertex2.X;
			linesVertices[m++]=(float)vertex2.Y;
			linesVertices[m++]=(float)vertex2.Z;
			
			linesVertices[m++]=(float)(vertex2.X + NORMAL_MULTIPLIER*normal.X);
			linesVertices[m++]=(float)(vertex2.Y + NORMAL_MULTIPLIER*normal.Y);
			linesVertices[m++]=(float)(vertex2.Z + NORMAL_MULTIPLIER*normal.Z);

			linesVertices[m++]=(float)vertex3.X;
			linesVertices[m++]=(float)vertex3.Y;
			linesVertices[m++]=(float)vertex3.Z;
			
			linesVertices[m++]=(float)(vertex3.X + NORMAL_MULTIPLIER*normal.X);
			linesVertices[m++]=(float)(vertex3.Y + NORMAL_MULTIPLIER*normal.Y);
			linesVertices[m++]=(float)(vertex3.Z + NORMAL_MULTIPLIER*normal.Z);
		}
		
		// After a full pass k must equal numVertexAdded_*3 and m must equal numVertexAdded_*6;
		// these checks confirm the loop filled both arrays exactly.
		if(k != normals.length)
		{
			throw new Exception("Sizes do not match. k="+k+", normals.length="+normals.length);
		}

		if(m != linesVertices.length)
		{
			throw new Exception("sizes do not match.");
		}		

	}
	
	/**
	 * Untextured vertex. It stores NO_TEXTURE_COORDINATE as the UV and bone -1 with weight -1.
	 * With skinning on and weightsPerVertex_ other than 1, the delegate throws.
	 */
	private int addVertex(double x, double y, double z) throws Exception
	{
		return addVertex(x, y, z, NO_TEXTURE_COORDINATE, NO_TEXTURE_COORDINATE, NO_TEXTURE, -1);
	}
	
	/**
	 * Chooses the single- or two-bone overload from weightsPerVertex_ and passes -1 bones and
	 * weights, so textured shapes can be drawn into a skinned builder without bone data.
	 */
	private int addVertex(double x, double y, double z, double s, double l) throws Exception
	{
		int i;
		if(!enableSkinning_)
		{
			i = addVertex(x, y, z, s, l, NO_TEXTURE, -1);
		}else if(weightsPerVertex_ == 1)
		{
			i = addVertex(x, y, z, s, l, NO_TEXTURE, -1);
		}else if(weightsPerVertex_ == 2)
		{
			i = addVertex(x, y, z, s, l, NO_TEXTURE, -1, NO_TEXTURE, -1);
		}else
		{
			// Reached only with skinning on and a weight count other than 1 or 2.
			throw new Exception("Not implemented for more than one two vertexes.");
		}
		
		return i;
	}

	
	/**
	 * Single-bone writer. A bone index must be non-negative or exactly -1 (NO_TEXTURE), which is
	 * accepted as the "no bone" marker.
	 */
	private int addVertex(double x, double y, double z, double s, double l, int boneIndex, float weight) throws Exception {
		if(boneIndex < 0 && boneIndex != NO_TEXTURE )
		{
			throw new Exception("bone index must be >=0");
		}
		
			// Each vertex occupies three floats at offset numVertexAdded_*3, e.g. vertex 5 fills
			// indices 15, 16 and 17.
			vertices_[numVertexAdded_*3]=(float)x;
			vertices_[numVertexAdded_*3+1]=(float)y;
			vertices_[numVertexAdded_*3+2]=(float)z;

			if(enableTexturing_)
			{
				textureCoordinates_[numVertexAdded_*2] = (float)s;
				textureCoordinates_[numVertexAdded_*2+1] = (float)l;
			}
			if(enableSkinning_)
			{
				// This overload stores one bone per vertex, so a builder set up with two weights
				// per vertex must use the two-bone overload.
				if(weightsPerVertex_ != 1)
				{
					throw new Exception("Can only call this method when there is only one weight per vertex");
				}

				// The bone is written before the weight check below, so a rejected weight leaves
				// partly written data in this slot.
				boneVertexIndex_[numVertexAdded_] = (byte) boneIndex;
				
				// Only a full weight of 1 or the placeholder -1 is accepted for a single bone.
				if( weight != 1.0 && weight != -1)
				{
					throw new Exception("Must be one.");
				}
				
				vertexWeights_[numVertexAdded_] = weight;
			}
		
			// The counter moves only after every write succeeds. A throw above leaves it
			// unchanged, so the next call overwrites the partly filled slot.
			numVertexAdded_ ++;
			return numVertexAdded_-1;//returns vertex index.
	}
	
	
	/**
	 * Two-bone writer. It applies the same non-negative-or-minus-one rule to each bone and stores
	 * the pair at offset numVertexAdded_*2.
	 */
	private int addVertex(double x, double y, double z, double s, double l, int boneA, float weightA, int boneB, float weightB) throws Exception {
		
		if(boneA < 0 && boneA != NO_TEXTURE )
		{
			throw new Exception("bone index must be >=0");
		}
		
		if(boneB < 0 && boneB != NO_TEXTURE )
		{
			throw new Exception("bone index must be >=0");
		}

		vertices_[numVertexAdded_*3]=(float)x;
		vertices_[numVertexAdded_*3+1]=(float)y;
		vertices_[numVertexAdded_*3+2]=(float)z;
		
		if(enableTexturing_)
		{
			textureCoordinates_[numVertexAdded_*2] = (float)s;
			textureCoordinates_[numVertexAdded_*2+1] = (float)l;
		}
		
		if(enableSkinning_)
		{
			if(weightsPerVertex_ != 2)
			{
				throw new Exception("Can only call this method when there are only two weights per vertex");
			}

			// Slot layout with two weights: vertex 4 uses indices 8 (bone A) and 9 (bone B) in
			// both the bone and weight arrays.
			boneVertexIndex_[numVertexAdded_*weightsPerVertex_] = (byte) boneA;
			boneVertexIndex_[numVertexAdded_*weightsPerVertex_+1] = (byte) boneB;

			vertexWeights_[numVertexAdded_*weightsPerVertex_] = weightA;
			vertexWeights_[numVertexAdded_*weightsPerVertex_+1] = weightB;
		}

			numVertexAdded_ ++;

			return numVertexAdded_-1;//returns vertex index.
	}

	
	
	public void draw3DLineOnZPlane(double x, double y, double width, double height, double slopeInDegrees) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	public void draw3DLineOnZPlane(double x, double y, double width, double height) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Only records the pen. The *Dir line helpers read it and never advance it, so consecutive
	 * calls draw from the same start.
	 */
	public void move3DPenTo(double x, double y, double z) throws Exception
	{
		currentXPenPosition_ = x;
		currentYPenPosition_ = y;
		currentZPenPosition_ = z;
	}
	
	public void move3DPenTo(double x, double y) throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Draws a box starting at the pen's x and extending xoffset, centred on the pen in y and z.
	 * E.g. pen (0,0,0) with offsets (10,2,2) gives x 0..10, y -1..1, z -1..1.
	 */
	public void draw3DLineOnZPlaneXDir(double xoffset, double yoffset, double zoffset) throws Exception
	{		
		drawBox(currentXPenPosition_, currentYPenPosition_ - yoffset/2, currentZPenPosition_ - zoffset/2,
				xoffset, yoffset, zoffset);
	}
	
	/**
	 * Draws the pyramid and adds its base footprint (x..x+xoffset by z..z+zoffset) to xzpolygons.
	 * The footprint itself adds no vertices.
	 */
	public void drawPiramid(double x, double y, double z, double xoffset, double yoffset, double zoffset,
			Vector xzpolygons) throws Exception
	{
		drawPiramid(x, y, z, xoffset, yoffset, zoffset);
		Polygon polygon = buildSquarePolygon(x, y, z, xoffset, zoffset, false, false);
		xzpolygons.add(polygon);
	}
	
	/**
	 * Adds the XZ footprint rectangle. When addVertex is true it also draws that rectangle as an
	 * untextured quad at height y.
	 */
	public void addSquareBoundary(double x, double y, double z, double xoffset, double yoffset, double zoffset,
			Vector xzpolygons, boolean addVertex) throws Exception{
		Polygon polygon = buildSquarePolygon(x, y, z, xoffset, zoffset, addVertex, false);
		xzpolygons.add(polygon);
	}
	
	/**
	 * Builds four fence strips of width fenceThickness just outside the x..x+xoffset by
	 * z..z+zoffset rectangle. Each strip gets a normal pointing back toward the enclosed area.
	 * E.g. x=0, xoffset=10, thickness 1 puts the left strip at x -1..0 with normal +X and the
	 * right strip at x 10..11 with normal -X.
	 */
	public void addCorralBoundary(double x, double y, double z, double xoffset, double yoffset, double zoffset,
			Vector xzpolygons, boolean addVertex, double fenceThickness) throws Exception{

		Polygon leftSide = buildSquarePolygon(x-fenceThickness, y, z, fenceThickness, zoffset, addVertex, false);
		leftSide.setNormal(new Vector3D(1,0,0));
			
		Polygon rightSide = buildSquarePolygon(x+xoffset, y, z, fenceThickness, zoffset, addVertex, false);
		rightSide.setNormal(new Vector3D(-1,0,0));

		Polygon upperSide = buildSquarePolygon(x, y, z-fenceThickness, xoffset, fenceThickness, addVertex, false);
		upperSide.setNormal(new Vector3D(0,0,1));
			
		Polygon bottomSide = buildSquarePolygon(x, y, z+zoffset, xoffset, fenceThickness, addVertex, false);
		bottomSide.setNormal(new Vector3D(0,0,-1));
				
		xzpolygons.add(leftSide);
		xzpolygons.add(rightSide);
		xzpolygons.add(upperSide);
		xzpolygons.add(bottomSide);
				
	}
	
	/**
	 * Draws four side triangles (12 vertices) from the base corners at height y to an apex at the
	 * base centre, raised by yoffset. No base is drawn.
	 */
	public void drawPiramid(double x, double y, double z, double xoffset, double yoffset, double zoffset) throws Exception {
		
		final double xv1 = x;
		final double yv1 = y;
		final double zv1 = z;

		final double xv2 = x + xoffset;
		final double yv2 = yv1;
		final double zv2 = zv1;

		final double xv3 = x + xoffset;
		final double yv3 = y;
		final double zv3 = z + zoffset;

		final double xv4 = x;
		final double yv4 = y;
		final double zv4 = z + zoffset;

		final double xv5 = x + xoffset/2;
		final double yv5 = y + yoffset;
		final double zv5 = z + zoffset/2;
		
		//xz-1
		addVertex(xv1, yv1, zv1);
		// Each side triangle runs corner, apex, next corner, which keeps the same winding around
		// all four sides.
		addVertex(xv5, yv5, zv5);
		addVertex(xv2, yv2, zv2);
		
		addVertex(xv2, yv2, zv2);
		addVertex(xv5, yv5, zv5);
		addVertex(xv3, yv3, zv3);

		
		addVertex(xv3, yv3, zv3);
		addVertex(xv5, yv5, zv5);
		addVertex(xv4, yv4, zv4);

		
		addVertex(xv4, yv4, zv4);
		addVertex(xv5, yv5, zv5);
		addVertex(xv1, yv1, zv1);
	}
	
	/**
	 * Draws the box and records its footprint in the XZ plane for collision. Only the box adds
	 * vertices.
	 */
	public void drawBox(double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons) throws Exception
	{
		drawBox(x, y, z, xoffset, yoffset, zoffset);
		Polygon polygon = buildSquarePolygon(x, y, z, xoffset, zoffset, false, false);
		xzpolygons.add(polygon);
	}
	
	public void drawBoxWithTextures(double x, double y, double z, double xoffset, double yoffset, double zoffset, Vector xzpolygons) throws Exception
	{
		drawBoxWithTextures(x, y, z, xoffset, yoffset, zoffset);
		Polygon polygon = buildSquarePolygon(x, y, z, xoffset, zoffset, false, false);
		xzpolygons.add(polygon);
	}

	/**
	 * Expands the corner-based box x..x+xoffset, y..y+yoffset, z..z+zoffset into 12 triangles (36
	 * vertices). Each face maps the full 0..1 texture range. The trailing numbers name the eight
	 * corners 0..7: 0..3 are the bottom ring and 4..7 the top ring above them.
	 */
	public void drawBoxWithTextures(double x, double y, double z, double xoffset, double yoffset, double zoffset) throws Exception {
		final double xv1 = x;
		final double yv1 = y;
		final double zv1 = z;

		final double xv2 = x + xoffset;
		final double yv2 = yv1;
		final double zv2 = zv1;

		final double xv3 = x + xoffset;
		final double yv3 = y;
		final double zv3 = z + zoffset;

		final double xv4 = x;
		final double yv4 = y;
		final double zv4 = z + zoffset;

		final double xv5 = xv1;
		final double yv5 = y + yoffset;
		final double zv5 = zv1;

		final double xv6 = xv2;
		final double yv6 = yv5;
		final double zv6 = zv2;

		final double xv7 = xv3;
		final double yv7 = yv5;
		final double zv7 = zv3;

		final double xv8 = xv4;
		final double yv8 = yv5;
		final double zv8 = zv4;

		final double xtex0 = 0;
		final double ytex0 = 0;
		final double xtex1 = 1;
		final double ytex1 = 1;
		
		//xz-1
		addVertex(xv1, yv1, zv1, xtex0, ytex1); //0
		addVertex(xv3, yv3, zv3, xtex1, ytex0); //1
		addVertex(xv2, yv2, zv2, xtex1, ytex1); //2
		
		addVertex(xv1, yv1, zv1, xtex0, ytex1); //0
		addVertex(xv4, yv4, zv4, xtex0, ytex0); //3
		addVertex(xv3, yv3, zv3, xtex1, ytex0); //1
		
		addVertex(xv5, yv5, zv5, xtex0, ytex1);  //4
		addVertex(xv6, yv6, zv6, xtex1, ytex1);  //5
		addVertex(xv7, yv7, zv7, xtex1, ytex0);  //6
		
		addVertex(xv5, yv5, zv5, xtex0, ytex1);  //4
		addVertex(xv7, yv7, zv7, xtex1, ytex0); //6
		addVertex(xv8, yv8, zv8, xtex0, xtex0); //7
		
		//yz0
		addVertex(xv8, yv8, zv8, xtex0, ytex1); //7
		addVertex(xv7, yv7, zv7, xtex1, ytex1); //6
		addVertex(xv4, yv4, zv4, xtex0, ytex0); //3
		
		addVertex(xv4, yv4, zv4, xtex0, ytex0); //3
		addVertex(xv7, yv7, zv7, xtex1, ytex1); //6
		addVertex(xv3, yv3, zv3, xtex1, ytex0);//1
		
		//xy0
		addVertex(xv1, yv1, zv1, xtex0, ytex0); //0
		addVertex(xv2, yv2, zv2, xtex1, ytex0);//2
		addVertex(xv6, yv6, zv6, xtex1, ytex1);  //5
		
		addVertex(xv1, yv1, zv1, xtex0, ytex0); //0
		addVertex(xv6, yv6, zv6, xtex1, ytex1); //5
		addVertex(xv5, yv5, zv5, xtex0, ytex1); //4
		
		//zy0
		addVertex(xv1, yv1, zv1, xtex0, ytex0); //0
		addVertex(xv4, yv4, zv4, xtex1, ytex0);  //3
		addVertex(xv8, yv8, zv8, xtex1, ytex1);  //7
		
		addVertex(xv1, yv1, zv1, xtex0, ytex0); //0
		addVertex(xv8, yv8, zv8, xtex1, ytex1); //7
		addVertex(xv5, yv5, zv5, xtex0, ytex1); //4
		
		//xy1
		addVertex(xv2, yv2, zv2, xtex1, ytex0); //2
		addVertex(xv3, yv3, zv3,  xtex0, ytex0); //1
		addVertex(xv7, yv7, zv7, xtex0, ytex1); //6
		
		addVertex(xv2, yv2, zv2, xtex1, ytex0); //2
		addVertex(xv7, yv7, zv7, xtex0, ytex1); //6
		addVertex(xv6, yv6, zv6, xtex1, ytex1); //5
	}
		
	/**
	 * Same corner layout and triangle order as drawBoxWithTextures but without UVs. Unlike the
	 * Texture overload of drawBox, it is anchored at the minimum corner rather than centred.
	 */
	public void drawBox(double x, double y, double z, double xoffset, double yoffset, double zoffset) throws Exception {
		final double xv1 = x;
		final double yv1 = y;
		final double zv1 = z;

		final double xv2 = x + xoffset;
		final double yv2 = yv1;
		final double zv2 = zv1;

		final double xv3 = x + xoffset;
		final double yv3 = y;
		final double zv3 = z + zoffset;

		final double xv4 = x;
		final double yv4 = y;
		final double zv4 = z + zoffset;

		final double xv5 = xv1;
		final double yv5 = y + yoffset;
		final double zv5 = zv1;

		final double xv6 = xv2;
		final double yv6 = yv5;
		final double zv6 = zv2;

		final double xv7 = xv3;
		final double yv7 = yv5;
		final double zv7 = zv3;

		final double xv8 = xv4;
		final double yv8 = yv5;
		final double zv8 = zv4;
		
		//xz-1
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv3, yv3, zv3); //1
		addVertex(xv2, yv2, zv2); //2
		
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv4, yv4, zv4); //3
		addVertex(xv3, yv3, zv3); //1
		
		addVertex(xv5, yv5, zv5);  //4
		addVertex(xv6, yv6, zv6);  //5
		addVertex(xv7, yv7, zv7);  //6
		
		addVertex(xv5, yv5, zv5);  //4
		addVertex(xv7, yv7, zv7); //6
		addVertex(xv8, yv8, zv8); //7
		
		//yz0
		addVertex(xv8, yv8, zv8); //7
		addVertex(xv7, yv7, zv7); //6
		addVertex(xv4, yv4, zv4); //3
		
		addVertex(xv4, yv4, zv4); //3
		addVertex(xv7, yv7, zv7); //6
		addVertex(xv3, yv3, zv3);//1
		
		//xy0
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv2, yv2, zv2);//2
		addVertex(xv6, yv6, zv6);  //5
		
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv6, yv6, zv6); //5
		addVertex(xv5, yv5, zv5); //4
		
		//zy0
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv4, yv4, zv4);  //3
		addVertex(xv8, yv8, zv8);  //7
		
		addVertex(xv1, yv1, zv1); //0
		addVertex(xv8, yv8, zv8); //7
		addVertex(xv5, yv5, zv5); //4
		
		//xy1
		addVertex(xv2, yv2, zv2); //2
		addVertex(xv3, yv3, zv3); //1
		addVertex(xv7, yv7, zv7); //6
		
		addVertex(xv2, yv2, zv2); //2
		addVertex(xv7, yv7, zv7); //6
		addVertex(xv6, yv6, zv6); //5
	}

	/**
	 * Splits the quad along the diagonal from corner 1 to corner 3 and emits (1,3,2) then (1,4,3).
	 * This winding is the reverse of the textured quad methods.
	 */
	public void drawPlane(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double x4, double y4, double z4) throws Exception {
		
		addVertex(x1, y1, z1);
		addVertex(x3, y3, z3);
		addVertex(x2, y2, z2);
		
		addVertex(x1, y1, z1);
		addVertex(x4, y4, z4);
		addVertex(x3, y3, z3);		
	}
	
	/**
	 * Splits along the diagonal from corner 2 to corner 4 into (1,2,4) and (2,4,3... as (2,3,4)),
	 * mapping the full texture: corner 1 (0,1), corner 2 (1,1), corner 3 (1,0), corner 4 (0,0).
	 */
	public void drawPlaneWithTextures(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double x4, double y4, double z4) throws Exception {		
		
		final double xtex0 = 0;
		final double ytex0 = 0;
		final double xtex1 = 1;
		final double ytex1 = 1;

		addVertex(x1, y1, z1, xtex0, ytex1); //0
		addVertex(x2, y2, z2,  xtex1, ytex1); //2
		addVertex(x4, y4, z4, xtex0, ytex0); //3
		
		addVertex(x2, y2, z2,  xtex1, ytex1); //2
		addVertex(x3, y3, z3, xtex1, ytex0);  //5
		addVertex(x4, y4, z4, xtex0, ytex0); //3
	}
	
	/**
	 * Turns a centre and size into corners counter-clockwise from the bottom-left in the plane
	 * z=zc. E.g. xc=0, xWidth=4 spans x -2..2.
	 */
	public void drawPlaneWithTextures(double xc, double yc, double zc, double xWidth, double yHeight, double xtex0, double ytex0, double xtex1, double ytex1) throws Exception
	{
		double x1 = xc-xWidth/2.0;
		double y1 = yc-yHeight/2.0;
		double z1 = zc;

		double x2 = xc+xWidth/2.0;
		double y2 = yc-yHeight/2.0;
		double z2 = zc;

		double x3 = xc+xWidth/2.0;
		double y3 = yc+yHeight/2.0;
		double z3 = zc;

		double x4 = xc-xWidth/2.0;
		double y4 = yc+yHeight/2.0;
		double z4 = zc;
		
		drawPlaneWithTextures(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4,
				xtex0, ytex0, xtex1, ytex1);
	}
	
	/**
	 * Maps a texture rectangle onto the quad: corner 1 gets (xtex0, ytex1), corner 2 (xtex1,
	 * ytex1), corner 3 (xtex1, ytex0) and corner 4 (xtex0, ytex0). The lower corners therefore
	 * take the ytex1 row.
	 */
	public void drawPlaneWithTextures(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double x4, double y4, double z4,
			double xtex0, double ytex0, double xtex1, double ytex1) throws Exception {
		
		addVertex(x1, y1, z1, xtex0, ytex1); //0
		addVertex(x2, y2, z2,  xtex1, ytex1); //2
		addVertex(x4, y4, z4, xtex0, ytex0); //3
		
		addVertex(x2, y2, z2,  xtex1, ytex1); //2
		addVertex(x3, y3, z3, xtex1, ytex0);  //5
		addVertex(x4, y4, z4, xtex0, ytex0); //3
	}	
	
	/**
	 * Binds all six vertices to a single bone with weight 1. It requires a builder with skinning
	 * and one weight per vertex, otherwise addVertex throws.
	 */
	public void drawPlaneWithTexturesAndWeights(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double x4, double y4, double z4, int boneIndex) throws Exception {

		
		final double xtex0 = 0;
		final double ytex0 = 0;
		final double xtex1 = 1;
		final double ytex1 = 1;

		addVertex(x1, y1, z1, xtex0, ytex1, boneIndex, 1); //0
		addVertex(x2, y2, z2,  xtex1, ytex1, boneIndex, 1); //2
		addVertex(x4, y4, z4, xtex0, ytex0, boneIndex, 1); //3
		
		addVertex(x2, y2, z2,  xtex1, ytex1, boneIndex, 1); //2
		addVertex(x3, y3, z3, xtex1, ytex0, boneIndex, 1);  //5
		addVertex(x4, y4, z4, xtex0, ytex0, boneIndex, 1); //3
	}

	/**
	 * Each corner carries its own two bones and weights, narrowed to float. Corners 1, 2 and 4
	 * form the first triangle and 2, 3 and 4 the second, as in the other textured quads.
	 */
	public void drawPlaneWithTexturesAndWeights(double x1, double y1, double z1, int bone1A, double weight1A, int bone1B, double weight1B,
			double x2, double y2, double z2, int bone2A, double weight2A, int bone2B, double weight2B,
			double x3, double y3,double z3, int bone3A, double weight3A, int bone3B, double weight3B,
			double x4, double y4, double z4, int bone4A, double weight4A, int bone4B, double weight4B) throws Exception {

		
		final double xtex0 = 0;
		final double ytex0 = 0;
		final double xtex1 = 1;
		final double ytex1 = 1;

		addVertex(x1, y1, z1, xtex0, ytex1, bone1A, (float)weight1A, bone1B, (float)weight1B); //0
		addVertex(x2, y2, z2,  xtex1, ytex1, bone2A, (float)weight2A, bone2B, (float)weight2B); //2
		addVertex(x4, y4, z4, xtex0, ytex0, bone4A, (float)weight4A, bone4B, (float)weight4B); //3
		
		addVertex(x2, y2, z2,  xtex1, ytex1, bone2A, (float)weight2A, bone2B, (float)weight2B); //2
		addVertex(x3, y3, z3, xtex1, ytex0, bone3A, (float)weight3A, bone3B, (float)weight3B);  //5
		addVertex(x4, y4, z4, xtex0, ytex0, bone4A, (float)weight4A, bone4B, (float)weight4B); //3
	}

	/**
	 * Gives each corner its own UV. After emitting the two triangles it compares their normals and
	 * logs a debug message when they differ beyond 0.0001, which flags a quad that is non-planar
	 * or degenerate. The vertices are added either way.
	 */
	public void drawPlaneWithTextures(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double x4, double y4, double z4,
			double xtex1, double ytex1, double xtex2, double ytex2, double xtex3, double ytex3, double xtex4, double ytex4) throws Exception {
		
		// Guards the shared scratch normals. The finally block clears the flag even when addVertex
		// throws, so a failure does not lock the method.
		if(drawPlaneWithTexturesCalled)
		{
			throw new Exception("Cannot call method again until it exits.");
		}
		
		try{
			drawPlaneWithTexturesCalled = true;
		
			addVertex(x1, y1, z1, xtex1, ytex1); //0
			addVertex(x2, y2, z2,  xtex2, ytex2); //2
			addVertex(x4, y4, z4, xtex4, ytex4); //3
			
			addVertex(x2, y2, z2,  xtex2, ytex2); //2
			addVertex(x3, y3, z3, xtex3, ytex3);  //5
			addVertex(x4, y4, z4, xtex4, ytex4); //3
			
			//test the normals
			calculateNormal(x1, y1, z1, x2, y2, z2, x4, y4, z4, normal1DrawPlaneWithTexture);
			calculateNormal(x2, y2, z2, x3, y3, z3, x4, y4, z4, normal2DrawPlaneWithTexture);
			
			float tolerance=0.0001f;

			if( !Vector3D.equal(normal1DrawPlaneWithTexture, normal2DrawPlaneWithTexture, tolerance))
			{
				Log.printDebugMsg("The two normals should be the same. a="+normal1DrawPlaneWithTexture.toString()+",\n b="+normal2DrawPlaneWithTexture);
			}
		}finally{
			drawPlaneWithTexturesCalled = false;
		}
	}	
	
	/**
	 * Writes the unnormalised cross product of the two edges leaving vertex2. E.g. v1=(0,0,0),
	 * v2=(1,0,0), v3=(1,1,0) gives edges (0,1,0) and (-1,0,0) and, by the formula above, normal
	 * (0,0,1).
	 */
	public void calculateNormal(Vector3D vertex1, Vector3D vertex2, Vector3D vertex3, Vector3D normal) throws Exception
	{
		if(calculateNormalCalled2)
		{
			throw new Exception("This method is has been called and not exited. Cannot call it again until it exits.");
		}
		
		try{
			calculateNormalCalled2 = true;
			
			//normal = (vertex2->vertex3) x (vertex2->vertex1)
			Vector3D.FromAToB(vertex2, vertex1, vector2CalculateNormal);
			Vector3D.FromAToB(vertex2, vertex3, vector1CalculateNormal);
			
			Vector3D.crosProduct(vector1CalculateNormal, vector2CalculateNormal, normal);
		}finally
		{
			calculateNormalCalled2 = false;
		}
		
	}
	
	
    /**
     * Copies the nine coordinates into scratch vectors and delegates. It has its own re-entry flag
     * because the delegate holds the other one while running.
     */
    public void calculateNormal(double x1, double y1, double z1,
            double x2, double y2, double z2,
            double x3, double y3, double z3, Vector3D normal) throws Exception {
    	
    	if(calculateNormalCalled)
   	    {
   		    throw new Exception("This method is has been called and not exited. Cannot call it again until it exits.");
   	    }
    	
   	    try{
   		   calculateNormalCalled = true;
   		    
   		    vertex1CalculateNormal.X = x1;
   		    vertex1CalculateNormal.Y = y1;
   		    vertex1CalculateNormal.Z = z1;

       		    vertex2CalculateNormal.X = x2;
   		    vertex2CalculateNormal.Y = y2;
   		    vertex2CalculateNormal.Z = z2;

       		    vertex3CalculateNormal.X = x3;
   		    vertex3CalculateNormal.Y = y3;
   		    vertex3CalculateNormal.Z = z3;
   		    
   		    calculateNormal(vertex1CalculateNormal, vertex2CalculateNormal, vertex3CalculateNormal, normal);
   		    
   	    }finally
   	    {
   	       calculateNormalCalled = false;	
   	    }
    }
	
	

	/**
	 * Emits one triangle in argument order with per-corner UVs. drawTriangle, by contrast, swaps
	 * corners 2 and 3.
	 */
	public void drawTriangleWithTextures(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3, 
			double xtex1, double ytex1, double xtex2, double ytex2, double xtex3, double ytex3) throws Exception {
		
		addVertex(x1, y1, z1, xtex1, ytex1); //0
		addVertex(x2, y2, z2,  xtex2, ytex2); //2
		addVertex(x3, y3, z3, xtex3, ytex3); //3
		
	}
	
	//method for drawing a cilinder.
	 public void drawCilinderWithTextures(double x, double y, double z, double radius, double yoffset, int numFaces, 
			 double xtex0, double ytex0, double xtex1, double ytex1) throws Exception {
    	
    	// Draws numFaces side quads around the Y axis from y to y+yoffset, with no caps. Each quad
    	// covers 1/numFaces of the texture width, and the lower edge gets v=1 through the UV
    	// overload. E.g. numFaces 4 places edges at 0°, 90°, 180°, 270° and 360°.
    	if(numFaces < 3)
    	{
    		throw new Exception("numFaces cannot be less than three");
    	}
    	
    	double deltaDegree = (360.0/numFaces);
    	double degInRad = 0;
    	double previousX = Math.cos( degInRad ) * radius;
    	double previousZ = Math.sin( degInRad ) * radius;

    	double newX, newZ;

    	double deltaXTexture = 1.0/numFaces;
    	double newXTexture, previousXTexture = 0;
    	
    	// Running i up to numFaces ends at 360°, which returns to the starting point and closes
    	// the ring.
    	for(int i=1; i<=numFaces; i++)
    	{
    		degInRad = i * deltaDegree * DEG2RAD;
    		newX = Math.cos( degInRad ) * radius;
    		newZ = Math.sin( degInRad ) * radius;
    		newXTexture = previousXTexture + deltaXTexture;

    		//make sure to do the OPENGL default orientation.
    		drawPlaneWithTextures(previousX+x, y, previousZ+z,
    				newX+x, y, newZ+z,
    				newX+x, (y+yoffset), newZ+z,
    				previousX+x, (y+yoffset), previousZ+z,
    				previousXTexture, 0, newXTexture, 1);

    		previousX = newX;
    		previousZ = newZ;
    		previousXTexture = newXTexture;
    	}
     }
	    
     /**
      * Same ring of side quads as the other cylinder overload, but centred vertically: it spans yc
      * - yLength/2 to yc + yLength/2.
      */
     public void drawCilinderWithTextures(double xc, double yc, double zc, double radius, double yLength, int numFaces, Texture barkTexture) 
     throws Exception{
    	 
    	 if(numFaces < 3)
     	{
     		throw new Exception("numFaces cannot be less than three");
     	}
    	 
    	 //calculate degrees
     	double deltaDegree = (360.0/numFaces);
     	double degInRad = 0;

     	//coordinates on the X-Z plane
     	double previousX = Math.cos( degInRad ) * radius;
     	double previousZ = Math.sin( degInRad ) * radius;

     	double newX, newZ;

     	double deltaXTexture = 1.0/numFaces;
     	double newXTexture, previousXTexture = 0;
     	
    	 final double y = yc-yLength/2.0;
    	     
     	for(int i=1; i<=numFaces; i++)
     	{
     		degInRad = i * deltaDegree * DEG2RAD;
     		newX = Math.cos( degInRad ) * radius;
     		newZ = Math.sin( degInRad ) * radius;
     		newXTexture = previousXTexture + deltaXTexture;

     		//make sure to do the OPENGL default orientation.
     		drawPlaneWithTextures(previousX+xc, y, previousZ+zc,
     				newX+xc, y, newZ+zc,
     				newX+xc, (y+yLength), newZ+zc,
     				previousX+xc, (y+yLength), previousZ+zc,
     				previousXTexture, 0, newXTexture, 1);
     		
     		previousX = newX;
     		previousZ = newZ;
     		previousXTexture = newXTexture;
     	}
      }	     
     
     
	 //draw a sphere in inneficent mode. 
	public void drawSphereWithTexturesInefficient(double xc, double yc, double zc, double radius,
			int numLongitudeLines, int numLatitudeLines, double xctex, double yctex, double radiustex) throws Exception{
		
		// Only a texture centred at (0.5, 0.5) with radius 1 is supported; any other values throw
		// before drawing.
		if(radiustex != 1)
		{
			throw new Exception("Not implemented.");
		}
		
		if(xctex != 0.5)
		{
			throw new Exception("Not implemented.");
		}

		
		if(yctex != 0.5)
		{
			throw new Exception("Not implemented.");
		}

		
		// Below three points a ring has no area, so both resolutions are checked first.
		if(numLatitudeLines < 3)
    	{
    		throw new Exception("numLatitudeLines cannot be less than three");
    	}

		if(numLongitudeLines < 3)
		  	{
		    		throw new Exception("numLongitudeLines cannot be less than one");
		    	}

			
		
		//calculate degrees
    	double deltaDegree = (360.0/numLatitudeLines);
    	double degInRad = 0;
    	    	        
        double deltaLongitude = (2*radius)/(float)numLongitudeLines;
        
        double newXR1, newZR1, previousXR1, previousZR1;
        double newXR2, newZR2, previousXR2, previousZR2;
        
        //initial value for previous y.
        double newY, previousY =-radius;//going from the very bottom to the very top of the sphere
        double jRadius1, jRadius2;//radius offset from the centre of the sphere.
        jRadius2 = 0;//when you start from the bottom
        
        double deltaXTexture = 1.0/numLatitudeLines;
        		
		for(int j=1;j<=numLongitudeLines;j++)
		{

			newY = previousY+deltaLongitude;
			jRadius1 = jRadius2;
			// Ring radius from the sphere equation r² = x² + y², with the band's upper y.
			jRadius2 = Math.sqrt( (radius*radius) -(newY*newY) );//based on Pythagoras.
			
			//coordinates on the X-Z plane
	       	 degInRad = 0;
	       	 previousXR1 = Math.cos( degInRad ) * jRadius1;
	       	 previousZR1 = Math.sin( degInRad ) * jRadius1;
	       	 previousXR2 = Math.cos( degInRad ) * jRadius2;
	       	 previousZR2 = Math.sin( degInRad ) * jRadius2;

	       	 for(int i=1; i<=numLatitudeLines; i++)
	       	 {
	       		degInRad = i * deltaDegree * DEG2RAD;
	       		newXR1 = Math.cos( degInRad ) * jRadius1;
	       		newZR1 = Math.sin( degInRad ) * jRadius1;
	       		newXR2 = Math.cos( degInRad ) * jRadius2;
	       		newZR2 = Math.sin( degInRad ) * jRadius2;
	       		
	       		// UVs are a top-down projection: u=(x+r)/2r and v=1-(z+r)/2r. E.g. with r=1 the
	       		// point x=1, z=0 maps to (1, 0.5).
	       		drawPlaneWithTextures(

					previousXR1+xc, previousY+yc, previousZR1+zc,
					newXR1+xc, previousY+yc, newZR1+zc,
					newXR2+xc, newY+yc, newZR2+zc,
					previousXR2+xc, newY+yc, previousZR2+zc,//= 12 vars

					(previousXR1+radius)/(2.0*radius), 1.0-(previousZR1+radius)/(2.0*radius),
					(newXR1+radius)/(2.0*radius), 1.0-(newZR1+radius)/(2.0*radius),
					(newXR2+radius)/(2.0*radius), 1.0-(newZR2+radius)/(2.0*radius),
					(previousXR2+radius)/(2.0*radius), 1.0-(previousZR2+radius)/(2.0*radius)//= 8 vars
				);
	       		
	       		previousXR1 = newXR1;
	       		previousZR1 = newZR1;
	       		previousXR2 = newXR2;
	       		previousZR2 = newZR2;
	       	 }
		
			previousY = newY;
		}	
	}
	

	/**
	 * Same sphere bands as the inefficient sphere, but each band wraps the texture horizontally
	 * once (u from 0 to 1 around the ring), with v spanning 0..1 inside every band.
	 */
	public void drawArchitecturalSphereWithTexturesInefficient(double xc, double yc, double zc, double radius,
			int numLongitudeLines, int numLatitudeLines, double xtex0, double ytex0, double xtex1, double ytex1) throws Exception{
		
		if(numLatitudeLines < 3)
    	{
    		throw new Exception("numLatitudeLines cannot be less than three");
    	}

		if(numLongitudeLines < 3)
		  	{
		    		throw new Exception("numLongitudeLines cannot be less than one");
		    	}
		
		//calculate degrees
    	double deltaDegree = (360/numLatitudeLines);
    	double degInRad = 0;
    	    	        
        double deltaLongitude = (2*radius)/(float)numLongitudeLines;
        
        double newXR1, newZR1, previousXR1, previousZR1;
        double newXR2, newZR2, previousXR2, previousZR2;
        
        //initial value for previous y.
        double newY, previousY =-radius;//going from the very bottom to the very top of the sphere
        double jRadius1, jRadius2;//radius offset from the centre of the sphere.
        jRadius2 = 0;//when you start from the bottom
        
        double deltaXTexture = 1.0/numLatitudeLines;
        double previousXTexture = 0;
        double newXTexture;
        		
		for(int j=1;j<=numLongitudeLines;j++)
		{

			newY = previousY+deltaLongitude;
			jRadius1 = jRadius2;
			jRadius2 = Math.sqrt( (radius*radius) -(newY*newY) );//based on Pythagoras.
			
			//coordinates on the X-Z plane
	       	 degInRad = 0;
	       	 previousXR1 = Math.cos( degInRad ) * jRadius1;
	       	 previousZR1 = Math.sin( degInRad ) * jRadius1;
	       	 previousXR2 = Math.cos( degInRad ) * jRadius2;
	       	 previousZR2 = Math.sin( degInRad ) * jRadius2;
	       	 // u restarts at 0 for every band, so each band repeats the same horizontal mapping.
	       	 previousXTexture = 0;
	       	 
	       	 for(int i=1; i<=numLatitudeLines; i++)
	       	 {
	       		degInRad = i * deltaDegree * DEG2RAD;
	       		newXR1 = Math.cos( degInRad ) * jRadius1;
	       		newZR1 = Math.sin( degInRad ) * jRadius1;
	       		newXR2 = Math.cos( degInRad ) * jRadius2;
	       		newZR2 = Math.sin( degInRad ) * jRadius2;
	       		
	       		newXTexture = previousXTexture + deltaXTexture;
	       		
				drawPlaneWithTextures(

						previousXR1+xc, previousY+yc, previousZR1+zc,
						newXR1+xc, previousY+yc, newZR1+zc,
						newXR2+xc, newY+yc, newZR2+zc,
						previousXR2+xc, newY+yc, previousZR2+zc,

						previousXTexture, 0,
						newXTexture, 1
						);
	       		
	       		previousXR1 = newXR1;
	       		previousZR1 = newZR1;
	       		previousXR2 = newXR2;
	       		previousZR2 = newZR2;
	       		previousXTexture = newXTexture;
	       	 }
		
			previousY = newY;
		}	
	}

	/**
	 * Covers only y from yc up to yc+radius, in bands of height radius/numLongitudeLines. Because
	 * jRadius2 starts at 0, the first band's lower ring has radius 0 and fans out from the centre
	 * point. Each band maps u 0..1 around the ring.
	 */
	public void drawCoolArchitecturalDomeWithTexturesInneficient(double xc, double yc, double zc, double radius,
			int numLongitudeLines, int numLatitudeLines, double xtex0, double ytex0, double xtex1, double ytex1) throws Exception{
		
		if(numLatitudeLines < 3)
    	{
    		throw new Exception("numLatitudeLines cannot be less than three");
    	}

		if(numLongitudeLines < 3)
		  	{
		    		throw new Exception("numLongitudeLines cannot be less than one");
		    	}
		
		//calculate degrees
    	double deltaDegree = (360/numLatitudeLines);
    	double degInRad = 0;
    	    	        
        double deltaLongitude = (radius)/(float)numLongitudeLines;
        
        double newXR1, newZR1, previousXR1, previousZR1;
        double newXR2, newZR2, previousXR2, previousZR2;
        
        //initial value for previous y.
        double newY, previousY = 0;
        double jRadius1, jRadius2;//radius offset from the centre of the sphere.
        jRadius2 = 0;
        
        double deltaXTexture = 1.0/numLatitudeLines;
        double previousXTexture = 0;
        double newXTexture;
        		
		for(int j=1;j<=numLongitudeLines;j++)
		{

			newY = previousY+deltaLongitude;
			jRadius1 = jRadius2;
			jRadius2 = Math.sqrt( (radius*radius) -(newY*newY) );//based on Pythagoras.
			
			//coordinates on the X-Z plane
	       	 degInRad = 0;
	       	 previousXR1 = Math.cos( degInRad ) * jRadius1;
	       	 previousZR1 = Math.sin( degInRad ) * jRadius1;
	       	 previousXR2 = Math.cos( degInRad ) * jRadius2;
	       	 previousZR2 = Math.sin( degInRad ) * jRadius2;
	       	 previousXTexture = 0;
	       	 
	       	 for(int i=1; i<=numLatitudeLines; i++)
	       	 {
	       		degInRad = i * deltaDegree * DEG2RAD;
	       		newXR1 = Math.cos( degInRad ) * jRadius1;
	       		newZR1 = Math.sin( degInRad ) * jRadius1;
	       		newXR2 = Math.cos( degInRad ) * jRadius2;
	       		newZR2 = Math.sin( degInRad ) * jRadius2;
	       		
	       		newXTexture = previousXTexture + deltaXTexture;
	       		
				drawPlaneWithTextures(

						previousXR1+xc, previousY+yc, previousZR1+zc,
						newXR1+xc, previousY+yc, newZR1+zc,
						newXR2+xc, newY+yc, newZR2+zc,
						previousXR2+xc, newY+yc, previousZR2+zc,

						previousXTexture, 0,
						newXTexture, 1
						);
	       		
	       		previousXR1 = newXR1;
	       		previousZR1 = newZR1;
	       		previousXR2 = newXR2;
	       		previousZR2 = newZR2;
	       		previousXTexture = newXTexture;
	       	 }
		
			previousY = newY;
		}	
	}

	
	
	/**
	 * Top half of the sphere using the same top-down UV projection as
	 * drawSphereWithTexturesInefficient, with bands of height radius/numLongitudeLines from y=yc
	 * upward.
	 */
	public void drawTopHemisphereWithTexturesInefficient(double xc, double yc, double zc, double radius,
			int numLongitudeLines, int numLatitudeLines, double xctex, double yctex, double radiustex) throws Exception{
		
		if(radiustex != 1)
		{
			throw new Exception("Not implemented.");
		}
		
		if(xctex != 0.5)
		{
			throw new Exception("Not implemented.");
		}

		
		if(yctex != 0.5)
		{
			throw new Exception("Not implemented.");
		}

		
		if(numLatitudeLines < 3)
    	{
    		throw new Exception("numLatitudeLines cannot be less than three");
    	}

		if(numLongitudeLines < 3)
		  	{
		    		throw new Exception("numLongitudeLines cannot be less than one");
		    	}
		
		//calculate degrees
    	double deltaDegree = (360/numLatitudeLines);
    	double degInRad = 0;
    	    	        
        double deltaLongitude = (radius)/(float)numLongitudeLines;
        
        double newXR1, newZR1, previousXR1, previousZR1;
        double newXR2, newZR2, previousXR2, previousZR2;
        
        //initial value for previous y.
        double newY, previousY = 0;
        double jRadius1, jRadius2;//radius offset from the centre of the sphere.
        jRadius2 = 0;
        		
		for(int j=1;j<=numLongitudeLines;j++)
		{

			newY = previousY+deltaLongitude;
			jRadius1 = jRadius2;
			jRadius2 = Math.sqrt( (radius*radius) -(newY*newY) );//based on Pythagoras.
			
			//coordinates on the X-Z plane
	       	 degInRad = 0;
	       	 previousXR1 = Math.cos( degInRad ) * jRadius1;
	       	 previousZR1 = Math.sin( degInRad ) * jRadius1;
	       	 previousXR2 = Math.cos( degInRad ) * jRadius2;
	       	 previousZR2 = Math.sin( degInRad ) * jRadius2;
	       	 
	       	 for(int i=1; i<=numLatitudeLines; i++)
	       	 {
	       		degInRad = i * deltaDegree * DEG2RAD;
	       		newXR1 = Math.cos( degInRad ) * jRadius1;
	       		newZR1 = Math.sin( degInRad ) * jRadius1;
	       		newXR2 = Math.cos( degInRad ) * jRadius2;
	       		newZR2 = Math.sin( degInRad ) * jRadius2;
	       		
				drawPlaneWithTextures(

						previousXR1+xc, previousY+yc, previousZR1+zc,
						newXR1+xc, previousY+yc, newZR1+zc,
						newXR2+xc, newY+yc, newZR2+zc,
						previousXR2+xc, newY+yc, previousZR2+zc,

						(previousXR1+radius)/(2.0*radius), 1.0-(previousZR1+radius)/(2.0*radius),//1
						(newXR1+radius)/(2.0*radius), 1.0-(newZR1+radius)/(2.0*radius),//2
						(newXR2+radius)/(2.0*radius), 1.0-(newZR2+radius)/(2.0*radius),//3
						(previousXR2+radius)/(2.0*radius), 1.0-(previousZR2+radius)/(2.0*radius)//4
						
						);
	       		
	       		previousXR1 = newXR1;
	       		previousZR1 = newZR1;
	       		previousXR2 = newXR2;
	       		previousZR2 = newZR2;
	       	 }
		
			previousY = newY;
		}	
	}
	

	/**
	 * Here numLongitudeLines sets the number of segments around Y and numLatitudeLines the number
	 * of bands, the opposite of the other sphere methods. addBottom makes the first band's lower
	 * ring radius 0 instead of radius.
	 */
	public void drawTopHemisphereWithTexturesInefficient(double xc, double yc, double zc, double radius,
			int numLongitudeLines, int numLatitudeLines, double xtex1, double ytex1, double xtex2, double ytex2,
			double xtex3, double ytex3, double xtex4, double ytex4, boolean addBottom) throws Exception{
		
		if(numLatitudeLines < 3)
    	{
    		throw new Exception("numLatitudeLines cannot be less than three");
    	}

		if(numLongitudeLines < 3)
		  	{
		    		throw new Exception("numLongitudeLines cannot be less than one");
		    	}
		
		//calculate degrees
    	double deltaDegree = (360/numLongitudeLines);
    	double degInRad = 0;
    	    	        
        double deltaLongitude = (radius)/(float)numLatitudeLines;
        
        double newXR1, newZR1, previousXR1, previousZR1;
        double newXR2, newZR2, previousXR2, previousZR2;
        
        //initial value for previous y.
        double newY, previousY = 0;
        double jRadius1, jRadius2;//radius offset from the centre of the sphere.
        if(addBottom)
        {
        	jRadius1 = 0;//when you start from the bottom
        }else{
        	jRadius1 = radius;
        }
        

        // UVs form a grid: u advances 1/numLongitudeLines per segment, and v falls from 1 at the
        // bottom band toward 0 at the top. E.g. 4 bands give the first band v 1.0 to 0.75.
        double deltaXTexture = 1.0/numLongitudeLines;
        double deltaYTexture = 1.0/numLatitudeLines;
        double previousYTexture = 0;
        double newYTexture;
        		
		for(int j=1;j<=numLatitudeLines;j++)
		{
			newYTexture = previousYTexture + deltaYTexture;			
			newY = previousY+deltaLongitude;
			jRadius2 = Math.sqrt( (radius*radius) -(newY*newY) );//based on Pythagoras.
			
			//coordinates on the X-Z plane
	       	 degInRad = 0;
	       	 previousXR1 = Math.cos( degInRad ) * jRadius1;
	       	 previousZR1 = Math.sin( degInRad ) * jRadius1;
	       	 previousXR2 = Math.cos( degInRad ) * jRadius2;
	       	 previousZR2 = Math.sin( degInRad ) * jRadius2;
	       	 
        	double previousXTexture = 0;
        	double newXTexture;

	       	 for(int i=1; i<=numLongitudeLines; i++)
	       	 {
	       		degInRad = i * deltaDegree * DEG2RAD;
	       	
	       		newXR1 = Math.cos( degInRad ) * jRadius1;
	       		newZR1 = Math.sin( degInRad ) * jRadius1;
	       		newXR2 = Math.cos( degInRad ) * jRadius2;
	       		newZR2 = Math.sin( degInRad ) * jRadius2;
	       		newXTexture = previousXTexture + deltaXTexture;

				drawPlaneWithTextures(
						previousXR1+xc, previousY+yc, previousZR1+zc,
						newXR1+xc, previousY+yc, newZR1+zc,
						newXR2+xc, newY+yc, newZR2+zc,
						previousXR2+xc, newY+yc, previousZR2+zc,

						previousXTexture, 1.0-previousYTexture,
						newXTexture, 1.0-previousYTexture,
						newXTexture, 1.0-newYTexture,
						previousXTexture, 1.0-newYTexture
						);
	       		
	       		previousXR1 = newXR1;
	       		previousZR1 = newZR1;
	       		previousXR2 = newXR2;
	       		previousZR2 = newZR2;
	       		previousXTexture = newXTexture;
	       		
	       	 }
			 
	       	 previousYTexture = newYTexture;
			previousY = newY;
			// The upper ring of this band becomes the lower ring of the next, so adjacent bands
			// share edges.
			jRadius1 = jRadius2;
		}	
	}

	/**
	 * Stores the corners as 1, 3, 2, reversing the winding of the argument order.
	 */
	public void drawTriangle(double x1, double y1, double z1,
			double x2, double y2, double z2,
			double x3, double y3,double z3) throws Exception {
		
		addVertex(x1, y1, z1);
		addVertex(x3, y3, z3);
		addVertex(x2, y2, z2);		
	}	
	
	/**
	 * Draws a box centred on the pen in x and z that starts at the pen's y and extends yoffset
	 * upward.
	 */
	public void draw3DLineOnZPlaneYDir(double xoffset, double yoffset, double zoffset) throws Exception
	{		
		drawBox(currentXPenPosition_ - xoffset/2, currentYPenPosition_, currentZPenPosition_ - zoffset/2,
				xoffset, yoffset, zoffset);
	}

	public void draw3DLineOnZPlaneXDir(double distance, double width, double height,
			double slopeInDegrees) throws Exception {
		
		throw new Exception("Not implemented.");
	}
	
	public void draw3DLineOnZPlaneYDir(double distance, double width, double height,
			double slopeInDegrees) throws Exception {
		
		throw new Exception("Not implemented.");
	}

	/**
	 * Renders the accumulated geometry as C-style array declarations and logs them.
	 */
	public void printIPhoneOpenGLESSourceCode() throws Exception
	{
		StringBuffer buffer = new StringBuffer();
		getIPhoneOpenGLESSourceCode(buffer);
		Log.printMsg(buffer.toString());
	}
	
	/**
	 * Emits the vertex count, the position array, an index array and a colour array with random
	 * RGB and alpha 1. The colours change on every call.
	 */
	public void getIPhoneOpenGLESSourceCode(StringBuffer buffer) throws Exception {

		Random random = new Random();

		//print the vertices
		buffer.append("const int num_monkeyball_vertices="+numVertexAdded_+";");
		buffer.append('\n');
		buffer.append("float monkeyBallvertices["+(numVertexAdded_*3)+"]={");
		buffer.append('\n');

		boolean first = true;
		// Rows are separated by "\n," so there is no trailing comma after the last vertex.
		for(int i=0; i<numVertexAdded_;i++)
		{
			if(first){
				first = false;
			}else{
				buffer.append("\n,");
			}

			buffer.append(vertices_[i*3]+"f,"+vertices_[i*3+1]+"f,"+vertices_[i*3+2]+"f");
		}
		buffer.append('\n');
		buffer.append("};");

		buffer.append('\n');

		buffer.append("short monkeyBall_indicies["+(numVertexAdded_)+"]={");
		buffer.append('\n');

		first = true;

		// The loop advances three indices per row, e.g. 6 vertices print the rows 0,1,2 and 3,4,5,
		// one triangle per row.
		for(int i=0; i<numVertexAdded_;i++)
		{
			if(first){
				first = false;
			}else{
				buffer.append("\n,");
			}

			buffer.append((i)+",");
			i++;
			buffer.append((i)+",");
			i++;
			buffer.append((i));
		}
		buffer.append('\n');
		buffer.append("};");

		//print a sample of the colors used.
		buffer.append("float monkeyBall_colors["+(numVertexAdded_*4)+"]={");
		buffer.append('\n');

		first = true;

		for(int i=0; i<numVertexAdded_;i++)
		{
			if(first){
				first = false;
			}else{
				buffer.append("\n,");
			}

			buffer.append(random.nextFloat()+"f,");
			buffer.append(random.nextFloat()+"f,");
			buffer.append(random.nextFloat()+"f,");

			buffer.append("1.0f");
		}

		buffer.append('\n');
		buffer.append("};");
	}

	
	public int getNumVertexAdded()
	{
		return this.numVertexAdded_;
	}
	
	/**
	 * Builds sequential indices and random opaque colours for the current vertex count. Call it
	 * after all drawing, since later vertices get no entries.
	 */
	public void createOPenGLArrays()
	{
		Random random = new Random();
		
		indicies_ = new short[numVertexAdded_];
		// Each statement stores i at slot i and then advances, so indicies_[k] = k throughout.
		for(short i=0; i<numVertexAdded_; i++)
		{
			indicies_[i] = i++;
			indicies_[i] = i++;
			indicies_[i] = i;
		}
		
		// Four floats per vertex (RGBA), e.g. 36 vertices give 144 floats.
		colors_ = new float[numVertexAdded_*4];
		for(int i=0; i<numVertexAdded_; i++)
		{
			colors_[i*4] = random.nextFloat();
			colors_[i*4+1] = random.nextFloat();
			colors_[i*4+2] = random.nextFloat();
			colors_[i*4+3] = 1.0f;
		}		
	}
	
	/**
	 * Returns the XZ rectangle as points (x,z), (x,z+length), (x+width,z+length), (x+width,z).
	 * When addVertex is true, it also draws the same corners as a quad at height y, textured or
	 * not as withTexture selects.
	 */
	public Polygon buildSquarePolygon(double x, double y, double z, double width, double length, boolean addVertex, 
			boolean withTexture) throws Exception
	{		
		Polygon polygon = new Polygon();
		polygon.Points().add(new Vector2D(x, z));
		polygon.Points().add(new Vector2D(x, z+length));
		polygon.Points().add(new Vector2D(x+width, z+length));
		polygon.Points().add(new Vector2D(x+width, z));
		
		if(addVertex)
		{
			if(!withTexture){
				this.drawPlane(x, y, z, x, y, z+length, x+width, y ,z+length, x+width, y, z);
			}else{
				this.drawPlaneWithTextures(x, y, z, x, y, z+length, x+width, y ,z+length, x+width, y, z);
			}
		}
		
		return polygon;
	}

	public static void generate3DObjectJavaFile(WorldBuilder worldBuilder, String name3DObject, String packageName, String filePath,
			String csvFolder, boolean storeDataInClass )
			throws Exception
	{
		throw new Exception("Not implemented.");
	}
	
	/**
	 * Draws a vertical quad in the plane z, centred on x, rising from y to y+yoffset. The new
	 * OGL3DObject records the start count read before drawing and the count after, and is appended
	 * to wb's object list.
	 */
	public static OGL3DObject build3DBoneBottomMiddle(IGame3DWorldBuilder wb, double x, double y, double z, double xWidth, double yoffset) throws Exception
	{
		//starting index of the vertex
		final int startIndex = wb.getNumVertexAdded();
		
		//draw a bone centered at x, y, z.
		wb.getWorldBuilder().drawPlaneWithTextures(
				x-xWidth/2.0, y, z, //bottom left
				x+xWidth/2.0, y, z, //bottom right
				x+xWidth/2.0, y+yoffset, z, //upper right
				x-xWidth/2.0, y+yoffset, z, //upper left
				0, 0, 1, 1);
		
		OGL3DObject bone = new OGL3DObject(wb.getWorldBuilder().enableTexturing_);
		wb.get3DObjects().add(bone);
		bone.setStartIndex(startIndex);
		bone.setEndIndex(wb.getNumVertexAdded());
		
		return bone;
	}
	
	
	/**
	 * As above, but every vertex is bound to boneIndex with weight 1, which needs a builder with
	 * one weight per vertex.
	 */
	public static OGL3DObject build3DBoneBottomMiddle(IGame3DWorldBuilder wb, double x, double y, double z, double xWidth, 
			double yoffset, int boneIndex) throws Exception
	{
		//starting index of the vertex
		final int startIndex = wb.getNumVertexAdded();
		
		//draw a bone centered at x, y, z.
		wb.getWorldBuilder().drawPlaneWithTexturesAndWeights(
				x-xWidth/2.0, y, z, //bottom left
				x+xWidth/2.0, y, z, //bottom right
				x+xWidth/2.0, y+yoffset, z, //upper right
				x-xWidth/2.0, y+yoffset, z, //upper left
				boneIndex);
		
		OGL3DObject bone = new OGL3DObject(wb.getWorldBuilder().enableTexturing_);
		wb.get3DObjects().add(bone);
		bone.setStartIndex(startIndex);
		bone.setEndIndex(wb.getNumVertexAdded());
		
		return bone;
	}

	
	/**
	 * Each corner splits its weight 0.5/0.5 between boneIndex and a neighbour: bottomBoneIndex for
	 * the lower corners, topBoneIndex for the upper ones. A negative neighbour falls back to
	 * boneIndex. E.g. bone 3, top -1, bottom 2 gives bottom corners (3, 2) and top corners (3, 3).
	 */
	public static OGL3DObject build3DBoneBottomMiddle(IGame3DWorldBuilder wb, double x, double y, double z, double xWidth, 
			double yoffset, int boneIndex, int topBoneIndex, int bottomBoneIndex) throws Exception
	{
		//starting index of the vertex
		final int startIndex = wb.getNumVertexAdded();
		
		//draw a bone centered at x, y, z.
		wb.getWorldBuilder().drawPlaneWithTexturesAndWeights(
				x-xWidth/2.0, y, z, //bottom left
				boneIndex, 0.5, bottomBoneIndex >= 0 ? bottomBoneIndex : boneIndex, 0.5, //bone and weight.
				x+xWidth/2.0, y, z, //bottom right
				boneIndex, 0.5, bottomBoneIndex >= 0 ? bottomBoneIndex : boneIndex, 0.5, //bone and weight.
				x+xWidth/2.0, y+yoffset, z, //upper right
				boneIndex, 0.5, topBoneIndex >= 0 ? topBoneIndex : boneIndex, 0.5, //bone and weight.
				x-xWidth/2.0, y+yoffset, z, //upper left
				boneIndex, 0.5, topBoneIndex >= 0 ? topBoneIndex : boneIndex, 0.5);//bone and weight.
		
		OGL3DObject bone = new OGL3DObject(wb.getWorldBuilder().enableTexturing_);
		wb.get3DObjects().add(bone);
		bone.setStartIndex(startIndex);
		bone.setEndIndex(wb.getNumVertexAdded());
		
		return bone;
	}

	
	/**
	 * This method draws a plane parallel to the XY plane.
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param texture
	 * @throws Exception
	 */
	public void drawPlaneXY(double xc, double yc, double zc, double xLength, double yLength, Texture texture) throws Exception {

		// Corner UVs go bottom-left (X0,Y0), bottom-right (X1,Y0), top-right (X1,Y1), top-left
		// (X0,Y1). This keeps the texture's own orientation on a plane facing Z.
		drawPlaneWithTextures(
				xc-xLength/2.0, yc-yLength/2.0, zc, //bottom left
				xc+xLength/2.0, yc-yLength/2.0, zc, //bottom right 
				xc+xLength/2.0, yc+yLength/2.0, zc, //upper right
				xc-xLength/2.0, yc+yLength/2.0, zc, //upper left 				
				texture.getX0UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY1UV(),
				texture.getX0UV(), texture.getY1UV()
		);				
	}
	
	/**
	 * UVs run from 0 to xNumTiles across x and from 0 to yNumTiles across y, so a repeating
	 * texture tiles that many times.
	 */
	public void drawPlaneXY(double xc, double yc, double zc, double xLength, double yLength, int xNumTiles, int yNumTiles) throws Exception {
		drawPlaneWithTextures(
				xc-xLength/2.0, yc-yLength/2.0, zc, //bottom left
				xc+xLength/2.0, yc-yLength/2.0, zc, //bottom right 
				xc+xLength/2.0, yc+yLength/2.0, zc, //upper right
				xc-xLength/2.0, yc+yLength/2.0, zc, //upper left 				
				0, 0,
				xNumTiles*1, 0,
				xNumTiles*1, yNumTiles*1,
				0, yNumTiles*1
		);		
	}
	

	/**
	 * This method draws a plane orthogonal to the X axis
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param yLength
	 * @param zLength
	 * @param texture
	 * @throws Exception
	 */
	public void drawPlaneYZ(double xc, double yc, double zc, double yLength, double zLength, Texture texture) throws Exception {		
		// Quad in the plane x=xc. The UVs start at (X1,Y0) on the first corner, mirroring the XY
		// mapping for this orientation.
		drawPlaneWithTextures(
				xc, yc-yLength/2.0, zc-zLength/2.0, //bottom left
				xc, yc+yLength/2.0, zc-zLength/2.0, //bottom right 
				xc, yc+yLength/2.0, zc+zLength/2.0, //upper right
				xc, yc-yLength/2.0, zc+zLength/2.0, //upper left 				
				texture.getX1UV(), texture.getY0UV(), //1, 0 
				texture.getX1UV(), texture.getY1UV(), //1, 1 
				texture.getX0UV(), texture.getY1UV(), //0, 1 
				texture.getX0UV(), texture.getY0UV()//0, 0
		);
	}
	
	/**
	 * Tiled variant of the YZ plane, with u running up to yNumTiles and v up to zNumTiles.
	 */
	public void drawPlaneYZ(double xc, double yc, double zc, double yLength, double zLength, int yNumTiles, int zNumTiles) throws Exception {
		drawPlaneWithTextures(
				xc, yc-yLength/2.0, zc-zLength/2.0, //bottom left
				xc, yc+yLength/2.0, zc-zLength/2.0, //bottom right 
				xc, yc+yLength/2.0, zc+zLength/2.0, //upper right
				xc, yc-yLength/2.0, zc+zLength/2.0, //upper left 				
				yNumTiles*1, 0,
				yNumTiles*1, zNumTiles*1,
				0, zNumTiles*1,
				0, 0
		);
	}
	
	/**
	 * Horizontal quad at height yc with corners ordered along Z then X, using the same UV corner
	 * order as drawPlaneYZ.
	 */
	public void drawPlaneXZ(double xc, double yc, double zc, double xLength, double zLength, Texture texture) throws Exception {
		drawPlaneWithTextures(
				xc-xLength/2.0, yc, zc-zLength/2.0, //bottom left
				xc-xLength/2.0, yc, zc+zLength/2.0, //bottom right 
				xc+xLength/2.0, yc, zc+zLength/2.0, //upper right
				xc+xLength/2.0, yc, zc-zLength/2.0, //upper left 				
				texture.getX1UV(), texture.getY0UV(), //1, 0 
				texture.getX1UV(), texture.getY1UV(), //1, 1 
				texture.getX0UV(), texture.getY1UV(), //0, 1 
				texture.getX0UV(), texture.getY0UV()//0, 0
		);
	}
	
	/**
	 * Tiled horizontal quad, with u up to xNumTiles and v up to zNumTiles.
	 */
	public void drawPlaneXZ(double xc, double yc, double zc, double xLength, double zLength, int xNumTiles, int zNumTiles) throws Exception {
		drawPlaneWithTextures(
				xc-xLength/2.0, yc, zc-zLength/2.0, //upper left
				xc-xLength/2.0, yc, zc+zLength/2.0, //bottom left
				xc+xLength/2.0, yc, zc+zLength/2.0, //bottom right 
				xc+xLength/2.0, yc, zc-zLength/2.0, //upper right
				xNumTiles*1, 0,
				xNumTiles*1, zNumTiles*1,
				0, zNumTiles*1,
				0, 0
		);
	}
	
	/** This method builds as open ended box
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param zLength
	 * @param barkTexture
	 * @throws Exception
	 */
	public void drawOpenEndedBox(float xc, float yc, float zc, float xLength, float yLength, float zLength, Texture barkTexture) throws Exception {
		// Draws the four side walls of a centred box: two XY faces at the z edges and two YZ faces
		// at the x edges. There is no top or bottom, so 24 vertices.
		final float zPositiveEdge = zc+zLength/2.0f;
		final float zNegativeEdge = zc-zLength/2.0f;
		final float xPositiveEdge = xc+xLength/2.0f;
		final float xNegativeEdge = xc-xLength/2.0f;
		

		drawPlaneXY(xc, yc, zNegativeEdge, xLength, yLength, barkTexture);
		drawPlaneXY(xc, yc, zPositiveEdge, xLength, yLength, barkTexture);
		drawPlaneYZ(xNegativeEdge, yc, zc, yLength, zLength, barkTexture);
		drawPlaneYZ(xPositiveEdge, yc, zc, yLength, zLength, barkTexture);
	}
	
	/**
	 * This method draws a plane tiled with two alternating textures.
	 *  
	 * @param object
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param zLength
	 * @param tileSize
	 * @param tileA
	 * @param tileB
	 * @throws Exception
	 */

	public void drawTiledPlaneXZObject(OGL3DObject object, float xc, float yc, float zc, float xLength, float zLength,
			float tileSize, Texture tileA, Texture tileB) throws Exception {

		// Records the vertex range of the tiled floor in object and attaches a flat collision box
		// centred on it, with Y length 0.
		final int startIndex = getNumVertexAdded();
		drawTiledPlaneXZ(xc, yc, zc, xLength, zLength, tileSize, tileA, tileB);
		object.setStartIndex(startIndex);
		object.setEndIndex(getNumVertexAdded());
		
		//create the bounding box
		CollisionBox cb = new CollisionBox();
		
		cb.x_ = xc;
		cb.y_ = yc;
		cb.z_ = zc;
		
		cb.setXLength(xLength);
		cb.setYLength(0);
		cb.setZLength(zLength);
		
		object.setBoundingBox(cb);
	}
	
	/**
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param zLength
	 * @param tileSize
	 * @param tileA
	 * @param tileB
	 * @throws Exception
	 */
	public void drawTiledPlaneXZ(float xc, float yc, float zc, float xLength, float zLength, 
			float tileSize, Texture tileA, Texture tileB) throws Exception
	{
		// Both lengths must be whole multiples of tileSize, with fractional parts up to 0.001
		// tolerated. E.g. 10/2 = 5 passes, but 10/3 = 3.333 throws before any vertex is added.
		final float xTiles = (xLength)/tileSize;
		final float zTiles = (zLength)/tileSize;
		
		Log.printDebugMsg("tileSize="+tileSize+", xLength="+xLength+", zLength="+zLength);
		if(xTiles-(int)xTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. xTiles="+xTiles+", (int)xTiles"+(int)xTiles);
		}

		if(zTiles-(int)zTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. zTiles="+zTiles+", (int)zTiles"+(int)zTiles);
		}
		
		//starting points
		final float xEdge = xc-xLength/2.0f;
		final float zEdge = zc-zLength/2.0f;
		
		// Tile centres start half a tile inside the edge. E.g. xc=0, xLength=10, tileSize 2 give
		// centres -4, -2, 0, 2, 4.
		float tileZc = zEdge+tileSize/2.0f;
		boolean toggle=false;
		for(int i = 0; i < zTiles; i++)
		{
			// The toggle flips at the start of each row and after each tile. With an even tile
			// count per row, rows alternate AB/BA. With an odd count every row starts with tileA,
			// e.g. 3 tiles give ABA on each row.
			if(toggle)
			{
				toggle=false;
			}else
			{
				toggle=true;
			}
			
			float tileXc = xEdge+tileSize/2.0f;
			for(int j = 0; j < xTiles; j++)
			{
				if(toggle)
				{
					toggle = false;
					drawPlaneXZ(tileXc, yc, tileZc, tileSize, tileSize, tileA);					
				}else
				{
					toggle=true;
					drawPlaneXZ(tileXc, yc, tileZc, tileSize, tileSize, tileB);					
				}
				tileXc +=tileSize;
			}
			tileZc +=tileSize;
		}
	}
	
	/**
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param tileSize
	 * @param tileA
	 * @param tileB
	 * @throws Exception
	 */
	public void drawTiledPlaneXY(float xc, float yc, float zc, float xLength, float yLength, 
			float tileSize, Texture tileA, Texture tileB) throws Exception
	{
		// Same tiling rules as drawTiledPlaneXZ, laid out in the plane z=zc with rows along Y.
		final float xTiles = (xLength)/tileSize;
		final float yTiles = (yLength)/tileSize;
		
		Log.printDebugMsg("tileSize="+tileSize+", xLength="+xLength+", yLength="+yLength);
		if(xTiles-(int)xTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. xTiles="+xTiles+", (int)xTiles"+(int)xTiles);
		}

		if(yTiles-(int)yTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. yTiles="+yTiles+", (int)yTiles"+(int)yTiles);
		}
		
		//starting points
		final float xEdge = xc-xLength/2.0f;
		final float yEdge = yc-yLength/2.0f;
		
		float tileYc = yEdge+tileSize/2.0f;
		boolean toggle=false;
		for(int i = 0; i < yTiles; i++)
		{
			if(toggle)
			{
				toggle=false;
			}else
			{
				toggle=true;
			}
			
			float tileXc = xEdge+tileSize/2.0f;
			for(int j = 0; j < xTiles; j++)
			{
				if(toggle)
				{
					toggle = false;
					drawPlaneXY(tileXc, tileYc, zc, tileSize, tileSize, tileA);					
				}else
				{
					toggle=true;
					drawPlaneXY(tileXc, tileYc, zc, tileSize, tileSize, tileB);					
				}
				tileXc +=tileSize;
			}
			tileYc +=tileSize;
		}
	}

	/**
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param yLength
	 * @param zLength
	 * @param tileSize
	 * @param tileA
	 * @param tileB
	 * @throws Exception
	 */
	public void drawTiledPlaneYZ(float xc, float yc, float zc, float yLength, float zLength, 
			float tileSize, Texture tileA, Texture tileB) throws Exception
	{
		// Same tiling rules as drawTiledPlaneXZ, laid out in the plane x=xc with rows along Y and
		// tiles along Z.
		final float zTiles = (zLength)/tileSize;
		final float yTiles = (yLength)/tileSize;
		
		Log.printDebugMsg("tileSize="+tileSize+", yLength="+yLength+", zLength="+zLength);
		if(zTiles-(int)zTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. zTiles="+zTiles+", (int)zTiles"+(int)zTiles);
		}

		if(yTiles-(int)yTiles > 0.001){
			throw new Exception("# of tiles is not a perfect match. yTiles="+yTiles+", (int)zTiles"+(int)yTiles);
		}
		
		//starting points
		final float ZEdge = zc-zLength/2.0f;
		final float yEdge = yc-yLength/2.0f;
		
		float tileYc = yEdge+tileSize/2.0f;
		boolean toggle=false;
		for(int i = 0; i < yTiles; i++)
		{
			if(toggle)
			{
				toggle=false;
			}else
			{
				toggle=true;
			}
			
			float tileZc = ZEdge+tileSize/2.0f;
			for(int j = 0; j < zTiles; j++)
			{
				if(toggle)
				{
					toggle = false;
					drawPlaneYZ(xc, tileYc, tileZc, tileSize, tileSize, tileA);					
				}else
				{
					toggle=true;
					drawPlaneYZ(xc, tileYc, tileZc, tileSize, tileSize, tileB);					
				}
				tileZc +=tileSize;
			}
			tileYc +=tileSize;
		}
	}

	
	/**
	 * Builds a textured box object centered at xc, yc, zc with a matching bounding box.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param zLength
	 * @param texture
	 * @throws Exception
	 */
	public OGL3DObject buildBoxObjectWithTexture(double xc, double yc, double zc, double xLength, double yLength, double zLength,
			Texture texture) throws Exception
	{
		// Draws the centred textured box first and only then checks texturing. A builder without
		// texturing therefore keeps the 36 appended vertices when the exception is thrown.
		final int startIndex = this.getNumVertexAdded();
		this.drawBox(xc, yc, zc, xLength, yLength, zLength, texture);
		
		if(!this.enableTexturing_)
			throw new Exception("Why is texturing not enabled.");
		
		OGL3DObject object = new OGL3DObject(this.enableTexturing_);
		object.setStartIndex(startIndex);
		object.setEndIndex(this.getNumVertexAdded());
		
		// The collision box uses the same centre and full lengths as the drawn box.
		CollisionBox cb = new CollisionBox();
		cb.x_ = xc;
		cb.y_ = yc;
		cb.z_ = zc;
		cb.setXLength(xLength);
		cb.setYLength(yLength);
		cb.setZLength(zLength);
		object.setBoundingBox(cb);
		
		return object;
	}
	
	/**
	 * Draws a box centered at xc, yc, zc with the given texture on each of its six faces.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param zLength
	 * @param texture
	 * @throws Exception
	 */
	public void drawBox(double xc, double yc, double zc, double xLength, double yLength, double zLength,
			Texture texture) throws Exception
	{
		//draw the six planes of the box.
		
		drawPlaneYZ(xc-xLength/2.0, yc, zc, yLength, zLength, texture);					
		// Draws six faces through the plane helpers, two per axis at ±half length from the centre,
		// 36 vertices in all.
		drawPlaneYZ(xc+xLength/2.0, yc, zc, yLength, zLength, texture);
		drawPlaneXZ(xc, yc-yLength/2.0, zc, xLength, zLength, texture);
		drawPlaneXZ(xc, yc+yLength/2.0, zc, xLength, zLength, texture);
		drawPlaneXY(xc, yc, zc-zLength/2.0, xLength, yLength, texture);
		drawPlaneXY(xc, yc, zc+zLength/2.0, xLength, yLength, texture);
	}
	
	
	/**
	 * Draws a box centered at xc, yc, zc whose faces repeat the texture the given number of times per axis.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xLength
	 * @param yLength
	 * @param zLength
	 * @param xNumTiles
	 * @param yNumTiles
	 * @param zNumTiles
	 * @throws Exception
	 */
	public void drawBox(float xc, float yc, float zc, float xLength, float yLength, float zLength,
			int xNumTiles, int yNumTiles, int zNumTiles) throws Exception
	{
		//draw the six planes of the box.
		
		drawPlaneYZ(xc-xLength/2.0f, yc, zc, yLength, zLength, yNumTiles, zNumTiles);					
		// Tiled box: each face repeats the texture per the counts of the two axes it spans, e.g.
		// the XY faces use xNumTiles and yNumTiles.
		drawPlaneYZ(xLength/2.0f+xc, yc, zc, yLength, zLength, yNumTiles, zNumTiles);
		drawPlaneXZ(xc, yc-yLength/2.0f, zc, xLength, zLength, xNumTiles, zNumTiles);
		drawPlaneXZ(xc, yLength/2.0f+yc, zc, xLength, zLength, xNumTiles, zNumTiles);
		drawPlaneXY(xc, yc, zc-zLength/2.0f, xLength, yLength, xNumTiles, yNumTiles);
		drawPlaneXY(xc, yc, zLength/2.0f+zc, xLength, yLength, xNumTiles, yNumTiles);
	}

	
	/**
	 * Draws a plane facing the z axis mapped with the given texture and stores its vertex range
	 * and bounding box in the given object.
	 * 
	 * @param object
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param texture
	 * @throws Exception
	 */
	private void buildXYPlaneObjectWithTexture(OGL3DObject object, double xc, double yc, double zc, double xWidth, 
			double yHeight, Texture texture) throws Exception{
		
		// The range stored in object covers only the six vertices drawn here. The collision box
		// has zero depth along Z.
		final int startIndex = this.getNumVertexAdded();
		final double xHalf = (double)xWidth/2.0f;
		final double yHalf = (double)yHeight/2.0f;
		
		drawPlaneWithTextures(xc-xHalf, yc-yHalf, zc,
				xc+xHalf, yc-yHalf, zc,
				xc+xHalf, yc+yHalf, zc,
				xc-xHalf, yc+yHalf, zc, 
				texture.getX0UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY1UV(),
				texture.getX0UV(), texture.getY1UV()
		);

		object.setStartIndex(startIndex);
		object.setEndIndex(this.getNumVertexAdded());
		CollisionBox cb = new CollisionBox();
		cb.x_ = xc;
		cb.y_ = yc;
		cb.z_ = zc;
		cb.setXLength(xWidth);
		cb.setYLength(yHeight);
		cb.setZLength(0);
		object.setBoundingBox(cb);
	}
	
	/**
	 * Draws a plane facing the z axis mapped with the given texture and adds the object to objects3DVector.
	 * 
	 * @param object
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param texture
	 * @param objects3DVector
	 * @return
	 * @throws Exception
	 */
	public OGL3DObject buildXYPlaneObjectWithTexture(OGL3DObject object, double xc, double yc, double zc, double xWidth, 
			double yHeight, Texture texture,
			Vector objects3DVector) throws Exception{
		
		// Fills the caller's object, then appends it to objects3DVector so the caller sees it in
		// both places.
		buildXYPlaneObjectWithTexture( object, xc, yc, zc, xWidth,  yHeight,  texture);
		objects3DVector.add(object);
		return object;
	}
	
	
	/**
	 * Draws a plane facing the z axis mapped with the given texture coordinates and returns a new object for it.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 * @throws Exception
	 */
	private OGL3DObject buildXYPlaneObjectWithTexture(double xc, double yc, double zc, double xWidth, 
			double yHeight, float x0, float y0, float x1, float y1) throws Exception{
		
		// Maps the UV rectangle x0..x1 by y0..y1 with the lower corners on y0, unlike the
		// 16-argument overload, which puts ytex1 there. The collision box here is given Z length
		// 1.
		final int startIndex = this.getNumVertexAdded();
		final double xHalf = (double)xWidth/2.0f;
		final double yHalf = (double)yHeight/2.0f;
		
		drawPlaneWithTextures(xc-xHalf, yc-yHalf, zc,
				xc+xHalf, yc-yHalf, zc,
				xc+xHalf, yc+yHalf, zc,
				xc-xHalf, yc+yHalf, zc, 
				x0, y0, x1, y0, x1, y1, x0, y1
		);
		
		OGL3DObject object = new OGL3DObject(this.enableTexturing_);

		object.setStartIndex(startIndex);
		object.setEndIndex(this.getNumVertexAdded());
		CollisionBox cb = new CollisionBox();
		cb.x_ = xc;
		cb.y_ = yc;
		cb.z_ = zc;
		cb.setXLength(xWidth);
		cb.setYLength(yHeight);
		cb.setZLength(1);
		object.setBoundingBox(cb);
		return object;
	}
	
	/**
	 * Draws a plane facing the z axis mapped with the given texture coordinates and adds the new object
	 * to objects3DVector.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @param objects3DVector
	 * @return
	 * @throws Exception
	 */
	public OGL3DObject buildXYPlaneObjectWithTexture(double xc, double yc, double zc, double xWidth, 
			double yHeight, float x0, float y0, float x1, float y1,
			Vector objects3DVector) throws Exception
	{
		// Builds the object and adds it to objects3DVector.
		final OGL3DObject object = buildXYPlaneObjectWithTexture(xc, yc, zc, xWidth,  yHeight,  x0,  y0,  x1, y1);
		objects3DVector.add(object);
		return object;
	}
	
	/**
	 * Creates an animation object and builds its frames from the texture split into numRows by numColumns cells.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param texture
	 * @param numRows
	 * @param numColumns
	 * @param objects3DVector_
	 * @return
	 * @throws Exception
	 */
	public OGL3DObjectAnimation buildXYPlaneAnimationObjectWithTexture(double xc, double yc, double zc, double xWidth, 
			double yHeight, Texture texture, int numRows, int numColumns,
			Vector objects3DVector_) throws Exception{
		// Creates the animation object sized for numRows*numColumns frames, then fills it through
		// the overload below.
		final OGL3DObjectAnimation object = new OGL3DObjectAnimation(this.enableTexturing_, numRows, numColumns);
		return buildXYPlaneAnimationObjectWithTexture(object, xc, yc, zc, xWidth,  yHeight,  texture, numRows, numColumns, objects3DVector_);
	}
	
	/**
	 * Draws a plane facing the z axis with the whole texture, then one plane per cell of the texture
	 * split into numRows by numColumns, storing each as a frame of the animation.
	 * 
	 * @param object
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param xWidth
	 * @param yHeight
	 * @param texture
	 * @param numRows
	 * @param numColumns
	 * @param objects3DVector_
	 * @return
	 * @throws Exception
	 */
	public OGL3DObjectAnimation buildXYPlaneAnimationObjectWithTexture(OGL3DObjectAnimation object, double xc, double yc, double zc, double xWidth, 
			double yHeight, Texture texture, int numRows, int numColumns,
			Vector objects3DVector_) throws Exception{

		
		// First draws one quad showing the whole texture and stores that range on object. It then
		// draws one extra quad per cell, each its own OGL3DObject. E.g. 2 rows by 3 columns append
		// 6 * (1 + 6) = 42 vertices.
		final int startIndex = this.getNumVertexAdded();
		final double xHalf = (double)xWidth/2.0f;
		final double yHalf = (double)yHeight/2.0f;
		
		drawPlaneWithTextures(xc-xHalf, yc-yHalf, zc,
				xc+xHalf, yc-yHalf, zc,
				xc+xHalf, yc+yHalf, zc,
				xc-xHalf, yc+yHalf, zc, 
				texture.getX0UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY0UV(),
				texture.getX1UV(), texture.getY1UV(),
				texture.getX0UV(), texture.getY1UV()
		);
		
		// Both the animation object and every frame object end up in objects3DVector_.
		objects3DVector_.add(object);
		
		object.setStartIndex(startIndex);
		object.setEndIndex(this.getNumVertexAdded());
	        
		// Cell size in UV units, e.g. a 0..1 texture split into 4 columns gives deltaX 0.25.
		final float deltaX = (float)((float)((float)texture.getX1UV()-(float)texture.getX0UV()))/(float)numColumns;
        final float deltaY = (float)((float)((float)texture.getY1UV()-(float)texture.getY0UV()))/(float)numRows;

		int count =0;
		OGL3DObject[] animation= object.getArray();
        for( int i=0; i<numRows; i++){
          // Rows are taken from the top of the texture down. E.g. 2 rows over v 0..1 give row 0 as
          // 0.5..1 and row 1 as 0..0.5.
          final float y1 = (float)texture.getY1UV()-(float)(i)*deltaY;
          final float y0 =  y1-deltaY;

			for( int j=0; j<numColumns; j++, count++){
			 	final float x0 = (float)texture.getX0UV()+(float)(j)*deltaX;
			 	final float x1 = x0+deltaX;
			 	
			 	// Frames are stored row-major, so frame count = row*numColumns + column.
			 	animation[count] = buildXYPlaneObjectWithTexture(xc, yc, zc, xWidth,  yHeight,  x0,  y0,  x1, y1, objects3DVector_);
			}
        }
         
        if(count != numRows*numColumns){
			throw new Exception("count should be the same as numRows*numColumns");
         }
		return object;
	} 
	
	/**
	 * Draws a plane facing the z axis sized to the texture's pixel lengths and adds the object to objects3DVector.
	 * 
	 * @param object
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param texture
	 * @param objects3DVector
	 * @return
	 * @throws Exception
	 */
	public OGL3DObject buildXYPlaneObjectWithTexture(OGL3DObject object, double xc, double yc, double zc, Texture texture,
			Vector objects3DVector) throws Exception{
		// Uses the texture's pixel lengths as the plane's world width and height, so one pixel
		// maps to one world unit.
		return buildXYPlaneObjectWithTexture( object,  xc,  yc,  zc,  texture.getxPxlLength(),  texture.getyPxlLength(),  texture,
				objects3DVector);
	}
	
	/**
	 * This method draws a unit square at the origin mapped with the whole texture.
	 * 
	 * @param object
	 * @param objects3DVector
	 * @return
	 * @throws Exception
	 */
	public OGL3DObject buildUnitXYPlaneObjectWithTexture(OGL3DObject object,
			Vector objects3DVector) throws Exception{
		// A 1×1 quad centred at the origin covering the full UV range.
		final float xc = 0, yc=0, zc = 0;
				
		return buildXYPlaneObjectWithTexture(object, xc,  yc,  zc, 1,  1,  unitTexture, objects3DVector);
	}

	
	/**
	 * Builds a new textured object for a plane sized to the texture's pixel lengths.
	 * Texturing is left on for the object being built.
	 * 
	 * @param xc
	 * @param yc
	 * @param zc
	 * @param texture
	 * @param objects3DVector
	 * @return
	 * @throws Exception
	 */
	public OGL3DObject buildXYPlaneObjectWithTexture(double xc, double yc, double zc, Texture texture,
			Vector objects3DVector) throws Exception{
		// The new object is created with texturing on, whatever this builder's enableTexturing_
		// is.
		Log.printDebugMsg(texture.toString());
		final OGL3DObject object = new OGL3DObject(true);
		return buildXYPlaneObjectWithTexture( object,  xc,  yc,  zc,  texture.getxPxlLength(),  texture.getyPxlLength(),  texture,
				objects3DVector);
	}


	
	/**
	 * Copies the vertices of a 3D object into this world builder.
	 * 
	 * @param object3D
	 * @throws Exception
	 */
	public void draw3DObject(OGL3DObject object3D) throws Exception{
		
		// Copies an existing object's vertices into this builder. Only objects with texture
		// coordinates and no colour, bone or line data are supported; every other case throws.
		float[] vertex = object3D.getVertexBuffer().array();
		float[] texture = null;
		
		if(object3D.getColorBuffer() != null)
		{
			throw new Exception("Not implemented.");
		}
		
		// getSize() is taken as the number of vertices to copy, starting at the object's own start
		// index.
		final int numVertex = object3D.getSize();
		boolean hasTexture = object3D.isEnableTexturing();
		
		if(hasTexture)
		{
			texture = object3D.getTextureBuffer().array();
		}

		boolean hasNormals= false;
		if(object3D.getNormalsBuffer() != null)
		{
			hasNormals = true;
		}
		
		boolean hasBones = false;
		if(object3D.getWeightsBuffer() != null)
		{
			if(!enableSkinning_)
			{
				throw new Exception("object3D with bone information but WorldBuilder does not have skinning enable.d");
			}
			
		    if( object3D.getMatrixIndexBuffer() == null){
		      throw new Exception("No matrix-index buffer.");
		    }
			
			throw new Exception("Not implemented.");
		}
		
		boolean hasLines = false;
		if(object3D.getLinesVerticesBuffer() != null)
		{
			hasLines = true;
		}
		
		if(hasLines)
		{
			throw new Exception("hasLines not implemented.");
		}
		
		// Normals, when present, are only logged and not copied.
		if(hasNormals)
		{
			Log.printDebugMsg("Normals not implemented.");
		}


		int i;
		
		int startIndex = object3D.getStartIndex();
		for(i=0; i < numVertex; i++){
			if(hasTexture && hasBones){
				throw new Exception("Not implemented.");
				
			}else if( hasTexture ){
				
				// Source offsets include startIndex, e.g. start 6 reads its first vertex from
				// floats 18..20. The five-argument addVertex gives each copy placeholder bone data
				// when skinning is on.
				this.addVertex(vertex[(i+startIndex)*3], vertex[(i+startIndex)*3+1], vertex[(i+startIndex)*3+2],
						texture[(i+startIndex)*2], texture[(i+startIndex)*2+1]);
			}
			else if(hasBones){
				throw new Exception("Not implemented.");
			}
			else{
				throw new Exception("Not implemented.");
			}
	
		}
	}

}
