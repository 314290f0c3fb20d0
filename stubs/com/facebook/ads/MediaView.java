/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF90A4AE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As tall as a 1.91:1 ad image at the width it is given
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, width * 100 / 191);
    }
}
