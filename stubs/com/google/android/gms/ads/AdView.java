package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: a plain banner slot that
 * the layout sizes and colours; loadAd loads nothing.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real AdView requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
