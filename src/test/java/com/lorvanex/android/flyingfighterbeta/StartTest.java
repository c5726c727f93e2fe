/*
 * Each test builds its own GameHost, so it chooses production or developer mode itself, and the
 * shared @After closes it; every test therefore has to set host. The tests check what a start
 * loads and creates, that leaving the screen releases the engine's screens, drawables, textures
 * and wake lock, and how keys reach the activity.
 */
package com.lorvanex.android.flyingfighterbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.games.activities.Activity;
import com.lorvanex.games.activities.IActivity;
import com.lorvanex.opengl.DrawableLoader;
import com.lorvanex.opengl.TextureLoader;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameHost host;

    @After
    public void close() throws Exception {
        host.close();
    }

    @Test
    public void productionStartShowsTheProductionMenu() throws Exception {
        host = new GameHost(false);
        host.waitForScreen("MainProductionGameMenuActivity", 10000);
        // By the time the menu shows, the atlas texture is loaded and the editor and instance
        // folders exist.
        assertTrue(TextureLoader.getInstance().isLoaded("flying_fighter_atlas"));
        assertTrue(new File(MainProjectEditorMenuActivity.GAME_EDITOR_FULL_FOLDER_PATH).isDirectory());
        assertTrue(new File(MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH).isDirectory());
    }

    @Test
    public void developerStartShowsTheDeveloperMenu() throws Exception {
        host = new GameHost(true);
        host.waitForScreen("MainActivity", 10000);
    }

    @Test
    public void leavingReleasesEverythingAndComingBackStartsOver() throws Exception {
        host = new GameHost(false);
        host.waitForScreen("MainProductionGameMenuActivity", 10000);
        IActivity menu = host.currentScreen();
        host.pause();
        // Pausing sets the old menu inactive and empties both loaders.
        assertEquals(Activity.INACTIVE_STATE, menu.getActivityState());
        assertEquals(0, DrawableLoader.getInstance().size());
        assertEquals(0, TextureLoader.getInstance().size());
        host.resume();
        host.waitForScreen("MainProductionGameMenuActivity", 10000);
        // Resuming builds a new menu object rather than showing the old one again.
        assertNotSame(menu, host.currentScreen());
        host.close();
        // After closing, the latest wake lock is no longer held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Back on screen, so that close() can leave the run again.
        host.controller.restart();
        host.resume();
    }

    @Test
    public void volumeKeysChangeTheMusicVolumeAndOtherKeysAreConsumed() throws Exception {
        host = new GameHost(false);
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5, one volume up gives 6 and two volume downs give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(host.key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(host.key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(host.key(KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // DPAD_LEFT is consumed too, but it leaves the volume at 4.
        assertTrue(host.key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
