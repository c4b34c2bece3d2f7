// Stand-in for the vendor toolkit's reminder receiver: posts the scheduled notification when its alarm fires.
package app.toolkit.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent in) {
        if (!context.getSharedPreferences("toolkit", 0).getBoolean("notif_on", true)) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(context, "reminder");
        } else {
            nb = new Notification.Builder(context);
        }
        nb.setSmallIcon(in.getIntExtra("icon", 0)).setContentTitle(in.getStringExtra("title"))
                .setContentText(in.getStringExtra("content")).setTicker(in.getStringExtra("ticker")).setAutoCancel(true);
        String target = in.getStringExtra("target");
        if (target != null) {
            Intent open = new Intent().setClassName(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setContentIntent(PendingIntent.getActivity(context, 7002, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        nm.notify(7002, nb.build());
    }
}
