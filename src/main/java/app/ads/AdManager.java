/*
 * Wraps the Google Mobile Ads SDK: init() starts the SDK and stores the activity that load() later
 * uses, so init() must run first. Banner and interstitial requests are each gated by a config flag
 * equal to 1, and the banner also by VPN state. Interstitial results arrive asynchronously through
 * InterstitialLoadCallback.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import admode.AdMode;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import app.ads.callback.InterstitialCallback;
import app.config.AdConfigProvider;
import com.google.android.gms.ads.MobileAds;

public abstract class AdManager {
    public static final int DEFAULT_VALUE = 0;
    /** The activity that init() prepared, on which load() shows the splash ad. */
    public static FragmentActivity activity;

    public static void init(Activity activity) {
        MobileAds.initialize(activity);
        // The cast throws ClassCastException if the activity passed in is not a FragmentActivity.
        AdManager.activity = (FragmentActivity) activity;
    }

    /** Loads the ad that the mode asks for; with no ad to load the callback hears onAdNotShown at once. */
    public static void load(AdMode adMode, InterstitialCallback interstitialCallback) {
        // A null mode fails this check too, so it also reports onAdNotShown.
        if (adMode == AdMode.INTERSTITIAL) {
            loadInterstitialAd(activity, interstitialCallback);
        } else {
            interstitialCallback.onAdNotShown();
        }
    }

    public static void loadBannerAd(Activity activity, LinearLayout linearLayout) {
        // The flag is a string; only a value parsing to 1 enables banners, and a non-numeric value
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(AdConfigProvider.getConfig(activity).getBanner_ad()) == 1) {
            // The banner is only shown while the V2Ray connection is up
            if (VpnStatus.state == VpnState.V2RAY_CONNECTED) {
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AdConfigProvider.getConfig(activity).getBanner_ad_id());
                // Clearing the container first means repeated calls replace the banner instead of
                // stacking banners.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

    }

    public static void loadInterstitialAd(FragmentActivity fragmentActivity, InterstitialCallback interstitialCallback) {
        // Any value other than 1, such as 0, reports onAdNotShown synchronously, without sending a
        // request.
        if (Integer.parseInt(AdConfigProvider.getConfig(fragmentActivity).getInterstital_ad()) != 1) {
            interstitialCallback.onAdNotShown();
        } else {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(fragmentActivity,
                    AdConfigProvider.getConfig(fragmentActivity).getInterstital_ad_id(),
                    request, new InterstitialLoadCallback(fragmentActivity, interstitialCallback));
        }
    }
}
