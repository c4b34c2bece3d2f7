/*
 * Turns rewarded-ad events for one AdMobRewardedHelper into changes to that helper's flags and
 * into calls to its callback. A finished load shows the ad only when showAdOnLoad is set. A failed
 * load sets loadFailed and shows an error toast only when a show had been asked for. In both cases
 * showAdOnLoad ends up false, so one request shows the ad at most once. Reward and close events go
 * to the callback, which may be null.
 */
package app.celebrity2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zalrotra.celebritylikeme.pro.R;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdMobRewardedListener implements RewardedVideoAdListener {

  public final AdMobRewardedHelper.RewardedHelperCallback callback;
  public final AdMobRewardedHelper helper;
  public final Activity activity;

  public AdMobRewardedListener(AdMobRewardedHelper helper, AdMobRewardedHelper.RewardedHelperCallback callback, Activity activity) {
    this.helper = helper;
    this.callback = callback;
    this.activity = activity;
  }


  @Override
  public void onRewardedVideoStarted() {}

  @Override
  public void onRewarded(RewardItem rewardItem) {
    Log.d("AdMobRewardedHelper", "onRewarded: :");
    if (callback != null) {
      callback.onReward();
    }
  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode) {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdFailedToLoad: : error:" + errorCode);
    helper.loadFailed = true;
    if (helper.showAdOnLoad) {
      Toast.makeText(activity, R.string.rewarded_error, Toast.LENGTH_SHORT).show();
    }
    // Cleared after a failure so that a later successful load does not open the ad without a new
    // request.
    helper.showAdOnLoad = false;
  }

  @Override
  public void onRewardedVideoAdClosed() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdClosed: :");
    // The callback loads a new ad after every close so the next request can find one ready.
    if (callback != null) {
      callback.onAdDismissed();
    }
  }

  @Override
  public void onRewardedVideoAdOpened() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdOpened: :");
  }

  @Override
  public void onRewardedVideoCompleted() {
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {
  }


  @Override
  public void onRewardedVideoAdLoaded() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdLoaded: :");
    if (helper.showAdOnLoad) {
      helper.rewardedAd.show();
      // Cleared right after showing so that a later load does not open the ad again by itself.
      helper.showAdOnLoad = false;
    }
  }
}
