/*
 * Sets the screen up in a fixed order: the VpnFragment, the split-tunnel button, then two requests
 * on one Volley queue whose answers go to ResponseHandler chains. The banner is loaded again on
 * every resume.
 */
package com.guardnest.guardnestvpn.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.json.ResponseHandler;
import app.vpn.ui.VpnFragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.guardnest.guardnestvpn.R;

import listeners.SettingsListener;

/** The main screen: hosts VpnFragment, checks for a forced update and for maintenance, shows the banner. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // On recreation the fragment manager restores the existing VpnFragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new VpnFragment()).commit();
        }
        findViewById(R.id.split_tunnel_button).setOnClickListener(v -> startActivity(new Intent(this, SplitTunnelActivity.class)));
        String api = getString(R.string.api_url);
        RequestQueue queue = Volley.newRequestQueue(this);
        ResponseHandler settings = new ResponseHandler(new SettingsListener(this, 0), 0);
        // Network errors are ignored for both requests, and both are sent again each time the
        // activity is recreated.
        queue.add(new JsonObjectRequest(api + "settings", null, settings::handleResponse, error -> { }));
        ResponseHandler status = new ResponseHandler(new ResponseHandler(this, 5), 5);
        queue.add(new JsonObjectRequest(api + "status", null, status::handleResponse, error -> { }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the banner is requested again each time.
        AdManager.loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));
    }
}
