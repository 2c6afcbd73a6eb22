/*
 * Starts the stub API server over the stubs/data folder and prepares the device through Host. It
 * then finds the launcher activity from the package manager instead of naming it, so whatever the
 * manifest declares as launcher is what gets tested. That launcher must start MainActivity, which
 * is built from the very intent it sent. The test then waits for the fragment's title to fill from
 * the network and checks the status, countdown and title texts.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.vpn.ui.VpnFragment;

import com.guardnest.guardnestvpn.Views.MainActivity;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher of the manifest runs through to the main screen, filled from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainScreen() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        Application app = Host.device();
        // The launch intent comes from the manifest; it is null when no activity declares the
        // launcher category, and the next line would then throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();

        // Robolectric records started activities instead of running them, so the queue is polled;
        // peek leaves the intent queued for the get on the next line.
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        VpnFragment screen = (VpnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waiting only on the prefix lets the full title be asserted below, where a wrong value
        // gives a readable failure.
        assertTrue(Host.idleUntil(() -> screen.titleText.getText().toString().startsWith("IP: ")));

        System.out.println("Main screen");
        System.out.println("  status: " + screen.statusText.getText());
        System.out.println("  server: " + screen.serverNameText.getText());
        System.out.println("  time:   " + screen.timeText.getText());
        System.out.println("  title:  " + screen.titleText.getText());
        assertEquals("DISCONNECTED", screen.statusText.getText().toString());
        // Thirty minutes matches the initial_time of 30 that the splash stores from the same stub
        // settings in SplashAndDialogsTest.
        assertEquals("00:30:00", screen.timeText.getText().toString());
        assertEquals("IP: 127.0.0.1", screen.titleText.getText().toString());
    }
}
