// Stand-in (stubs/) for Google Mobile Ads, an ad service that is not rebuilt here.
// A banner is a plain view that shows its ad unit id once its load succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView here, whereas the SDK's BaseAdView is a ViewGroup that holds the ad.
 */
public abstract class BaseAdView extends TextView {
    private AdSize adSize;
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        // An empty id hides the view at once; the SDK reports a failed load to a listener instead.
        if (adUnitId == null || adUnitId.isEmpty()) {
            setVisibility(GONE);
        } else {
            setText("Ad " + adUnitId);
            setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        }
    }
}
