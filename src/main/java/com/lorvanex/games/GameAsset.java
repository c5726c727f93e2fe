/*
 * A collision box with an integer asset type and two UV values. It can write its type, position
 * and extents into a flat double array as seven values and read them back in the same order.
 */
package com.lorvanex.games;

import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public class GameAsset extends CollisionBox{

	public int gameAssetType_;
	public float xUV_;
	public float yUV_;
	
	public GameAsset(){
	}
	public GameAsset(double x,double y,double z,double xLength,double yLength,double zLength) {
		super(x,y,z,xLength,yLength,zLength);
	}
	
	public String toString(){
		return "[GameAsset xUV="
				+ xUV_
				+ ", yUV="
				+ yUV_
				+ ", "
				+ super.toString()
				+ "]";
	}
	/**
	 * Writes type, x, y, z and the three lengths from index onward and returns the next free
	 * index. It throws if the count differs from NUM_PROPERTIES_GAME_ASSET; the UV values are not
	 * written.
	 */
	public int getArray(double[] arr,int index) throws Exception{
		int beginXd=index; 	
		arr[index++]=gameAssetType_;
		arr[index++]=x_;
		arr[index++]=y_;
		arr[index++]=z_;
		arr[index++]=getXLength();
		arr[index++]=getYLength();
		arr[index++]=getZLength();
		if(index-beginXd!=NUM_PROPERTIES_GAME_ASSET)throw new Exception("Invalid.");
		return index;
	}
	public final static int NUM_PROPERTIES_GAME_ASSET=7;		
	/**
	 * Reads the seven values into the given asset, not into this one, and returns the index after
	 * them. The type is truncated to int by the cast.
	 */
	public int getGameAssetFromArray(double[] arr,int index,GameAsset gameAsset) throws Exception{					
		gameAsset. gameAssetType_=(int)arr[index++];				
		gameAsset.x_=arr[index++];
		gameAsset.y_=arr[index++];
		gameAsset.z_=arr[index++];
		gameAsset.setXLength(arr[index++]);
		gameAsset.setYLength(arr[index++]);
		gameAsset.setZLength(arr[index++]);
		return index;
	}

}
