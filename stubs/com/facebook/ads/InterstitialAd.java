// Stand-in for Facebook Audience Network's interstitial (com.facebook.ads), which is not rebuilt
// here: it keeps the calls the app makes, never loads an ad and never shows one.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * Context and placement id are dropped, while the real class keeps both.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /** No ad is ever had, so the listener hears nothing. */
    public void loadAd() {
    }

    /** Never: no ad is loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad: there never is one. */
    public boolean show() {
        return false;
    }
}
