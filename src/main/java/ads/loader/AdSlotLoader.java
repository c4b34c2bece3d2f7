/*
 * Base for one ad slot inside an AdLoader: subclasses do the ad work and override the empty hooks.
 * Each outcome hops to the activity's UI thread and reports against the slot's index. An error or
 * a timeout reports no ad and then asks the loader to finish if done, while a close marks the slot
 * used and updates its state. adLoader and index must be set, as AdLoaderBuilder.addLoader does,
 * before any logging or result method runs, since they all dereference adLoader.
 */
package ads.loader;

import android.os.Handler;
import android.util.Log;

public abstract class AdSlotLoader {
    public int index = 0;
    public String unitId;
    public String tag;

    public AdLoader adLoader = null;
    public Handler handler;
    public int timeoutMillis;
    /**
     * Posts the result to the UI thread; a slot that timed out has no ad, as with onError.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            logError("timeout");
            adLoader.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adLoader.onResult(index, false);
                    adLoader.finishIfDone();
                }
            });
        }
    };

    public AdSlotLoader(String tag, String unitId) {
        this.unitId = unitId;
        this.tag = tag;
        this.timeoutMillis = 15000;
    }

    public void onStart() {
        // override if need
    }

    public void onPrepare() {
        // override if need
    }

    public void onReady() {
        // override if need
    }

    public final void onClosed() {
        Log.d(adLoader.tag, tag + " closed");
        adLoader.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.markUsed(index);
                if (!adLoader.destroyed) {
                    // Only pendingHide depends on the loader not being destroyed; the close time,
                    // state update and requesting flag are set either way.
                    adLoader.pendingHide = true;
                }
                adLoader.closeTime = System.currentTimeMillis();
                adLoader.updateState(index, true, true);
                adLoader.setRequesting(true);
            }
        });
    }

    public void onCancel() {
        cancelTimeout();
    }

    public final void logError(String message) {
        Log.e(adLoader.tag, tag + ": " + message);
    }

    public final void cancelTimeout() {
        if (handler != null) {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                // Clearing handler makes later calls do nothing, so cancelling twice, such as
                // onError after onCancel, is harmless.
                handler = null;
            }
        }
    }

    public final void logVerbose(String message) {
        Log.v(adLoader.tag, tag + ": " + message);
    }

    public final void onError(String message) {
        Log.e(adLoader.tag, tag + " error :" + message);
        // Removing the pending timeout first keeps it from later posting a second failed result
        // for this same slot.
        cancelTimeout();
        adLoader.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.onResult(index, false);
                adLoader.finishIfDone();
            }
        });
    }
}
