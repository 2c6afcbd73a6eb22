/*
 * Turns the stored settings JSON back into AppSettings and derives the splash ad choice from it.
 * getAdMode goes through getConfig on every call, so it always reflects whatever settings were
 * stored last.
 */
package app.config;

import android.content.Context;

import admode.AdMode;

import com.google.gson.Gson;
import com.guardnest.guardnestvpn.Models.AppSettings;

/** Reads the app settings that the splash screen stored. */
public final class AdConfigProvider {

    /** The settings stored as JSON under "APP_SETTINGS" in "My_Preferences", or null before any arrived. */
    public static AppSettings getConfig(Context context) {
        String json = context.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).getString("APP_SETTINGS", null);
        // Gson's fromJson returns null for a null string, which is how the before-settings case
        // comes out as null.
        return new Gson().fromJson(json, AppSettings.class);
    }

    /** The splash ad: an interstitial when the settings enable interstitials, else none. */
    public static AdMode getAdMode(Context context) {
        AppSettings settings = getConfig(context);
        // Writing "1".equals(...) keeps a missing flag from throwing: "1" gives INTERSTITIAL,
        // while "0", "true" or null give NONE.
        return settings != null && "1".equals(settings.getInterstital_ad()) ? AdMode.INTERSTITIAL : AdMode.NONE;
    }
}
