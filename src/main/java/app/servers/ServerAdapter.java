/*
 * Shows servers in a RecyclerView, each row with a flag image fetched by Picasso and the server's
 * name. There is no constructor, so callers must set the public servers, context and activity
 * fields before the list is shown. getItemCount reads servers and onCreateViewHolder inflates with
 * context. Each bound row gets a ServerClickListener that remembers its position.
 */
package app.servers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.guardnest.guardnestvpn.Models.ServersModel;
import com.guardnest.guardnestvpn.R;

import java.util.List;


import selection.ServerSelectionHost;

public final class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements are cast to ServersModel each time a row is bound.
     */
    public List servers;
    public Context context;
    public ServerSelectionHost activity;

    @Override
    public final int getItemCount() {
        return servers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerViewHolder viewHolder = (ServerViewHolder) holder;
        Picasso picasso = Picasso.get();
        String flagURL = ((ServersModel) servers.get(position)).getFlagURL();
        RequestCreator request = picasso.load(flagURL);
        // The same placeholder shows while the flag loads and also when the flag URL fails to
        // load.
        request.placeholder(R.drawable.flag_placeholder);
        request.error(R.drawable.flag_placeholder);
        request.into(viewHolder.flagImage);
        String serverName = ((ServersModel) servers.get(position)).getServerName();
        viewHolder.nameText.setText(serverName);
        // The listener stores the position at bind time; ServerClickListener looks that position
        // up in the activity's own servers list, not in this adapter's list.
        ServerClickListener listener = new ServerClickListener(this, position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.server_item2, parent, false);
        ServerViewHolder holder = new ServerViewHolder(view);
        holder.flagImage = view.findViewById(R.id.imageViewFlag);
        holder.nameText = view.findViewById(R.id.country_name);
        return holder;
    }
}
