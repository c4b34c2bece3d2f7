package app.celebrity2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivityCallback;

import e.i.b.b.i.a.kg;
import e.i.b.b.i.a.pg;

/**
 * Ad event callbacks for AdMobRewardedHelper. They read and clear the helper's showAdOnLoad and
 * loadFailed flags.
 */
public class AdMobRewardedListener implements e.i.b.b.a.q.c_2 {

  public final AdMobRewardedHelper.RewardListener callback;
  public final AdMobRewardedHelper helper;
  public final Activity activity;

  public AdMobRewardedListener(AdMobRewardedHelper helper, AdMobRewardedHelper.RewardListener callback, Activity activity) {
    this.helper = helper;
    this.callback = callback;
    this.activity = activity;
  }


  @Override
  public void E() {}

  @Override
  public void a(kg rewardItem) {
    Log.d("AdMobRewardedHelper", "onRewarded: :");
    if (callback != null) {
      // The callback must be a CelebrityResultActivityCallback. Any other RewardListener makes
      // this cast throw.
      CelebrityResultActivity.onRewarded(((CelebrityResultActivityCallback) callback).this$0);
    }
  }

  @Override
  public void c(int i) {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdFailedToLoad: : error:" + i);
    helper.loadFailed = true;
    // The toast shows only when an ad was waiting to be shown, so failed background loads stay
    // silent.
    if (helper.showAdOnLoad) {
      Toast.makeText(activity, R.string.rewarded_error, Toast.LENGTH_SHORT).show();
    }
    // Cleared so that a later successful load does not show an ad nobody asked for.
    helper.showAdOnLoad = false;
  }

  @Override
  public void C() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdClosed: :");
    // A new ad is loaded after every close so the next request can find one ready.
    helper.loadAd();
  }

  @Override
  public void F() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdOpened: :");
  }

  @Override
  public void onRewardedVideoCompleted() {
  }

  @Override
  public void l() {
  }


  @Override
  public void K() {
    Log.d("AdMobRewardedHelper", "onRewardedVideoAdLoaded: :");
    if (helper.showAdOnLoad) {
      ((pg) helper.rewardedAd).b();
      // Cleared after showing, so the reload that follows a close does not show again by itself.
      helper.showAdOnLoad = false;
    }
  }
}
