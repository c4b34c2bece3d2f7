package app.toolkit.ui.navigation;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;

/**
 * Puts an on/off switch on a drawer item for the app's notifications. The choice is kept in the
 * toolkit prefs ("notif_on"); turning it off also clears the notifications already shown.
 */
public final class NavMenuHelper {
    public static void setupItem(NavigationView navView, int itemId) {
        MenuItem item = navView.getMenu().findItem(itemId);
        if (item == null) return;
        Context context = navView.getContext();
        SharedPreferences prefs = context.getSharedPreferences("toolkit", Context.MODE_PRIVATE);
        SwitchCompat toggle = new SwitchCompat(context);
        toggle.setChecked(prefs.getBoolean("notif_on", true));
        toggle.setOnCheckedChangeListener((button, on) -> {
            prefs.edit().putBoolean("notif_on", on).apply();
            if (!on) ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        });
        item.setActionView(toggle);
    }
}
