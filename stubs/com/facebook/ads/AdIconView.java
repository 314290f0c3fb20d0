/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF8E24AA);
    }
}
