/*
 * Starts the app the way the launcher does and checks that the start screen has its title and
 * entries, printing each as it goes. A click on one entry must start that gallery's screen. The
 * gallery and photo screens must each show Up and, when it is pressed, restart the start screen
 * with `FLAG_ACTIVITY_CLEAR_TOP` and finish themselves. The start screen alone has no Up.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start screen; also the README's start command: it starts the app from its launcher
 * intent and prints what the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherOpensStartScreenWithItsEntries() throws Exception {
        // The launch intent comes from the package manager, so the test follows whatever activity
        // the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev685316.app730328");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup()` drives the activity through create, start and resume, so its views and action
        // bar exist.
        AppCompatActivity start = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Start screen: " + start.getSupportActionBar().getTitle());
        // The entry buttons are taken to be siblings of the toolbar under one parent; children
        // that are not `Button` are skipped.
        ViewGroup root = (ViewGroup) start.findViewById(R.id.toolbar).getParent();
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                String entry = ((Button) root.getChildAt(i)).getText().toString();
                System.out.println("  [" + entry + "]");
                // Each entry is followed by a '|', including the last, which is why the expected
                // string ends in one.
                entries.append(entry).append('|');
            }
        }
        assertEquals("Wallpapers", start.getSupportActionBar().getTitle());
        assertEquals("Warm Colours|Cool Colours|Rate this app|", entries.toString());

        start.findViewById(R.id.Gallery122644).performClick();
        // Clicking the Gallery122644 entry must start exactly that activity class.
        assertEquals(Gallery122644.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromGalleryAndPhotoScreensReturnsToStartScreen() {
        for (Class<? extends MivorioActivity> screen : Arrays.asList(Gallery122555.class, Gallery122555_Content.class,
                Gallery122644.class, Gallery122644_Content.class)) {
            MivorioActivity activity = Robolectric.buildActivity(screen).setup().get();
            // The Up affordance is a bit in the display options, so it is masked out rather than
            // compared whole.
            assertTrue(screen.getName(), (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // Clicking `android.R.id.home` is how the action bar reports a press on Up.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // `CLEAR_TOP` makes the existing start screen come forward instead of stacking a new
            // one on top.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void startScreenHasNoUp() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, start.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
