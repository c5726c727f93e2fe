/*
 * Tracks a project made of ordered game levels. A master folder, or the app's assets when
 * loadFromAssetsFolder_ is set, supplies the level files. An instance folder receives copies of
 * those files for play. MainProjectEditorMenuActivity fills the level list, and MAIN_FILE.csv
 * stores the current level index as "className,level,masterName". Levels are named by their list
 * items, and each name is also the file name inside both folders.
 */
package com.lorvanex.games;

import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.j2seandroid.AndroidUtilities;
import com.lorvanex.opengl.ui.IListItem;
import com.lorvanex.opengl.ui.ListItem;

public class GameProject implements ISerialisable {

	private Vector gameLevels_ = new Vector();
	/**
	 * -1 means no level has been chosen. setCurrentLevelPlaying limits the value to -1 through
	 * size-1, but increaseLevel adds one without that check.
	 */
	private int currentLevelPlaying_ = -1;
	private final String MAIN_FILE = "MAIN_FILE.csv";
	/**
	 * Chooses where the level list and master level files come from. MAIN_FILE is always read and
	 * written through FileUtilities.
	 */
	private boolean loadFromAssetsFolder_ = false;
	private String instanceProjectFileName_;
	private String masterProjectFileName_;
	
	public GameProject(String masterProject, 
			String instanceProject) throws Exception {
		if (instanceProject == null) {
			throw new Exception("Cannot be null");
		}
		this.instanceProjectFileName_ = instanceProject;
		masterProjectFileName_ = masterProject;
		loadFromAssetsFolder_ = false;
	}

	public GameProject(String masterProject, 
					   boolean loadFromAssetsFolder, 
					   String instanceProject) throws Exception {
		if (instanceProject == null) {
			throw new Exception("Cannot be null");
		}
		this.instanceProjectFileName_ = instanceProject;
		masterProjectFileName_ = masterProject;
		loadFromAssetsFolder_ = loadFromAssetsFolder;
	}
	
	public Vector getGameLevels() {
		return gameLevels_;
	}

	/**
	 * The level list is filled before MAIN_FILE is read, because unserialize range-checks the
	 * saved level against the list size. For example, a saved 2 passes with 3 levels but throws
	 * with an empty list. MAIN_FILE is read only if it exists.
	 */
	public void loadFromMaster() throws Exception {
		if (masterProjectFileName_ == null) {
			throw new Exception("Cannot be null");
		}
		if (!loadFromAssetsFolder_) {
			MainProjectEditorMenuActivity.getListProjects(masterProjectFileName_, gameLevels_);
		} else {
			MainProjectEditorMenuActivity.getListProjectsFromAssetsFolder(masterProjectFileName_, gameLevels_);
			Log.printDebugMsg("gameLevels_.size()=" + gameLevels_.size());
		}
		if (FileUtilities.fileExists(masterProjectFileName_ + '/' + MAIN_FILE)) {
			String[] data = FileUtilities.getFileString(masterProjectFileName_ + '/' + MAIN_FILE).split(",");
			int offset = 0;
			unserialize(data, offset);
		}
	}
	/**
	 * The level list still comes from the master project, but the instance MAIN_FILE is read
	 * without an existence check.
	 */
	public void loadFromInstance() throws Exception {
		if (instanceProjectFileName_ == null) {
			throw new Exception("instanceProjectFileName_ is null");
		}
		if (!loadFromAssetsFolder_) {
			MainProjectEditorMenuActivity.getListProjects(masterProjectFileName_, gameLevels_);
		} else {
			MainProjectEditorMenuActivity.getListProjectsFromAssetsFolder(masterProjectFileName_, gameLevels_);
		}
		String[] data = FileUtilities.getFileString(instanceProjectFileName_ + '/' + MAIN_FILE).split(",");
		int offset = 0;
		unserialize(data, offset);
	}
	

	public int size() {
		return gameLevels_.size();
	}
	
	public String getLevelFileName(int level) {
		ListItem item = (ListItem)gameLevels_.get(level);
		return item.getName();
	}
	
	public String getCurrentLevelFileName() {
		return getLevelFileName(currentLevelPlaying_);
	}
	
	public int getCurrentLevelPlaying() throws Exception {
		return currentLevelPlaying_;
	}
	
	public void setCurrentLevelPlaying(int level) throws Exception {
		if (level < -1 || level >= gameLevels_.size()) {
			throw new Exception("out of range level. " + "level=" + level + ", size=" + gameLevels_.size());
		}
		currentLevelPlaying_ = level;
	}

	/**
	 * @return the instanceProject
	 */
	public String getInstanceProjectFileName() {
		return instanceProjectFileName_;
	}

	/**
	 * @return the masterProject
	 */
	public String getMasterProjectFileName() {
		return masterProjectFileName_;
	}
	
	public boolean isLastlevel() throws Exception {
		// With no levels, -1 equals size-1, so an unstarted empty project counts as on its last
		// level.
		return currentLevelPlaying_ == gameLevels_.size() - 1;
	}
	
	public int increaseLevel() throws Exception {
		currentLevelPlaying_++;
		instantiateCurrentGameLevel();
		return currentLevelPlaying_;
	}

	/**
	 * Copies the master level's text to a file of the same name in the instance folder, replacing
	 * any earlier copy.
	 */
	public void instantiateGameLevel(int level) throws Exception {
		IListItem listItem = (IListItem)gameLevels_.get(level);
		String masterGameLevel;
		if (loadFromAssetsFolder_) {
			masterGameLevel = AndroidUtilities.getStringForAsset(masterProjectFileName_ + "/" + listItem.getName());
		} else {
			masterGameLevel = FileUtilities.getFileString(masterProjectFileName_ + "/" + listItem.getName());
		}
		FileUtilities.createOrReplaceFile(instanceProjectFileName_ + "/" + listItem.getName(), masterGameLevel);
	}
	
	public void instantiateCurrentGameLevel() throws Exception {
		instantiateGameLevel(currentLevelPlaying_);
	}
	
	/**
	 * An existing instance folder is deleted and recreated, so all earlier level copies are lost.
	 */
	public void instantiateProject() throws Exception {
		if (FileUtilities.fileExists(instanceProjectFileName_)) {
			FileUtilities.deleteDir(instanceProjectFileName_);
			FileUtilities.createFolderAndParentFolders(instanceProjectFileName_);
		} else {
			FileUtilities.createFolderAndParentFolders(instanceProjectFileName_);
		}
	}
	

	/* (non-Javadoc)
	 * @see com.lorvanex.games.ISerialisable#serialize(java.lang.StringBuffer)
	 */
	public int serialize(StringBuffer data) throws Exception {
		// For example, level 2 and master "m" produce "com.lorvanex.games.GameProject,2,m".
		data.append(getClass().getName());
		data.append(',');
		data.append(currentLevelPlaying_);
		data.append(',');
		data.append(masterProjectFileName_);
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.lorvanex.games.ISerialisable#unserialize(java.lang.String[], int)
	 */
	public int unserialize(String[] data, int nextBegin) throws Exception {
		// The class name is skipped and the level is restored through the range check. The master
		// name is left unread, and the returned index points at it.
		String classNameDependentClassName = data[nextBegin];
		nextBegin++;
		setCurrentLevelPlaying(Integer.parseInt(data[nextBegin]));
		nextBegin++;
		return nextBegin;
	}
	
	public void saveMaster() throws Exception {
		StringBuffer data = new StringBuffer();
		serialize(data);
		FileUtilities.createOrReplaceFile(masterProjectFileName_ + '/' + MAIN_FILE, data.toString());
	}
	
	public void saveInstance() throws Exception {
		StringBuffer data = new StringBuffer();
		serialize(data);
		FileUtilities.createOrReplaceFile(instanceProjectFileName_ + '/' + MAIN_FILE, data.toString());
	}
	
}
