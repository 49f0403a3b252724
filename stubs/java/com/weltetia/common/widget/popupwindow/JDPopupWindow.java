// Stand-in for the host app's popup menu: a PopupWindow with an up-arrow and a list filled from the adapter.
package com.weltetia.common.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class JDPopupWindow extends android.widget.PopupWindow {
    private static final int BACKGROUND = 0xEE333333;
    private final View arrowUp;
    private final ListView listView;

    public JDPopupWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        arrowUp = new View(context);
        arrowUp.setBackgroundColor(BACKGROUND);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams((int) (12 * density), (int) (6 * density));
        arrowParams.gravity = Gravity.END;
        content.addView(arrowUp, arrowParams);
        listView = new ListView(context);
        listView.setBackgroundColor(BACKGROUND);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addContent(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setArrowUpImgMarginRight(int marginRight) {
        ((LinearLayout.LayoutParams) arrowUp.getLayoutParams()).rightMargin = marginRight;
        arrowUp.requestLayout();
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows the popup below the anchor (offset x, y), or closes it when it is showing. */
    public void showOrClose(View anchor, int x, int y) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, x, y);
        }
    }
}
