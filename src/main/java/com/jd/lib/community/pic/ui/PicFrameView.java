/*
 * UI contract for a screen that receives a frame result and toggles an empty state.
 */
package com.jd.lib.community.pic.ui;

import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface PicFrameView extends IBaseUI {

    void showFrame(JShowFrame jShowFrame);

    void showFrameEmpty(boolean isEmpty);

}
