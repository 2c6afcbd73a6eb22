/*
 * A plain holder of a target and a kind number, both set once in the constructor and never
 * changed.
 */
package listeners;

import responses.SettingsCallback;

/**
 * Says what the settings response is for: kind 0 checks for a forced update on the target
 * MainActivity, any other kind stores the settings for the target SplashActivity.
 */
public final class SettingsListener implements SettingsCallback {
    public final int kind;
    public final Object target;

    public SettingsListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
