// Stand-in for the vendor toolkit's scheduled reminder: sets an AlarmManager alarm notif_days ahead that posts the notif_* notification.
package app.toolkit.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.toolkit.config.RemoteConfigDefaults;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReminderScheduler {
    private final Context context;
    private int iconRes;
    private Class<?> target;

    public ReminderScheduler(Context context) { this.context = context.getApplicationContext(); }

    public ReminderScheduler setIcon(int iconRes) { this.iconRes = iconRes; return this; }

    public ReminderScheduler setTarget(Class<?> target) { this.target = target; return this; }

    /** Schedules (or moves) the reminder when the installed notif_enable value is true. */
    public void schedule() {
        Map<String, Object> v = RemoteConfigDefaults.values;
        if (!Boolean.TRUE.equals(v.get("notif_enable"))) return;
        int days = v.get("notif_days") instanceof Number ? ((Number) v.get("notif_days")).intValue() : 1;
        Intent intent = new Intent(context, ReminderReceiver.class)
                .putExtra("icon", iconRes).putExtra("target", target == null ? null : target.getName())
                .putExtra("title", String.valueOf(v.get("notif_title"))).putExtra("content", String.valueOf(v.get("notif_content")))
                .putExtra("ticker", String.valueOf(v.get("notif_ticker")));
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days), pi);
    }
}
