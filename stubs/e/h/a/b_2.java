// Stand-in for Flurry analytics (FlurryAgent) under its obfuscated name: the builder only logs.
package e.h.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
    /** FlurryAgent.Builder. */
    public static class a {
        private boolean logEnabled, captureExceptions;

        public a b(boolean logEnabled) { this.logEnabled = logEnabled; return this; }

        public a a(boolean captureExceptions) { this.captureExceptions = captureExceptions; return this; }

        public void a(Context context, String apiKey) {
            Log.i("Flurry", "build: key=" + apiKey + " log=" + logEnabled + " captureExceptions=" + captureExceptions);
        }
    }
}
