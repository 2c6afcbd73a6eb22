/*
 * Static, so the service and every screen in the process share one value.
 */
package app.vpn.model;

/** The current state of the VPN connection, set by core.CoreBridge. */
public final class VpnStatus {
    public static VpnState state = VpnState.V2RAY_DISCONNECTED;
}
