package ads.loader;

import android.app.Activity;
import android.content.Intent;

import app.ads.config.AdConfig;

public class AdLoaderBuilder {
    public AdLoader request;
    public AdLoader.Callback callback;

    public AdLoaderBuilder(final Activity activity) {
        this.request = new AdLoader(activity);
    }

    public AdLoaderBuilder addLoader(AdSlotLoader loader) {
        // Index is this loader's slot in the five parallel lists below; they grow together, so one
        // index addresses one loader everywhere.
        loader.index = request.unitIds.size();
        loader.request = request;
        request.unitIds.add(loader.unitId);
        request.loaded.add(false); // Init loaded
        request.failed.add(false); // Init failed
        request.cancelled.add(false); // Init cancelled
        request.loaders.add(loader);
        return this;
    }

    public AdLoaderBuilder setTargetClass(Class<?> targetClass) {
        request.intent = new Intent(request.activity, targetClass);
        return this;
    }

    /**
     * Starts loading, so add loaders and set the callback first.
     */
    public AdLoader build() {
        // Start load
        boolean isFallbackEnabled = AdConfig.isFallbackEnabled();
        request.load(callback, null, isFallbackEnabled);
        return request;
    }
}
