/*
 * Reads the base URL on the caller's thread and fetches base + "ip" on a new thread. It then takes
 * the "ip" field from the JSON reply and posts the text to the main looper, which sets the
 * fragment's title. Any failure becomes "IP unavailable".
 */
package util;

import android.os.Handler;
import android.os.Looper;

import app.vpn.ui.PermissionResultListener;
import app.vpn.ui.VpnFragment;

import com.guardnest.guardnestvpn.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Asks the API server for this device's public IP off the main thread and shows it in the title. */
public final class IpInfoTask {
    public final PermissionResultListener callback;

    public IpInfoTask(PermissionResultListener callback) {
        this.callback = callback;
    }

    public void execute() {
        VpnFragment fragment = callback.fragment;
        // Read before the thread starts, since requireContext throws once the fragment is
        // detached.
        String url = fragment.requireContext().getString(R.string.api_url) + "ip";
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each give up after 10 seconds, failing into the catch below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    // A reply without a string "ip" field throws JSONException, which the outer
                    // catch also turns into the fallback text.
                    text = "IP: " + new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getString("ip");
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                text = "IP unavailable";
            }
            String shown = text;
            main.post(() -> {
                // The view may be gone by the time the reply arrives, so a null title is skipped.
                if (fragment.titleText != null) {
                    fragment.titleText.setText(shown);
                }
            });
        }).start();
    }
}
