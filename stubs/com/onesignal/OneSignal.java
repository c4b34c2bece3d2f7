// Stand-in for OneSignal (push messaging): the init builder only logs.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static Builder startInit(Context context) { return new Builder(); }

    public static class Builder {
        private OSInFocusDisplayOption display = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) { this.display = display; return this; }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) { this.unsubscribeWhenDisabled = unsubscribeWhenDisabled; return this; }

        /**
         * Only logs the settings, whereas OneSignal's init starts the SDK and registers for push.
         */
        public void init() { Log.i("OneSignal", "init: inFocus=" + display + " unsubscribeWhenDisabled=" + unsubscribeWhenDisabled); }
    }
}
