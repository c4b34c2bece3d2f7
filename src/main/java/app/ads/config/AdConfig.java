package app.ads.config;

import android.content.Context;

import app.celebrity2.RemoteConfig;

/** Ad switches: the flag that a subscription turns off, the placements from RemoteConfig, the fallback flag. */
public final class AdConfig {
    private static AdConfig instance;

    /** False while the user has a subscription: then no ad loads. */
    public boolean enabled = true;
    /** No fallback ad network is set up, so this stays false. */
    public boolean fallback = false;

    public static void init(Context context) {
        get();
    }

    public static AdConfig get() {
        if (instance == null) instance = new AdConfig();
        return instance;
    }

    public boolean isPlacementEnabled(String key) {
        return Boolean.TRUE.equals(RemoteConfig.INSTANCE.getValues().get(key));
    }

    public static boolean isFallbackEnabled() {
        return get().fallback;
    }
}
