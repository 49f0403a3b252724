/*
 * View contract for displaying a JShowList and setting a loading state.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface ShowListView extends IBaseUI {

    public void showShowList(JShowList showList);

    void setLoading(boolean isLoading);
}
