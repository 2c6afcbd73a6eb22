/*
 * Plain data holder with no validation: fields left unset stay null, and id stays 0. id can only
 * be written, since it has no getter.
 */
package com.guardnest.guardnestvpn.Models;

/** One server of the list that the API server sends. */
public class ServersModel {
    private int id;
    private String serverName;
    private String flagURL;
    /**
     * Kept as one opaque string; nothing here parses or checks it.
     */
    private String v2rayConfig;

    public void setId(int id) {
        this.id = id;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getFlagURL() {
        return flagURL;
    }

    public void setFlagURL(String flagURL) {
        this.flagURL = flagURL;
    }

    public String getV2rayConfig() {
        return v2rayConfig;
    }

    public void setV2rayConfig(String v2rayConfig) {
        this.v2rayConfig = v2rayConfig;
    }
}
