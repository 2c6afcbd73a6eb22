/*
 * Receives the asynchronous result of a rewarded ad load and shows a loaded ad on the stored
 * activity at once, routing its reward events through a RewardListenerAdapter that wraps the
 * RewardCallback.
 */
package app.ads;

import adapters.RewardListenerAdapter;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.callback.RewardCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardCallback callback;
    public final Activity activity;

    public RewardedLoadCallback(FragmentActivity fragmentActivity, RewardCallback rewardCallback) {
        this.callback = rewardCallback;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.i("c", "onAdLoaded: RewardAd Failed To Load ");
        // Failure is reported as not shown; the LoadAdError itself is dropped.
        this.callback.onAdNotShown();
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        if (rewardedAd != null) {
            // Unlike the interstitial path, onAdShown is not called here; the callback is only
            // handed to the adapter.
            RewardListenerAdapter rewardListener = new RewardListenerAdapter(callback, 11);
            rewardedAd.show(activity, rewardListener);
        } else {
            // A null ad is handled like a failed load.
            callback.onAdNotShown();
            Log.i("c", "showLoadedRewardAd: RewardAd is not loaded or ready to show");
        }
        Log.i("c", "onAdLoaded: RewardAd Loaded ");
    }
}
