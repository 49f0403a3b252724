/*
 * Popup window whose content is a JShowPopAdapter built from the list passed to the constructor.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;

import com.jd.lib.community.show.adapter.JShowPopAdapter;
import com.jd.lib.community.show.bean.JShowPopWindowBean;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;

import java.util.ArrayList;
import java.util.List;

public final class ShowPopWindow extends JDPopupWindow {

    /**
     * This list starts empty and is not filled here; the constructor's list goes only to the
     * adapter.
     */
    private List<JShowPopWindowBean> items = new ArrayList<>();

    public ShowPopWindow(Context context, List<JShowPopWindowBean> lists) {
        super(context);
        JShowPopAdapter adapter = new JShowPopAdapter(lists);
        addContent(adapter);
    }
}
