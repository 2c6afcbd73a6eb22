/*
 * Covers what happens between the splash and the main screen: settings fetched and stored in
 * preferences, the fallback when no settings arrive, and the dialogs that the settings and status
 * files can raise. Each test reshapes the stub files with Host.serveChanged before launching, so
 * the app sees only the edited JSON. Dialogs are found through ShadowDialog's latest dialog,
 * filtered by a view id only that dialog's layout holds. Main is launched through Host, so the
 * splash always runs first and stores the settings the main screen reads.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.ads.AdManager;
import app.vpn.ui.VpnFragment;

import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash, the app settings, the force-update and maintenance dialogs and the IP line. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndDialogsTest {

    @Test
    public void splashStoresSettingsAndOpensMainOnce() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        Application app = Host.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the splash reports finished, three more seconds let any later start show, so the
        // null check below proves MainActivity was started only once.
        assertTrue(Host.idleUntil(() -> splash.finished));
        Host.settle(3000);

        SharedPreferences api = app.getSharedPreferences("API_URL", Context.MODE_PRIVATE);
        // getLong and getInt throw ClassCastException if the value was stored as another type, so
        // these checks also pin the stored types.
        assertEquals(30, api.getLong("initial_time", 0));
        assertEquals(5, api.getLong("increment_time", 0));
        assertEquals(1, api.getInt("killTimer", 0));
        SharedPreferences prefs = app.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE);
        assertEquals("", prefs.getString("sha256key", null));
        assertEquals("banner-unit", new JSONObject(prefs.getString("APP_SETTINGS", null)).getString("banner_ad_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lateSettingsTakeTheSplashAdBranchToMain() throws Exception {
        // An empty folder means the settings request gets no file, so the splash goes through the
        // ad branch: started stays false, and AdManager.activity points at the splash.
        Host.serve(Files.createTempDirectory("no-settings"));
        Application app = Host.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> splash.finished));
        assertFalse(splash.started);
        assertEquals(splash, AdManager.activity);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableSettingsKeepTheStoredOnes() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        Host.launchMain();
        // The first launch stored good settings; removing publisher_id and then the whole data
        // object gives two unreadable answers, and the stored APP_SETTINGS must survive both.
        Host.serveChanged("settings", "data.publisher_id", null);
        Host.launchMain();
        Host.serveChanged("settings", "data", null);
        Host.launchMain();
        Host.settle(1500);
        // device() is used here to reach the application; it also resets VPN state and the
        // network, which this check does not read.
        SharedPreferences prefs = Host.device().getSharedPreferences("My_Preferences", Context.MODE_PRIVATE);
        assertEquals("banner-unit", new JSONObject(prefs.getString("APP_SETTINGS", null)).getString("banner_ad_id"));
    }

    /** The dialog on screen that holds the view, waiting for it when asked to. */
    static Dialog shownDialog(int viewId, boolean wait) throws InterruptedException {
        if (wait) {
            // The wait result is ignored, so after the 20 s budget a null comes back for the
            // caller to fail on.
            Host.idleUntil(() -> shownDialog(viewId) != null);
        }
        return shownDialog(viewId);
    }

    static Dialog shownDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; an older dialog still showing under a newer one is
        // not found.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    @Test
    public void forceUpdateExitsOrFollowsNoLink() throws Exception {
        // A version code of 11 raises the dialog, while 10, in a test further down, does not; the
        // emptied APK link makes Update show the no-link toast and close the dialog.
        Host.serveChanged("settings", "data.force_update", "1", "settings", "data.force_version_code", "11",
                "settings", "data.force_no_button", "Exit", "settings", "data.force_apk_link", "");
        MainActivity main = Host.launchMain();
        Dialog dialog = shownDialog(R.id.update_title, true);
        assertEquals("Update available", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertEquals("A new version of the app is ready.", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.yes_btn)).getText().toString());

        dialog.findViewById(R.id.yes_btn).performClick();
        assertEquals("No link found!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The button view can still be clicked after the dialog is dismissed; labelled Exit, it
        // finishes MainActivity.
        dialog.findViewById(R.id.no_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void forceUpdateCloseKeepsTheAppAndNeedsAnAppForTheLink() throws Exception {
        // With the stub APK link kept, Robolectric finds no activity for it, so the toast differs
        // and the dialog stays up.
        Host.serveChanged("settings", "data.force_update", "1", "settings", "data.force_version_code", "11");
        MainActivity main = Host.launchMain();
        Dialog dialog = shownDialog(R.id.update_title, true);
        dialog.findViewById(R.id.yes_btn).performClick();
        assertEquals("No app found to handle the URL", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void versionCodeTenAndAnUnreadableStatusShowNoDialog() throws Exception {
        // Maintenance is on, but removing dialogTitle makes the status unreadable, so neither
        // dialog may appear.
        Host.serveChanged("settings", "data.force_update", "1", "settings", "data.force_version_code", "10",
                "status", "maintenance", "1", "status", "dialogTitle", null);
        Host.launchMain();
        // Settle rather than idleUntil, since the expected outcome is that nothing shows.
        Host.settle(1500);
        assertNull(shownDialog(R.id.update_title));
        assertNull(shownDialog(R.id.maintenance_title));
    }

    @Test
    public void maintenanceDialogFinishesMain() throws Exception {
        Host.serveChanged("status", "maintenance", "1");
        MainActivity main = Host.launchMain();
        Dialog dialog = shownDialog(R.id.maintenance_title, true);
        assertEquals("Under maintenance", ((TextView) dialog.findViewById(R.id.maintenance_title)).getText().toString());
        assertEquals("The servers are being upgraded. Please come back later.",
                ((TextView) dialog.findViewById(R.id.maintenance_message)).getText().toString());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.ok_btn)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappingTheTitleReloadsTheIp() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        VpnFragment screen = (VpnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(Host.idleUntil(() -> screen.titleText.getText().toString().equals("IP: 127.0.0.1")));
        // Clearing the text first means the wait below passes only once the tap's reload has
        // written the title again.
        screen.titleText.setText("");
        screen.titleText.performClick();
        assertEquals("Loading IP...", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.idleUntil(() -> screen.titleText.getText().toString().equals("IP: 127.0.0.1")));
    }
}
