/*
 * Lifecycle contract for level assets: loadAssets, or run, reads the data, and loadTextures needs
 * a GL context. In GameLevel, releaseTextures must come before releaseData.
 */
package com.lorvanex.games;

import javax.microedition.khronos.opengles.GL10;

public interface IGameAssetsLoader extends Runnable, IGameAssets {
    boolean isAllDataLoaded() throws Exception;

    boolean isAssetsLoaded() throws Exception;

    boolean isDone() throws Exception;

    boolean isTexturesLoaded() throws Exception;
    
    public void loadAssets() throws Exception;

    public void loadTextures(GL10 gl) throws Exception;

    void releaseData() throws Exception;
    
    public void releaseTextures(GL10 gl) throws Exception;
}
