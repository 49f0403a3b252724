/*
 * View contract that shows a share-publish result and a show list; unlike ShowListView, it has no
 * setLoading.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowSharePublish;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface SharePublishView extends IBaseUI{

    public void showSharePublish(JShowSharePublish showSharePublish);

    public void showShowList(JShowList showList);
}
