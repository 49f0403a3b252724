/*
 * View contract for a preview screen: showing preview and push info, a count, a time value and a
 * message, with separate setters for the loading and refreshing states.
 */
package com.jd.lib.community.show.view;

import com.jd.lib.community.show.bean.PreviewInfo;
import com.jd.lib.community.show.bean.PushInfo;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface PreviewView extends IBaseUI {

    void showPreview(PreviewInfo previewInfo);

    void showPush(PushInfo pushInfo);

    void showCount(int count);

    void showTime(long time);

    void showMessage(String msg);

    void setLoading(boolean isLoading);

    void setRefreshing(boolean isRefreshing);
}
