/*
 * Robolectric tests of the ad flows: the banner on the main screen, interstitials, the splash ad
 * that leads into MainActivity, and rewarded ads that extend the session timer. Each test first
 * prepares the settings the app reads with Host.serve or Host.serveChanged. It then drives real
 * activities and fragments, settling background work with Host.settle and advancing the main
 * looper wherever a delay is involved.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import admode.AdMode;

import app.ads.AdManager;
import app.ads.callback.InterstitialCallback;
import app.config.AdConfigProvider;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;
import app.vpn.ui.VpnFragment;

import com.google.android.gms.ads.AdView;
import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

import handlers.SplashRunnable;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The splash ad, the banner, the interstitials and extra time by rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** What an InterstitialCallback heard. */
    static final class Heard implements InterstitialCallback {
        /**
         * Records callbacks in order so a whole list can be compared, such as ["shown"].
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShown() {
            calls.add("shown");
        }

        @Override
        public void onAdNotShown() {
            calls.add("not shown");
        }
    }

    /**
     * A new Heard per call keeps results from earlier loads apart; settle gives the load time to
     * call back.
     */
    static List<String> interstitial(MainActivity main) throws InterruptedException {
        Heard heard = new Heard();
        AdManager.loadInterstitialAd(main, heard);
        Host.settle(100);
        return heard.calls;
    }

    @Test
    public void bannerShowsOnceWhileConnected() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        ActivityController<MainActivity> controller = Host.launchMainController();
        LinearLayout banner = controller.get().findViewById(R.id.banner_container);
        // No banner before connecting.
        assertEquals(0, banner.getChildCount());
        VpnStatus.state = VpnState.V2RAY_CONNECTED;
        controller.pause().resume();
        controller.pause().resume();
        // Two pause-resume cycles while connected still leave one banner, so resuming does not add
        // another.
        assertEquals(1, banner.getChildCount());
        // The unit id comes from the served settings.
        assertEquals("banner-unit", ((AdView) banner.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void bannerOffShowsNone() throws Exception {
        // With data.banner_ad set to "0", no banner is added even while connected.
        Host.serveChanged("settings", "data.banner_ad", "0");
        ActivityController<MainActivity> controller = Host.launchMainController();
        VpnStatus.state = VpnState.V2RAY_CONNECTED;
        controller.pause().resume();
        assertEquals(0, ((LinearLayout) controller.get().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void interstitialShowsOnlyWhenEnabledAndLoaded() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        assertEquals(List.of("shown"), interstitial(main));

        Context prefs = main;
        // Keeps the saved APP_SETTINGS JSON so that each edit below starts from the original.
        String json = prefs.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).getString("APP_SETTINGS", null);
        // Empties the interstitial unit id; commit writes synchronously, so the next load sees the
        // change.
        prefs.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).edit()
                .putString("APP_SETTINGS", json.replace("\"interstital_ad_id\":\"interstitial-unit\"", "\"interstital_ad_id\":\"\"")).commit();
        // The empty id means no ad is shown.
        assertEquals(List.of("not shown"), interstitial(main));
        // Starts from the original JSON, so the unit id is back and only the interstital_ad flag
        // is turned off.
        prefs.getSharedPreferences("My_Preferences", Context.MODE_PRIVATE).edit()
                .putString("APP_SETTINGS", json.replace("\"interstital_ad\":\"1\"", "\"interstital_ad\":\"0\"")).commit();
        // With the flag off, no ad is shown either.
        assertEquals(List.of("not shown"), interstitial(main));
        // Turning that flag off also makes the ad mode NONE.
        assertEquals(AdMode.NONE, AdConfigProvider.getAdMode(main));
    }

    @Test
    public void splashAdLeadsToMain() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the splash has started before checking its ad mode.
        assertTrue(Host.idleUntil(() -> splash.started));
        assertEquals(AdMode.INTERSTITIAL, AdConfigProvider.getAdMode(splash));
        // Cleared so that the assertion below shows the runnable finished the splash.
        splash.finished = false;
        // Runs the SplashRunnable of kind 1 directly on the test thread.
        new SplashRunnable(splash, 1).run();
        Host.settle(100);
        assertTrue(splash.finished);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardWhileConnectedAddsTime() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = VpnTest.mainWithServer(VpnTest.CONFIG);
        VpnTest.connect(screen);
        // Captured after connecting, so the check below measures only the reward.
        long before = screen.stoppedTime;
        screen.timer_button.performClick();
        screen.adPromptDialog.findViewById(R.id.prefAdWatch).performClick();
        assertEquals("Loading ad...", ShadowToast.getTextOfLatestToast());
        Host.settle(100);
        // The reward adds more than four minutes, 240000 ms.
        assertTrue(screen.stoppedTime > before + 4 * 60_000);
        // The new stop time is also saved as lastStoppedTime in the default preferences.
        assertEquals(screen.stoppedTime, PreferenceManager.getDefaultSharedPreferences(screen.requireContext()).getLong("lastStoppedTime", 0));
    }

    @Test
    public void rewardWhileDisconnectedConnectsAndAddsTime() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        VpnFragment screen = VpnTest.mainWithServer(VpnTest.CONFIG);
        screen.timer_button.performClick();
        screen.adPromptDialog.findViewById(R.id.prefAdWatch).performClick();
        Host.settle(100);
        // (30 + 5) * 60000 - 1000 = 2099000 ms, which allows one second of slack below 35 minutes.
        assertTrue(screen.stoppedTime > (30 + 5) * 60_000 - 1000);
        assertFalse(screen.loadingDialog.isShowing());
        // Connecting is requested by starting the service with COMMAND "START".
        assertEquals("START", shadowOf(screen.requireActivity().getApplication()).getNextStartedService().getStringExtra("COMMAND"));
    }

    @Test
    public void failedRewardedLoadWhileDisconnectedAsksAgain() throws Exception {
        // With native_ad_id emptied, the rewarded load fails, as these tests expect.
        Host.serveChanged("settings", "data.native_ad_id", "");
        VpnFragment screen = VpnTest.mainWithServer(VpnTest.CONFIG);
        screen.timer_button.performClick();
        Dialog first = screen.adPromptDialog;
        first.findViewById(R.id.prefAdWatch).performClick();
        Host.settle(100);
        // Advancing 10 seconds lets the delayed re-prompt appear as a new dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotSame(first, screen.adPromptDialog);
        assertTrue(screen.adPromptDialog.isShowing());
    }

    @Test
    public void failedRewardedLoadWhileConnectedDisconnects() throws Exception {
        Host.serveChanged("settings", "data.native_ad_id", "");
        VpnFragment screen = VpnTest.mainWithServer(VpnTest.CONFIG);
        VpnTest.connect(screen);
        long before = screen.stoppedTime;
        screen.timer_button.performClick();
        screen.adPromptDialog.findViewById(R.id.prefAdWatch).performClick();
        Host.settle(100);
        // After 16 seconds without a reward the session ends: the stop time drops below its
        // earlier value and the disconnect toast shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(screen.stoppedTime < before);
        assertEquals("Disconnected successfully", ShadowToast.getTextOfLatestToast());
    }
}
