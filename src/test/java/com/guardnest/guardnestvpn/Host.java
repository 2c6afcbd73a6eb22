/*
 * Collects the fixture steps every test shares: pointing the stub ApiServer at a data folder,
 * giving the app what an installed device provides, and running the main looper while network
 * threads run on real time. serveChanged copies the stub JSON into a temporary folder and edits
 * fields there before serving it. device() resets the static VPN state and the network, so it runs
 * before any activity is built. launchMainController always goes device, then the splash, then
 * MainActivity built from the intent the splash started.
 */
package com.guardnest.guardnestvpn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;

import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import server.ApiServer;

/** What the device and the network do for the app under Robolectric, as the tests and the start need it. */
public final class Host {
    /**
     * Bytes of the single signature that device() puts on the app's package info, so any read of
     * the package signatures sees this value.
     */
    public static final byte[] CERTIFICATE = "guardnest test certificate".getBytes();

    /** Starts the stub API server on this machine, serving the given folder. */
    public static void serve(Path dataDir) throws Exception {
        // The folder is a static field read by the server, so it is set before start and each call
        // points the server at a new folder.
        ApiServer.dataDir = dataDir;
        ApiServer.start(ApiServer.PORT);
    }

    /** Serves stubs/data with some fields changed: each pair is file, field path ("data.killTimer"), value. */
    public static void serveChanged(Object... changes) throws Exception {
        Path dir = Files.createTempDirectory("api");
        // Only these three files are copied, so a change may name only settings, status or
        // servers; other stub files are absent from the new folder.
        for (String name : new String[] {"settings", "status", "servers"}) {
            Files.copy(Paths.get("stubs/data", name + ".json"), dir.resolve(name + ".json"));
        }
        // Changes come in triples of file, dotted path and value, e.g. ("settings",
        // "data.killTimer", 0); a count not divisible by three throws
        // ArrayIndexOutOfBoundsException at i + 1 or i + 2.
        for (int i = 0; i < changes.length; i += 3) {
            Path file = dir.resolve(changes[i] + ".json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file)));
            JSONObject target = json;
            String[] path = ((String) changes[i + 1]).split("\\.");
            // Walks every segment but the last as a nested object: for "data.killTimer" the loop
            // enters "data" and the put below sets "killTimer" there. A missing intermediate
            // object makes getJSONObject throw JSONException.
            for (int p = 0; p < path.length - 1; p++) {
                target = target.getJSONObject(path[p]);
            }
            // In org.json, putting a null value removes the key, which is how tests make a field,
            // or a whole object such as "data", disappear.
            target.put(path[path.length - 1], changes[i + 2]);
            Files.write(file, json.toString().getBytes());
        }
        serve(dir);
    }

    /**
     * What a device gives an installed app: its signing certificate, its providers, granted permissions
     * and VPN consent, a network; and a VPN that is not running.
     */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(CERTIFICATE)};
        // Acquiring a client for this authority makes the provider get created;
        // acquireContentProviderClient returns null if no such provider is declared, and close
        // would then throw.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The VPN state is a static field, so it is reset here to disconnected whatever an earlier
        // test left in it.
        VpnStatus.state = VpnState.V2RAY_DISCONNECTED;
        // A null prepare result makes VpnService.prepare report consent as already given; VpnTest
        // sets an intent to reach the consent branch.
        ShadowVpnService.setPrepareResult(null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the app's network checks pass; VpnTest sets it to null to
        // reach the no-network branch.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    /** Runs the main looper, with real time for the network threads, until the condition holds (at most 20 s). */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each of 400 rounds advances looper time by 50 ms and sleeps 20 ms of real time, so the
        // budget is 20 s of looper time and at least 8 s of wall time. The condition is checked
        // after each idle, so it returns true as soon as posted work makes it hold; callers assert
        // on the false returned after the budget.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper for the given real and looper time, for answers that may or may not come. */
    public static void settle(int millis) throws InterruptedException {
        // Integer division: settle(100) runs two rounds, while settle(30) runs none; each round
        // moves both the looper clock and the real clock by 50 ms.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Starts the app from its splash screen and returns the main screen it opens. */
    public static MainActivity launchMain() throws Exception {
        return launchMainController().get();
    }

    public static ActivityController<MainActivity> launchMainController() throws Exception {
        Application app = device();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the intent queued, so getNextStartedActivity below takes the same intent to
        // build MainActivity with any extras the splash put on it.
        if (!idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null)) {
            throw new AssertionError("the splash screen opened nothing");
        }
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
