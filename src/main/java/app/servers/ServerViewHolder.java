/*
 * Holds one server row's round flag image and name text; ServerAdapter.onCreateViewHolder assigns
 * both fields after construction.
 */
package app.servers;

import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView flagImage;
    public TextView nameText;

    public ServerViewHolder(View itemView) {
        super(itemView);
    }
}
