/*
 * An AdSlotLoader for one AdMob interstitial: AdLoader.load calls onStart, which either reports no
 * ad at once or starts a timeout and loads the ad, and the ad listener reports back through the
 * base class. AdLoader calls onReady to show the ad once every slot has answered.
 */
package app.ads.request;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.loader.AdSlotLoader;
import ads.loader.AdLoadedRunnable;
import app.ads.config.AdConfig;
import app.celebrity2.RemoteConfig;

/**
 * An interstitial slot: it loads when ads are on and RemoteConfig[enabledKey] is true, with the
 * unit id RemoteConfig[unitId]; otherwise it answers at once without an ad.
 */
public class AdRequestConfig extends AdSlotLoader {
    public final String enabledKey;
    public InterstitialAd interstitial;

    public AdRequestConfig(String enabledKey) {
        super(enabledKey, null);
        this.enabledKey = enabledKey;
    }

    /** Sets the RemoteConfig key of the ad unit id. */
    public void setAdUnitId(String idKey) {
        // onStart reads the unit id through this key, so it must be set before AdLoader.load.
        unitId = idKey;
    }

    @Override
    public void onStart() {
        if (!AdConfig.get().enabled || !AdConfig.get().isPlacementEnabled(enabledKey)) {
            logVerbose("not enabled");
            adLoader.onResult(index, false);
            adLoader.finishIfDone();
            return;
        }
        // The timeout runs on the main looper, and onAdLoaded and onAdFailedToLoad cancel it
        // through cancelTimeout.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeoutTask, timeoutMillis);
        interstitial = new InterstitialAd(adLoader.activity);
        interstitial.setAdUnitId((String) RemoteConfig.INSTANCE.getValues().get(unitId));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                cancelTimeout();
                // AdLoadedRunnable marks this slot loaded on the UI thread, just as timeoutTask
                // and onError report failures there.
                adLoader.activity.runOnUiThread(new AdLoadedRunnable(AdRequestConfig.this));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onError("failed to load: " + errorCode);
            }

            @Override
            public void onAdClosed() {
                onClosed();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onReady() {
        // AdLoader calls this only for a slot marked loaded, and only onAdLoaded marks it, so
        // interstitial is set here.
        interstitial.show();
    }
}
