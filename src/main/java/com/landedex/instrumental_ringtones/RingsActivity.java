/*
 * Shows the ringtone list with a banner ad and, once loaded, native ads between the rows. onCreate
 * starts the banner and native ad loads, then fills the list at once with an adapter whose showAds
 * is false, so ad slots stay hidden. When the native ads arrive, onAdsLoaded swaps in a new
 * adapter with showAds true. Back and up navigation stop playback and return to StartActivity.
 */
package com.landedex.instrumental_ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.landedex.adapter.NativeAdRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class RingsActivity extends AppCompatActivity implements NativeAdsManager.Listener {

    RecyclerView rv;

    /**
     * Passed to each adapter as its data list, so the adapter reads this list directly.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    private NativeAdsManager mNativeAdsManager;
    private RelativeLayout bannerAdContainer;
    @Nullable
    private AdView bannerAdView;

    /**
     * The adapter derives each raw resource name from these titles by lowercasing them and
     * removing spaces.
     */
    private String[] title = {"Instrument 1", "Instrument 2", "Instrument 3", "Instrument 4", "Instrument 5", "Instrument 6", "Instrument 7",
            "Instrument 8", "Instrument 9", "Instrument 10", "Instrument 11", "Instrument 12", "Instrument 13",
            "Instrument 14", "Instrument 15", "Instrument 16", "Instrument 17", "Instrument 18", "Instrument 19",
            "Instrument 20", "Instrument 21", "Instrument 22", "Instrument 23", "Instrument 24", "Instrument 25",
            "Instrument 26", "Instrument 27", "Instrument 28", "Instrument 29", "Instrument 30", "Instrument 31",
            "Instrument 32", "Instrument 33", "Instrument 34", "Instrument 35", "Instrument 36", "Instrument 37",
            "Instrument 38", "Instrument 39", "Instrument 40", "Instrument 41", "Instrument 42", "Instrument 43",
            "Instrument 44", "Instrument 45", "Instrument 46", "Instrument 47", "Instrument 48", "Instrument 49",
            "Instrument 50", "Instrument 51", "Instrument 52", "Instrument 53", "Instrument 54", "Instrument 55",
            "Instrument 56", "Instrument 57", "Instrument 58", "Instrument 59", "Instrument 60", "Instrument 61",
            "Instrument 62", "Instrument 63", "Instrument 64", "Instrument 65", "Instrument 66", "Instrument 67",
            "Instrument 68", "Instrument 69", "Instrument 70", "Instrument 71", "Instrument 72", "Instrument 73",
            "Instrument 74", "Instrument 75", "Instrument 76", "Instrument 77", "Instrument 78", "Instrument 79",
            "Instrument 80", "Instrument 81", "Instrument 82", "Instrument 83", "Instrument 84", "Instrument 85",
            "Instrument 86", "Instrument 87", "Instrument 88", "Instrument 89"};


    /**
     * Stays false until native ads load; each adapter receives it in its constructor.
     */
    Boolean showAds = false;

    @Override
    public void onAdsLoaded() {

        // Replaces the list only if the manager reports its ads are loaded.
        if (mNativeAdsManager.isLoaded()) {
            // Stops any playing ringtone before the adapter holding it is replaced.
            NativeAdRecyclerAdapter.stopPlayer();
            arrayList.clear();
            arrayList.addAll(Arrays.asList(title));
            showAds = true;

            rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
            // Removes the divider that getRingtones added, so adding a new one does not draw
            // dividers twice.
            rv.removeItemDecorationAt(0);
            rv.addItemDecoration(decoration);

            // The new adapter has showAds true and releases the previous player in its
            // constructor, so the list restarts with no row playing.
            NativeAdRecyclerAdapter nativeAdRecyclerAdapter = new NativeAdRecyclerAdapter(RingsActivity.this, getApplicationContext(), arrayList, mNativeAdsManager, showAds);
            rv.setAdapter(nativeAdRecyclerAdapter);
        }
    }

    /**
     * On an ad error the first adapter stays in place with its ad slots hidden.
     */
    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rings_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);

        // On a new activity instance this field starts null, so this branch only matters if
        // onCreate runs again on the same instance.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        bannerAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();


        // Requests up to five native ads; the adapter takes them in turn as ad slots are bound.
        mNativeAdsManager = new NativeAdsManager(getApplicationContext(), getString(R.string.fb_native), 5);
        mNativeAdsManager.loadAds();
        mNativeAdsManager.setListener(this);


        rv = findViewById(R.id.rv);

        // Runs after the ads manager is created because the first adapter needs that manager, even
        // though its ads stay hidden.
        getRingtones();

    }


    private void getRingtones() {

        arrayList.clear();
        arrayList.addAll(Arrays.asList(title));

        // Sets the vertical list and divider that onAdsLoaded replaces when ads arrive.
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(decoration);

        NativeAdRecyclerAdapter nativeAdRecyclerAdapter = new NativeAdRecyclerAdapter(RingsActivity.this, getApplicationContext(), arrayList, mNativeAdsManager, showAds);
        rv.setAdapter(nativeAdRecyclerAdapter);

    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    public void onBackClick() {
        // Releases the shared player so the ringtone does not keep playing after leaving this
        // screen.
        NativeAdRecyclerAdapter.stopPlayer();
        Intent intent = new Intent(RingsActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The up arrow enabled in onCreate takes the same path as the back button.
            case android.R.id.home:
                onBackClick();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
