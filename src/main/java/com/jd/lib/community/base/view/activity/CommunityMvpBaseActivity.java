/*
 * Before the base activity's onCreate runs, this installs CommunityInflaterFactory as the layout
 * inflater factory, but only when useCustomInflater is true. The flag starts as false, and nothing
 * in this class ever sets it.
 */
package com.jd.lib.community.base.view.activity;

import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;

import com.jd.lib.community.base.common.CommunityInflaterFactory;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

public abstract class CommunityMvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity<P, N> {

    private boolean useCustomInflater = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (useCustomInflater) {
            // The factory is set before super.onCreate so that it is already in place for any
            // layout the base class inflates during creation.
            LayoutInflaterCompat.setFactory(getLayoutInflater(), CommunityInflaterFactory.getInstance());
        }
        super.onCreate(savedInstanceState);
    }
}
