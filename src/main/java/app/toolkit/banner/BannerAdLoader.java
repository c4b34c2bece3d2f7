/*
 * Builds a Google Mobile Ads banner inside the container passed to NativeAdContainer, with an ad
 * unit id looked up in RemoteConfig. Load failures are passed on to the base class's onError.
 */
package app.toolkit.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ads.loader.NativeAdContainer;
import app.celebrity2.RemoteConfig;

/** A banner ad in the container; the container hides when none loads. */
public class BannerAdLoader extends NativeAdContainer<BannerAdLoader> {
    public BannerAdLoader(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, "BannerAdLoader", container, enabledKey);
    }

    /** Loads the banner with the unit id RemoteConfig[idKey]. */
    public void load(String idKey) {
        // Stops before any view is created when checkEnabled reports false.
        if (!checkEnabled()) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId((String) RemoteConfig.INSTANCE.getValues().get(idKey));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                onError("failed to load: " + errorCode);
            }
        });
        // The AdView goes into rootLayout, and rootLayout into adContainer, before loadAd starts
        // the request.
        rootLayout.addView(adView);
        adContainer.addView(rootLayout);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
