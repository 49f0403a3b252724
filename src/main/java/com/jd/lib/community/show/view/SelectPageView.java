/*
 * View contract for showing a SelectPage and setting a loading state.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.SelectPage;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface SelectPageView extends IBaseUI {

    void showSelectPage(SelectPage selectPage);
    void setLoading(boolean isLoading);
}
