/*
 * Implemented by SplashCallback, which goes on to MainActivity from either method.
 */
package app.ads.callback;

/** Hears whether an interstitial ad was shown. */
public interface InterstitialCallback {
    void onAdShown();

    void onAdNotShown();
}
