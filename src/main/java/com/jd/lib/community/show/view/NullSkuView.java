/*
 * No-op SkuView, returned by MainViewSkuPresenter.createNullObject: showFrame, showShowList,
 * setLoading and the IBaseUI methods do nothing, and isRetain always returns false.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;

public final class NullSkuView implements SkuView {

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
    public void showShowList(JShowList showList) {

    }

    @Override
    public void showFrame(JShowFrame showFrame) {

    }


    @Override
    public void setLoading(boolean isLoading) {

    }
}
