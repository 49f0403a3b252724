/*
 * View contract for displaying a JShowFrame and setting a loading state.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface FrameView extends IBaseUI {

    public void showFrame(JShowFrame showFrame);

    void setLoading(boolean isLoading);
}
