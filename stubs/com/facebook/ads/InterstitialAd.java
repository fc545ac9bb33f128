// Stand-in for Facebook Audience Network's interstitial (com.facebook.ads), which is not rebuilt
// here: it keeps the calls the app makes, never loads an ad and never shows one.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Loads: no ad is ever had, so the listener hears nothing. */
    public void a() {
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad: there never is one. */
    public boolean c() {
        return false;
    }
}
