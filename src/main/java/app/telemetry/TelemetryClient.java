package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;

import invoke.CallbackBridge;

/**
 * Client for the client telemetry API.
 */
public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api<TelemetryLoggingOptions> telemetryApi;

    static {
        Api.ClientKey<zap> clientKey = new Api.ClientKey<>();
        TelemetryClientFactory factory = new TelemetryClientFactory(0);
        // Built once in the static initializer, so every client shares the single API descriptor
        // named "ClientTelemetry.API".
        telemetryApi = new Api<>("ClientTelemetry.API", factory, clientKey);
    }

    public TelemetryClient(Context context, Api<TelemetryLoggingOptions> api, TelemetryLoggingOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

    public final Task<Void> sendTelemetry(TelemetryData data) {
        TaskApiCall.Builder<zap, Void> builder = TaskApiCall.builder();
        builder.setFeatures(new Feature[]{zad.zaa});
        // The feature list and this flag are read back from the builder when the call is built, so
        // both must be set before it is built.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new CallbackBridge(data, 16));
        // The call is built from the fields set above and goes out as a best-effort write.
        return doBestEffortWrite(builder.build());
    }
}
