// Stand-in for the host app's MVP interactor base: publishes results on EventBus.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseInteractor {

    public void postEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }

    public abstract void clearState(int state);

    public abstract void cancleIO();
}
