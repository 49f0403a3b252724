// Stand-in for the host app's MVP event base: an EventBus event with a type, a message and a Bundle.
package com.weltetia.cleanmvp.common;

import android.os.Bundle;

public class BaseEvent {
    private String type;
    private String message;
    private Bundle bundle;

    public BaseEvent() {
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
