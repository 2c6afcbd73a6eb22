/*
 * Counts down the remaining VPN time in one-second ticks, writing each remaining value into the
 * fragment's stoppedTime and refreshing its time text. When the remaining time drops to
 * timeoutMillis or below while connected, it posts an expiry-warning notification. It then sets
 * the fragment's isPending flag, so later ticks skip the notification while the flag stays set. On
 * finish it zeroes the time, stops the VPN if it is still connected, and calls stopTimer.
 */
package app.vpn.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import app.vpn.core.VpnController;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import com.guardnest.guardnestvpn.Views.MainActivity;

public final class ExpiryCountDownTimer extends CountDownTimer {
    public final VpnFragment fragment;

    /**
     * j is the countdown length in milliseconds, and ticks arrive every 1000 ms.
     */
    public ExpiryCountDownTimer(VpnFragment vpnFragment, long j) {
        super(j, 1000L);
        this.fragment = vpnFragment;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        VpnFragment vpnFragment = this.fragment;
        vpnFragment.stoppedTime = 0L;
        vpnFragment.updateTimeText();
        if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
            Toast.makeText(vpnFragment.requireContext(), "Time finished, please watch ads for more time !", 0).show();
            VpnController.stopVpn(vpnFragment.requireContext());
        } else {
            vpnFragment.getClass();
        }
        // stopTimer runs whether or not the VPN was connected at the end.
        vpnFragment.stopTimer();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        VpnFragment vpnFragment = this.fragment;
        vpnFragment.stoppedTime = j;
        vpnFragment.updateTimeText();
        // Example: with timeoutMillis at 60000, a tick at 75000 returns here. The first tick at or
        // below 60000 that comes while connected and not yet pending builds the notification.
        if (vpnFragment.isPending || j > vpnFragment.timeoutMillis || VpnStatus.state != VpnState.V2RAY_CONNECTED) {
            return;
        }
        Intent intent = new Intent(vpnFragment.requireContext(), MainActivity.class);
        intent.setFlags(603979776);
        // Tapping the notification opens MainActivity through this PendingIntent, which uses
        // request code 0.
        PendingIntent activity = PendingIntent.getActivity(vpnFragment.requireActivity(), 0, intent, 33554432);
        Resources resources = vpnFragment.requireContext().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, 2131689472, null);
        // The icon is rendered to a bitmap; the bitmap itself is not used afterwards.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        NotificationManager notificationManager = (NotificationManager) vpnFragment.requireActivity().getSystemService("notification");
        // On API 26 and later the builder first passes through PlatformCompat.setTimerChannel, and
        // the content and sub texts are swapped compared with the older path.
        Notification build = Build.VERSION.SDK_INT >= 26 ? PlatformCompat.setTimerChannel(new Notification.Builder(vpnFragment.requireContext()).setSmallIcon(2131689472).setContentText("Increase time to continue using the app").setSubText("Time is about to expire !").setContentIntent(activity).setAutoCancel(true)).build() : new Notification.Builder(vpnFragment.requireContext()).setSmallIcon(2131689472).setContentText("Time is about to expire !").setSubText("Increase time to continue using the app").setContentIntent(activity).setAutoCancel(true).build();
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel is created before notify because on API 26 and later a notification is
            // only shown if its channel exists.
            notificationManager.createNotificationChannel(PlatformCompat.createTimerChannel());
        }
        // The notification id is fixed at 101, so a repeated post replaces the earlier one.
        notificationManager.notify(101, build);
        vpnFragment.isPending = true;
    }
}
