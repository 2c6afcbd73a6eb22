// Stand-in (stubs/) for Google Mobile Ads, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        // Only sets this flag; the SDK's call starts the SDK and has no such field.
        initialized = true;
    }
}
