/*
 * Turns a Callable into a FutureTask run by the scope's executor; toStream then wraps that Future
 * in a ResultStream.
 */
package control;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import streams.ResultStream;

/** Runs blocks in a scope and hands their results on as streams. */
public final class BlockRunner {

    public static Future<Object> fromBlock(Executor scope, Callable<Object> block) {
        // An exception thrown by the block is kept in the task and comes back from get as an
        // ExecutionException; it is not thrown here.
        FutureTask<Object> task = new FutureTask<>(block);
        scope.execute(task);
        return task;
    }

    public static ResultStream toStream(Future<Object> result) {
        return new ResultStream(result);
    }
}
