/*
 * A single method maps a request to an answer and may throw.
 */
package sources;

import requests.Request;

/** Answers requests. */
public interface Source {
    Object answer(Request request) throws Exception;
}
