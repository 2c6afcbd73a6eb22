/*
 * Deferred fragment action chosen by mode: 0 opens server selection with request code 1001, and
 * any other mode disconnects.
 */
package app.vpn.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import app.vpn.core.VpnController;
import com.guardnest.guardnestvpn.Views.ServersActivity;

public final class ServerSelectRunnable implements Runnable {
    public final int mode;
    public final VpnFragment fragment;

    public ServerSelectRunnable(VpnFragment vpnFragment, int mode) {
        this.mode = mode;
        this.fragment = vpnFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.startActivityForResult(new Intent(this.fragment.requireActivity(), ServersActivity.class), 1001);
                return;
            default:
                // The disconnect stops the VPN and stops the timer. It dismisses the loading and
                // pending dialogs only when they are non-null, since either may never have been
                // created. The toast uses requireContext, which throws if the fragment is
                // detached.
                VpnController.stopVpn(this.fragment.getActivity());
                Dialog loadingDialog = this.fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(this.fragment.requireContext(), "Disconnected successfully", Toast.LENGTH_SHORT).show();
                this.fragment.stopTimer();
                Dialog pendingDialog = this.fragment.pendingDialog;
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
