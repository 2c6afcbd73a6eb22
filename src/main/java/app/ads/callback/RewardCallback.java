/*
 * Driven by RewardListenerAdapter, which calls onRewarded for every reward the SDK grants.
 */
package app.ads.callback;

/** Hears whether a rewarded ad granted its reward. */
public interface RewardCallback {
    void onRewarded();

    void onAdNotShown();
}
