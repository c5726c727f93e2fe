package com.lorvanex.android.flyingfighterbeta;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: runs the game under Robolectric and plays the input read from standard
 * input, one action a line (blank lines and lines starting with # are skipped), printing the
 * current screen after each line and the game's log as it comes. Argument --developer starts the developer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {
    public static void main(String[] args) {
        for (String arg : args) {
            if (arg.equals("--developer")) {
                System.setProperty("game.developer", "true");
            }
        }
        Result result = new JUnitCore().run(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The game ended: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        GameHost host = new GameHost(Boolean.getBoolean("game.developer"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            host.perform(line);
            System.out.println("screen: " + host.screen());
        }
        host.close();
    }
}
