package app.signin;

import android.os.IInterface;

/** The binder interface of the sign-in service's callbacks, answered by AuthCallbacksStub. */
public interface IAuthCallbacks extends IInterface {
}
