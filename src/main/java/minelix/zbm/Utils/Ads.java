/*
 * Loads full-screen interstitial ads using the unit id from the interstitial_full_screen string
 * resource, in two ways. The static InterstitialAdMob loads into the shared static field and shows
 * the ad as soon as it finishes loading. The instance pair loads into a per-object field with
 * InterstitialAdMobLoadAd, and InterstitialAdMobShow shows it later only if it is ready, so the
 * load call must come first on the same object.
 */
package minelix.zbm.Utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import minelix.zbm.R;

public class Ads {
    public static InterstitialAd mInterstitialAd;

    private InterstitialAd mInterstitialAdLocal;

    public static void InterstitialAdMob(Context ctx) {
        String fullscreen = ctx.getString(R.string.interstitial_full_screen);

        mInterstitialAd = new InterstitialAd(ctx);
        mInterstitialAd.setAdUnitId(fullscreen);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6CA5264F89E954317BA4816FD779BB46")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public void InterstitialAdMobLoadAd(Context ctx) {
        String fullscreen = ctx.getString(R.string.interstitial_full_screen);
        mInterstitialAdLocal = new InterstitialAd(ctx);
        mInterstitialAdLocal.setAdUnitId(fullscreen);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("6CA5264F89E954317BA4816FD779BB46")
                .build();
        mInterstitialAdLocal.loadAd(adRequest);
        Log.d("ads","loaded");
    }

    /**
     * Does nothing while the ad is still loading, so a call made too early just skips the ad.
     */
    public void InterstitialAdMobShow() {
    if (mInterstitialAdLocal.isLoaded()) {
        mInterstitialAdLocal.show();
        }
    }

}
