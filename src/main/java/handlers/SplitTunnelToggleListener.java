/*
 * Button handler on the split-tunnel screen that changes the selection of every app in the
 * adapter's list at once. For each app it updates the adapter's in-memory package collection and a
 * per-package boolean in the adapter's preferences. It then stores the whole collection under
 * "selectedApps" and tells the adapter to redraw. The two branches mirror each other and differ
 * only in add versus remove and true versus false.
 */
package handlers;

import android.content.pm.ResolveInfo;
import android.view.View;

import com.guardnest.guardnestvpn.Views.SplitTunnelActivity;

import app.servers.AppListAdapter;

// Mode 0 selects every listed app; any other mode deselects them all.
public final class SplitTunnelToggleListener implements View.OnClickListener {

    public final int mode;

    public final SplitTunnelActivity activity;

    public SplitTunnelToggleListener(SplitTunnelActivity splitTunnelActivity, int mode) {
        this.mode = mode;
        activity = splitTunnelActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppListAdapter appListAdapter = activity.appsAdapter;
                for (ResolveInfo app : appListAdapter.apps) {
                    String packageName = app.activityInfo.packageName;
                    appListAdapter.selectedPackages.add(packageName);
                    // Each boolean goes through its own edit().apply(), so a list of n apps queues
                    // n asynchronous writes before the collection itself is stored.
                    appListAdapter.preferences.edit().putBoolean(app.activityInfo.packageName, true).apply();
                }
                // The whole selection is what the VPN service and a reopened screen read.
                appListAdapter.preferences.edit().putStringSet("selectedApps", appListAdapter.selectedPackages).apply();
                activity.appsAdapter.notifyDataSetChanged();
                break;
            default:
                AppListAdapter appsAdapter = activity.appsAdapter;
                for (ResolveInfo resolveInfo : appsAdapter.apps) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    appsAdapter.selectedPackages.remove(packageName);
                    appsAdapter.preferences.edit().putBoolean(resolveInfo.activityInfo.packageName, false).apply();
                }
                appsAdapter.preferences.edit().putStringSet("selectedApps", appsAdapter.selectedPackages).apply();
                // Without this call the visible rows would not be rebound to the new selection.
                activity.appsAdapter.notifyDataSetChanged();
                break;
        }
    }
}
