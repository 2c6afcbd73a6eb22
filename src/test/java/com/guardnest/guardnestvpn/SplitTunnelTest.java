/*
 * Tests the screen that lists launchable apps with a switch each, and NestVpnService's use of the
 * chosen set. install() registers a package and a launcher ResolveInfo in the shadow package
 * manager, which is what puts it on the list. Choices are checked in the MyPrefs preferences, both
 * as the selectedApps set and as one boolean per package, and by rebuilding the screen. The last
 * test swaps in a shadow of VpnService.Builder that records addDisallowedApplication calls, then
 * connects with VpnTest's helpers.
 */
package com.guardnest.guardnestvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.VpnService;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.guardnest.guardnestvpn.Views.MainActivity;
import com.guardnest.guardnestvpn.Views.SplitTunnelActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The split-tunnelling screen and the VPN service's use of its choice. */
@RunWith(RobolectricTestRunner.class)
public class SplitTunnelTest {
    static final String NOTES = "com.example.notes";
    static final String MAPS = "com.example.maps";

    /**
     * Both records are needed: the PackageInfo makes the package installed, and the ResolveInfo
     * makes it answer the launcher query; nonLocalizedLabel gives a label without resources.
     */
    static void install(Application app, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        // Each call adds one more result for the MAIN and LAUNCHER query, so two installs give two
        // rows.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    static RecyclerView.ViewHolder row(SplitTunnelActivity screen, String packageName) {
        RecyclerView list = screen.findViewById(R.id.apps_list);
        list.measure(0, 0);
        // A 2000-high box lays out every row; findViewHolderForAdapterPosition returns null for
        // rows not laid out, and the loop would then throw NullPointerException.
        list.layout(0, 0, 1000, 2000);
        // Rows are matched by the shown package name, so the test does not depend on the list
        // order.
        for (int i = 0; i < screen.appsAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.appPackage)).getText().toString().equals(packageName)) {
                return row;
            }
        }
        throw new AssertionError(packageName + " is not listed");
    }

    static boolean checked(SplitTunnelActivity screen, String packageName) {
        return ((SwitchCompat) row(screen, packageName).itemView.findViewById(R.id.appSwitch)).isChecked();
    }

    @Test
    public void choosesTheAppsThatBypassTheVpn() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        MainActivity main = Host.launchMain();
        Application app = main.getApplication();
        install(app, NOTES, "Notes");
        install(app, MAPS, "Maps");
        main.findViewById(R.id.split_tunnel_button).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SplitTunnelActivity screen = Robolectric.buildActivity(SplitTunnelActivity.class, opened).setup().get();

        assertEquals("Notes", ((TextView) row(screen, NOTES).itemView.findViewById(R.id.appName)).getText().toString());
        ImageView icon = row(screen, NOTES).itemView.findViewById(R.id.appIcon);
        assertTrue(Host.idleUntil(() -> icon.getDrawable() != null));

        ((SwitchCompat) row(screen, NOTES).itemView.findViewById(R.id.appSwitch)).setChecked(true);
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Toggling one switch stores the choice at once, without a save step.
        assertEquals(Set.of(NOTES), prefs.getStringSet("selectedApps", null));
        assertTrue(prefs.getBoolean(NOTES, false));

        // Rebuilding from the same intent shows the switch state is read back from the
        // preferences.
        SplitTunnelActivity reopened = Robolectric.buildActivity(SplitTunnelActivity.class, opened).setup().get();
        assertTrue(checked(reopened, NOTES));
        assertFalse(checked(reopened, MAPS));
    }

    @Test
    public void selectAllAndDeselectAllChangeEveryRow() throws Exception {
        Application app = Host.device();
        install(app, NOTES, "Notes");
        install(app, MAPS, "Maps");
        SplitTunnelActivity screen = Robolectric.buildActivity(SplitTunnelActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        screen.findViewById(R.id.select_all).performClick();
        assertTrue(checked(screen, NOTES) && checked(screen, MAPS));
        // containsAll rather than equality leaves room for any other listed package.
        assertTrue(prefs.getStringSet("selectedApps", Set.of()).containsAll(Set.of(NOTES, MAPS)));
        assertTrue(prefs.getBoolean(MAPS, false));

        screen.findViewById(R.id.deselect_all).performClick();
        assertFalse(checked(screen, NOTES) || checked(screen, MAPS));
        assertEquals(Set.of(), prefs.getStringSet("selectedApps", null));
        // A fresh screen built after deselect all must not restore NOTES from any preference.
        assertFalse(Robolectric.buildActivity(SplitTunnelActivity.class).setup().get().appsAdapter.selectedPackages.contains(NOTES));
    }

    /** Records the apps that the VPN service leaves out of its tunnel. */
    @Implements(VpnService.Builder.class)
    public static class ShadowTunnelBuilder {
        /**
         * Static because each Builder gets its own shadow instance; the test clears it before
         * connecting.
         */
        static final List<String> disallowed = new ArrayList<>();
        /**
         * The shadowed Builder, returned below so chained builder calls go on working.
         */
        @RealObject VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            disallowed.add(packageName);
            return builder;
        }
    }

    @Test
    @Config(shadows = ShadowTunnelBuilder.class)
    public void theServiceLeavesTheSelectedAppsOut() throws Exception {
        Host.serve(Paths.get("stubs/data"));
        Application app = Host.device();
        // commit writes synchronously, so the set is stored before the service reads it on
        // connect.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putStringSet("selectedApps", Set.of(NOTES, MAPS)).commit();
        ShadowTunnelBuilder.disallowed.clear();
        VpnTest.connect(VpnTest.mainWithServer(VpnTest.CONFIG));
        // Set.copyOf ignores call order and repeated calls for the same package.
        assertEquals(Set.of(NOTES, MAPS), Set.copyOf(ShadowTunnelBuilder.disallowed));
    }
}
