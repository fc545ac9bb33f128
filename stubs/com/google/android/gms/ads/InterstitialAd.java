// Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads), which is not rebuilt
// here: it keeps the calls the app makes, never loads and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, while the real class keeps it for loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** No ad is ever loaded, so the listener is never told of one. */
    public void loadAd(AdRequest request) {
    }

    /** Shows the ad: there never is one. */
    public void show() {
    }
}
