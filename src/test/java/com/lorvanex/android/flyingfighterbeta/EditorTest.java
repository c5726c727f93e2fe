/*
 * Robolectric tests of the game editor, reached from MainActivity and driven by screen coordinates
 * through GameHost. Editor projects are removed before each test, so the first new project is
 * always number 1 and its folder is project_. The private helpers build up in layers: a new
 * project reaches the level menu, a new level opens in the level editor, and addNew places assets.
 * The tests read the editor's private object list and selection index by reflection and check the
 * files that the menus write.
 */
package com.lorvanex.android.flyingfighterbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.games.activities.Activity;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.opengl.I3DObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer start's Game Editor: projects, levels and the level editor, from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * A new host for each test, closed in close.
     */
    private GameHost host;
    private String project_;

    @Before
    public void openTheProjectMenu() throws Exception {
        host = new GameHost(true);
        host.waitForScreen("MainActivity", 10000);
        // With no projects left, the next new project is numbered 1, so project_ can be fixed
        // here.
        GameHost.removeEditorProjects();
        project_ = MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH + "/1";
        host.tapAndWait(400, 336, "MainProjectEditorMenuActivity");
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    /** Chooses the first entry of a list. */
    private void chooseFirst(String nextScreen) throws Exception {
        host.waitForScreen("ListActivity", 10000);
        host.holdAndRelease(400, 35);
        host.waitForScreen(nextScreen, 10000);
    }

    /** New Project, confirmed, then Edit Project on it: the level menu of project 1. */
    private void newProjectToLevelMenu() throws Exception {
        // Each New asks for confirmation, and the tap at 160, 240 accepts it.
        host.tapAndWait(400, 72, "ConfirmationActivity");
        host.tapAndWait(160, 240, "MainProjectEditorMenuActivity");
        editFirstProject();
    }

    /** Edit Project on the first project of the list. */
    private void editFirstProject() throws Exception {
        host.tap(400, 144);
        chooseFirst("MainLevelEditorMenuActivity");
    }

    /** Edit Level, then the first level of the grid, in the level editor. */
    private void editFirstLevel() throws Exception {
        host.tapAndWait(400, 144, "GridActivity");
        host.tapAndWait(400, 240, "LevelEditorActivity");
    }

    /** A new level, confirmed, opened in the level editor through the level grid. */
    private void newLevelInTheEditor() throws Exception {
        newProjectToLevelMenu();
        host.tapAndWait(400, 72, "ConfirmationActivity");
        host.tapAndWait(160, 240, "MainLevelEditorMenuActivity");
        editFirstLevel();
    }

    /** New, then the kind at menuY, then OK on the first asset offered. */
    private void addNew(float menuY) throws Exception {
        host.tapAndWait(80, 48, "NewMenuActivity");
        host.tapAndWait(400, menuY, "AssetSelectionActivity");
        host.tapAndWait(160, 432, "LevelEditorActivity");
    }

    @SuppressWarnings("unchecked")
    private List<I3DObject> editorObjects() throws Exception {
        // getDeclaredField only sees fields declared by that exact class, so the list is looked up
        // on Activity itself.
        Field field = Activity.class.getDeclaredField("objects3D_");
        field.setAccessible(true);
        return (List<I3DObject>) field.get(host.currentScreen());
    }

    private int selected() throws Exception {
        // The selection index is declared by the concrete screen class, so it is looked up through
        // getClass() rather than on Activity.
        Field field = host.currentScreen().getClass().getDeclaredField("selectedObjectIndex_");
        field.setAccessible(true);
        return (Integer) field.get(host.currentScreen());
    }

    /** Drags on the upper right control of the Translate or Rotate screen, then OK. */
    private void dragAndOk(float fromX, float toX) throws Exception {
        host.touch(MotionEvent.ACTION_DOWN, fromX, 120);
        host.touch(MotionEvent.ACTION_MOVE, toX, 120);
        // The drag is held for 1500 ms before release, so the control stays pressed long enough
        // for the tests to see a change.
        host.waitMillis(1500);
        host.touch(MotionEvent.ACTION_UP, toX, 120);
        host.tapAndWait(160, 432, "LevelEditorActivity");
    }

    @Test
    public void theProjectMenuCreatesOpensAndDeletesProjects() throws Exception {
        newProjectToLevelMenu();
        // Confirming a new project creates its folder on disk.
        assertTrue(new File(project_).isDirectory());
        host.tapAndWait(400, 360, "MainProjectEditorMenuActivity");
        // The button at y 216 deletes the project chosen next from the list.
        host.tap(400, 216);
        chooseFirst("MainProjectEditorMenuActivity");
        assertFalse(new File(project_).exists());
        host.tapAndWait(400, 360, "MainActivity");
    }

    @Test
    public void theLevelMenuCreatesOpensAndDeletesLevels() throws Exception {
        newLevelInTheEditor();
        String level = FileUtilities.getFileString(project_ + "/1");
        // A new level file starts with a camera entry and has exactly 6 comma-separated fields.
        assertTrue(level.startsWith("com.lorvanex.opengl.Camera,"));
        assertEquals(6, level.split(",").length);
        // The tap at 680, 48 leaves the level editor for the level menu.
        host.tapAndWait(680, 48, "MainLevelEditorMenuActivity");
        host.tap(400, 216);
        chooseFirst("MainLevelEditorMenuActivity");
        assertFalse(new File(project_ + "/1").exists());
        host.tapAndWait(400, 360, "MainProjectEditorMenuActivity");
    }

    @Test
    public void theLevelEditorAddsSelectsMovesTurnsDropsAndDeletes() throws Exception {
        newLevelInTheEditor();
        addNew(96);
        I3DObject tree = editorObjects().get(0);
        // A copy of the catalogue's first scenery object, 350 in front of the camera at the origin.
        assertEquals(-350, tree.getZ(), 10);
        addNew(168);
        // The object just added is the one selected: here the second, at index 1. A tap in the
        // middle of the view then selects the tree in front of the camera, at index 0.
        assertEquals(1, selected());
        host.tap(400, 240);
        assertEquals(0, selected());

        host.tapAndWait(80, 432, "TranslateActivity");
        host.tapAndWait(560, 48, "TranslateActivity");
        dragAndOk(750, 450);
        // Dragging from 750 to 450 lifts the selected tree above a height of 1000.
        assertTrue(tree.getY() > 1000);
        host.tap(400, 432);
        // Dropped onto the flat terrain at height 0: its centre rests half its height above it.
        assertEquals(988.66 / 2, tree.getY(), 10);

        StringBuffer before = new StringBuffer();
        // The serialized text is captured before and after the rotation, so any change to the
        // object's saved state shows up as different strings.
        tree.serialize(before);
        host.tapAndWait(240, 432, "RotateActivity");
        dragAndOk(600, 650);
        StringBuffer after = new StringBuffer();
        tree.serialize(after);
        assertNotEquals(before.toString(), after.toString());

        // The button at 400, 48 deletes the selected object; the tree was selected, so it goes
        // first.
        host.tap(400, 48);
        assertFalse(editorObjects().contains(tree));
        // Deleting the last object leaves nothing selected, so Trans then stays in the editor.
        host.tap(400, 48);
        assertEquals(-1, selected());
        host.tap(80, 432);
        assertEquals("LevelEditorActivity", host.screen());
        // A second sky box is ignored.
        addNew(384);
        addNew(384);
        // Both earlier objects were deleted, so the list is empty before the sky boxes; 1 means
        // only the first sky box was kept.
        assertEquals(1, editorObjects().size());
    }

    @Test
    public void aSavedLevelIsPlayedAndBackLeavesWithoutSaving() throws Exception {
        newLevelInTheEditor();
        // The kind at y 240 places an enemy, and the tap at 240, 48 saves the level.
        addNew(240);
        host.tap(240, 48);
        String saved = FileUtilities.getFileString(project_ + "/1");
        assertTrue(saved.contains("com.lorvanex.flyingfighter.Target1"));
        // An object added after saving, followed by leaving with the back button, must leave the
        // saved file unchanged.
        addNew(96);
        host.tapAndWait(680, 48, "MainLevelEditorMenuActivity");
        assertEquals(saved, FileUtilities.getFileString(project_ + "/1"));

        host.tapAndWait(400, 360, "MainProjectEditorMenuActivity");
        host.tapAndWait(400, 360, "MainActivity");
        host.tapAndWait(400, 144, "MainGameMenuActivity");
        host.tap(400, 144);
        chooseFirst("ListActivity");
        host.waitMillis(300);
        chooseFirst("MissionStartActivity");
        host.tapAndWait(400, 336, "PlayGameLevelActivity");
        Field enemies = host.currentScreen().getClass().getDeclaredField("enemies_");
        enemies.setAccessible(true);
        // The level is played from the game menu, and the one saved enemy must appear as exactly 1
        // entry in the playing screen's enemies_ list.
        assertEquals(1, ((List<?>) enemies.get(host.currentScreen())).size());
    }

    @Test
    public void leavingTheAppDuringTranslateExitsTheLevelEditorForTheNextOne() throws Exception {
        newLevelInTheEditor();
        addNew(240);
        host.tapAndWait(80, 432, "TranslateActivity");
        // Pausing and resuming during Translate brings the app back to MainActivity; the rest of
        // the test checks that the editor can be reopened and used again.
        host.pause();
        host.resume();
        host.waitForScreen("MainActivity", 10000);
        host.tapAndWait(400, 336, "MainProjectEditorMenuActivity");
        editFirstProject();
        editFirstLevel();
        addNew(240);
        StringBuffer enemy = new StringBuffer();
        // Index 0 must hold an enemy, which is the kind added at y 240.
        editorObjects().get(0).serialize(enemy);
        assertTrue(enemy.toString().contains("com.lorvanex.flyingfighter.Target1"));
    }
}
