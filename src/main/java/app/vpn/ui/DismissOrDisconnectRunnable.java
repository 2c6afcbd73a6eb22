/*
 * The owner's type depends on kind: 18 needs a ResponseHandler whose owner is a VpnFragment, any
 * other kind an AdEventListener, and a mismatch fails with ClassCastException.
 */
package app.vpn.ui;

import app.json.ResponseHandler;

/**
 * Follow-up of an ad: 18 closes the loading dialog of the ResponseHandler's fragment, any other
 * kind runs the AdEventListener's disconnect path.
 */
public final class DismissOrDisconnectRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DismissOrDisconnectRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 18) {
            VpnFragment.dismissLoadingDialog((VpnFragment) ((ResponseHandler) owner).owner);
        } else {
            // Runs the ServerSelectRunnable inline on this thread rather than posting it.
            new ServerSelectRunnable(((AdEventListener) owner).fragment, 1).run();
        }
    }
}
