/*
 * Linear layout with no behaviour of its own: both constructors and the inflate hook only defer to
 * LinearLayout.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardView extends LinearLayout {
    
    public CardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
