// Stand-in for the host app's image-load failure reason: wraps the loader's failure cause.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return cause == null ? "unknown" : cause.toString();
    }
}
