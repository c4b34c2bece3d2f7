package ads.loader;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial slots in front of the next screen. load() starts every slot; once every slot has
 * answered and show() was asked for, the first loaded ad is shown. When it closes, or when no slot
 * has an ad, intent starts (if set) and the host finishes; show(true) only shows the ad.
 */
public class AdLoader {
    /** Told once the loader has moved on. */
    public interface Callback {
        void onFinished();
    }

    public final Activity activity;
    public Intent intent;
    public String tag = "AdLoader";
    public Callback callback;
    // Parallel lists, one entry per slot (AdSlotLoader.index).
    public final List<String> unitIds = new ArrayList<>();
    /** The slot has an ad ready. */
    public final List<Boolean> loaded = new ArrayList<>();
    /** The slot answered without an ad. */
    public final List<Boolean> failed = new ArrayList<>();
    /** The slot's ad has been shown and closed. */
    public final List<Boolean> cancelled = new ArrayList<>();
    public final List<AdSlotLoader> loaders = new ArrayList<>();
    public boolean destroyed;
    public boolean pendingHide;
    public boolean requesting;
    public long closeTime;
    private boolean showRequested;
    private boolean justShow;
    private boolean showing;
    private boolean finished;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /** The tag, when given, replaces the log tag. No fallback network is set up here. */
    public void load(Callback callback, String tag, boolean fallbackEnabled) {
        this.callback = callback;
        if (tag != null) this.tag = tag;
        Log.d(this.tag, "load " + unitIds + ", fallback " + fallbackEnabled);
        for (AdSlotLoader loader : loaders) loader.onStart();
        finishIfDone();
    }

    public void onResult(int index, boolean hasAd) {
        loaded.set(index, hasAd);
        failed.set(index, !hasAd);
    }

    /** The slot's loaded ad has been used. */
    public void markUsed(int index) {
        loaded.set(index, false);
    }

    public void updateState(int index, boolean failed, boolean cancelled) {
        this.failed.set(index, failed);
        this.cancelled.set(index, cancelled);
    }

    /** Asks for the next screen; it comes at once if an ad has closed meanwhile. */
    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
        showing = false;
        if (requesting && pendingHide) moveOn();
    }

    public void reportError(int index, String loaderTag, String message) {
        Log.e(tag, loaderTag + " #" + index + ": " + message);
    }

    public void show(boolean justShow) {
        this.justShow = justShow;
        showRequested = true;
        finishIfDone();
    }

    public void finishIfDone() {
        if (!showRequested || showing || finished) return;
        for (int i = 0; i < loaders.size(); i++) {
            if (!loaded.get(i) && !failed.get(i) && !cancelled.get(i)) return;
        }
        for (int i = 0; i < loaders.size(); i++) {
            if (loaded.get(i)) {
                showing = true;
                loaders.get(i).onReady();
                return;
            }
        }
        moveOn();
    }

    private void moveOn() {
        finished = true;
        pendingHide = false;
        if (!justShow) {
            if (intent != null) activity.startActivity(intent);
            activity.finish();
        }
        if (callback != null) callback.onFinished();
    }
}
