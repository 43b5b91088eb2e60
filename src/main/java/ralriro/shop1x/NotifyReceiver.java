/*
 * Posts a notification for each broadcast it receives, titled with the app name and showing the
 * intent's "message" extra as its text.
 */
package ralriro.shop1x;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "tag" extra is the notification id, defaulting to 0, so a later broadcast with the
        // same tag replaces the earlier notification.
        manager.notify(intent.getIntExtra("tag", 0), notification);
    }
}
