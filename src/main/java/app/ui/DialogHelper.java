/*
 * Routes a message by context. A live activity gets an AlertDialog; any other context, or a
 * finishing activity, gets a notification on NotificationConfig's channel, which is created first.
 * The notification id is the title's hash code, so a later message with the same title replaces
 * the earlier one.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.lib.main.ui.NotificationConfig;

import com.torrolix.drpetsapp.R;

/**
 * Shows a titled message: as a dialog over a running activity, and as a notification from any
 * other context (a service has no window to show a dialog in).
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    // cancelable: the dialog closes on back / the notification on tap; withOkButton: the dialog
    // has an OK button that closes it.
    public static void show(Context context, String title, String message, boolean cancelable, boolean withOkButton) {
        // A finishing activity cannot host a new dialog, so it falls through to the notification.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            if (withOkButton) {
                // A null listener still closes the dialog, since AlertDialog buttons dismiss it on
                // click.
                builder.setPositiveButton(android.R.string.ok, null);
            }
            builder.show();
            return;
        }
        NotificationConfig.createChannel(context);
        NotificationManagerCompat.from(context).notify(title.hashCode(),
                new NotificationCompat.Builder(context, NotificationConfig.channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(cancelable)
                        .build());
    }
}
