/*
 * Wraps one TelemetryData so the Google API client can run it against its connected service;
 * accept hands the data to that service and then completes the caller's task.
 */
package invoke;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The remote call of a telemetry write: logs the data through the connected service. */
public final class CallbackBridge implements RemoteCall<zap, TaskCompletionSource<Void>> {
    public final TelemetryData data;
    public final int kind;

    public CallbackBridge(TelemetryData data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    /**
     * If the service call throws RemoteException, the exception leaves accept before setResult is
     * reached, so the task is not completed here.
     */
    @Override
    public final void accept(zap client, TaskCompletionSource<Void> result) throws RemoteException {
        ((zai) client.getService()).zae(data);
        result.setResult(null);
    }
}
