/*
 * Wraps one rewarded video ad. The constructor gets the ad instance, attaches an
 * AdMobRewardedListener that reads and writes this helper's public flags, and starts a load at
 * once.
 */
package app.celebrity2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdMobRewardedHelper {
  public RewardedVideoAd rewardedAd;
  /**
   * Read and cleared by the listener: true means show the ad as soon as the next load finishes.
   */
  public boolean showAdOnLoad = false;
  public boolean debugMode = false;
  public String adUnitId;
  public boolean loadFailed = false;

  public AdMobRewardedHelper(Activity activity, RewardedHelperCallback callback, String adUnitId) {
    rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
    // Comes from the app's debuggable flag, so the build type decides which ad unit loadAd
    // requests.
    debugMode = activity != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    this.adUnitId = adUnitId;
    rewardedAd.setRewardedVideoAdListener(new AdMobRewardedListener(this, callback, activity));
    // The listener is attached before this first load so the loaded and failed events reach it.
    loadAd();
  }

  public final void loadAd() {
    Log.d("AdMobRewardedHelper", "prepareRewardedAd: :");
    // debuggable builds use the AdMob test ad unit
    rewardedAd.loadAd(debugMode ? "ca-app-pub-3940256099942544/5224354917" : adUnitId, new AdRequest.Builder().build());
  }

  public interface RewardedHelperCallback {
    void onAdDismissed();

    void onReward();
  }

}
