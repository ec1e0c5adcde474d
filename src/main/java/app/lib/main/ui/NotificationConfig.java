/*
 * Holds the notification channel's id, title and description in static fields and registers a
 * channel from them. The fields must be set before createChannel or any notification that names
 * channelId, since both read them at call time.
 */
package app.lib.main.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channel the app posts on; AppController sets the fields at start.
 */
public final class NotificationConfig {
    public static String channelId;
    public static String notificationTitle;
    public static String channelDescription;

    private NotificationConfig() {
    }

    // Creates the channel from the fields (API 26 and up; creating it again changes nothing).
    public static void createChannel(Context context) {
        // Below API 26 there are no channels, so the method does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, notificationTitle,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
