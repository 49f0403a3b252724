package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.SelectPage;

/**
 * No-op SelectPageView: showSelectPage, setLoading and the IBaseUI methods do nothing, and
 * isRetain always returns false, so a page passed to it is dropped.
 */
public final class NullSelectPageView implements SelectPageView{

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
    public void setLoading(boolean isLoading) {

    }


    @Override
    public void showSelectPage(SelectPage selectPage) {

    }
}
