/*
 * View contract that MainViewSkuPresenter drives: it shows the frame and the show list, and
 * setLoading receives the presenter's empty state.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface SkuView extends IBaseUI {

    public void showFrame(JShowFrame showFrame);

    public void showShowList(JShowList showList);

    void setLoading(boolean isLoading);

}
