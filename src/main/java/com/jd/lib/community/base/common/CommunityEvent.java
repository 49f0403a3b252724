package com.jd.lib.community.base.common;

import com.weltetia.cleanmvp.common.BaseEvent;

/**
 * The event that interactors and upload tasks post. The type names the request (or the upload),
 * the message gives the outcome: type_success, type_update (progress), type_error,
 * type_exception or type_update_error. The code is the request code the sender was given.
 */
public class CommunityEvent extends BaseEvent {

    private int code = -1;

    public CommunityEvent(String type) {
        super(type);
    }

    public CommunityEvent(String type, String message) {
        super(type, message);
    }

    public CommunityEvent(String type, String message, int code) {
        super(type, message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static boolean isSuccess(CommunityEvent event) {
        return event != null && "type_success".equals(event.getMessage());
    }

    public static boolean isProgress(CommunityEvent event) {
        return event != null && "type_update".equals(event.getMessage());
    }

    public static boolean isFailed(CommunityEvent event) {
        return event != null && ("type_error".equals(event.getMessage())
                || "type_exception".equals(event.getMessage())
                || "type_update_error".equals(event.getMessage()));
    }

    /**
     * A successful answer whose bean (kept under the type as key) is there to read.
     */
    public static boolean isValid(CommunityEvent event) {
        return isSuccess(event) && event.getBundle() != null && event.getBundle().get(event.getType()) != null;
    }
}
