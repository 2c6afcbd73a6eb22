package responses;

/** Marks a receiver of the app settings response. */
public interface SettingsCallback {
}
