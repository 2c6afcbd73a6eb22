// Stand-in (stubs/): the interface through which the V2Ray core (libv2ray, a native engine that
// is not rebuilt here) calls back into the app's VPN service.
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    long onEmitStatus(long startup, String status);

    long prepare();

    boolean protect(long socket);

    long setup(String config);

    long shutdown();
}
