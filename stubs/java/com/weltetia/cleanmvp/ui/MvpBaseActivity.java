// Stand-in for the host app's MVP Activity base: inflates createLayout() and builds the presenter and navigator once.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.widget.ToastUtils;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {
    protected P presenter;
    private N navigator;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    protected abstract int createLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        getPresenter();
        getNavigator();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public N getNavigator() {
        if (navigator == null) {
            navigator = (N) createNavigator();
        }
        return navigator;
    }

    public void showToast(String msg) {
        ToastUtils.shortToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subclasses attach themselves; the base lets go of the UI so the presenter leaves EventBus.
        if (presenter != null && this instanceof IBaseUI) {
            presenter.detachUI((IBaseUI) this);
        }
    }
}
