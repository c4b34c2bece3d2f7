// Stand-in for AdMob's MobileAds: initialize logs; gives a rewarded video ad that loads with a unit id and, when shown, rewards and closes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Only logs here, whereas AdMob's initialize starts the SDK.
     */
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd();
    }

    private static final class StandInRewardedVideoAd implements RewardedVideoAd {
        private final Handler main = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /**
         * Any non-empty unit id loads without a network request, whereas AdMob fetches the ad and
         * can fail.
         */
        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            main.post(() -> {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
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
            // Rewards at once with a fixed item ("reward", 1) and closes, whereas AdMob plays the
            // video first and takes the reward from its ad settings.
            main.post(() -> {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem("reward", 1));
                listener.onRewardedVideoAdClosed();
            });
        }
    }
}
