/*
 * Loads one unified native ad for a RemoteConfig unit id. When the ad arrives, it inflates
 * layoutId, fills in the headline and adds the row to the container. A failed load goes to
 * onError.
 */
package app.ads.request;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.zalrotra.celebritylikeme.pro.R;

import ads.loader.NativeAdContainer;
import app.celebrity2.RemoteConfig;

/** A native ad in the container, in layoutId; the container hides when none loads. */
public class NativeAdHolder extends NativeAdContainer<NativeAdHolder> {
    public enum Style { NATIVE_BANNER }

    /**
     * Any NativeAdLayouts value can be set here before setPlacementId, because the layout is only
     * inflated when the ad arrives.
     */
    public int layoutId = NativeAdLayouts.ad_native_unified;

    public NativeAdHolder(Activity activity, LinearLayout container, String enabledKey) {
        super(activity, "NativeAdHolder", container, enabledKey);
    }

    /** Sets the RemoteConfig key of the ad unit id and loads. */
    public void setPlacementId(String idKey) {
        if (!checkEnabled()) return;
        // AdLoader here is the Google Mobile Ads class, not ads.loader.AdLoader, and idKey is a
        // RemoteConfig key whose value is the unit id.
        new AdLoader.Builder(activity, (String) RemoteConfig.INSTANCE.getValues().get(idKey))
                .forUnifiedNativeAd(ad -> {
                    // attachToRoot is false, so the view is added to rootLayout explicitly below.
                    View view = LayoutInflater.from(activity).inflate(layoutId, rootLayout, false);
                    ((TextView) view.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
                    rootLayout.addView(view);
                    adContainer.addView(rootLayout);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onError("failed to load: " + errorCode);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }
}
