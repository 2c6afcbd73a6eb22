package async;

import execution.WorkContext;

/** The shared work context. */
public final class Pools {
    public static final WorkContext shared = new WorkContext();
}
