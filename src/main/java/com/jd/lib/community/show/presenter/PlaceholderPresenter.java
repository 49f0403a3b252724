/*
 * Ties MinimalView to the presenter base with NullMinimalView as its null UI object; every
 * lifecycle and event hook has an empty body, so the presenter handles no events and does no work
 * of its own.
 */
package com.jd.lib.community.show.presenter;

import com.jd.lib.community.show.view.MinimalView;
import com.jd.lib.community.show.view.NullMinimalView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public final class PlaceholderPresenter extends BasePresenter<MinimalView> {

    @Override
    protected IBaseUI createNullObject() {
        return new NullMinimalView();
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
