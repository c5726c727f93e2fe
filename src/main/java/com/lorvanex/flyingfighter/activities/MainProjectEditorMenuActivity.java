/*
 * Presents the project menu of the level editor, where each project is a folder named by a whole
 * number under the editor folder of the application's document directory. startActivity reads that
 * folder into listProjects_ through getListProjects, and sortListItemsById sorts the list and
 * works out nextProjectId_. executeCommand either creates the next project folder at once or
 * passes the live list to ListActivity. resumeFromCall then deletes the chosen project's folder or
 * opens MainLevelEditorMenuActivity on it. The static paths are built once when the class loads,
 * and initialized_ makes startActivity and exitActivity alternate.
 */
package com.lorvanex.flyingfighter.activities;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.flyingfighter.IGameAudioPlayer;
import com.lorvanex.games.activities.CallableActivity;
import com.lorvanex.games.activities.ConfirmationActivity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.games.activities.ICallableActivity;
import com.lorvanex.games.ui.ImageObjectXY;
import com.lorvanex.j2se.File;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.j2seandroid.AndroidUtilities;
import com.lorvanex.opengl.ui.ButtonLabelGroup;
import com.lorvanex.opengl.ui.ListItem;
import com.lorvanex.util.GLUtil;

import javax.microedition.khronos.opengles.GL10;

public class MainProjectEditorMenuActivity
   extends CallableActivity
{
   /**
    * Command ids for the buttons; new, edit and delete are also passed to callActivity as the
    * resume identifier that resumeFromCall switches on, so they must stay distinct from one
    * another and from BACK_CM (1).
    */
   private final static int NEW_PROJECT_CM = 2;
   private final static int EDIT_PROJECT_CM = 3;
   private final static int DELETE_PROJECT_CM = 4;
   /**
    * Resume identifier for opening the level editor; resumeFromCall has no branch for it, so
    * coming back from the editor changes nothing here.
    */
   private final static int EDIT_PROJECT_CM_SUB1_CALL_ID = 3039;
   
   /*
    * FLYING_FIGHTER_ROOT_FOLDER
    *    -> NOA_GAME_EDITOR
    *       -> 1 (projectId)
    *       -> 2 (projectId)
    *    -> GAME_INSTANCES_FOLDER
    */
   public static final String FLYING_FIGHTER_ROOT_FOLDER = "FLYING_FIGHTER_ROOT_FOLDER";
   public static final String GAME_EDITOR_FOLDER = "NOA_GAME_EDITOR";
   public static final String GAME_INSTANCES_FOLDER = "GAME_INSTANCES_FOLDER";
   public static String CURRENTLY_PLAYING_FOLDER = "CURRENTLY_PLAYING_FOLDER";
   public static String ROOT_FULL_FOLDER_PATH;
   public static String GAME_EDITOR_FULL_FOLDER_PATH;
   public static String GAME_EDITOR_ASSETS_FOLDER_PATH;
   public static String GAME_INSTANCES_FULL_FOLDER_PATH;
   public static String CONTINUE_FILE_FULL_PATH;
   

   static {
      // Any failure while resolving the document directory is rethrown as an Error, so the class
      // fails to initialize rather than leaving the path fields null.
      try {
         ROOT_FULL_FOLDER_PATH = 
            FileUtilities.getApplicationDocumentDirectory() + "/" +
            FLYING_FIGHTER_ROOT_FOLDER;      

         GAME_EDITOR_FULL_FOLDER_PATH =
            ROOT_FULL_FOLDER_PATH + "/" +
            GAME_EDITOR_FOLDER;
         
         // Unlike the other paths, this one lacks the document-directory prefix, giving a relative
         // path of the form that getListProjectsFromAssetsFolder passes to getAssetFileNames.
         GAME_EDITOR_ASSETS_FOLDER_PATH =
            FLYING_FIGHTER_ROOT_FOLDER + "/" +
            GAME_EDITOR_FOLDER;
         
         GAME_INSTANCES_FULL_FOLDER_PATH =
            ROOT_FULL_FOLDER_PATH + "/" +
            GAME_INSTANCES_FOLDER;         

         CONTINUE_FILE_FULL_PATH =
            ROOT_FULL_FOLDER_PATH + "/" + "CONTINUE_FILE_FULL_PATH.csv";
      } catch (Exception ex) {
         Log.printDebugMsg("There was a problem initializing the " +
            "EDITOR_FULL_FOLDER_PATH variable");
         throw new Error(ex);
      }
   }

   /**
    * Used for menu interaction
    */
   private final static int BACK_CM = 1;

   /**
    * Coordinate type used when querying this activity's touch events.
    */
   private int coordinateType_ = 2;

   /**
    * Set at the end of startActivity and cleared in exitActivity; a second startActivity without
    * an exitActivity in between throws.
    */
   boolean initialized_;

   
   /*
    * List items for the level project picking. They match
    * the directories containing the level projects.
    */
   Vector listProjects_;
   
   /**
    * Id for the next project that will be created
    */
   int nextProjectId_;

   public MainProjectEditorMenuActivity()
      throws Exception
   {
      initialized_ = false;
      
      // The activity registers as the group's listener so that the command id given with each
      // button reaches executeCommand.
      ButtonLabelGroup buttonGroup = new ButtonLabelGroup(512, 1024);
      buttonGroup.addListener( this );
      buttonGroup.addTextButton("New Project", 0.5f, 0.15f, 5, 3, NEW_PROJECT_CM);      
      buttonGroup.addTextButton("Edit Project", 0.5f, 0.30f, 5, 3, EDIT_PROJECT_CM);
      buttonGroup.addTextButton("Delete Project", 0.5f, 0.45f, 5, 3, DELETE_PROJECT_CM);      
      
      buttonGroup.addTextButton("Back", 0.5f, 0.75f, 5, 3, BACK_CM);
      
      ImageObjectXY backgroundImage = new ImageObjectXY();
      backgroundImage.setTextureFileName("concrete.png");
      super.addInitial2DObject( backgroundImage );      
      
      // The same group goes into the touch listeners to receive input and into the 2D objects to
      // be drawn.
      initialTouchListeners_.add( buttonGroup );
      super.addInitial2DObject( buttonGroup );
   }
   
   @Override
   public void executeCommand(int commandId) throws Exception
   {
      // Uses the current counter as the folder name; with projects 1, 2 and 5 on disk the counter
      // is 6, so folder ".../NOA_GAME_EDITOR/6" and ListItem("6", 6) are added, and the list stays
      // sorted because the new id is above every existing one.
      if (NEW_PROJECT_CM == commandId) {
         final String projectName = "" + nextProjectId_;
         final String fullProjectPath =
            GAME_EDITOR_FULL_FOLDER_PATH + "/" + projectName;
         FileUtilities.createFolder( fullProjectPath );
         Log.printDebugMsg("Created project: " + fullProjectPath);
         
         final ListItem listItem = new ListItem();
         listItem.setParameters(projectName, nextProjectId_);
         listProjects_.add( listItem );
         ++nextProjectId_;
         
         // The confirmation reuses NEW_PROJECT_CM as its resume identifier, which resumeFromCall
         // ignores, so nothing more happens when it returns.
         this.callActivity("Proj. Created: " + projectName,
            ConfirmationActivity.class, NEW_PROJECT_CM);
      } else if (DELETE_PROJECT_CM == commandId) {
         // Passes the live project list; the item picked in ListActivity comes back as
         // returningObj in resumeFromCall.
         callActivity(listProjects_, ListActivity.class, DELETE_PROJECT_CM);
      } else if (BACK_CM == commandId) {
         this.returnToCaller();      
      } else if (commandId == EDIT_PROJECT_CM) {
         callActivity(listProjects_, ListActivity.class, EDIT_PROJECT_CM);
      } else {
         // Any command id without a branch above throws.
         throw new Exception("Not implemented.");
      }
   }

   /**
    * Sorts the vector in place by ascending id, then returns the highest id plus one. For each
    * position idx it swaps any later, smaller item into idx and tracks it as idxItem, so idx ends
    * up holding the smallest remaining item. Equal ids throw. Example: ids [3, 1, 2] become [1, 3,
    * 2] and then [1, 2, 3], and the method returns 4.
    */
   public final static int sortListItemsById(final Vector listItems)
      throws Exception
   {
      final int numberItems = listItems.size();
      for(int idx = 0; idx < numberItems; ++idx) {
         ListItem idxItem = (ListItem ) listItems.get( idx );
         for (int idx1 = idx + 1; idx1 < numberItems; ++idx1) {
            final ListItem idx1Item = (ListItem ) listItems.get( idx1 );
            if (idx1Item.getId() == idxItem.getId()) {
               throw new Exception("Invalid");
            }
            
            if (idx1Item.getId() < idxItem.getId()) {
               listItems.set( idx, idx1Item );
               listItems.set( idx1, idxItem );
               
               idxItem = idx1Item;
            }
         }
      }
      
      // Determine next project ID
      final int nextProjectId;
      // An empty list returns 1, so project ids start at 1.
      if (listItems.isEmpty()) {
         nextProjectId = 1;
      } else {
         final ListItem lastItem =
            (ListItem ) listItems.get( listItems.size() - 1 );
         nextProjectId = lastItem.getId() + 1;
      }
      
      return nextProjectId;
   }

   /**
    * Builds the list from packaged asset names instead of the file system. Each name must parse as
    * an int, or Integer.parseInt throws NumberFormatException. Items are appended to the caller's
    * vector without clearing it, so items already there are sorted and checked for duplicate ids
    * along with the new ones.
    */
   public final static int getListProjectsFromAssetsFolder(
      final String editorAssetsProjectFolderPath, final Vector listProjects)
      throws Exception
   {
      Log.printDebugMsg("Looking for projects at: " + editorAssetsProjectFolderPath);
      final String[] projectNames = AndroidUtilities.getAssetFileNames(
         editorAssetsProjectFolderPath);
      final int numberProjects = projectNames.length;
      Log.printDebugMsg("Projects found: " + projectNames.length);
      for(int idx = 0; idx < numberProjects; ++idx) {
         final String idxStrId = projectNames[ idx ];
         final int projectId = Integer.parseInt( idxStrId );
         final ListItem listItem = new ListItem();
         listItem.setParameters(idxStrId, projectId);
         listProjects.add( listItem );
      }
      
      return sortListItemsById(listProjects);
   }
   
   /**
    * Same as the assets variant but lists a folder on disk; every entry in the folder must be a
    * decimal project id, and the return value becomes the next id to assign.
    */
   public final static int getListProjects(
      final String editorProjectFolderPath, final Vector listProjects)
      throws Exception
   {
      Log.printDebugMsg("Looking for projects at: " + editorProjectFolderPath);
      final File fil = new File( editorProjectFolderPath );
      // Throws when the path is not a directory, so the editor folder has to be in place before
      // this menu starts.
      if (!fil.isDirectory()) {
         throw new Exception("folder is not a directory" +
            editorProjectFolderPath);
      }
      final String[] projectNames = fil.list();
      final int numberProjects = projectNames.length;
      Log.printDebugMsg("Projects found: " + projectNames.length);
      for(int idx = 0; idx < numberProjects; ++idx) {
         final String idxStrId = projectNames[ idx ];
         final int projectId = Integer.parseInt( idxStrId );
         final ListItem listItem = new ListItem();
         listItem.setParameters(idxStrId, projectId);
         listProjects.add( listItem );
      }
      
      return sortListItemsById(listProjects);
   }

   @Override
   public void drawWithBlend(GL10 gl) throws Exception
   {
      // This activity draws only through draw; the blended variants, setTextureId and isTouched
      // throw if anything calls them.
      throw new Exception("Not implemented.");
   }

   @Override
   public void draw(GL10 gl)
      throws Exception
   {
      // Clears colour and depth, draws the 2D objects, then reads glGetError once, so a GL error
      // raised during the frame surfaces as an exception.
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

      // --- drawing initialization 
      gl.glMatrixMode(GL10.GL_MODELVIEW);
      gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);      

      super.draw2DObjects( gl );      
      
      final int error = gl.glGetError();
      if (error != GL10.GL_NO_ERROR) {
         GLUtil.throwGLException( error );
      }      
   }
   
   public void drawWithBlend(GL10 gl, int coordinatesType)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   @Override
   public void setTextureId(ITexture texture)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   @Override
   public boolean isTouched(
      double myZ, float coordinatesXmax, float coordinatesXmin, int type)
      throws Exception
   {
      throw new Exception("Not implemented.");
   }

   /**
    * Touch events are forwarded unchanged to the base class.
    */
   @Override
   public void touchDown(
      float touchDownX, float touchDownY, float touchDownRadius,
      float touchDownPressure, int touchDownPointerId, int type)
      throws Exception
   {      
      super.touchDown(
         touchDownX, touchDownY, touchDownRadius,
         touchDownPressure, touchDownPointerId, type);
   }
   
   @Override
   public void touchMove(
      float touchMovedX, float touchMovedY, float touchMovedRadius,
      float touchMovedPressure, int touchMovedPointerId, int type)
      throws Exception
   {
      super.touchMove(
         touchMovedX, touchMovedY, touchMovedRadius,
         touchMovedPressure, touchMovedPointerId, type);
   }
   
   @Override
   public void touchUp(
      float touchedUpX, float touchedUpY, float touchedUpRadius,
      float touchedUpPressure, int touchedUpPointerId, int type)
      throws Exception
   {
      super.touchUp(
         touchedUpX, touchedUpY, touchedUpRadius,
         touchedUpPressure, touchedUpPointerId, type);
   }
   
   @Override
   public void animate(double deltaTimeMilliSeconds)
      throws Exception
   {
      // Nothing to do
   }

   
   @Override
   public void startActivity(
      GL10 gl, int width, int height, Object obj, IActivity caller, IGameAudioPlayer gameAudioEngine)
      throws Exception
   {
      super.startActivity(
         gl, width, height, obj, caller, gameAudioEngine);
      
      if (initialized_) {
         throw new Exception("Why is this initialized. Should " +
           "have been set to false at exitActivity()");
      }
      // Read list of projects
      listProjects_ = new Vector();
      // A fresh vector on each start drops any stale list; the next id is recomputed from whatever
      // folders are on disk now.
      nextProjectId_ = getListProjects(GAME_EDITOR_FULL_FOLDER_PATH, listProjects_);
      
      initialized_ = true;
   }

   @Override
   public void resumeFromCall(
      GL10 gl, Object returningObj, ICallableActivity obj,
      int resumeIdentifier) throws Exception
   {
      // The base class is resumed first, and only then does this class act on the returned item.
      super.resumeFromCall(gl, returningObj, obj, resumeIdentifier);
      Log.printDebugMsg("MainProjectEditorMenu.resumeFromCall(): returnValue=" +
         returningObj + ", calledActivity=" + obj + ", uniqueCallId=" +
         resumeIdentifier);
      // A null result is ignored. Otherwise the caller must be a ListActivity, and the item's name
      // gives the folder to delete. The item leaves listProjects_ only if the delete succeeds, so
      // the list keeps matching the disk. nextProjectId_ is not lowered: after deleting 5 out of 1
      // to 5 it stays 6 until the next startActivity sets it to 5.
      if (DELETE_PROJECT_CM == resumeIdentifier) {
         if (returningObj != null) {
            Log.printDebugMsg("resumeFromCall() delte project");
            if (!(obj instanceof ListActivity)) {
               throw new Exception("Invalid");
            }
            final ListItem selectedProject = (ListItem ) returningObj;

            final String fullFolderPath =
               GAME_EDITOR_FULL_FOLDER_PATH + "/" + selectedProject.getName();
            Log.printDebugMsg("About to delete project" + fullFolderPath);
            if (FileUtilities.deleteDir(fullFolderPath)) {
               Log.printDebugMsg("project=" + fullFolderPath +
                  " deleted successfully");
               listProjects_.remove( selectedProject );
            } else {
               Log.printDebugMsg("porject=" + fullFolderPath +
                  " could not be deleted");
            }
         }
      } else if (EDIT_PROJECT_CM == resumeIdentifier) {
         if (returningObj != null) {
            if (!(obj instanceof ListActivity)) {
               throw new Exception("Invalid");
            }
            final ListItem selectedProject = (ListItem ) returningObj;
            final String fullFolderPath =
               GAME_EDITOR_FULL_FOLDER_PATH + "/" + selectedProject.getName();
            // Opens the level editor with the chosen project's full folder path as its argument.
            this.callActivity(fullFolderPath, MainLevelEditorMenuActivity.class, EDIT_PROJECT_CM_SUB1_CALL_ID);
         }
      }
   }
   
   @Override
   public void exitActivity(GL10 gl)
      throws Exception
   {
      super.exitActivity(gl);

      // Clearing the flag lets the next startActivity pass its guard.
      initialized_ = false;
   }
   
}
