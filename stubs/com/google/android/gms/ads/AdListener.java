// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads); the stand-in
// InterstitialAd never calls onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * This is the only callback here, while the real class also has onAdClosed() and others.
     */
    public void onAdLoaded() {
    }
}
