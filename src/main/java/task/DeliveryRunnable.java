/*
 * Stores a payload on the client when run, so which thread writes it depends on where the runnable
 * is posted.
 */
package task;

import app.signin.CompositePayload;

import client.ServiceClient;

/** Hands a sign-in response to its client, on the thread that runs it. */
public final class DeliveryRunnable implements Runnable {
    public final int kind;
    public final ServiceClient client;
    public final CompositePayload payload;

    public DeliveryRunnable(int kind, ServiceClient client, CompositePayload payload) {
        this.kind = kind;
        this.client = client;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The only effect: the client's previous response is replaced.
        client.response = payload;
    }
}
