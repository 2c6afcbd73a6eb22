/*
 * Holds the calls that use notification channels, added in API 26, and the receiver export flags,
 * added in API 33. The channel id is the one link between the builder and the channel.
 */
package app.vpn.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** The app's notification channel, and receiver registration with the API 33 export flag. */
public final class PlatformCompat {
    /**
     * The builder and the channel must use this same id; on API 26 and later a notification whose
     * channel was never created is not shown.
     */
    public static final String CHANNEL_ID = "guardnest_timer";

    public static Notification.Builder setTimerChannel(Notification.Builder builder) {
        return builder.setChannelId(CHANNEL_ID);
    }

    public static NotificationChannel createTimerChannel() {
        // The channel takes effect only after it is registered with
        // NotificationManager.createNotificationChannel; "Session time" is the name users see in
        // system settings.
        return new NotificationChannel(CHANNEL_ID, "Session time", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** For the app's own status broadcasts. */
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** For the stop action, which other apps may send too. */
    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
