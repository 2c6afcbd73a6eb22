/*
 * Base for sign-in callback receivers: the descriptor passed up names the binder interface these
 * callbacks answer to, and the volatile response field lets a value written on a binder thread be
 * seen on the handler's thread.
 */
package client;

import android.os.Handler;

import app.signin.AuthCallbacksStub;
import app.signin.CompositePayload;

/** The sign-in callbacks of a client: the sign-in response reaches it on its handler's thread. */
public class ServiceClient extends AuthCallbacksStub {
    public final Handler handler;
    /** The last sign-in response delivered. */
    public volatile CompositePayload response;

    public ServiceClient(Handler handler) {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.handler = handler;
    }
}
