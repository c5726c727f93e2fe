package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.tunnel.TunnelBuilder;

import java.util.Stack;

/**
 * Builds straight z-parallel tunnels from four walls. A pen marks the current end, and a stack
 * saves pen positions.
 */
public class TunnelBuilderImpl extends TunnelBuilder {

	double xLength_;
	double yLength_;
	double thickness_;

	/**
	 * Contains the old locations on the pen.
	 */
	private final Stack stack_ = new Stack();
	/**
	 * Pen that draws the drawTunnelD wherever you have it.
	 */
	private Vector3D pen_ = new Vector3D();
	/**
	 * Objects of CollisionBox class.
	 */
	public final Vector boxPolygons_ = new Vector();
	/**
	 * Objects of OGL3DObject
	 */
	public final Vector objects3DVector_ = new Vector();
	/**
	 * Ref shortcut.
	 */
	private WorldBuilder wb_;

	/**
	 * Every build call draws through this builder, so null is rejected.
	 */
	public TunnelBuilderImpl(WorldBuilder wb) throws Exception {
		if(wb == null) {
			throw new Exception("Not implemented.");
		}
		this.wb_ = wb ;
	}




//	================ METHODS OF TUNNEL BUILDER SUPER CLASS  ======================

	/**
	 * Set the parameters of the interior boxLength.
	 * @param xLength
	 * @param yLength
	 * @param thickness
	 * @throws Exception
	 */
	public void setTunnelParameters(double xLength, double yLength, double thickness) throws Exception {
		xLength_ = xLength;
		yLength_ = yLength;
		thickness_ = thickness;
	}


	/**
	 * Draws a tunnel that only goes in the z direction, from the pen to the given point.
	 */
	public void drawTunnel(double xUV, double yUV, double zUV) throws Exception {
		double oldPenX = pen_.X;
		double oldPenY = pen_.Y;
		double oldPenZ = pen_.Z;
		double tolerance = 0.00001;
		// Only z may change. The target x and y must match the pen within 0.00001, or this throws.
		if(ComparisonUtilities.areDoubleEqual(Math.abs(oldPenX -xUV), 0, tolerance) == false || ComparisonUtilities.areDoubleEqual(Math.abs(oldPenY-yUV), 0, tolerance) == false) {
			throw new Exception("Tunnel must be z paralle only.");
		}
		double zLength = zUV-oldPenZ;
		double xc = xUV;
		double yc = yUV;
		// Midpoint of the run. With the pen at z 10 and target z 4, zLength is -6, the centre is 7
		// and the length is 6, so tunnels can run either way.
		double zc = (oldPenZ) + zLength/2;
		buildTunnelZParallel(xc,yc,zc,xLength_, yLength_, Math.abs(zLength), thickness_, boxPolygons_, objects3DVector_, wb_);

		//Pen movements.
		pen_.X = xUV;
		pen_.Y = yUV;
		pen_.Z = zUV;
	}


	/**
	 * Draws a z parallel tunnel from the pen, displaced by the given amounts, and moves the pen to its end.
	 */
	public void drawTunnelD(double dxUV, double dyUV, double dzUV) throws Exception {
		double newPenX = pen_.X + dxUV;
		double newPenY = pen_.Y + dyUV;
		double newPenZ = pen_.Z + dzUV;
		
		double tolerance = 0.00001;
		if(ComparisonUtilities.areDoubleEqual(Math.abs(dxUV), 0, tolerance) == false || ComparisonUtilities.areDoubleEqual(Math.abs(dyUV), 0, tolerance) == false) {
			throw new Exception("Tunnel must be z paralle only.");
		}
		double zLength = dzUV;
		// dx and dy are near zero after the check, so the centre stays on the pen's x and y.
		double xc = pen_.X + dxUV/2;
		double yc = pen_.Y + dyUV/2;
		double zc = pen_.Z + zLength/2;
		buildTunnelZParallel(xc,yc,zc,xLength_, yLength_, Math.abs(dzUV), thickness_, boxPolygons_, objects3DVector_, wb_);

		//Pen movements.
		pen_.X = newPenX;
		pen_.Y = newPenY;
		pen_.Z = newPenZ;
	}

	public void movePen(double xUV, double yUV, double zUV) throws Exception {
		pen_.X = xUV;
		pen_.Y = yUV;
		pen_.Z = zUV;
	}

	public void movePenD(double dxUV, double dyUV, double dzUV) throws Exception {
		pen_.X += dxUV;
		pen_.Y += dyUV;
		pen_.Z += dzUV;
	}


	public void popPen() throws Exception {
		// java.util.Stack throws EmptyStackException when popped with no matching pushPen.
		Vector3D pen = (Vector3D) stack_.pop();
		pen_.X = pen.X;
		pen_.Y = pen.Y;
		pen_.Z = pen.Z;
	}

	public void pushPen() throws Exception {
		// A fresh copy, so later pen moves do not change the saved point.
		final Vector3D pen = new Vector3D();
		pen.X = pen_.X;
		pen.Y = pen_.Y;
		pen.Z = pen_.Z;
		stack_.push(pen);
	}

	public static OGL3DObject buildTunnelZParallel(double xc, double yc, double zc, double xLength , double yLength, double zLength, double thickness, Vector boxPolygons, Vector objects3DVector, WorldBuilder wb) throws Exception {
		// Vertex count before drawing. With the count taken after, the returned object spans
		// exactly these four walls.
		final int startIndex = wb.getNumVertexAdded();

		//Adding the polygons 
		double widthWalls=thickness;//Thickness of the walls of the tunnel.
		//Extending the middle of X.
		double newXLength = 3*xLength;


		//Wall centers
		double leftXc = xc - xLength/2-  widthWalls/2;
		double rightXc = xLength/2 +xc + widthWalls/2;
		// Walls sit outside the interior. With xc 0, xLength 10 and thickness 2, the side walls
		// centre at -6 and 6, leaving inner faces at -5 and 5. The floor and ceiling are 30 wide.
		double lowerYc = yc - yLength/2 - widthWalls/2;  
		double upperYc = yLength/2 +yc + widthWalls/2;

		//Left Wall
		wb.drawBox(leftXc, yc, zc, widthWalls, yLength, zLength, TextureAtlas.CONCRETE1);
		CollisionBox lefWallCollisionBox = new CollisionBox(leftXc, yc, zc, widthWalls, yLength, zLength);
		//Right Wall
		wb.drawBox(rightXc, yc, zc, widthWalls, yLength, zLength, TextureAtlas.CONCRETE1);
		CollisionBox rightWallCollisionBox = new CollisionBox(rightXc, yc, zc, widthWalls, yLength, zLength);

		//Lower wall
		wb.drawBox(xc, lowerYc, zc, newXLength, widthWalls, zLength, TextureAtlas.CONCRETE1);
		CollisionBox lowerWallCollisionBox = new CollisionBox(xc, lowerYc, zc, newXLength, widthWalls, zLength);

		//Upper Wall
		wb.drawBox(xc, upperYc, zc, newXLength, widthWalls, zLength, TextureAtlas.CONCRETE1);
		CollisionBox upperWallCollisionBox = new CollisionBox(xc, upperYc, zc, newXLength, widthWalls, zLength);


		// the tunnel's box to be returned at the end of the method.
		OGL3DObject tunnelOGL3DObject_ = new OGL3DObject(wb.enableTexturing_);
		// Appended to the caller's vectors. Collision boxes go in left, right, lower, upper order.
		objects3DVector.add(tunnelOGL3DObject_);
		tunnelOGL3DObject_.setStartIndex(startIndex);	
		tunnelOGL3DObject_.setEndIndex(wb.getNumVertexAdded());
		//Adding collision boxes.
		boxPolygons.add(lefWallCollisionBox);
		boxPolygons.add(rightWallCollisionBox);
		boxPolygons.add(lowerWallCollisionBox);
		boxPolygons.add(upperWallCollisionBox);

		return tunnelOGL3DObject_; 
	}

}
