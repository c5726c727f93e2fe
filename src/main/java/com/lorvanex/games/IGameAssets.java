package com.lorvanex.games;

import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.ICamera;

/**
 * Read access to a level's loaded objects.
 */
public interface IGameAssets{
    
	/**
	 * GameLevel returns its stored list itself, so changes reach the level.
	 */
	Vector getAll3DObjects()
	throws Exception;

	/**
	 * @param assetType the type of asset to collect
	 * @param assets, where to put the list of assets
	 * @throws Exception 
	 */
	void getAssets(int assetType,	Vector assets)
	throws Exception ;

	ICamera getCamera()
	throws Exception;

	I3DObject getPlayer()
	throws Exception;

	I3DDrawable getSkyBox()
	throws Exception;

	boolean isAssetsLoaded()
	throws Exception ;


}
