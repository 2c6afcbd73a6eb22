/*
 * onCreate shows a dialog that cannot be cancelled, then loadServers requests the server list;
 * pulling to refresh calls loadServers again on the same queue. Handling a successful answer is
 * left to the ResponseHandler chain, which is given this activity. The error path here stops the
 * refresh spinner and closes the dialog.
 */
package com.guardnest.guardnestvpn.Views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.json.ResponseHandler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.guardnest.guardnestvpn.R;

import java.util.List;

import selection.ServerSelectionHost;

/** Lists the servers of the API server; a tapped one goes back to the caller as the result. */
public class ServersActivity extends AppCompatActivity implements ServerSelectionHost {
    public List servers;
    public RecyclerView serversList;
    public SwipeRefreshLayout swipeRefresh;
    public Dialog loadingDialog;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);
        serversList = findViewById(R.id.servers_list);
        serversList.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this::loadServers);
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // The queue must exist before the first loadServers call, which uses it; swapping these
        // two lines would throw a NullPointerException.
        queue = Volley.newRequestQueue(this);
        loadServers();
    }

    public void loadServers() {
        ResponseHandler handler = new ResponseHandler(new ResponseHandler(this, 6), 6);
        queue.add(new JsonObjectRequest(getString(R.string.api_url) + "servers", null, handler::handleResponse, error -> {
            swipeRefresh.setRefreshing(false);
            // Dialog.dismiss has no effect on a dialog that is already closed, so this also works
            // for an error on a later refresh.
            loadingDialog.dismiss();
        }));
    }
}
