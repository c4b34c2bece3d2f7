/*
 * Counts the application's live activities from lifecycle callbacks and tells the listener on the
 * vita object when the count reaches zero. A configuration change sets configChanged. While it is
 * set, destroys do not decrement, and the next create clears the flag instead of incrementing.
 * Every callback rejects a null argument through Intrinsics.checkNotNullParameter. The cast in the
 * zero checks means the concrete subclass must be VitaAppCallbacks.
 */
package app.vita.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public abstract class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    public int activityCount;
    // Set on a configuration change so the following activity recreation is not counted.
    public boolean configChanged;

    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        } else if (this.configChanged) {
            // Rotating with one activity: the flag is set, the old activity's destroy leaves the
            // count at 1, and this branch clears the flag so the new activity is not counted
            // again.
            this.configChanged = false;
        } else {
            this.activityCount++;
            if (this.activityCount == 0) {
                ((VitaAppCallbacks) this).vita.activityCountListener.onCountReachedZero();
            }
        }
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            if (!this.configChanged) {
                // The listener fires only on the step to exactly 0, so destroying the last
                // activity triggers it once.
                this.activityCount--;
                if (this.activityCount == 0) {
                    ((VitaAppCallbacks) this).vita.activityCountListener.onCountReachedZero();
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        }
    }

    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        }
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        } else if (bundle == null) {
            Intrinsics.checkNotNullParameter(bundle, "p1");
            throw null;
        }
    }

    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        }
    }

    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "p0");
            throw null;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            this.configChanged = true;
        } else {
            Intrinsics.checkNotNullParameter(newConfig, "p0");
            throw null;
        }
    }

    /**
     * Low-memory signals are ignored; only configuration changes from ComponentCallbacks affect
     * the count.
     */
    public void onLowMemory() {
    }
}
