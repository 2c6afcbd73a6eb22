/*
 * Holds one process-wide cached thread pool: threads are made on demand and reused while idle,
 * named DefaultDispatch-1, -2 and so on from a shared counter, and made daemon so they never keep
 * the JVM alive.
 */
package dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The shared background executor that request blocks run on. */
public final class DefaultDispatch {
    private static final AtomicInteger threads = new AtomicInteger();
    public static final ExecutorService instance = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatch-" + threads.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
}
