package com.jd.lib.community.show.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class ShowEvent extends BaseEvent {
    /**
     * Stays 0 unless the byte-flag constructor is used. The flag's value itself is never read.
     */
    protected int pageSize;

    public ShowEvent(String event) {
        super(event);
    }

    public ShowEvent(String event, String source ) {
        super(event,source);
    }

    // the byte parameter only selects this overload, which sets a page size of 20
    public ShowEvent(String event, String source, byte flag) {
        super(event, source);
        pageSize = 20;
    }
}
