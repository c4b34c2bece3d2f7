// Stand-in for AdMob's RewardedVideoAd under its obfuscated name: a request with a unit id loads; a shown ad rewards and closes.
package e.i.b.b.i.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import e.i.b.b.a.q.b_2;
import e.i.b.b.a.q.c_2;

public final class pg implements b_2 {
    private final Handler main = new Handler(Looper.getMainLooper());
    private c_2 listener;
    private boolean loaded;

    /** setRewardedVideoAdListener. */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** loadAd(adUnitId, request). */
    public void a(String adUnitId, AdRequest request) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.c(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.K();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            Log.w("RewardedVideoAd", "The rewarded video ad has not loaded.");
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.F();
            listener.onRewardedVideoCompleted();
            listener.a(new kg("reward", 1));
            listener.C();
        });
    }
}
