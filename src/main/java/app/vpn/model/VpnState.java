/*
 * Read through VpnStatus.state, which starts at V2RAY_DISCONNECTED.
 */
package app.vpn.model;

/** The states of the V2Ray connection that the screens and the service share. */
public enum VpnState {
    V2RAY_CONNECTED,
    V2RAY_CONNECTING,
    V2RAY_DISCONNECTED
}
