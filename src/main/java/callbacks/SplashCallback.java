/*
 * Listens for the splash interstitial. Both outcomes lead to the same openMain step, and a flag
 * shared with SplashActivity makes it happen at most once.
 */
package callbacks;

import android.content.Intent;

import app.ads.callback.InterstitialCallback;

import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

/** After the splash ad, shown or not, goes on to MainActivity unless the splash screen already did. */
public final class SplashCallback implements InterstitialCallback {
    public final int mode;
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity, int mode) {
        this.mode = mode;
        this.activity = splashActivity;
    }

    @Override
    public final void onAdShown() {
        openMain();
    }

    @Override
    public final void onAdNotShown() {
        openMain();
    }

    private void openMain() {
        // The finished check stops a second call, from the other callback method or any other path
        // that sets finished, from opening MainActivity again; the flag is set before finish, so
        // later calls return at once.
        if (!activity.finished) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finished = true;
            activity.finish();
        }
    }
}
