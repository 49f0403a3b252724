/*
 * No-op SharePublishView: showSharePublish, showShowList and the IBaseUI methods do nothing, and
 * isRetain always returns false, so the share result and any show list passed to it are dropped.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowSharePublish;

public final class NullSharePublishView implements SharePublishView {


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
    public void showSharePublish(JShowSharePublish showSharePublish) {

    }

    @Override
    public void showShowList(JShowList showList) {

    }
}
