// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads); b() is "ad loaded",
// which the stand-in InterstitialAd never calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void b() {
    }
}
