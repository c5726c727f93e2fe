/*
 * Draws a list of tiles placed on a shared grid using OpenGL ES. Call setTileSize before addTile,
 * because each tile is stamped with the size current when it is added. drawMap instead uses
 * length_ as it stands at draw time.
 */
package com.lorvanex.worldbuilder.terrain;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class MapBuilder
{
	Vector tiles_ = new Vector();
	
	public double length_;
	
	public MapBuilder()
	{
		
	}
	
	public void setTileSize(double tileSize)
	{
		this.length_ = tileSize;
	}
	
	public void addTile(Tile tile)
	{
		tile.setLength_(this.length_);
		tiles_.add(tile);
	}
	
	public void drawMap(GL10 gl) throws Exception
	{
		int size = tiles_.size();
		for (int i = 0; i < size; i++)
		{
			Tile tile = (Tile) tiles_.get(i);
			// The push and pop keep each tile's transforms out of the next tile. The rotation is
			// issued last, so it turns the object about its own origin before the object is moved.
			gl.glPushMatrix();
			gl.glTranslatef((float)(tile.x_*length_), (float)(tile.y_*length_), (float)(tile.z_*length_));
			gl.glTranslatef((float)tile.xTranslate_, (float)tile.yTranslate_, (float)tile.zTranslate_);
			gl.glRotatef((float)tile.yAngle_, 0,1,0);
			tile.object3D_.draw(gl);
			gl.glPopMatrix();
		}
	}
	
}
