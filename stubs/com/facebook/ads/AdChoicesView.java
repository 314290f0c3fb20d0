/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    /**
     * Both arguments are ignored and a plain square is drawn, unlike the real AdChoices icon for
     * the ad.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(0xFF00ACC1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AdChoices icon's size
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
