/*
 * Wraps a Future so that callers block only when they collect.
 */
package streams;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** The answer of a block that runs elsewhere, collected when the caller needs it. */
public final class ResultStream {
    private final Future<Object> result;

    public ResultStream(Future<Object> result) {
        this.result = result;
    }

    /** Waits for the answer; a failure of the block is thrown here. */
    public Object collect() throws Exception {
        try {
            return result.get();
        } catch (ExecutionException e) {
            // Unwraps ExecutionException so the caller sees the block's own exception rather than
            // the wrapper.
            throw (Exception) e.getCause();
        }
    }
}
