/*
 * Supplies Play services with the client object for the telemetry logging API: the framework calls
 * buildClient when it connects, and the factory only forwards every argument to zap.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

/** Builds the connection to the telemetry service of Google Play services. */
public final class TelemetryClientFactory extends Api.AbstractClientBuilder<zap, TelemetryLoggingOptions> {
    public final int kind;

    public TelemetryClientFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final zap buildClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
            ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        // No checks or defaults: the looper, settings, options and both listeners go straight into
        // the new zap, in the order its constructor takes them.
        return new zap(context, looper, settings, options, callbacks, listener);
    }
}
