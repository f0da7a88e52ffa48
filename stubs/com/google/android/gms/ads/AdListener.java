// Stand-in for Google Mobile Ads' AdListener: the app overrides onAdClosed.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
