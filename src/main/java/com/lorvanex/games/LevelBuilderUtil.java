/*
 * Builds the level's 3D objects from a flat array of doubles, either loaded from the CSV file by
 * getGameAssets or passed straight to getGameAssetsFromArray. The array starts with a two-value
 * header, the expected total length and the record count. A single reused GameAsset then parses
 * each record, and getGameAsset turns it into a positioned Bone3DObject. Only type CANON1 is
 * handled, and any other type throws.
 */
package com.lorvanex.games;

import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.models3d.AAGun01Animated_RootBone;
import com.lorvanex.j2se.Vector;
import com.lorvanex.util.ByteBufferUtility;

public class LevelBuilderUtil 
{
	public static final int NUMBER_ASSETS=50;
	public static final int CANON1=1;
	
	public final int SHRUB1=2;
	public final int THREE1=3;
	public static final String FILE_NAME="flyingfighter_level1_assets.csv";

	/* getGameAssets -  retrieve all of the assets and package them into a vector.
	 * 
	 */
	public static Vector getGameAssets() throws Exception
	{
		double a2[] = ByteBufferUtility.loadDoubleCSVFileIntoArray(	FILE_NAME, 352 );	
		return getGameAssetsFromArray(a2);
	}
	
	// Array layout: expected total length, number of assets, then the asset records.
	public static Vector getGameAssetsFromArray(double a2[]) throws Exception
	{
		GameAsset gameAsset = new GameAsset();
		
		int i=0,n=0;
		int expectedLength = (int)a2[i++];
		int numberRows = (int)a2[i++];
		int count=i;
		Vector v = new Vector();
		Bone3DObject bone=null;
		
		for(n=0;n<numberRows;n++)
		{
				// getGameAssetFromArray returns the index just past the record it read, so count
				// moves forward one record per pass; the same GameAsset is refilled each time,
				// which is safe because getGameAsset copies its fields out.
				count = gameAsset.getGameAssetFromArray(a2,count,gameAsset);
				bone = getGameAsset(gameAsset);
				v.add(bone);
		}
		// The header length must match where parsing stopped; for example, with zero rows the loop
		// never runs, count stays 2, and expectedLength must be 2.
		if (count!=expectedLength) throw new Exception("Invalid");
		if (v.size()!=numberRows) throw new Exception("Invalid 2");
		return v;
	}
	
	/*
	 * getGameAsset - return a generated 3D object, based on the given GameAsset.
	 */
	public static Bone3DObject getGameAsset(GameAsset gameAsset) throws Exception
	{
		Bone3DObject bone3d = null;		
		int gameAssetType = gameAsset.gameAssetType_;
		if (gameAssetType==CANON1)
		{
			AAGun01Animated_RootBone aaGun = new AAGun01Animated_RootBone();
			// Places the gun's binding pose at the asset's coordinates with zero rotation,
			// narrowing the doubles to float.
			aaGun.setBindingPose((float)gameAsset.x_,(float)gameAsset.y_,(float)gameAsset.z_, 0f,0f,0f);
			bone3d = aaGun;
		}
		else
		{
			throw new Exception("gameAsset.gameAssetType_=" + gameAsset.gameAssetType_ + " not recognized");
		}
		return bone3d;
	}
	
}
