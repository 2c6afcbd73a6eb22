/*
 * Both methods reach NestVpnService only through startService intents carrying a COMMAND extra;
 * its onStartCommand treats START as start and anything else as stop.
 */
package app.vpn.core;

import android.content.Context;
import android.content.Intent;

import com.guardnest.guardnestvpn.Services.NestVpnService;

/** Asks the app's VPN service to start with a server's V2Ray config, or to stop. */
public final class VpnController {

    public static void startVpn(Context context, String v2rayConfig) {
        context.startService(new Intent(context, NestVpnService.class)
                .putExtra(NestVpnService.COMMAND, NestVpnService.START)
                .putExtra(NestVpnService.CONFIG, v2rayConfig));
    }

    public static void stopVpn(Context context) {
        // No CONFIG extra is needed, since the service reads it only on the start path.
        context.startService(new Intent(context, NestVpnService.class).putExtra(NestVpnService.COMMAND, NestVpnService.STOP));
    }
}
