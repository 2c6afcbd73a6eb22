/*
 * Starts two things at once: a settings request whose answer goes to SettingsListener through
 * ResponseHandler, and a SplashRunnable posted to run 2000 ms later. The two public flags are
 * state that those classes and SplashCallback share with this activity.
 */
package com.guardnest.guardnestvpn.Views;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.json.ResponseHandler;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.guardnest.guardnestvpn.R;

import handlers.SplashRunnable;

import listeners.SettingsListener;

/** The launcher: fetches the app settings, then goes on to MainActivity. */
public class SplashActivity extends AppCompatActivity {
    /** The settings have arrived and were stored. */
    public boolean started;
    /** MainActivity has been opened; nothing opens it again. */
    public boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ResponseHandler handler = new ResponseHandler(new SettingsListener(this, 1), 0);
        // A failed request is ignored; nothing in this class reacts to it.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(getString(R.string.api_url) + "settings", null, handler::handleResponse, error -> { }));
        // new Handler() binds to the main looper because onCreate runs on the main thread, so
        // SplashRunnable runs there too.
        new Handler().postDelayed(new SplashRunnable(this, 0), 2000L);
    }
}
