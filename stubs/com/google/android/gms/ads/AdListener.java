// Stand-in for the Google Mobile Ads listener, which no registry here serves. With no ad service
// here nothing loads, so these are called only by InterstitialAd's stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
