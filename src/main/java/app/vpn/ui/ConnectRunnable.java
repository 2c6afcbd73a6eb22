/*
 * Runs on whatever thread the fragment posts it to and uses the fragment directly, so the fragment
 * must still be attached; requireContext throws IllegalStateException otherwise.
 */
package app.vpn.ui;

import app.vpn.core.VpnController;

/**
 * The connect step that VpnFragment.connect posts: starts the VPN with the chosen server, restarts
 * the countdown and, when asked to, closes the loading dialog.
 */
public final class ConnectRunnable implements Runnable {
    public final VpnFragment fragment;
    public final boolean showDialog;
    public final int kind;

    public ConnectRunnable(VpnFragment fragment, boolean showDialog, int kind) {
        this.fragment = fragment;
        this.showDialog = showDialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VpnController.startVpn(fragment.requireContext(), fragment.serverConfig);
        fragment.restartTimer();
        // The dialog closes last, after the start request and the timer restart have been issued.
        if (showDialog) {
            VpnFragment.dismissLoadingDialog(fragment);
        }
    }
}
