package androidx.activity;

import app.json.ResponseHandler;
import app.vpn.ui.AdEventListener;
import app.vpn.ui.ServerSelectRunnable;
import app.vpn.ui.VpnFragment;

/**
 * Follow-up of an ad: 18 closes the loading dialog of the ResponseHandler's fragment, any other
 * kind runs the AdEventListener's disconnect path.
 */
public final class j_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public j_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 18) {
            VpnFragment.dismissLoadingDialog((VpnFragment) ((ResponseHandler) owner).owner);
        } else {
            new ServerSelectRunnable(((AdEventListener) owner).fragment, 1).run();
        }
    }
}
