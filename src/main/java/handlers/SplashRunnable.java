/*
 * Delayed step of the splash screen, run from a Handler. Mode 0 opens the main screen once the
 * splash activity's started flag is set, guarded by its finished flag; if it has not started, it
 * schedules a mode-1 runnable two seconds later. Mode 1 reads the ad mode, initialises the ad
 * manager and loads an ad, reporting to a SplashCallback built on the same activity.
 */
package handlers;

import admode.AdMode;

import android.content.Intent;
import android.os.Handler;

import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

import callbacks.SplashCallback;

import app.config.AdConfigProvider;

import app.ads.AdManager;

public final class SplashRunnable implements Runnable {
    
    public final int mode;
    
    public final SplashActivity activity;
    
    public SplashRunnable(SplashActivity splashActivity, int mode) {
        this.mode = mode;
        activity = splashActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (!activity.finished) {
                    if (activity.started) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // Setting finished before finish() stops a later mode-0 run from opening
                        // MainActivity a second time.
                        activity.finished = true;
                        activity.finish();
                    } else {
                        // Not started yet: run the ad setup after a delay
                        (new Handler()).postDelayed(new SplashRunnable(activity, 1), 2000L);
                    }
                }
                break;
            default:
                AdMode adMode = AdConfigProvider.getAdMode(activity);
                AdManager.init(activity);
                AdManager.load(adMode, new SplashCallback(activity, 1));
                break;
        }
    }
}
