// Stand-in for the Google Mobile Ads interstitial, which no registry here serves. There is no ad
// service here, so an ad never loads: isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Nothing to ask: the request is dropped and the ad stays unloaded. */
    public void loadAd(AdRequest adRequest) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded && adListener != null)
            adListener.onAdOpened();
    }
}
