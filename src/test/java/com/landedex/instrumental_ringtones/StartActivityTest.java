/*
 * Robolectric test that the launcher opens StartActivity and that its button leads to the ringtone
 * list. listIntent() performs those steps and returns the list's intent, which RingsActivityTest
 * and this test use to start the list as the app does.
 */
package com.landedex.instrumental_ringtones;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the app as its launcher does and taps the start screen's button: the list's intent. */
    static Intent listIntent() {
        // Asks the package manager for the launcher intent, which must name StartActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ((Button) start.findViewById(R.id.btnRingtones)).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(RingsActivity.class.getName(), next.getComponent().getClassName());
        // The start screen must finish after the tap, so it leaves the back stack.
        assertTrue(start.isFinishing());
        return next;
    }

    @Test
    public void launcherIsStartActivityWhoseButtonOpensTheList() {
        // A list started from that intent stays open after setup, so it accepts what the start
        // screen sends.
        assertFalse(Robolectric.buildActivity(RingsActivity.class, listIntent()).setup().get().isFinishing());
    }
}
