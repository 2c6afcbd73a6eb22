package app.network;

import async.Scopes;

import dispatch.DefaultDispatch;

import requests.Request;
import requests.RequestSource;

import java.util.Objects;

import control.BlockRunner;

import sources.Source;

import streams.ResultStream;

/**
 * Turns requests against the given source into result streams.
 */
public final class RequestExecutor {
    public final Source store;

    public RequestExecutor(RequestSource store) {
        this.store = store;
    }

    /**
     * Builds the stream that runs the request block in a scope created from {@link DefaultDispatch#instance}.
     */
    public ResultStream execute(Request request) {
        // Validated before the task is built, so a null request fails here and not inside the
        // stream.
        Objects.requireNonNull(request, "request");
        // The task captures this executor and the request, and the stream comes from a block run
        // in a scope built over DefaultDispatch.instance.
        return BlockRunner.toStream(
                BlockRunner.fromBlock(Scopes.from(DefaultDispatch.instance), new RequestTask(this, request, null))
        );
    }
}
