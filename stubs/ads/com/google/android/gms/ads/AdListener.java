/*
 * Stand-in for AdMob's ad listener, which is not served here: the callbacks an app overrides,
 * doing nothing by default. The stand-in InterstitialAd never calls them, as it loads no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
