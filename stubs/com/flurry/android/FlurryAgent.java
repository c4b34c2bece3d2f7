// Stand-in for Flurry analytics (FlurryAgent): the builder only logs.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    public static class Builder {
        private boolean logEnabled, captureExceptions;

        public Builder withLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; return this; }

        public Builder withCaptureUncaughtExceptions(boolean captureExceptions) { this.captureExceptions = captureExceptions; return this; }

        /**
         * Only logs here, whereas the real Flurry builder starts the analytics session for this
         * key.
         */
        public void build(Context context, String apiKey) {
            Log.i("Flurry", "build: key=" + apiKey + " log=" + logEnabled + " captureExceptions=" + captureExceptions);
        }
    }
}
