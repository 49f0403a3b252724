/*
 * No-op LaudListView: showLaudList, setLoading and the IBaseUI methods do nothing, and isRetain
 * always returns false, so any list passed to it is dropped.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowLaudListBean;

public final class NullLaudListView implements LaudListView {

    @Override
    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {

    }


    @Override
    public void showLaudList(JShowLaudListBean showLaudList) {

    }


    @Override
    public void setLoading(boolean isLoading) {

    }
}
