// Stand-in for Google Mobile Ads' banner AdView: an empty View that keeps the request it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    // The last request loaded; null until the banner is requested.
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only keeps the request; the library fetches and draws a banner.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
