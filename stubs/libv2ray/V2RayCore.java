// Stand-in (stubs/) for the V2Ray core, a native engine that is not rebuilt here. It parses the
// config JSON and drives the service callbacks as the core does (prepare, setup, a protect call for
// each outbound on start, shutdown on stop). It opens no sockets: the handle it asks to protect is the
// outbound's index. It carries no traffic, so its counters stay at 0.
package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

public final class V2RayCore {
    private final V2RayVPNServiceSupportsSet support;
    private boolean running;
    private long uplink;
    private long downlink;

    public V2RayCore(V2RayVPNServiceSupportsSet support) {
        this.support = support;
    }

    /** Throws on a config that is not valid JSON, or when the service cannot set the tunnel up. */
    public void start(String config) throws Exception {
        JSONObject json = new JSONObject(config);
        JSONArray outbounds = json.optJSONArray("outbounds");
        support.prepare();
        if (support.setup(json.toString()) != 0) {
            throw new IllegalStateException("setup failed");
        }
        for (int socket = 0; outbounds != null && socket < outbounds.length(); socket++) {
            support.protect(socket);
        }
        running = true;
        support.onEmitStatus(0, "V2Ray core started with " + (outbounds == null ? 0 : outbounds.length()) + " outbounds");
    }

    public void stop() {
        if (running) {
            running = false;
            support.shutdown();
        }
    }

    /** Bytes carried in one direction, "uplink" or "downlink". */
    public long queryStats(String direction) {
        return "uplink".equals(direction) ? uplink : downlink;
    }
}
