/*
 * Deferred task that reopens the ad prompt. For any mode it casts the handler's owner to
 * VpnFragment and calls showAdPrompt, so the owner must be a VpnFragment or the cast throws
 * ClassCastException.
 */
package app.vpn.ui;

import app.json.ResponseHandler;

public final class ReconnectRunnable implements Runnable {
    public final int mode;
    public final ResponseHandler target;

    public ReconnectRunnable(ResponseHandler responseHandler, int mode) {
        this.mode = mode;
        this.target = responseHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The target's owner is the VpnFragment whose ad prompt is shown again.
                ((VpnFragment) this.target.owner).showAdPrompt();
                return;
            default:
                ((VpnFragment) this.target.owner).showAdPrompt();
                return;
        }
    }
}
