/*
 * Builds each text screen directly through Robolectric, apart from the game host, and checks that
 * its EditText shows the matching string resource.
 */
package com.lorvanex.android.flyingfighterbeta;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    private static String shownText(Class<? extends Activity> screen, int viewId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The id has to name an EditText, or the cast fails; an id the layout lacks makes
        // findViewById return null, so getText throws.
        return ((EditText) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void aboutShowsItsText() {
        assertEquals(getString(R.string.about_string), shownText(AboutActivity.class, R.id.ABOUTTEXT));
    }

    @Test
    public void tutorialShowsItsText() {
        assertEquals(getString(R.string.tutorial_string), shownText(TutorialActivity.class, R.id.TUTORIALTEXT));
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
