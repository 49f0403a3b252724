/*
 * No-op FrameView: showFrame, setLoading and the IBaseUI methods do nothing, and isRetain always
 * returns false, so a frame passed to it is dropped.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowFrame;

public final class NullFrameView implements FrameView {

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
    public void showFrame(JShowFrame showFrame) {

    }


    @Override
    public void setLoading(boolean isLoading) {

    }
}
