/*
 * Holds the 3D objects of one game level and reads and writes them as a comma-separated file in
 * which each record is a class name followed by that object's own fields. loadAssets, which run
 * wraps, parses the file: it builds each object by reflection, lets the object consume its fields,
 * and attaches a drawable. loadTextures then binds textures through a GL context. releaseTextures
 * must come before releaseData. Flags record each stage so that repeated load calls do nothing,
 * and saveFile writes the objects back in the same record format.
 */
package com.lorvanex.games;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.bones.Bone3DObject;
import com.lorvanex.flyingfighter.TextureAnimation;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.I3DDrawable;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.ICamera;
import com.lorvanex.opengl.ITerrain;
import com.lorvanex.opengl.TextureLoader;

import javax.microedition.khronos.opengles.GL10;

public class GameLevel implements IGameAssetsLoader {

	/**
	 * Every element is treated as an I3DObject. getAll3DObjects hands out this same list, so
	 * callers see objects added or removed later, including those saveFile removes.
	 */
	public final Vector objects3D_ = new Vector();
	/**
	 * Set by releaseTextures and checked by releaseData. Nothing here resets it.
	 */
	boolean texturesReleased_ = false;
    private boolean assetsLoaded_ = false;
    private boolean texturesLoaded_ = false;
    /**
     * Becomes true when run finishes, whether loadAssets succeeded or threw, so it reports
     * completion, not success.
     */
    private boolean runDone_ = false;
    private String fileName_;
    
    public GameLevel(String fileName) throws Exception {
		if (fileName == null) {
			throw new Exception("Cannot be null");
		}
    	fileName_ = fileName;
    }
    
    public void add3DObjects(Vector vector) throws Exception {
    	// The new objects are appended after any loaded ones and no flag changes. If textures were
    	// already loaded, loadTextures returns early and will not bind textures for these objects.
    	objects3D_.addAll(vector);
    }
    
    public void releaseTextures(GL10 gl) throws Exception {
    	// The flag is set only after the loop, so if an object throws part-way, releaseData keeps
    	// refusing to run.
    	int size = objects3D_.size();
    	for (int i=0; i<size; i++) {
    		I3DObject object = (I3DObject)objects3D_.get(i);
    		object.releaseTextures(gl);
    	}
		texturesReleased_ = true;
    }

    public void releaseData() throws Exception {
    	if (!texturesReleased_) {
    		throw new Exception("Must first release textures");
    	}
    	int size = objects3D_.size();
    	for (int i=0; i<size; i++) {
    		I3DObject object = (I3DObject)objects3D_.get(i);
    		object.releaseData();
    	}
    }

    /* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#isAllDataLoaded()
     */
    public boolean isAllDataLoaded() throws Exception {
		return assetsLoaded_ && texturesLoaded_;
	}
    
    /* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#isAssetsLoaded()
     */
    public boolean isAssetsLoaded() throws Exception {
		return assetsLoaded_;
	}
    
    /* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#isDone()
     */
    public boolean isDone() throws Exception {
		return runDone_;
	}
    
    /* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#isTexturesLoaded()
     */
    public boolean isTexturesLoaded() throws Exception {
		return texturesLoaded_;
	}


    /**
     * valuesUnserialized is a one-element in/out cursor: it gives the index of the record's class
     * name and receives the index just past the record. For example, with data "A,1,2,B,3" and A
     * reading two fields, the cursor moves from 0 to 3.
     */
    private Object loadAsset(DrawableLoader drawableLoader, String[] data, int[] valuesUnserialized) throws Exception {
    	int nextBegin = valuesUnserialized[0];
	    String className = data[nextBegin];
	    if (className == null) {
	    	throw new Exception("className is null");
	    }
	    if (className.trim().length() == 0) {
	    	throw new Exception("Invalid");
	    }
	    Log.printDebugMsg("About to load className=" + className);
	    // The named class must have a public no-argument constructor and implement I3DObject, or
	    // the cast or instantiation throws and the whole load fails.
	    Class<?> classObject = Class.forName(className);
	    I3DObject serializable = (I3DObject)classObject.newInstance();
	    // unserialize consumes the object's own fields and returns the index of the first unread
	    // value.
	    nextBegin = serializable.unserialize(data, nextBegin);
	    valuesUnserialized[0] = nextBegin;

	    Log.printDebugMsg("serializable.getDrawableFileName()=" +
	    		serializable.getDrawableFileName());
	    
	    // Terrains get no drawable here; loadTextures later calls their own loadTextures.
	    if (serializable instanceof ITerrain) {
	    	//A terrain gets no drawable here
	    } else {
		    // A drawable file name is accepted only for the listed types, and the first matching
		    // branch wins. For a camera the drawable is still loaded but not attached, and any
		    // other type throws.
		    if (serializable.getDrawableFileName() != null) {
		    	I3DDrawable drawable = drawableLoader.loadDrawable(serializable.getDrawableFileName());
		    	if (serializable instanceof Bone3DObject){
		    		Bone3DObject o = (Bone3DObject)serializable;
		  		o.setDrawable(drawable);
		    	} else if (serializable instanceof Aircraft) {
		    		Aircraft aircraft = (Aircraft)serializable;
		    		aircraft.setDrawable(drawable);
		    	} else if (serializable instanceof Projectile) {
		    		Projectile projectile = (Projectile)serializable;
		    		projectile.setDrawable(drawable);
		    	} else if (serializable instanceof Bomb) {
		    		Bomb projectile = (Bomb)serializable;
		    		projectile.setDrawable(drawable);
		    	} else if (serializable instanceof ICamera) {
		    		//Camera has no drawable
		    	} else {
		    		throw new Exception("Invalid");
		    	}
		    } else {
		    	Log.printDebugMsg("serializable.getDrawableFileName()=" + (String)null);
		    	
		    }
	    }
	
    	return serializable;
    }
    
	/* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#loadAssets()
     */
    public void loadAssets() throws Exception {
    	Log.printDebugMsg("Begin GameLevel.loadAssets()");
    	Log.printDebugMsg("fileName_=" + fileName_);
    	int nextBegin;
    	// Once a load has succeeded, later calls return at once. A missing or empty file returns
    	// without setting the flag, so isAllDataLoaded stays false and the load can be tried
    	// again.
    	if (assetsLoaded_) {
    		Log.printDebugMsg("GameLevel.loadAssets() has already been called. Exiting.");
    		return;
    	}
    	String string = FileUtilities.getFileString(fileName_);
    	Log.printDebugMsg("+++++fileName_=" + fileName_ + " \nfileString=" + string);
    	if (string == null) {
    		Log.printDebugMsg("GameLevel.loadAssets: fileName_=" + fileName_ + " does not exist");
    		return;
    	}
    	if (string.length() <= 0) {
    		Log.printDebugMsg("GameLevel.loadAssets: fileName_=" + fileName_ + " is empty");
    		return;
    	}
	    // Values cannot contain commas. String.split drops trailing empty values.
	    String[] data = string.split(",");
	    nextBegin = 0;
	    int size = data.length;
	    Object object;
    	DrawableLoader drawableLoader = DrawableLoader.getInstance();
    	int[] valuesUnserialized = new int[] {nextBegin};
	    // Each loadAsset call moves the shared cursor past one record, so the loop stops when
	    // every value has been consumed.
	    while (valuesUnserialized[0] < size) {
	    	object = loadAsset(drawableLoader, data, valuesUnserialized);
	    	nextBegin = valuesUnserialized[0];
	    	objects3D_.add(object);
	    }
	    assetsLoaded_ = true;
    }
        
    /* (non-Javadoc)
     * @see com.lorvanex.games.IGameAssetsLoader#loadTextures(javax.microedition.khronos.opengles.GL10)
     */
	public void loadTextures(GL10 gl) throws Exception {
		// Runs only once per level; the flag is set only after every object succeeds, so a failure
		// leaves it false and the call can be repeated.
		if (texturesLoaded_) {
			return;
		}
    	int numObjects = objects3D_.size();
    	
    	TextureLoader textureLoader = TextureLoader.getInstance();
    	I3DObject object;
    	ITexture texture;
    	for (int i=0; i<numObjects; i++) {
    		object = (I3DObject)objects3D_.get(i);
    		if (object.getTextureFileName() != null) {
    			texture = textureLoader.loadTexture(object.getTextureFileName(), gl);
	    		// A null texture or a texture id of -1 counts as a failed load and aborts the
	    		// whole pass.
	    		if (texture == null || texture.getTextureId() == -1) {
	    			throw new Exception("Cannot be null");
	    		}
    			object.setTextureId(texture);
    		} else {
    	    	// Without a texture file name, only terrains, which load their own textures, and
    	    	// cameras are accepted; any other object throws.
    	    	if (object instanceof ITerrain) {
    	    		ITerrain terrain = (ITerrain) object;
    	    		terrain.loadTextures(gl);
    	    	} else if (object instanceof ICamera) {
    	    		//A camera has no texture
    			} else {
    				throw new Exception("Invalid. object=" + object);
    			}
    		}
    	}
    	texturesLoaded_ = true;
	}

    public void run() {
    	try {
    		runDone_ = false;
    		loadAssets();
    		runDone_ = true;
    	} catch (Exception ex) {
    		// The exception is logged rather than rethrown, so callers must use isAssetsLoaded to
    		// tell success from failure.
    		Log.printCaughtExceptionMsg(ex);
    		runDone_ = true;
    	}
    }
	
	/* (non-Javadoc)
	 * @see com.lorvanex.games.IGameAssetsLoader#getAll3DObjects()
	 */
	public Vector getAll3DObjects() throws Exception {
		return objects3D_;
	}
	
	/* (non-Javadoc)
	 * @see com.lorvanex.games.IGameAssetsLoader#getCamera()
	 */
	public ICamera getCamera() throws Exception {
		throw new Exception("Not implemented"); 
	}
	
	/* (non-Javadoc)
	 * @see com.lorvanex.games.IGameAssetsLoader#getPlayer()
	 */
	public I3DObject getPlayer() throws Exception {
		throw new Exception("Not implemented"); 
	}
	
	/* (non-Javadoc)
	 * @see com.lorvanex.games.IGameAssetsLoader#getSkyBox()
	 */
	public I3DDrawable getSkyBox() throws Exception {
		throw new Exception("Not implemented"); 
	}

	/**
	 * Round-trip check: each object is serialized on its own, then parsed back through loadAsset,
	 * and must consume exactly the values it wrote. For example, an object that writes 5 values
	 * must advance the cursor from 0 to 5. The parsed copies are discarded, but their drawables
	 * are still loaded, so those files must exist.
	 */
	public void testSaveFile() throws Exception {
		Log.printDebugMsg(">>>>Begin GameLevel.testSaveFile()");
		int size = objects3D_.size();
		I3DObject object3D;
		StringBuffer data;
		String[] values;
		Log.printDebugMsg("objects3D_.size()=" + objects3D_.size());
		int[] valuesLoaded = new int[1];
    	DrawableLoader drawableLoader = DrawableLoader.getInstance();
		for (int i=0; i<size; i++) {
			data = new StringBuffer();
			object3D = (I3DObject)objects3D_.get(i);
			Log.printDebugMsg("****Testing serialization of object=" + object3D.getClass().getName());
			object3D.serialize(data);
			values = data.toString().split(",");
			valuesLoaded[0] = 0;
			loadAsset(drawableLoader, values, valuesLoaded);
			if (valuesLoaded[0] != values.length) {
				throw new Exception("Invalid number of values loaded");
			}
			Log.printDebugMsg("****No problems Found");
		}
		Log.printDebugMsg("<<<End GameLevel.testSaveFile()");
	}
	
	public void saveFile() throws Exception {
		Log.printDebugMsg("Begin GameLevel.saveFile()");
		I3DObject object3D;
		Log.printDebugMsg("objects3D_.size()=" + objects3D_.size());
		StringBuffer data = new StringBuffer();
		int i;
		// TextureAnimation objects are removed from the live list itself, not only from the
		// output. The i-- makes the next pass check the element that shifted into the freed slot.
		for (i=0; i<objects3D_.size(); i++) {
			object3D = (I3DObject) objects3D_.get(i);
			if (object3D instanceof TextureAnimation) {
				objects3D_.remove(object3D);
				i--;
			}
		}
		int size = objects3D_.size();
		int before;
		for (i=0; i<size; i++) {
			// A comma goes between records but not after the last one, which matches the split in
			// loadAssets.
			if (i != 0) {
				data.append(',');
			}
			object3D = (I3DObject) objects3D_.get(i);
			before = data.length();
			object3D.serialize(data);
			if (object3D instanceof TextureAnimation) {
				if (before != data.length()) {
					throw new Exception("Why did data length increase.");
				}
			}
		}
		Log.printDebugMsg("data=" + data.toString());
		createCSVFile(fileName_, data);
		Log.printDebugMsg("Saved GameLeve in " + fileName_);
		Log.printDebugMsg("End GameLevel.saveFile()");
	}
    
	/**
	 * Writes a flat list of floats with no class names. Every object must be a Bone3DObject, and a
	 * first pass sums the sizes so the array is allocated once.
	 */
	public void saveFile_deprecated() throws Exception {
		Log.printDebugMsg("Begin GameLevel.saveFile()");
		Bone3DObject object3D;
		float[] array = null;
		int size = objects3D_.size();
		Log.printDebugMsg("objects3D_.size=" + objects3D_.size());
		int arraySize = 0;
		for (int i=0; i<size; i++) {
			object3D = (Bone3DObject) objects3D_.get(i);
			Log.printDebugMsg("object=" + object3D);
			arraySize += object3D.getCurrentArraySize();
		}
		array = new float[arraySize];
		int offset = 0;
		for (int i=0; i<size; i++) {
			object3D = (Bone3DObject) objects3D_.get(i);
			offset = object3D.appendCurrentValues(array, offset);
		}
		// The final offset must equal the summed size, which confirms that each object wrote
		// exactly the number of values it reported.
		if (offset != arraySize) {
			throw new Exception("Invalid: offset=" + offset + ", arraySize" + arraySize);
		}
		createCSVFile(fileName_, array);
		Log.printDebugMsg("End GameLevel.saveFile()");
	}


	private static void createCSVFile(String filePathAndName, StringBuffer data) throws Exception {
		FileUtilities.createOrReplaceFile(filePathAndName, data.toString());
	}	

	/**
	 * Values are joined with commas and no leading comma, so an empty array produces an empty
	 * file.
	 */
	private static void createCSVFile(String filePathAndName, float[] array) throws Exception {
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (int i=0; i<array.length; i++) {
			if (first) {
				first = false;
			} else {
				buffer.append(',');
			}
			buffer.append(array[i]);
		}
		Log.printDebugMsg("About to save: " + buffer.toString());
		FileUtilities.createOrReplaceFile(filePathAndName, buffer.toString());
	}
	
	
	/**
	 * Requires both assets and textures to be loaded.
	 */
	private void checkIfAllDataLoaded() throws Exception {
		if (!isAllDataLoaded()) {
			throw new Exception("All data not loaded. ");
		}
	}
	
	
	public void getAssets(int assetType, Vector assets)
	throws Exception
	{
		// Only the asset stage is required, not textures, and -1 is rejected as a type.
		if (!isAssetsLoaded()) {
			throw new Exception("Assets have not been loaded");
		}
		if (assetType == -1) {
			throw new Exception("Invalid");
		}
		if (assets == null) {
			throw new Exception("Cannot be null");
		}
    	int size = objects3D_.size();
    	I3DObject object;
    	for (int i=0; i<size; i++) {
    		object = (I3DObject) objects3D_.get(i);
    		// Matching objects are appended to the caller's vector, which is not cleared first, so
    		// repeated calls accumulate results.
    		if (object.getType() == assetType) {
    			assets.add(object);
    		}
    	}
	}
	
}
