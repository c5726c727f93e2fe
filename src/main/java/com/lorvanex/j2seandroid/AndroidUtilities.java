/*
 * Static helpers that read bundled app assets through the AssetManager of one shared Context kept
 * in context_, which callers must set before any call. One method returns an open stream, one
 * lists the names under an asset path, and one reads a whole asset into a String and then closes
 * its stream.
 */
package com.lorvanex.j2seandroid;

import android.content.Context;
import android.content.res.AssetManager;

import com.lorvanex.util.InputStreamUtil;

import java.io.InputStream;

public class AndroidUtilities {
	static public Context context_;
	
    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream getInputStreamForAsset(String fileName)
            throws Exception {
        AssetManager assetManager = context_.getAssets();
        InputStream inputStream = assetManager.open(fileName);
        return inputStream;
    }

    public static String[] getAssetFileNames(String path)
            throws Exception {
        AssetManager assetManager = context_.getAssets();
        String [] files = assetManager.list(path);
        return files;
    }
    
    public static String getStringForAsset(String fileName) throws Exception {
        // Only this method checks context_ up front and reports a missing Context with its own
        // message.
        if (context_ == null) {
            throw new Exception("In AndroidUtilities.getStringForAsset() " +
                    "Context cannot be null.");
        }
        AssetManager assetManager = AndroidUtilities.context_.getAssets();
        InputStream inputStream = assetManager.open(fileName);
        try {
            return InputStreamUtil.convertStreamToString(inputStream);
        } finally {
            inputStream.close();
        }
    }

}
