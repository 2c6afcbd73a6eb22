/*
 * Exercises connecting and disconnecting from the main screen through NestVpnService, the status
 * texts and the countdown. mainControllerWithServer writes a server into VPN_Profile the way the
 * server list leaves it and launches main through the splash. connect taps the button, takes the
 * START intent that Robolectric records and runs the service by hand. Looper time is moved with
 * Host.settle or idleFor to drive the countdown and delayed steps, so every time check counts
 * looper time.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import app.vpn.ui.VpnFragment;

import com.guardnest.guardnestvpn.Services.NestVpnService;
import com.guardnest.guardnestvpn.Views.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** Connect, disconnect, status and the countdown, through the VPN service and the V2Ray core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    /**
     * The config used as valid throughout; invalidConfigEndsDisconnected uses "not json" for the
     * failure path.
     */
    static final String CONFIG = "{\"outbounds\":[{\"protocol\":\"vmess\"}]}";

    /** The main screen with a server chosen, as ServersActivity leaves it. */
    static VpnFragment mainWithServer(String config) throws Exception {
        return ServerListTest.screen(mainControllerWithServer(config).get());
    }

    static ActivityController<MainActivity> mainControllerWithServer(String config) throws Exception {
        Application app = Host.device();
        // The profile is committed before launch, as the main screen reads it when it starts.
        app.getSharedPreferences("VPN_Profile", Context.MODE_PRIVATE).edit().putString("serverName", "Germany")
                .putString("serverFlag", "http://127.0.0.1:8089/flags/de.png").putString("v2rayConfig", config).commit();
        return Host.launchMainController();
    }

    /** Taps connect and runs the service for the intent that VpnController sends, as Android would. */
    static ServiceController<NestVpnService> connect(VpnFragment screen) throws Exception {
        Application app = screen.requireActivity().getApplication();
        screen.connectImage.performClick();
        // The loading dialog opens on the tap itself, before any service has been started.
        assertTrue(screen.loadingDialog.isShowing());
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NestVpnService.START, start.getStringExtra(NestVpnService.COMMAND));
        // Robolectric records startService without creating the service; building it with the
        // recorded intent, then create and startCommand, runs it as Android would.
        ServiceController<NestVpnService> service = Robolectric.buildService(NestVpnService.class, start).create();
        service.startCommand(0, 1);
        // The settle lets the service's state changes reach the fragment before callers assert on
        // them.
        Host.settle(100);
        return service;
    }

    @Test
    public void connectRunsTheCoreAndShowsTheState() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = mainWithServer(CONFIG);
        ServiceController<NestVpnService> service = connect(screen);

        assertEquals(VpnState.V2RAY_CONNECTED, VpnStatus.state);
        assertEquals("CONNECTED", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.connectImage.getVisibility());
        assertEquals(View.VISIBLE, screen.disconnectImage.getVisibility());
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals("0.0 KB/s", screen.detailText.getText().toString());
        Host.settle(2000);
        // Two seconds of looper time from 00:30:00 leaves about 00:29:58, and the prefix tolerates
        // a second either way.
        assertTrue(screen.timeText.getText().toString().startsWith("00:29:5"));
    }

    @Test
    public void rebuiltScreenGoesOnFromTheTimeLeft() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        ActivityController<MainActivity> controller = mainControllerWithServer(CONFIG);
        VpnFragment screen = ServerListTest.screen(controller.get());
        connect(screen);
        Host.settle(3000);
        // stoppedTime holds the milliseconds left; after recreate and two more seconds, the
        // rebuilt screen must be below that but less than 3000 ms lower, not restarted at 30
        // minutes.
        long left = screen.stoppedTime;
        controller.recreate();
        Host.settle(2000);
        VpnFragment rebuilt = ServerListTest.screen(controller.get());
        assertTrue(rebuilt.stoppedTime < left && rebuilt.stoppedTime > left - 3000);
        assertTrue(rebuilt.timeText.getText().toString().startsWith("00:29:5"));
        // The broadcast action is given literally and must match the action the fragment registers
        // for; the stop request then shows as a queued STOP intent.
        controller.get().sendBroadcast(new Intent("com.shieldsync.shieldsyncvpn.STOP_V2RAY"));
        Host.settle(300);
        assertEquals(NestVpnService.STOP, shadowOf(controller.get().getApplication()).getNextStartedService().getStringExtra(NestVpnService.COMMAND));
    }

    @Test
    public void invalidConfigEndsDisconnected() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = mainWithServer("not json");
        ServiceController<NestVpnService> service = connect(screen);
        assertEquals(VpnState.V2RAY_DISCONNECTED, VpnStatus.state);
        assertEquals("DISCONNECTED", screen.statusText.getText().toString());
        // With an unreadable config the service stops itself, leaving the shared state
        // disconnected.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void disconnectConfirmsShowsTheAdAndStops() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = mainWithServer(CONFIG);
        ServiceController<NestVpnService> service = connect(screen);
        Application app = screen.requireActivity().getApplication();

        screen.disconnectImage.performClick();
        assertTrue(screen.pendingDialog.isShowing());
        // The first button id closes the dialog and keeps the VPN connected; the second, clicked
        // below, goes on to disconnect.
        screen.pendingDialog.findViewById(0x7f090077).performClick();
        assertFalse(screen.pendingDialog.isShowing());
        assertEquals(VpnState.V2RAY_CONNECTED, VpnStatus.state);

        screen.disconnectImage.performClick();
        screen.pendingDialog.findViewById(0x7f090078).performClick();
        assertFalse(screen.pendingDialog.isShowing());
        assertTrue(screen.loadingDialog.isShowing());
        Host.settle(100);
        // Sixteen seconds of looper time only, to pass the delay before the disconnect finishes
        // and its toast shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertEquals("Disconnected successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.loadingDialog.isShowing());
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(NestVpnService.STOP, stop.getStringExtra(NestVpnService.COMMAND));
        // The stop goes to the same service instance as a second start command, startId 2, as
        // Android would deliver it.
        service.withIntent(stop).startCommand(0, 2);
        Host.settle(100);
        assertEquals(VpnState.V2RAY_DISCONNECTED, VpnStatus.state);
        assertEquals("DISCONNECTED", screen.statusText.getText().toString());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void countdownWarnsAtFiveMinutesAndStopsAtZero() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        // 301_000 ms is 5 min 1 s, so the screen shows 00:05:01; after about 2.5 s of running it
        // drops under five minutes, raising notification 101 and setting isPending.
        PreferenceManager.getDefaultSharedPreferences(Host.device()).edit().putLong("lastStoppedTime", 301_000).commit();
        VpnFragment screen = mainWithServer(CONFIG);
        assertEquals("00:05:01", screen.timeText.getText().toString());
        connect(screen);
        Application app = screen.requireActivity().getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.settle(2500);
        assertNotNull(shadowOf(notifications).getNotification(101));
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(screen.isPending);

        // Three hundred more seconds run the countdown to zero, which toasts and queues a STOP.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(300));
        assertEquals("00:00:00", screen.timeText.getText().toString());
        assertEquals("Time finished, please watch ads for more time !", ShadowToast.getTextOfLatestToast());
        assertEquals(NestVpnService.STOP, shadowOf(app).getNextStartedService().getStringExtra(NestVpnService.COMMAND));
    }

    @Test
    public void withoutKillTimerTheTimeFollowsTheService() throws Exception {
        // A killTimer of 0 hides the timer button, and the time then counts up from the connect:
        // after 1.5 s it reads 00:00:01 or 00:00:02.
        Host.serveChanged("settings", "data.killTimer", 0);
        VpnFragment screen = mainWithServer(CONFIG);
        assertEquals(View.GONE, screen.timer_button.getVisibility());
        connect(screen);
        Host.settle(1500);
        // The message argument shows the actual text when the pattern fails.
        assertTrue(screen.timeText.getText().toString(), screen.timeText.getText().toString().matches("00:00:0[1-2]"));
    }

    @Test
    public void connectBranchesStopBeforeTheService() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = mainWithServer(CONFIG);
        Activity main = screen.requireActivity();

        // A non-null prepare result means consent is needed; cancelling it gives the toast and
        // starts no service.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        screen.connectImage.performClick();
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", consent.getAction());
        shadowOf(main).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission not granted.", ShadowToast.getTextOfLatestToast());
        ShadowVpnService.setPrepareResult(null);

        // Zero milliseconds left blocks connecting and opens the ad prompt instead.
        screen.stoppedTime = 0;
        screen.connectImage.performClick();
        assertEquals("You have no time remaining, please watch ads to increase time", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.adPromptDialog.isShowing());
        screen.adPromptDialog.findViewById(R.id.prefAdCancel).performClick();
        assertFalse(screen.adPromptDialog.isShowing());

        // With no active network the tap shows an AlertDialog rather than connecting.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.connectImage.performClick();
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork.isShowing());
        assertTrue(noNetwork instanceof androidx.appcompat.app.AlertDialog);
        Host.settle(2000);
        // Null also proves the two earlier branches queued no start, since their intents would
        // come out of the queue first.
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }
}
