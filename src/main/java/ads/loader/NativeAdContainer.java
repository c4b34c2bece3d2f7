/*
 * Base for a native ad host that draws into a caller-supplied LinearLayout, which it switches to
 * vertical, with subclasses typed by their own class. The constructor initialises AdConfig and
 * builds a vertical root layout. It hides the container when neither the placement nor fallback is
 * enabled, then registers lifecycle callbacks on the Application. Those callbacks pass resume,
 * pause and destroy of the matching activity class to overridable hooks, and they unregister
 * themselves on destroy. Spacers and hiding act on the caller's container, and hideContainer works
 * from any thread.
 */
package ads.loader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ads.config.AdConfig;
import app.util.ContextUtils;

public abstract class NativeAdContainer<L extends NativeAdContainer> {
    public final String name;
    public Activity activity;
    public final LinearLayout adContainer;
    public final LinearLayout rootLayout;
    public String logTag;

    public String placement;
    public Integer topSpacerHeight;
    public Integer topSpacerColor;
    public Integer bottomSpacerHeight;
    public Integer bottomSpacerColor;

    public NativeAdContainer(Activity activity, String name, LinearLayout adContainer, String placement) {
        // AdConfig is initialised first because checkEnabled, called below, reads AdConfig.get().
        AdConfig.init(activity);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        this.activity = activity;
        this.name = name;
        this.placement = placement;
        this.adContainer = adContainer;
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);

        logTag = "ADM_NativeLoader";
        int maxLength = 23;
        // Keeps the tag within 23 characters; "ADM_NativeLoader" has 16, so min(23, 16) leaves it
        // whole.
        logTag = logTag.substring(0, Math.min(maxLength, logTag.length()));

        // Setup
        if (!this.checkEnabled()) {
            // Only the container is hidden; the lifecycle callbacks below are still registered.
            this.hideContainer();
        }

        // Register activity lifecycle
        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void onCreated() {
        // Can override
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public final void addSpacer(Integer height, Integer color) {
        // Both values are required, so a null height or color adds nothing. height is in dp, and
        // color is a color resource id resolved through ContextCompat.getColor.
        if (color == null || height == null) return;

        LinearLayout spacer = new LinearLayout(this.activity);
        int heightPx = (int) ContextUtils.dpToPx(this.activity, (float) height);
        spacer.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        spacer.setOrientation(LinearLayout.VERTICAL);
        spacer.setBackgroundColor(ContextCompat.getColor(this.activity, color));

        // Spacers go straight into adContainer, not rootLayout, and stack in the order of the
        // calls.
        adContainer.addView(spacer);
    }

    public void logVerbose(String message) {
        Log.v(logTag, name + ": " + message);
    }

    public final void hideContainer() {
        // On the main thread the view changes directly. From another thread the change is posted
        // to the UI thread, and it is dropped if the activity is null or finishing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Main thread
            adContainer.setVisibility(View.GONE);
        } else {
            if (this.activity == null || this.activity.isFinishing()) return;
            // Async thread
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    public final boolean checkEnabled() {
        boolean isAdmEnabled = AdConfig.get().enabled && AdConfig.get().isPlacementEnabled(placement);
        boolean isFallbackEnabled = AdConfig.isFallbackEnabled();
        // Either source is enough: with the placement disabled but fallback on, the container
        // stays visible.
        boolean enabled = isAdmEnabled || isFallbackEnabled;
        if (!isAdmEnabled && !isFallbackEnabled) {
            Log.d(logTag, name + ": not enabled");
        }
        return enabled;
    }

    public boolean isEnabled() {
        return AdConfig.isFallbackEnabled();
    }

    public void onError(String error) {
        Log.e(logTag, name + ": " + error);
        // Hiding goes through hideContainer, so onError can be called from any thread.
        this.hideContainer();
    }

    public void onDestroyed() {
        // Can override
    }

    /**
     * Registered on the Application, it hears every activity; isSameActivity narrows each event to
     * this container's activity class.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            if (isSameActivity(activity)) {
                NativeAdContainer.this.onResumed();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (isSameActivity(activity)) {
                NativeAdContainer.this.onPaused();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The match is by class name, as for resume and pause, so any destroyed instance of
            // the same activity class runs onDestroyed and unregisters.
            if (isSameActivity(activity)) {
                onDestroyed();
                // Unregister to prevent leaks
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    };

    public final boolean isSameActivity(Activity otherActivity) {
        String currentClassName = otherActivity.getClass().getName();
        String activityClassName = this.activity.getClass().getName();
        return currentClassName.equals(activityClassName);
    }
}
