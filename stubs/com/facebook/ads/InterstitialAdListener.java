// Stand-in for Facebook Audience Network's InterstitialAdListener (com.facebook.ads): a(Ad) is
// "ad loaded", the others the ad's other events; the stand-in InterstitialAd calls none of them.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
