package app.vpn.ui;

import app.common.FragmentHolder;
import app.json.ResponseHandler;

/**
 * Both modes do the same thing.
 */
public final class ReconnectRunnable implements Runnable {
    public final int mode;
    public final ResponseHandler target;

    public ReconnectRunnable(ResponseHandler responseHandler, int i) {
        this.mode = i;
        this.target = responseHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The target's owner must be a FragmentHolder wrapping a VpnFragment, or the casts
                // throw ClassCastException.
                ((VpnFragment) ((FragmentHolder) this.target.owner).fragment).showAdPrompt();
                return;
            default:
                ((VpnFragment) ((FragmentHolder) this.target.owner).fragment).showAdPrompt();
                return;
        }
    }
}
