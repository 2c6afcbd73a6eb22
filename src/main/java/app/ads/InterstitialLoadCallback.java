/*
 * Receives the asynchronous result of an interstitial load, shows a loaded ad on the stored
 * activity at once, and reports one outcome per result to the InterstitialCallback.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.callback.InterstitialCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final InterstitialCallback callback;

    public InterstitialLoadCallback(FragmentActivity fragmentActivity, InterstitialCallback interstitialCallback) {
        this.activity = fragmentActivity;
        this.callback = interstitialCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The LoadAdError is not passed on; the caller only learns that the ad was not shown.
        this.callback.onAdNotShown();
        Log.i("c", "onAdLoaded: InterstitialAd Failed To Load ");
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // A null ad is treated like a failed load.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // onAdShown fires right after show() is requested, not after the ad closes.
            callback.onAdShown();
        } else {
            Log.i("c", "showLoadedInterstitialAd: InterstitialAd is not loaded or ready to show");
            callback.onAdNotShown();
        }
        Log.i("c", "onAdLoaded: InterstitialAd Loaded ");
    }
}
