/*
 * The owner's type depends on kind: 16 needs a StatusBroadcastReceiver holding the fragment, any
 * other kind an AdEventListener; a mismatch fails with ClassCastException.
 */
package app.vpn.ui;

/**
 * 16 reconnects after the stop broadcast, with the newly chosen server; any other kind runs the
 * AdEventListener's disconnect path.
 */
public final class ReconnectOrDisconnectRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ReconnectOrDisconnectRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 16) {
            ((StatusBroadcastReceiver) owner).fragment.connect(1500, true, true);
        } else {
            // The same disconnect path as DismissOrDisconnectRunnable, run inline.
            new ServerSelectRunnable(((AdEventListener) owner).fragment, 1).run();
        }
    }
}
