/*
 * Passes interstitial and rewarded ad callbacks to a VpnFragment and picks the reaction from the
 * action code fixed at construction.
 */
package app.vpn.ui;

import android.os.Handler;

import app.ads.callback.InterstitialCallback;
import app.ads.callback.RewardCallback;

public final class AdEventListener implements InterstitialCallback, RewardCallback {
    public final int action;
    public final VpnFragment fragment;

    public AdEventListener(VpnFragment vpnFragment, int action) {
        this.action = action;
        this.fragment = vpnFragment;
    }

    @Override
    public final void onAdShown() {
        // Action 0 ignores the event, 1 reopens the ad prompt, and any other code, such as 2,
        // posts a runnable 15 seconds later.
        switch (this.action) {
            case 0:
                break;
            case 1:
                this.fragment.showAdPrompt();
                break;
            default:
                new Handler().postDelayed(new DismissOrDisconnectRunnable(this, 19), 15000L);
                return;
        }
    }

    @Override
    public final void onRewarded() {
        // A reward adds time for any action code.
        VpnFragment.addIncrementTime(this.fragment);
    }

    @Override
    public final void onAdNotShown() {
        // Only action 0 skips the delayed runnable.
        switch (this.action) {
            case 0:
                break;
            default:
                new Handler().postDelayed(new ReconnectOrDisconnectRunnable(this, 17), 15000L);
                break;
        }
    }
}
