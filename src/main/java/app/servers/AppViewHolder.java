/*
 * Holds one app row's icon, label, package-name text and switch; the fields start null until
 * AppListAdapter.onCreateViewHolder assigns them after construction.
 */
package app.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public TextView packageName;
    public SwitchCompat toggle;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
