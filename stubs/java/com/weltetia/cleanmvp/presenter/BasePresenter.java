// Stand-in for the host app's MVP presenter base: holds the UI and subscribes to EventBus while a UI is attached.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<V extends IBaseUI> {
    private IBaseUI ui;
    private IBaseUI nullObject;
    private boolean unregisterInStop;

    /** With true, suspend() (onStop) also stops the EventBus subscription. */
    protected void unregisterEventBusInStop(boolean unregisterInStop) {
        this.unregisterInStop = unregisterInStop;
    }

    /** The attached UI, or the null object from createNullObject() while none is attached. */
    @SuppressWarnings("unchecked")
    public V getUI() {
        if (ui != null) {
            return (V) ui;
        }
        if (nullObject == null) {
            nullObject = createNullObject();
        }
        return (V) nullObject;
    }

    public void attachUI(IBaseUI ui) {
        this.ui = ui;
        // Every presenter declares onEvent/onEventMainThread (abstract below), so EventBus accepts it;
        // attach may be repeated (fragments attach on every onStart).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    public void detachUI(IBaseUI ui) {
        onDetach(ui);
        if (this.ui == ui) {
            this.ui = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void suspend() {
        onSuspend();
        if (unregisterInStop) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    protected abstract IBaseUI createNullObject();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
