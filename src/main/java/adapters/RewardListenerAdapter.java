/*
 * Bridges the ad SDK's reward event to the app's RewardCallback; the SDK calls onUserEarnedReward
 * once the user has earned the reward of a rewarded ad.
 */
package adapters;

import app.ads.callback.RewardCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** Passes the ad SDK's reward on to the app's RewardCallback. */
public final class RewardListenerAdapter implements OnUserEarnedRewardListener {
    public final RewardCallback callback;
    public final int kind;

    public RewardListenerAdapter(RewardCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // The RewardItem's type and amount are ignored, so every earned reward ends in exactly one
        // onRewarded call.
        callback.onRewarded();
    }
}
