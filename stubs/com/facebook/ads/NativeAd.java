/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 * Every ad is the same stand-in ad.
 */
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd {

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "Stand-in ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /**
     * Does nothing here, while the real one makes the views clickable.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
