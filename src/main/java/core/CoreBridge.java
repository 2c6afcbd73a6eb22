/*
 * Drives one V2Ray core from connecting to connected or disconnected, writing each state to the
 * global VpnStatus.state and broadcasting it to the app's own package. Both start and stop cancel
 * the pending tick on the main-thread handler before touching the core, so only one chain of ticks
 * runs at a time. Once the core is up, start schedules the bridge itself as its own repeating
 * Runnable. Every broadcast reads the uplink and downlink counters and remembers them, so each
 * speed is the change since the previous broadcast.
 */
package core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.json.ResponseHandler;
import app.vpn.model.VpnState;
import app.vpn.model.VpnStatus;

import com.guardnest.guardnestvpn.Services.NestVpnService;

import libv2ray.V2RayCore;

/**
 * Runs the V2Ray core for the VPN service, keeps VpnStatus.state, and sends "NEST_CONNECTION_INFO"
 * broadcasts once a second and on each change of state.
 */
public final class CoreBridge implements Runnable {
    /**
     * Set by start and read by every tick; cleared when the core fails to start, and in that case
     * no tick is scheduled.
     */
    public NestVpnService service;
    /**
     * The core's callbacks go to a ResponseHandler that holds this bridge.
     */
    public final V2RayCore core = new V2RayCore(new ResponseHandler(this, 0));
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long connectedAt;
    public long lastUplink;
    public long lastDownlink;

    public void start(NestVpnService vpnService, String config) {
        // A core still running for an earlier start is stopped first, which shuts its tunnel down.
        handler.removeCallbacks(this);
        core.stop();
        service = vpnService;
        setState(VpnState.V2RAY_CONNECTING, vpnService);
        try {
            core.start(config);
        } catch (Exception e) {
            Log.e(CoreBridge.class.getSimpleName(), "start failed => ", e);
            service = null;
            setState(VpnState.V2RAY_DISCONNECTED, vpnService);
            vpnService.stopSelf();
            return;
        }
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so the
        // shown duration never jumps.
        connectedAt = SystemClock.elapsedRealtime();
        // Zeroed so the connected broadcast right below reports the full counter reading as its
        // delta.
        lastUplink = 0;
        lastDownlink = 0;
        setState(VpnState.V2RAY_CONNECTED, vpnService);
        handler.postDelayed(this, 1000);
    }

    /** Stops the core, whose shutdown call tears the service's tunnel down. */
    public void stop(NestVpnService vpnService) {
        handler.removeCallbacks(this);
        core.stop();
        setState(VpnState.V2RAY_DISCONNECTED, vpnService);
    }

    /** The once-a-second status broadcast while connected. */
    @Override
    public void run() {
        broadcast(service);
        handler.postDelayed(this, 1000);
    }

    private void setState(VpnState state, NestVpnService target) {
        VpnStatus.state = state;
        broadcast(target);
    }

    private void broadcast(NestVpnService target) {
        long seconds = VpnStatus.state == VpnState.V2RAY_CONNECTED ? (SystemClock.elapsedRealtime() - connectedAt) / 1000 : 0;
        long uplink = core.queryStats("uplink");
        long downlink = core.queryStats("downlink");
        Intent intent = new Intent("NEST_CONNECTION_INFO").setPackage(target.getPackageName());
        // Duration is 0 in every state but connected; 3725 seconds gives 3725/3600 = 1, 3725/60 %
        // 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
        intent.putExtra("DURATION", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        intent.putExtra("UPLOAD_SPEED", speed(uplink - lastUplink));
        intent.putExtra("DOWNLOAD_SPEED", speed(downlink - lastDownlink));
        intent.putExtra("STATE", VpnStatus.state);
        lastUplink = uplink;
        lastDownlink = downlink;
        target.sendBroadcast(intent);
    }

    private static String speed(long bytesPerSecond) {
        // For example, 2048 bytes gives 2048 / 1024.0 = 2.0, shown as "2.0 KB/s".
        return String.format("%.1f KB/s", bytesPerSecond / 1024.0);
    }
}
