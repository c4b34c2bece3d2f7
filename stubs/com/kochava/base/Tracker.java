// Stand-in for the Kochava Tracker (attribution): configure only logs.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    /**
     * Only logs, whereas Kochava's configure starts tracking.
     */
    public static void configure(Configuration configuration) { Log.i("Kochava", "configure: guid=" + configuration.appGuid); }

    public static final class Configuration {
        String appGuid;

        public Configuration(Context context) { }

        public Configuration setAppGuid(String appGuid) { this.appGuid = appGuid; return this; }
    }
}
