/*
 * Robolectric tests of the details screen, built with the extras the list sends for instrument 7.
 * They check that a tap stores the instrument's android.resource URI as the default ringtone and
 * shows the confirmation toast. With the write-settings permission denied, they check that the tap
 * only opens the system permission screen for this package and leaves the ringtone unset.
 */
package com.landedex.instrumental_ringtones;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingsInfoActivityTest {

    private Context context;
    private RingsInfoActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The "calls" value is lower-cased by the activity to find the raw resource instrument7,
        // while "heading" is shown as it is.
        Intent intent = new Intent(context, RingsInfoActivity.class)
                .putExtra("calls", "Instrument7")
                .putExtra("heading", "Instrument 7");
        activity = Robolectric.buildActivity(RingsInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheHeadingAndSetsItsSoundAsTheRingtone() {
        assertEquals("Instrument 7", ((TextView) activity.findViewById(R.id.tvHeading)).getText().toString());
        activity.findViewById(R.id.btnSetRingtone).performClick();
        // The expected URI is rebuilt from the resource id, in the same android.resource form the
        // activity builds.
        int id = context.getResources().getIdentifier("instrument7", "raw", context.getPackageName());
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + id),
                RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertEquals(context.getString(R.string.ringtone_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLeaveToWriteSettingsOpensTheSettingsScreen() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Denying the WRITE_SETTINGS app op for this app's uid makes Settings.System.canWrite
        // report false, which sends the tap down the permission-screen path.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.btnSetRingtone).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + context.getPackageName()), settings.getData());
        // The default ringtone is still unset, so that path returned before writing it.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
    }
}
