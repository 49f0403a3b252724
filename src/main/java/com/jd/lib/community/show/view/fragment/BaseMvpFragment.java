/*
 * Base fragment that builds a presenter and a navigator through subclass factory methods and ties
 * the presenter to the fragment lifecycle. onCreate fills both fields if they are unset, and the
 * getters build them on demand, throwing if a factory still returns null. onStart attaches this
 * fragment as the presenter's UI and registers it with the default EventBus. onStop suspends the
 * presenter, and onDestroy detaches it and unregisters. setUserVisibleHint mirrors the hint into
 * visible and calls the visible or invisible hook.
 */
package com.jd.lib.community.show.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.cleanmvp.ui.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * Base Fragment that owns a {@link BasePresenter} and a {@link BaseNavigator}
 */
public abstract class BaseMvpFragment<TPresenter extends BasePresenter, TNavigator extends BaseNavigator>
        extends BaseFragment implements IBaseUI {
    protected TPresenter presenter;
    protected TNavigator navigator;
    /**
     * Mirrors the last hint seen by setUserVisibleHint.
     */
    protected boolean visible; // fragment 是否可见

    /**
     * 当前 Fragment 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back through getUserVisibleHint rather than using the argument, so the
        // hooks follow whatever the superclass stored.
        if (getUserVisibleHint()) {
            visible = true;
            onVisibleToUser();
        } else {
            visible = false;
            onInvisibleToUser();
        }
    }

    /**
     * 对用户可见
     */
    protected abstract void onVisibleToUser();

    /**
     * 对用户不可见
     */
    protected void onInvisibleToUser() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each is created only when null, so one already built by an earlier getter call is kept.
        if (navigator == null) navigator = createNavigator();
        if (presenter == null) presenter = createPresenter();
    }

    protected abstract TNavigator createNavigator();

    protected abstract TPresenter createPresenter();

    /**
     * Set by callers before use; subclasses pass it to presenter requests and analytics reports.
     */
    protected int sourceId;
    protected String sourceTag;

    public final void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final TPresenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }

        // Reached only when createPresenter itself returned null.
        if (presenter == null) {
            throw new NullPointerException("presenter os null ! you should create a presenter");
        }
        return presenter;
    }

    public final TNavigator getNavigator() {
        if (navigator == null) {
            navigator = createNavigator();
        }
        if (navigator == null) {
            throw new NullPointerException("navigator is null, you should create a navigator");
        }
        return this.navigator;
    }

    /**
     * receive EventBus event
     *
     * @param event Event
     */
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // attachUI runs on every start, pairing with suspend in onStop.
        if (presenter != null) presenter.attachUI(this);
        // onStart can run many times, and the isRegistered check stops a second registration of
        // the same instance; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.suspend();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI(this);
        }
        // Unregisters without a check, matching the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }
}
