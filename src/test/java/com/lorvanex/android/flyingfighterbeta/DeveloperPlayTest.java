/*
 * Robolectric tests of the developer start's Play Game menu, driven by screen coordinates through
 * GameHost. Before each test, every editor project and the continue file are removed, so each test
 * starts with no project and no saved game, and then the menu is opened from MainActivity. Tests
 * that need a project copy the built-in level into project 1 with makeProject before playing it.
 */
package com.lorvanex.android.flyingfighterbeta;

import static org.junit.Assert.assertEquals;

import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.j2seandroid.AndroidUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer start's Play Game menu, on an editor project "1" whose one level is the built-in
 * level 1 (an enemy straight ahead).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPlayTest {
    /**
     * A new host for each test, closed in close.
     */
    private GameHost host;
    private String editorFolder_;

    @Before
    public void openThePlayGameMenu() throws Exception {
        host = new GameHost(true);
        host.waitForScreen("MainActivity", 10000);
        editorFolder_ = MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH;
        // Clearing projects and the continue file here is what makes the first press in
        // pressOnMenuThenPlayProject find nothing to play.
        GameHost.removeEditorProjects();
        FileUtilities.deleteFile(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH);
        host.tapAndWait(400, 144, "MainGameMenuActivity");
    }

    @After
    public void close() throws Exception {
        host.close();
    }

    private void makeProject() throws Exception {
        FileUtilities.createFolder(editorFolder_ + "/1");
        // The asset text becomes file "1" inside project folder "1", so the project holds exactly
        // one level.
        FileUtilities.createOrReplaceFile(editorFolder_ + "/1/1", AndroidUtilities.getStringForAsset(
                MainProjectEditorMenuActivity.GAME_EDITOR_ASSETS_FOLDER_PATH + "/1/1"));
    }

    /** Chooses the first entry of the list on the given screen. */
    private void choose(String screen) throws Exception {
        host.waitForScreen(screen, 10000);
        // The first entry is taken with a hold and release near the top of the list, at y 35.
        host.holdAndRelease(400, 35);
    }

    /** Plays the level from its briefing: fires at the enemy, then OK on Mission Accomplished. */
    private void winTheLevel() throws Exception {
        host.waitForScreen("MissionStartActivity", 10000);
        host.tapAndWait(400, 336, "PlayGameLevelActivity");
        host.tap(600, 360);
        // The shot must bring up Mission Accomplished within 3000 ms.
        host.waitForScreen("MissionAcomplishedActivity", 3000);
        host.tap(400, 336);
    }

    @Test
    public void backReturnsToTheDeveloperMenu() throws Exception {
        host.tapAndWait(400, 360, "MainActivity");
    }

    /**
     * Without a project the button leaves the menu showing; then the project is made and chosen.
     */
    private void pressOnMenuThenPlayProject(int buttonY) throws Exception {
        host.tap(400, buttonY);
        // A short wait lets any screen change happen before the check that the menu is still
        // showing.
        host.waitMillis(300);
        assertEquals("MainGameMenuActivity", host.screen());
        makeProject();
        // The project is always opened through the button at y 216, even when the first press was
        // at y 72; that is how the continue test gets a saved game to resume.
        host.tap(400, 216);
        choose("ListActivity");
        host.waitForScreen("GridActivity", 10000);
    }

    @Test
    public void playProjectPlaysTheChosenProjectThroughTheLevelGrid() throws Exception {
        pressOnMenuThenPlayProject(216);
        // Playing a project writes the editor project path and its instance folder path, joined by
        // a comma, into the continue file.
        assertEquals(editorFolder_ + "/1," + MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH + "/1",
                FileUtilities.getFileString(MainProjectEditorMenuActivity.CONTINUE_FILE_FULL_PATH));
        // The first level cell of the grid, as in EditorTest.
        host.tap(400, 240);
        winTheLevel();
        // A level won from a project returns to the level grid, while a level chosen alone returns
        // to the menu.
        host.waitForScreen("GridActivity", 10000);
    }

    @Test
    public void playLevelPlaysTheChosenLevelOfTheChosenProject() throws Exception {
        makeProject();
        host.tap(400, 144);
        choose("ListActivity");
        // Both lists are called ListActivity, so waitForScreen could return at once for the second
        // one; the pause gives the second list time to replace the first.
        host.waitMillis(300);
        choose("ListActivity");
        winTheLevel();
        host.waitForScreen("MainGameMenuActivity", 10000);
    }

    @Test
    public void continueResumesTheSavedProject() throws Exception {
        pressOnMenuThenPlayProject(72);
        // The tap at y 432 leaves the grid for the menu, and then the button at y 72 resumes from
        // the continue file written earlier.
        host.tapAndWait(400, 432, "MainGameMenuActivity");
        host.tap(400, 72);
        winTheLevel();
        host.waitForScreen("MainGameMenuActivity", 10000);
    }
}
