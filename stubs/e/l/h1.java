// Stand-in for OneSignal (push messaging) under its obfuscated name: the init builder only logs.
package e.l;

import android.content.Context;
import android.util.Log;

public class h1 {
    /** OSInFocusDisplayOption. */
    public enum n { None, InAppAlert, Notification }

    public static Builder d(Context context) { return new Builder(); }

    public static class Builder {
        private n display = n.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder a(n display) { this.display = display; return this; }

        public Builder a(boolean unsubscribeWhenDisabled) { this.unsubscribeWhenDisabled = unsubscribeWhenDisabled; return this; }

        public void a() { Log.i("OneSignal", "init: inFocus=" + display + " unsubscribeWhenDisabled=" + unsubscribeWhenDisabled); }
    }
}
