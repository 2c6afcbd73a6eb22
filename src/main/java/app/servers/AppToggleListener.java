/*
 * Reacts to a row switch by adding or removing the app's package name in the adapter's shared
 * selectedPackages set. It then saves the whole set under "selectedApps" and saves a boolean keyed
 * by the package name itself.
 */
package app.servers;

import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.widget.CompoundButton;

import java.util.Set;

public final class AppToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppListAdapter owner;
    public final ResolveInfo info;

    public AppToggleListener(AppListAdapter owner, ResolveInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppListAdapter adapter = this.owner;
        Set selected = adapter.selectedPackages;
        ResolveInfo info = this.info;
        String packageName = info.activityInfo.packageName;
        if (isChecked) {
            selected.add(packageName);
        } else {
            selected.remove(packageName);
        }
        SharedPreferences sp = adapter.preferences;
        // Two separate editor commits are made: the full set under "selectedApps", then the
        // package name as its own boolean key.
        sp.edit().putStringSet("selectedApps", selected).apply();
        sp.edit().putBoolean(info.activityInfo.packageName, isChecked).apply();
    }
}
