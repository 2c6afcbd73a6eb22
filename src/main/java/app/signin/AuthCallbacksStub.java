/*
 * Receives binder calls and decodes the incoming Parcel by transaction code. Codes 3, 4, 6, 7 and
 * 9 read their arguments and then discard them. Code 8 reads a CompositePayload and posts a
 * DeliveryRunnable to the ServiceClient's handler. Any other code is refused.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

import client.ServiceClient;

import task.DeliveryRunnable;

import com.google.android.gms.common.ConnectionResult;

public abstract class AuthCallbacksStub extends zab implements IAuthCallbacks {
    @Override
    public final boolean zaa(int code, Parcel in, Parcel out, int flags) {
        switch (code) {
            case 3: {
                ConnectionResult connectionResult = zac.zaa(in, ConnectionResult.CREATOR);
                IntentResult intentResult = zac.zaa(in, IntentResult.CREATOR);
                break;
            }
            case 4:
            case 6: {
                Status status = zac.zaa(in, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = zac.zaa(in, Status.CREATOR);
                GoogleSignInAccount acct = zac.zaa(in, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                CompositePayload result = zac.zaa(in, CompositePayload.CREATOR);
                // Only a ServiceClient subclass may receive code 8; for any other subclass this
                // cast throws.
                ServiceClient client = (ServiceClient) this;
                // The result is handed to the handler's thread instead of being handled on the
                // binder thread that called zaa.
                client.handler.post(new DeliveryRunnable(18, client, result));
                break;
            }
            case 9: {
                StringListResult stringListResult = zac.zaa(in, StringListResult.CREATOR);
                break;
            }
            default:
                // Unknown codes return false without writing anything to the reply.
                return false;
        }
        // Every handled code, including those whose arguments are dropped, writes "no exception"
        // to the reply and reports success.
        out.writeNoException();
        return true;
    }

    public AuthCallbacksStub(String descriptor) {
        super(descriptor);
    }
}
