package app.celebrity2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import e.i.b.b.i.a.d0;
import e.i.b.b.i.a.pg;

public class AdMobRewardedHelper {
  public e.i.b.b.a.q.b_2 rewardedAd;
  /**
   * Set when the ad should be shown as soon as loading finishes. The listener clears it.
   */
  public boolean showAdOnLoad = false;
  public boolean debugMode = false;
  public String adUnitId;
  public boolean loadFailed = false;

  public AdMobRewardedHelper(Activity activity, RewardedHelperCallback callback, String adUnitId) {
    rewardedAd = d0.a().a(activity);
    // A null activity counts as a non-debuggable build.
    debugMode = activity != null && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    this.adUnitId = adUnitId;
    ((pg) rewardedAd).a(new AdMobRewardedListener(AdMobRewardedHelper.this, callback, activity));
    loadAd();
  }

  public final void loadAd() {
    Log.d("AdMobRewardedHelper", "prepareRewardedAd: :");
    // debuggable builds use the AdMob test ad unit
    ((pg) rewardedAd).a(debugMode ? "ca-app-pub-3940256099942544/5224354917" : adUnitId, new AdRequest.Builder().build());
  }

  public interface RewardedHelperCallback {
    void onAdDismissed();

    void onReward();
  }

}
