// Stand-in for the vendor toolkit's "easy access" notification builder: posts an ongoing notification that opens the given screen.
package app.toolkit.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

public class EasyAccessNotification {
    public static final int NOTIFICATION_ID = 7001;
    private final Context context;
    private final int titleRes, textRes;
    private int largeIconRes, smallIconRes;
    private Class<?> target;

    public EasyAccessNotification(Context context, int titleRes, int textRes) {
        this.context = context.getApplicationContext();
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    public EasyAccessNotification setLargeIcon(int largeIconRes) { this.largeIconRes = largeIconRes; return this; }

    public EasyAccessNotification setSmallIcon(int smallIconRes) { this.smallIconRes = smallIconRes; return this; }

    public EasyAccessNotification setTarget(Class<?> target) { this.target = target; return this; }

    /** Posts the notification unless the user turned the app's notifications off (toolkit prefs "notif_on"). */
    public void show() {
        if (!context.getSharedPreferences("toolkit", 0).getBoolean("notif_on", true)) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(titleRes);
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("easy_access", title, NotificationManager.IMPORTANCE_LOW));
            nb = new Notification.Builder(context, "easy_access");
        } else {
            nb = new Notification.Builder(context);
        }
        nb.setSmallIcon(smallIconRes).setContentTitle(title).setContentText(context.getString(textRes)).setOngoing(true);
        if (largeIconRes != 0) nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconRes));
        if (target != null) {
            Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        nm.notify(NOTIFICATION_ID, nb.build());
    }
}
