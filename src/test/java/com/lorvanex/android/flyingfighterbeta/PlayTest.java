/*
 * Each test starts its own host in production mode, waits for the production menu, opens the grid
 * and closes the host afterwards, so every test starts from the grid. Steps are taps at fixed
 * points of the 800x480 surface followed by waits for a screen's class name, which GameHost reads
 * from the engine. What the screens keep to themselves (the player's aircraft, the grid's entries,
 * the sound pool) is read through reflection on private fields.
 */
package com.lorvanex.android.flyingfighterbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;

import com.lorvanex.flyingfighter.activities.MainProjectEditorMenuActivity;
import com.lorvanex.games.Aircraft;
import com.lorvanex.j2se.util.FileUtilities;
import com.lorvanex.j2seandroid.AndroidUtilities;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Plays the built-in project from the production menu. The grid shows levels 1, 2, 3 across the
 * middle of the 800x480 screen; level 1 has an enemy straight ahead, levels 2 and 3 start the
 * player near the altitude limit with 70 and 20 life.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Each level point is the centre of one of three equal columns: 800 / 6 ≈ 133, 800 / 2 = 400
     * and 5 · 800 / 6 ≈ 667, all at half height (480 / 2 = 240).
     */
    private static final float[] LEVEL_1 = {133, 240}, LEVEL_2 = {400, 240}, LEVEL_3 = {667, 240};
    /**
     * The points are fractions of the 800x480 surface: BACK at 0.9 of the height (432), OK at 0.7
     * (336), and PAUSE near the top right corner at 0.9 of the width and 0.1 of the height (720,
     * 48).
     */
    private static final float[] BACK = {400, 432}, OK = {400, 336}, FIRE = {600, 360}, PAUSE = {720, 48};
    private static final float[] DPAD = {160, 336};
    private GameHost host;

    @Before
    public void openTheGrid() throws Exception {
        host = new GameHost(false);
        host.waitForScreen("MainProductionGameMenuActivity", 10000);
        // The test relies on a tap at the screen centre, the same point as LEVEL_2, opening the
        // grid from the production menu.
        host.tapAndWait(400, 240, "GridActivity");
    }

    @After
    public void close() throws Exception {
        // TextureLoader and DrawableLoader are reached through getInstance and so outlive a test;
        // close() pauses first, which waits until the textures are released, before the next
        // test's host starts.
        host.close();
    }

    private void tap(float[] at) throws Exception {
        host.tap(at[0], at[1]);
    }

    private void tapAndWait(float[] at, String screen) throws Exception {
        host.tapAndWait(at[0], at[1], screen);
    }

    private void fly(float[] level) throws Exception {
        // A level opens its mission start screen first, and only OK on that screen starts the
        // flight.
        tapAndWait(level, "MissionStartActivity");
        tapAndWait(OK, "PlayGameLevelActivity");
    }

    /** Pulls the d-pad back, which pitches the aircraft up, and holds it until the screen shows. */
    private void climbUntil(String screen) throws Exception {
        // The touch is not released while waiting, so the aircraft keeps climbing until the screen
        // changes.
        host.touch(MotionEvent.ACTION_DOWN, DPAD[0], DPAD[1]);
        // Moving 60 pixels down, from y 336 to 396, is the pull back on the d-pad.
        host.touch(MotionEvent.ACTION_MOVE, DPAD[0], DPAD[1] + 60);
        // Climbing takes longer than a screen change, so the timeout here is 15 seconds instead of
        // 10.
        host.waitForScreen(screen, 15000);
        host.touch(MotionEvent.ACTION_UP, DPAD[0], DPAD[1] + 60);
    }

    private Aircraft player() throws Exception {
        // getDeclaredField sees only fields declared in the current screen's own class, so this is
        // called only while PlayGameLevelActivity shows.
        Field field = host.currentScreen().getClass().getDeclaredField("player_");
        field.setAccessible(true);
        return (Aircraft) field.get(host.currentScreen());
    }

    @Test
    public void theGridListsEachLevelAndBackReturnsToTheMenu() throws Exception {
        Field items = host.currentScreen().getClass().getDeclaredField("listItems_");
        items.setAccessible(true);
        // Three entries, one for each level of the built-in project.
        assertEquals(3, ((java.util.List<?>) items.get(host.currentScreen())).size());
        tapAndWait(BACK, "MainProductionGameMenuActivity");
    }

    @Test
    public void shootingTheEnemyAccomplishesTheMission() throws Exception {
        fly(LEVEL_1);
        tap(FIRE);
        // Flying on, the aircraft would only reach the enemy after about five seconds.
        host.waitForScreen("MissionAcomplishedActivity", 3000);
        // The sound pool's shadow records each resource it plays, so this shows that the gun was
        // fired.
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.gun));
        // After the mission, the instance file for level 1 must hold exactly the text of the
        // editor asset at the same relative path.
        String instance = MainProjectEditorMenuActivity.GAME_INSTANCES_FULL_FOLDER_PATH + "/1/1";
        assertEquals(AndroidUtilities.getStringForAsset(MainProjectEditorMenuActivity.GAME_EDITOR_ASSETS_FOLDER_PATH + "/1/1"),
                FileUtilities.getFileString(instance));
        tapAndWait(OK, "GridActivity");
    }

    private SoundPool soundPool() throws Exception {
        // The field is declared on ShootingRange3D and read from the view's renderer, so the
        // renderer must be a ShootingRange3D.
        Field field = ShootingRange3D.class.getDeclaredField("soundPool_");
        field.setAccessible(true);
        return (SoundPool) field.get(host.view.renderer_);
    }

    @Test
    public void losingAllLifeFailsTheMissionWithTryAgainAndBack() throws Exception {
        fly(LEVEL_3);
        climbUntil("MissionFailedGameLevelActivity");
        // Try again sits left of OK at 0.3 of the width (240), and Back sits right of it at 0.7
        // (560).
        tapAndWait(new float[] {240, 336}, "MissionStartActivity");
        tapAndWait(OK, "PlayGameLevelActivity");
        // The retried flight starts again with level 3's 20 life and altitude about 10800, so
        // nothing carries over from the failed flight.
        assertEquals(20f, player().getLifeEnergy(), 0);
        assertEquals(10800, player().getY(), 100);
        climbUntil("MissionFailedGameLevelActivity");
        tapAndWait(new float[] {560, 336}, "GridActivity");
    }

    @Test
    public void flyingTooHighCrashesAndPlayGoesOn() throws Exception {
        fly(LEVEL_2);
        climbUntil("AircraftCrashedGameLevelActivity");
        // The crash explodes 350 away, which the hit sound plays at 1 - 350 / 3500 of its volume.
        List<ShadowSoundPool.Playback> hits = shadowOf(soundPool()).getResourcePlaybacks(R.raw.hit);
        // Only the last hit playback is checked, because earlier playbacks of the same sound may
        // already be recorded.
        assertEquals(0.1f * 0.9f, hits.get(hits.size() - 1).leftVolume, 0.0001f);
        host.waitForScreen("PlayGameLevelActivity", 10000);
        // Play goes on with 50 life, 20 below level 2's starting 70, and the aircraft put back at
        // about 2100, within 200.
        assertEquals(50f, player().getLifeEnergy(), 0);
        assertEquals(2100, player().getY(), 200);
    }

    @Test
    public void pauseResumesTheSameFlightOrQuitsToTheGrid() throws Exception {
        fly(LEVEL_2);
        Aircraft player = player();
        // PAUSE opens the pause screen; its entries are at 0.3 of the height (144) to resume and
        // at 0.6 (288) to quit.
        tapAndWait(PAUSE, "PauseActivity");
        tapAndWait(new float[] {400, 144}, "PlayGameLevelActivity");
        // The same Aircraft object shows that the flight was resumed rather than started over.
        assertSame(player, player());
        tapAndWait(PAUSE, "PauseActivity");
        tapAndWait(new float[] {400, 288}, "GridActivity");
    }
}
