/*
 * Chosen by AdConfigProvider.getAdMode, which also answers NONE when no settings are stored.
 */
package admode;

/** Which ad the splash screen loads. */
public enum AdMode {
    NONE,
    INTERSTITIAL
}
