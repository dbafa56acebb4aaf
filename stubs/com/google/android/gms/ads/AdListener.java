// Stand-in for the Google Mobile Ads listener, which no registry here serves. With no ad service
// here no ad loads or opens, so nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
