/*
 * Lists installed apps, each given as a ResolveInfo, with an on/off switch per row, and keeps the
 * set of package names whose switch is on. The constructor loads that set from the "MyPrefs"
 * preferences under "selectedApps". Each bound row gets an AppToggleListener that changes this
 * adapter's selectedPackages and writes it back, so the adapter and all its listeners share one
 * mutable set.
 */
package app.servers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.guardnest.guardnestvpn.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;


public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ResolveInfo> apps;
    public final PackageManager packageManager;
    public final SharedPreferences preferences;
    /**
     * Package names whose switch is on; onBindViewHolder reads it and AppToggleListener adds to or
     * removes from it.
     */
    public final Set selectedPackages;

    public AppListAdapter(List<ResolveInfo> apps, PackageManager packageManager, Context context) {
        this.apps = apps;
        this.packageManager = packageManager;
        SharedPreferences sp = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.preferences = sp;
        // copy: the set returned by SharedPreferences must not be modified in place
        this.selectedPackages = new HashSet<>(sp.getStringSet("selectedApps", new HashSet<>()));
    }

    @Override
    public final int getItemCount() {
        return apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        ResolveInfo resolveInfo = this.apps.get(position);
        // Each bind, including a rebind of a recycled row, starts its own thread running
        // AppIconLoader with this row's holder.
        new Thread(new AppIconLoader(this, resolveInfo, viewHolder, 1)).start();
        viewHolder.label.setText(resolveInfo.loadLabel(this.packageManager));
        String packageName = resolveInfo.activityInfo.packageName;
        viewHolder.packageName.setText(packageName);
        // Row state comes from the in-memory set rather than from preferences, so a toggle shows
        // correctly on rebind even before its apply() has been written to storage.
        boolean selected = this.selectedPackages.contains(packageName);
        // detach the listener of a recycled row before changing its state
        viewHolder.toggle.setOnCheckedChangeListener(null);
        viewHolder.toggle.setChecked(selected);
        // A new listener tied to this row's ResolveInfo replaces the old one, so later toggles act
        // on the app the row now shows, not the one it showed before recycling.
        viewHolder.toggle.setOnCheckedChangeListener(new AppToggleListener(this, resolveInfo));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        holder.icon = view.findViewById(R.id.appIcon);
        holder.label = view.findViewById(R.id.appName);
        holder.toggle = view.findViewById(R.id.appSwitch);
        holder.packageName = view.findViewById(R.id.appPackage);
        return holder;
    }
}
