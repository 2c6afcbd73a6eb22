/*
 * Wraps one request as a Callable so it can run on an executor thread, for example through
 * BlockRunner.fromBlock; the store lookup happens inside call, not at construction.
 */
package app.network;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import requests.Request;

/** Runs the executor's store against one request; the completion, when given, hears the answer. */
public final class RequestTask implements Callable<Object> {
    public final RequestExecutor executor;
    public final Request request;
    public final Consumer<Object> completion;

    public RequestTask(RequestExecutor executor, Request request, Consumer<Object> completion) {
        this.executor = executor;
        this.request = request;
        this.completion = completion;
    }

    @Override
    public Object call() throws Exception {
        Object answer = executor.store.answer(request);
        // The completion runs on the same thread before the answer is returned; if answer throws,
        // neither the completion nor the return happens.
        if (completion != null) {
            completion.accept(answer);
        }
        return answer;
    }
}
