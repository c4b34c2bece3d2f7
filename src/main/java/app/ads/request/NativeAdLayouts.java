package app.ads.request;

import com.zalrotra.celebritylikeme.pro.R;

/** The layouts a native ad is shown in, one per NativeAdHolder.Style. */
public final class NativeAdLayouts {
    public static final int ad_native_unified = R.layout.ad_native_unified;
    public static final int ad_native_unified_sm = R.layout.ad_native_unified_sm;
    public static final int ad_native_unified_xs = R.layout.ad_native_unified_xs;
    public static final int ad_native_unified_xl = R.layout.ad_native_unified_xl;
}
