// Stand-in for AdMob's InterstitialAd: a request with a unit id loads; a shown ad opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() { };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Any non-empty unit id loads without a request, whereas AdMob fetches the ad and can fail.
     */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "The interstitial has not loaded.");
            return;
        }
        loaded = false;
        // Opens and closes at once, whereas AdMob keeps the ad on screen until it is dismissed.
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
