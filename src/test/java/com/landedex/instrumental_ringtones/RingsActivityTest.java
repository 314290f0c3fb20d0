/*
 * Robolectric tests of the ringtone list, each started with the intent the start screen sends. The
 * shadow MediaPlayer is set up before the activity is built, so every sound prepares at once and
 * the test can catch each player the list creates. The row helper forces a layout pass so any
 * adapter position can be inspected, and the tests check row order, ad rows, playback switching,
 * release of the player, and navigation.
 */
package com.landedex.instrumental_ringtones;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingsActivityTest {

    private ActivityController<RingsActivity> controller;
    private RingsActivity activity;
    private RecyclerView rv;
    /**
     * Set by the create listener to the most recently created player. After a tap that starts a
     * new sound, it is that sound's player.
     */
    private MediaPlayer player;

    @Before
    public void setUp() {
        // Every source reports a 1000 ms duration and a 0 ms preparation delay, so preparing never
        // waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        // setup() runs the activity through create, start, resume and visible, so the list is laid
        // out and the banner is attached.
        controller = Robolectric.buildActivity(RingsActivity.class, StartActivityTest.listIntent()).setup();
        activity = controller.get();
        rv = (RecyclerView) activity.findViewById(R.id.rv);
    }

    /**
     * scrollToPosition only requests a layout, so measuring and laying out at the current size
     * binds the holder for that position. Without it, findViewHolderForAdapterPosition would
     * return null for an off-screen row.
     */
    private View row(int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, rv.getWidth(), rv.getHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A playing row shows the equalizer, hides the set-ringtone icon and loads the pause drawable.
     * A stopped row shows the reverse.
     */
    private static void assertPlaying(View row, boolean playing) {
        assertEquals(playing, row.findViewById(R.id.equalizer_view).getVisibility() == View.VISIBLE);
        assertEquals(playing, row.findViewById(R.id.ivSetRingtone).getVisibility() == View.GONE);
        ImageView ivPlayPause = (ImageView) row.findViewById(R.id.iv_info);
        assertEquals(playing ? R.drawable.pause : R.drawable.play, shadowOf(ivPlayPause.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds the same android.resource URI form the app uses for instrumentN, so it compares equal
     * to the player's data source.
     */
    private static DataSource sound(int instrument) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("instrument" + instrument, "raw", packageName);
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("android.resource://" + packageName + "/" + id));
    }

    @Test
    public void listsTheInstrumentsInOrderWithAnAdRowEverySeventhAndABanner() {
        assertEquals(103, rv.getAdapter().getItemCount());
        int instrument = 1;
        // Positions where (position + 1) % 7 == 0 are ads: 6, 13, … 97, which is 14 rows, since
        // 105 would exceed 103. That leaves 103 − 14 = 89 instruments, so the counter ends at 90.
        for (int position = 0; position < 103; position++) {
            View row = row(position);
            if ((position + 1) % 7 == 0) {
                assertTrue(row.findViewById(R.id.native_ad_title) != null);
            } else {
                assertEquals("Instrument " + instrument++, ((TextView) row.findViewById(R.id.text_view)).getText().toString());
            }
        }
        assertEquals(90, instrument);
        RelativeLayout banner = (RelativeLayout) activity.findViewById(R.id.bannerAdContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void loadedAdsShowInTheAdRows() {
        // Position 13 is the second ad row, because 14 % 7 == 0.
        View ad = row(13);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertFalse(((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
    }

    @Test
    public void anAdErrorLeavesTheAdRowsHidden() {
        // Only created, not set up, with onAdError called directly. The holder is then made and
        // bound by hand at position 6, the first ad row.
        RingsActivity failed = Robolectric.buildActivity(RingsActivity.class, StartActivityTest.listIntent()).create().get();
        failed.onAdError(new AdError());
        RecyclerView list = (RecyclerView) failed.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder ad = adapter.createViewHolder(list, adapter.getItemViewType(6));
        adapter.bindViewHolder(ad, 6);
        assertEquals(View.GONE, ad.itemView.getVisibility());
        // The count stays 103, so a failed load hides the ad rows rather than removing them.
        assertEquals(103, adapter.getItemCount());
    }

    @Test
    public void tappingPlayPlaysPausesResumesAndSwitchesRows() {
        // Position 7 follows the ad at 6, so it holds instrument 7, and position 2 holds
        // instrument 3.
        row(7).findViewById(R.id.iv_info).performClick();
        MediaPlayer first = player;
        assertEquals(sound(7), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());
        assertPlaying(row(7), true);

        // A second tap on the same row pauses the same player, and a third tap resumes it. No new
        // player is created.
        row(7).findViewById(R.id.iv_info).performClick();
        assertFalse(first.isPlaying());
        assertPlaying(row(7), false);

        row(7).findViewById(R.id.iv_info).performClick();
        assertTrue(first.isPlaying());
        assertPlaying(row(7), true);

        row(2).findViewById(R.id.iv_info).performClick();
        // END means the first player was released when another row was tapped, and a new player
        // took over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(sound(3), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertPlaying(row(7), false);
        assertPlaying(row(2), true);
    }

    @Test
    public void recreatingTheListReleasesThePlayingRingtone() {
        row(7).findViewById(R.id.iv_info).performClick();
        MediaPlayer playing = player;
        // Recreating destroys the activity, which must release the player that was playing.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void tappingANameIconOrEqualizerOpensItsDetails() {
        // The name, the set-ringtone icon and the equalizer each open the details. "calls" is the
        // resource base name without a space, and "heading" is the display name with a space.
        for (int view : new int[]{R.id.text_view, R.id.ivSetRingtone, R.id.equalizer_view}) {
            row(7).findViewById(view).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RingsInfoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Instrument7", intent.getStringExtra("calls"));
            assertEquals("Instrument 7", intent.getStringExtra("heading"));
        }
    }

    @Test
    public void backAndUpStopThePlayerAndReturnToStart() {
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        row(0).findViewById(R.id.iv_info).performClick();
        activity.onBackPressed();
        // Back releases the playing player before StartActivity is started and the list finishes.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity is used because the first one is already finishing.
        RingsActivity up = Robolectric.buildActivity(RingsActivity.class, StartActivityTest.listIntent()).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(StartActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        assertTrue(up.isFinishing());
    }
}
