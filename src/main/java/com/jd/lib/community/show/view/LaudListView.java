/*
 * View contract that displays a JShowLaudListBean and sets a loading state.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowLaudListBean;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface LaudListView extends IBaseUI {

    public void showLaudList(JShowLaudListBean showLaudList);

    void setLoading(boolean isLoading);
}
