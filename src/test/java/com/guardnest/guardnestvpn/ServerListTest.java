/*
 * Drives the server list from the main screen: opening it from the card, the loading dialog ending
 * on full, empty and failed lists, pull to refresh, and a pick while connected. The static helpers
 * are shared with VpnTest and hold the Robolectric workarounds: rows exist only after a manual
 * measure and layout, and refresh is started by calling the layout's private listener. A pick
 * returns as an activity result that the test hands to MainActivity itself, after which the stored
 * profile, the shown server name and the stop and restart through NestVpnService are checked.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import app.vpn.ui.VpnFragment;

import com.guardnest.guardnestvpn.Services.NestVpnService;
import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.ServersActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server list: load, refresh, pick a server, and reconnect after a change. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    static VpnFragment screen(MainActivity main) {
        // The fragment is looked up by container id on each call, so a recreated or rebuilt
        // activity yields its own new fragment.
        return (VpnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ServersActivity loadedList(Intent intent) throws InterruptedException {
        ServersActivity servers = Robolectric.buildActivity(ServersActivity.class, intent).setup().get();
        // The activity hides the loading dialog on success, empty and failure alike, so waiting
        // for it covers all three outcomes.
        assertTrue(Host.idleUntil(() -> !servers.loadingDialog.isShowing()));
        return servers;
    }

    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener normally fires only from a touch gesture; reading the private
        // mListener field by reflection lets the test call it. A rename of that field in the
        // library makes getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, so the later check that it is off shows the activity
        // ended it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void cardOpensTheListWhichLoadsAndRefreshes() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        screen(main).cardView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ServersActivity.class.getName(), opened.getComponent().getClassName());

        ServersActivity servers = loadedList(opened);
        RecyclerView list = servers.serversList;
        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a 1000 by 1000 box fits both stub rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Japan", ((TextView) row.itemView.findViewById(R.id.country_name)).getText().toString());
        ImageView flag = row.itemView.findViewById(R.id.imageViewFlag);
        // The flag drawable is set after the row is bound, so the test waits for it instead of
        // reading it at once.
        assertTrue(Host.idleUntil(() -> flag.getDrawable() != null));
        assertEquals(0x7f0700af, shadowOf(flag.getDrawable()).getCreatedFromResId());

        pullToRefresh(servers.swipeRefresh);
        // The first adapter is kept so the wait below can tell by identity when the refresh has
        // installed a new one.
        RecyclerView.Adapter first = list.getAdapter();
        assertTrue(Host.idleUntil(() -> list.getAdapter() != first));
        assertFalse(servers.swipeRefresh.isRefreshing());
    }

    @Test
    public void connectingWithoutAServerOpensTheList() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        screen(main).connectImage.performClick();
        assertEquals("Please Select A Server", ShadowToast.getTextOfLatestToast());
        // The list opens only after the toast and a short delay, hence the settle before reading
        // the started activity.
        Host.settle(100);
        assertEquals(ServersActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        screen(main).timer_button.performClick();
        assertEquals("Please select a server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndFailedListsEndTheLoading() throws Exception {
        // An empty posts array: the list loads with zero rows and must still close its loading
        // dialog.
        Host.serveChanged("servers", "posts", new JSONArray());
        // No activity is launched through Host here, so device() is called directly for its resets
        // and network.
        Host.device();
        ServersActivity empty = loadedList(new Intent());
        assertEquals(0, empty.serversList.getAdapter().getItemCount());

        // An empty temporary folder leaves every request without a file, so the adapter stays null
        // after both the first load and the refresh, and refreshing still ends.
        Host.serve(Files.createTempDirectory("no-servers"));
        ServersActivity failed = loadedList(new Intent());
        pullToRefresh(failed.swipeRefresh);
        assertTrue(Host.idleUntil(() -> !failed.swipeRefresh.isRefreshing()));
        assertEquals(null, failed.serversList.getAdapter());
    }

    @Test
    public void pickedServerIsStoredShownAndReconnectedWhenConnected() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        Application app = main.getApplication();
        screen(main).cardView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ServersActivity servers = loadedList(opened);
        // Setting the shared state to connected by hand sends the pick down the reconnect path
        // without running the service first.
        VpnStatus.state = VpnState.V2RAY_CONNECTED;
        servers.serversList.measure(0, 0);
        servers.serversList.layout(0, 0, 1000, 1000);
        servers.serversList.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("Connecting again !", ShadowToast.getTextOfLatestToast());
        assertTrue(servers.isFinishing());
        Intent result = shadowOf(servers).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(servers).getResultCode());
        // Activities built separately exchange no results under Robolectric, so the result is
        // delivered to MainActivity with the original request intent.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, result);
        SharedPreferences profile = app.getSharedPreferences("VPN_Profile", Context.MODE_PRIVATE);
        assertEquals("Germany", profile.getString("serverName", null));
        assertEquals(result.getStringExtra("serverConfig"), profile.getString("v2rayConfig", null));
        assertEquals("Germany", screen(main).serverNameText.getText().toString());

        // The stop broadcast reaches the fragment: it stops the VPN, and 200 ms later connects again.
        Host.settle(50);
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(NestVpnService.STOP, stop.getStringExtra(NestVpnService.COMMAND));
        // Robolectric only records started services; running the stop intent through a real
        // service instance is what moves the shared state to disconnected.
        Robolectric.buildService(NestVpnService.class, stop).create().startCommand(0, 1);
        assertEquals(VpnState.V2RAY_DISCONNECTED, VpnStatus.state);
        // Two seconds on both clocks leaves room for the 200 ms delay and the main looper to post
        // the new start.
        Host.settle(2000);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NestVpnService.START, start.getStringExtra(NestVpnService.COMMAND));
        assertEquals(profile.getString("v2rayConfig", null), start.getStringExtra(NestVpnService.CONFIG));

        // A fresh MainActivity with no result still shows Germany, so the name comes from the
        // VPN_Profile preferences.
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Germany", screen(rebuilt).serverNameText.getText().toString());
    }
}
