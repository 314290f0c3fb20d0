/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 * A plain grey banner of the size asked for: it loads nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(0xFFCFD8DC);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    /**
     * Loads nothing here, while the real view requests an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
