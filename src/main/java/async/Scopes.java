/*
 * No wrapping: the scope is the dispatcher itself, so blocks run exactly where it executes them.
 */
package async;

import java.util.concurrent.Executor;

/** Scopes in which blocks run. */
public final class Scopes {
    /** The scope whose blocks run on the given dispatcher. */
    public static Executor from(Executor dispatch) {
        return dispatch;
    }
}
