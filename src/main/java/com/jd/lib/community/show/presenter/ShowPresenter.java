/*
 * Ties EmptyView to the presenter base with NullEmptyView as its null UI object. The constructor
 * creates a NetworkInteractor, but every hook has an empty body, so no request is sent and all
 * events are ignored.
 */
package com.jd.lib.community.show.presenter;

import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.show.view.EmptyView;
import com.jd.lib.community.show.view.NullEmptyView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public final class ShowPresenter extends BasePresenter<EmptyView> {

    private NetworkInteractor requester;

    /**
     * Unlike the other presenters here, no unregisterEventBusInStop call is made.
     */
    public ShowPresenter() {
        requester = new NetworkInteractor();
    }

    @Override
    protected IBaseUI createNullObject() {
        return new NullEmptyView();
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }
}
