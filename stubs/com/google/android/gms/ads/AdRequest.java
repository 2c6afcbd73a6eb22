// Stand-in (stubs/) for Google Mobile Ads, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * Unlike the SDK's Builder, this one takes no targeting options.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
