// Stand-in for AdMob's MobileAds singleton under its obfuscated name: initialize logs; gives a rewarded video ad.
package e.i.b.b.i.a;

import android.content.Context;
import android.util.Log;

import e.i.b.b.a.q.b_2;

public final class d0 {
    private static final d0 INSTANCE = new d0();

    public static d0 a() {
        return INSTANCE;
    }

    /** MobileAds.initialize(context, appId). */
    public void a(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }

    /** MobileAds.getRewardedVideoAdInstance(context). */
    public b_2 a(Context context) {
        return new pg();
    }
}
