/*
 * VpnController's START intent makes onStartCommand hand the config to the shared CoreBridge; any
 * other intent, or a null one, stops it. The core then drives the service through protectSocket,
 * onSetup and onShutdown. onSetup opens the tunnel descriptor, which stays in tunnel until
 * onShutdown closes it and stops the service.
 */
package com.guardnest.guardnestvpn.Services;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.guardnest.guardnestvpn.R;

import core.CoreBridge;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's VPN service: runs the V2Ray core through CoreBridge and builds the tunnel when the core
 * asks for it, leaving out the apps chosen on the split-tunnel screen.
 */
public class NestVpnService extends VpnService {
    public static final String COMMAND = "COMMAND";
    public static final String CONFIG = "CONFIG";
    public static final String START = "START";
    public static final String STOP = "STOP";
    public static final CoreBridge bridge = new CoreBridge();
    public ParcelFileDescriptor tunnel;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && START.equals(intent.getStringExtra(COMMAND))) {
            bridge.start(this, intent.getStringExtra(CONFIG));
        } else {
            bridge.stop(this);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated, so the VPN stays
        // down until it is started again.
        return START_NOT_STICKY;
    }

    public boolean protectSocket(int socket) {
        // protect sends this socket's traffic outside the tunnel, so the core's own connection to
        // the server is not routed back into the VPN.
        return protect(socket);
    }

    public void onSetup() throws IOException {
        // The interface address uses prefix 30; the route with prefix length 0 matches every IPv4
        // destination, so all IPv4 traffic enters the tunnel apart from the excluded apps.
        Builder builder = new Builder()
                .setSession(getString(R.string.app_name))
                .setMtu(1500)
                .addAddress(InetAddress.getByAddress(new byte[] {26, 26, 26, 1}), 30)
                .addRoute(InetAddress.getByAddress(new byte[] {0, 0, 0, 0}), 0);
        Set<String> selectedApps = getSharedPreferences("MyPrefs", MODE_PRIVATE).getStringSet("selectedApps", new HashSet<>());
        for (String packageName : selectedApps) {
            // An app that was chosen and later uninstalled throws NameNotFoundException; it is
            // logged and skipped so the tunnel still comes up.
            try {
                builder.addDisallowedApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(NestVpnService.class.getSimpleName(), "not installed: " + packageName);
            }
        }
        // establish returns null when the VPN has not been prepared or its permission was revoked,
        // and tunnel then stays null.
        tunnel = builder.establish();
    }

    public void onShutdown() throws IOException {
        if (tunnel != null) {
            tunnel.close();
            tunnel = null;
        }
        stopSelf();
    }
}
