/*
 * Handles a tap on a server row when a host activity is set. It first stops a connected V2Ray
 * session by broadcast. It then returns the chosen server's name, flag URL and V2Ray config to the
 * caller as an activity result and closes the activity.
 */
package app.servers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.guardnest.guardnestvpn.Models.ServersModel;
import com.guardnest.guardnestvpn.Views.ServersActivity;

import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;

import selection.ServerSelectionHost;

public final class ServerClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final int position;

    public ServerClickListener(ServerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ServerAdapter adapter = this.adapter;
        ServerSelectionHost host = adapter.activity;
        int position = this.position;
        // If no host is set, the tap does nothing.
        if (host != null) {
            // The host must really be a ServersActivity; any other ServerSelectionHost makes this
            // cast throw ClassCastException.
            ServersActivity activity = (ServersActivity) host;
            // A running connection is stopped by broadcast before the new choice is returned.
            if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
                activity.sendBroadcast(new Intent("com.shieldsync.shieldsyncvpn.STOP_V2RAY"));
                Toast.makeText(activity, "Connecting again !", Toast.LENGTH_SHORT).show();
            }
            // Reads activity.servers at the stored position, so that list must stay in the same
            // order as the adapter's list for the tapped row to match.
            String serverName = ((ServersModel) activity.servers.get(position)).getServerName();
            String flagURL = ((ServersModel) activity.servers.get(position)).getFlagURL();
            String serverConfig = ((ServersModel) activity.servers.get(position)).getV2rayConfig();
            Intent resultIntent = new Intent();
            // The receiving activity reads the keys "serverName", "serverFlag" and "serverConfig".
            resultIntent.putExtra("serverName", serverName);
            resultIntent.putExtra("serverFlag", flagURL);
            resultIntent.putExtra("serverConfig", serverConfig);
            // finish() hands the result back to the starting activity.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
