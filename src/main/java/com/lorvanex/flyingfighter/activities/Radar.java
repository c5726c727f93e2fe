/*
 * Draws a circular radar on the screen that shows nearby enemies around the single player, turned
 * with the player's horizontal angle. loadTexture sizes the disc and blip images from the screen
 * height and places the radar. animate, through applyAnimation, gathers type 3 objects from the
 * world, leaving out projectiles fired by the player, and records the player and its angle. draw
 * then paints the disc, scales each gathered object's offset from the player into the disc, paints
 * a blip, and finally empties the list and drops the player. So applyAnimation must run before
 * each draw, and each draw uses up what one applyAnimation gathered.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.IProjectile;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.IPlayer;
import com.lorvanex.opengl.TextureLoader;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class Radar implements I3DObject {
	/**
	 * Set in applyAnimation and cleared at the end of draw; draw reads it only when there are
	 * items to place.
	 */
	IPlayer player_;
	/**
	 * Objects to show in the current frame; filled by applyAnimation and emptied by draw, so a
	 * second applyAnimation before a draw adds the same objects again.
	 */
	final private Vector radarItems_ = new Vector();
	private double x_;
	private double y_;
	private double z_;
	/**
	 * Radar disc radius in pixels, set in loadTexture as one eighth of the screen height; -1 until
	 * then.
	 */
	private int radiusPxls_ = -1;
	/**
	 * World range of the radar: 4900 units. draw compares squared distance with the square of this
	 * value, so only objects closer than 4900 units show, and that distance maps to radiusPxls_
	 * pixels.
	 */
	private double radius_ = 70*70;
	/**
	 * Player's horizontal angle, copied in each applyAnimation and used as degrees by glRotatef.
	 */
	float angle_ = 0;
	
	ImageObjectXY projectileDrawable_ = new ImageObjectXY();
	ImageObjectXY enemyDrawable_ = new ImageObjectXY();
	ImageObjectXY radarDrawable_ = new ImageObjectXY();

	public Radar() throws Exception {
	}

	@Override
	public void animate(I3DWorld world, double delta, Object obj)
			throws Exception {
		// calcAnim does nothing here, so the work happens in applyAnimation; obj is passed on and
		// no collision data is given.
		calcAnim(world, delta);
		applyAnimation(world, obj, delta, null, null);
	}

	@Override
	public void applyAnimation(I3DWorld world, Object obj, double delta,
			CollisionEngineResult result, I3DObject collisionObject) throws Exception {
		Vector worldObjects = world.get3DObjects();
		int worldObjectsSize = worldObjects.size();
		
		Vector worldPlayers = world.getPlayers();
		// The radar centres on one player, so a world with zero or several players throws.
		if (worldPlayers.size() != 1) {
			throw new Exception("Invalid");
		}
		
		player_ = ((IPlayer)worldPlayers.get(0));
		angle_ = player_.getHorisAngle();
		
		// collect enemies (type 3), skipping the player's own projectiles
		for(int i=0;i<worldObjectsSize;i++) {
			I3DObject object3d = (I3DObject) worldObjects.get(i);
			if (object3d.getType() == 3) {
				// Type 3 projectiles fired by the player are skipped; type 3 projectiles from
				// others and all other type 3 objects are collected.
				if (object3d instanceof IProjectile) {
					IProjectile projectile = ((IProjectile)object3d);
					if (projectile.isPlayer()) {
						continue;
					}
				}
				radarItems_.add(object3d);
			}
		}
	}

	@Override
	public void calcAnim(I3DWorld world, double delta) throws Exception {
	}

	@Override
	public float getDestructionPower() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getDrawableFileName() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getLifeEnergy() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public IVector3D getTempAnimationVariable() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public String getTextureFileName() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int getType() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void loadTexture(GL10 gl, int textureSizeWidth, int textureSizeHeight,
			int parentWidth, int parentHeight) throws Exception {
		// Example for a screen height of 800: blips are 12 px (1.5 %), the disc radius is 100 px,
		// the radar sits at x 100, y -240, z -0.5, and the disc image is 200 by 200.
		int enemyRadiusPx = (int)(parentHeight*0.015f);
		projectileDrawable_.setTextureId(TextureLoader.getInstance().loadTexture("target_256x256.png", gl));
		projectileDrawable_.setXLength(enemyRadiusPx);
		projectileDrawable_.setYLength(enemyRadiusPx);
		// Takes the texture that the load for projectileDrawable_ just made, so this line must
		// follow that load.
		enemyDrawable_.setTextureId(TextureLoader.getInstance().getTexture("target_256x256.png"));
		enemyDrawable_.setXLength(enemyRadiusPx);
		enemyDrawable_.setYLength(enemyRadiusPx);
		float radarRadiusDeviceN = 0.125f;
		radiusPxls_ = (int)(parentHeight*radarRadiusDeviceN);
		x_ = radiusPxls_;
		y_ = -(parentHeight*0.3f);
		z_ = -0.5f;
		radarDrawable_.setTextureId(TextureLoader.getInstance().loadTexture("radar2_transparent_256x256.png", gl));
		radarDrawable_.setXLength(radiusPxls_*2);
		radarDrawable_.setYLength(radiusPxls_*2);
		radarDrawable_.setX(0);
		radarDrawable_.setY(0);
		// The disc is drawn at the local origin, which draw has moved to (x_, y_, z_), at z -0.1
		// while blips are drawn at local z 0.
		radarDrawable_.setZ(-0.1f);
	}

	@Override
	public void releaseData() throws Exception {
	}

	@Override
	public void releaseTextures(GL10 gl) throws Exception {
	}

	@Override
	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setDrawableFileName(String drawableFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureFileName(String textureFileName) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setType(int assetType) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void draw(GL10 gl) throws Exception {
		int radarItemsSize = radarItems_.size();

		// This translation and the later rotation are applied to the current matrix without a
		// surrounding push, so both are still in effect when draw returns.
		gl.glTranslatef((float)x_, (float)y_, (float)z_);
		
		// Push and pop keep any matrix change made while drawing the disc from reaching the blips.
		gl.glPushMatrix();
		radarDrawable_.drawWithBlend(gl);
		gl.glPopMatrix();
		
		// Rotating about the screen's z axis by the player's angle turns all blip offsets with the
		// player's heading; the disc is drawn before this, so it does not turn.
		gl.glRotatef(angle_, 0, 0, 1);
		for(int i=0;i<radarItemsSize;i++) {
			I3DObject obj = (I3DObject) radarItems_.get(i);
			// Type is read again at draw time; items whose type is no longer 3 are skipped.
			if (obj.getType() != 3) {
				continue;
			}
			
			//the real world difference
			double realXDiff = obj.getX()-player_.getX();
			double realZDiff = obj.getZ()-player_.getZ();
			
			//translate into OpenGL coordinates.
			realZDiff = -realZDiff;
			
			// Squared distance on the ground plane; y is not used, so height differences do not
			// affect the radar.
			double realLength = realXDiff*realXDiff+realZDiff*realZDiff;
			
			// Because both sides are squared, this keeps only objects nearer than radius_ world
			// units.
			if (realLength < radius_*radius_) {	
				// Scales world units to pixels by radiusPxls_/radius_. Example: with radiusPxls_
				// 100, an offset of 2450 along x gives 2450*100/4900 = 50 px.
				double xR = realXDiff*((float)radiusPxls_/radius_);
				double zR = realZDiff*((float)radiusPxls_/radius_);
				
				double radarLength = Math.sqrt(xR*xR+zR*zR);
				// After the range test the scaled length is below radiusPxls_ up to rounding;
				// anything larger is logged and throws.
				if (radarLength > radiusPxls_) {
					Log.printDebugMsg("Math.sqrt(xR*xR+zR*zR)="+Math.sqrt(xR*xR+zR*zR)+" is > radiusPxls_="+radiusPxls_);
					throw new Exception("Invalid");
				}
							
				gl.glPushMatrix();
				gl.glTranslatef((float)xR, (float)zR, 0);
				enemyDrawable_.drawWithBlend(gl);
				gl.glPopMatrix();
			}
		}
		// Clears the frame's items and the player so the next frame starts empty; applyAnimation
		// must run again before the next draw.
		radarItems_.removeAllElements();
		player_ = null;
	}

	public void drawWithBlend(GL10 gl) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ICollisionBox getBoundingBox() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public ITexture getTextureId() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean isReleased() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setTextureId(ITexture textureId) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean equals(ICollisionBox box) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getBackFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getBottomFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getFrontFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getLeftFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getRightFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getTopFacePoints(Vector points) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getX() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getXLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getY() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getYLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getZ() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public double getZLength() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLength(double xLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLength(double yLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLength(double zLength) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public boolean isActive() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setIsActive(boolean isActive) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void getFace(int index, Vector face) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getLocalVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int getNumberFaces() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueEdges() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getUniqueFaceNormals() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Vector3D[] getWorldVertex() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateVertexWorld() throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public double getRadius() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setRadius(double radius) throws Exception {
		throw new Exception("Not Implemented");		
	}

	@Override
	public void setX(double x) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setY(double y) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZ(double z) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void rotateX(IControl control)  throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void rotateY(IControl control)  throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void rotateZ(IControl control)  throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateX(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateY(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void updateZ(IControl control) throws Exception {
		throw new Exception("Not Implemented");
	}
	
	@Override
	public int serialize(StringBuffer data) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public int unserialize(String[] data, int offset) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public Object clone() {
		throw new Error("Not Implemented");
	}

	@Override
	public float getXLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXLengthN(float xLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXN(float xN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYLengthN(float yLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYN(float yN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZLengthN(float zLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZN(float zN) throws Exception {
		throw new Exception("Not Implemented");
	}
}
