/*
 * Assembles an AdLoader by giving each added slot its index and a matching entry in the loader's
 * parallel lists. build starts loading at once with the current fallback setting, so addLoader and
 * setTargetClass must come first.
 */
package ads.loader;

import android.app.Activity;
import android.content.Intent;

import app.ads.config.AdConfig;

public class AdLoaderBuilder {
    public AdLoader adLoader;
    public AdLoader.Callback callback;

    public AdLoaderBuilder(final Activity activity) {
        this.adLoader = new AdLoader(activity);
    }

    public AdLoaderBuilder addLoader(AdSlotLoader loader) {
        // The index equals the count of slots already added (the first gets 0, the second 1), so
        // it lines up with the list entries added below.
        loader.index = adLoader.unitIds.size();
        loader.adLoader = adLoader;
        adLoader.unitIds.add(loader.unitId);
        adLoader.loaded.add(false); // Init loaded
        adLoader.failed.add(false); // Init failed
        adLoader.cancelled.add(false); // Init cancelled
        adLoader.loaders.add(loader);
        return this;
    }

    public AdLoaderBuilder setTargetClass(Class<?> targetClass) {
        adLoader.intent = new Intent(adLoader.activity, targetClass);
        return this;
    }

    public AdLoader build() {
        // Start load
        boolean isFallbackEnabled = AdConfig.isFallbackEnabled();
        adLoader.load(callback, null, isFallbackEnabled);
        return adLoader;
    }
}
