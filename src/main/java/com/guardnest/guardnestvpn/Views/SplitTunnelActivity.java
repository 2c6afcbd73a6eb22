/*
 * Builds the app list once in onCreate and hands it to AppListAdapter. The adapter is public so
 * that the select-all and deselect-all listeners can reach it. The choices made here are the
 * disallowed apps NestVpnService reads.
 */
package com.guardnest.guardnestvpn.Views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.servers.AppListAdapter;

import com.guardnest.guardnestvpn.R;

import handlers.SplitTunnelToggleListener;

/** Lists the launcher apps; the ones switched on bypass the VPN. */
public class SplitTunnelActivity extends AppCompatActivity {
    public AppListAdapter appsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_tunnel);
        PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // queryIntentActivities returns one entry per launcher activity, so an app with two
        // launcher activities shows up twice; the list is not refreshed while the screen stays
        // open.
        appsAdapter = new AppListAdapter(packageManager.queryIntentActivities(launcher, 0), packageManager, this);
        RecyclerView appsList = findViewById(R.id.apps_list);
        appsList.setLayoutManager(new LinearLayoutManager(this));
        appsList.setAdapter(appsAdapter);
        // SplitTunnelToggleListener kind 0 is wired to select-all, kind 1 to deselect-all.
        findViewById(R.id.select_all).setOnClickListener(new SplitTunnelToggleListener(this, 0));
        findViewById(R.id.deselect_all).setOnClickListener(new SplitTunnelToggleListener(this, 1));
    }
}
