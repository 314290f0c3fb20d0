/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 * Like the real one, loadAds() answers later, on the main thread, to the listener set by then:
 * the ads are always reported loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;
    private boolean loaded;

    /**
     * All arguments are ignored, while the real manager requests numAdsRequested ads.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd nextNativeAd() {
        return loaded ? new NativeAd() : null;
    }
}
