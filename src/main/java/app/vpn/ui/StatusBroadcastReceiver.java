/*
 * Receives VPN broadcasts for the fragment, with its behaviour fixed by the mode passed at
 * construction. Mode 0 is a stop signal: if the VPN is connected it is stopped and a runnable is
 * scheduled 200 ms later, and then the timer is stopped. Any other mode treats the intent as a
 * status update and copies the duration, upload and download speeds and connection state from its
 * extras into the fragment's views.
 */
package app.vpn.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Objects;

import app.vpn.core.VpnController;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;

public final class StatusBroadcastReceiver extends BroadcastReceiver {
    /**
     * Equals the mode that onReceive treats as the stop signal.
     */
    public static final int MODE_NONE = 0;
    public final int mode;
    public final VpnFragment fragment;

    public StatusBroadcastReceiver(VpnFragment vpnFragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = vpnFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        VpnFragment vpnFragment = this.fragment;
        switch (mode) {
            case 0:
                if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
                    VpnController.stopVpn(vpnFragment.requireContext());
                    new Handler().postDelayed(new ReconnectOrDisconnectRunnable(this, 16), 200L);
                }
                // stopTimer runs whether or not the VPN was connected.
                vpnFragment.stopTimer();
                return;
            default:
                // The duration text is written only while killTimer in the API_URL preferences is
                // 0 or absent, because the default is 0. Any other value leaves the time text as
                // it was.
                if (context.getSharedPreferences("API_URL", Context.MODE_PRIVATE).getInt("killTimer", 0) == 0) {
                    TextView textView = vpnFragment.timeText;
                    BaseBundle extras = intent.getExtras();
                    // A broadcast without an extras bundle fails here with NullPointerException
                    // before any view changes.
                    Objects.requireNonNull(extras);
                    textView.setText(extras.getString("DURATION"));
                }
                vpnFragment.detailText.setText(intent.getExtras().getString("UPLOAD_SPEED"));
                vpnFragment.subtitleText.setText(intent.getExtras().getString("DOWNLOAD_SPEED"));
                Serializable serializable = intent.getExtras().getSerializable("STATE");
                Objects.requireNonNull(serializable);
                // STATE is matched by its toString text, so these literals must equal the state
                // names the sender puts in the extra.
                String state = serializable.toString();
                // Any other state leaves the status views unchanged; speeds and time were already
                // updated above.
                switch (state) {
                    case "V2RAY_CONNECTED":
                        vpnFragment.statusText.setText("CONNECTED");
                        vpnFragment.connectImage.setVisibility(View.GONE);
                        vpnFragment.disconnectImage.setVisibility(View.VISIBLE);
                        break;
                    case "V2RAY_CONNECTING":
                        vpnFragment.statusText.setText("CONNECTING");
                        break;
                    case "V2RAY_DISCONNECTED":
                        vpnFragment.statusText.setText("DISCONNECTED");
                        vpnFragment.connectImage.setVisibility(View.VISIBLE);
                        vpnFragment.disconnectImage.setVisibility(View.GONE);
                        break;
                }
                return;
        }
    }
}
