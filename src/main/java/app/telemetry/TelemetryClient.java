package app.telemetry;

import android.content.Context;

import calls.WriteCall;
import calls.WriteCallBuilder;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.j_2;
import com.google.android.gms.common.internal.s_2;
import com.google.android.gms.internal.base.zad;

import features.ApiFeature;

import invoke.CallbackBridge;

import results.PendingResult;

/**
 * Client for the client telemetry API.
 */
public final class TelemetryClient extends j_2 {
    public static final g_2 telemetryApi;

    static {
        f_2 telemetryFeature = new f_2();
        TelemetryClientFactory factory = new TelemetryClientFactory(0);
        // Built once in the static initializer, so every client shares the single API descriptor
        // named "ClientTelemetry.API".
        telemetryApi = new g_2("ClientTelemetry.API", factory, telemetryFeature);
    }

    public TelemetryClient(Context context, g_2 clientApi, c_2 api, i_2 monitor) {
        super(context, clientApi, api, monitor);
    }

    public final PendingResult sendTelemetry(s_2 command) {
        WriteCallBuilder builder = new WriteCallBuilder();
        builder.features = new ApiFeature[]{zad.zaa};
        // The feature list and this flag are read back from the builder by WriteCall below, so
        // both must be set before it is built.
        builder.autoResolve = false;
        builder.runner = new CallbackBridge(command, 16);
        // The builder's key is passed with the fields set above, and the call goes out as a
        // best-effort write.
        return doBestEffortWrite(new WriteCall(builder, (ApiFeature[]) builder.features, builder.autoResolve, builder.key));
    }
}
