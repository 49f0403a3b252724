// Stand-in for the host app's HTTP failure: no answer, a non-200 answer or a body that is no JSON object.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError extends Exception {

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
