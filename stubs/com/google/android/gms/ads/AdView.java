// Stand-in for the ad service's banner view; the ad service is not rebuilt here. It fetches no ad:
// loadAd only shows a plain grey box where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * This extends View, while the library's AdView is a ViewGroup, so it holds no child views.
 */
public class AdView extends View {

    /**
     * There is only the layout-inflation constructor; the library also offers AdView(Context).
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
    }
}
