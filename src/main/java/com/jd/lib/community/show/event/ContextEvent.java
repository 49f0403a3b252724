/*
 * Carries a Context alongside the destination and source class names given to BaseEvent, so a
 * receiver of the event can reach it.
 */
package com.jd.lib.community.show.event;

import android.content.Context;

import com.weltetia.cleanmvp.common.BaseEvent;

public final class ContextEvent extends BaseEvent {
    
    private Context context;

    public ContextEvent(Context context,String destClassName, String fromClassName) {
        super(destClassName, fromClassName);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
