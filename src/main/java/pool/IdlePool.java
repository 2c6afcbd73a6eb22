/*
 * An immutable pair of a Runner and a TimeUnit; a ResponseHandler uses MINUTES by default and
 * SECONDS when given.
 */
package pool;

import java.util.concurrent.TimeUnit;

import runners.Runner;

/** A runner together with the time unit of its idle timeout. */
public final class IdlePool {
    public final Runner runner;
    public final TimeUnit unit;

    public IdlePool(Runner runner, TimeUnit unit) {
        this.runner = runner;
        this.unit = unit;
    }
}
