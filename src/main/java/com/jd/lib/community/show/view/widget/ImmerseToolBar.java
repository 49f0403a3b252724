/*
 * Adds the status-bar height to a fixed-height bar so it can sit under a translucent status bar.
 * On API 21 and above the top inset comes from window insets delivered through applyWindowInsets;
 * below that, the status-bar height is read once in the constructor. onMeasure grows the bar by
 * that height and stretches children marked fitsSystemWindows over the full height. onLayout
 * pushes every other child down by the same amount. setInsetsEnabled(false) turns both adjustments
 * off.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.lib.community.base.util.DeviceUtils;

public class ImmerseToolBar extends RelativeLayout{

    WindowInsetsCompat insets;
    private boolean insetsEnabled = true;
    private int statusBarHeight; //用于21以下版本的适配，直接缓存一次

    public ImmerseToolBar(Context context) {
        this(context,null);
    }

    public ImmerseToolBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ImmerseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //在21级以上才支持系统window，否则直接获取状态栏高度就行了
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ViewCompat.setOnApplyWindowInsetsListener(this, new ImmerseToolBarInsetsListener(this));
        }else{
            //获得状态栏高度
            statusBarHeight = DeviceUtils.getStatusBarHeight(context);
        }
    }

    //保存新的insets并重新布局
    static WindowInsetsCompat applyWindowInsets(ImmerseToolBar bar, WindowInsetsCompat insets) {
        // A new insets object is stored and triggers a fresh measure and layout. The returned
        // value has the system window insets marked consumed.
        if (bar.insets != insets) {
            bar.insets = insets;
            bar.requestLayout();
        }
        return insets.consumeSystemWindowInsets();
    }

    public final void setInsetsEnabled(boolean insetsEnabled){
        this.insetsEnabled = insetsEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(insetsEnabled){
            View child;
            int i;
            int statusHeight = insets != null ? this.insets.getSystemWindowInsetTop() : statusBarHeight;
            // This requires the layout height to be a fixed pixel size: a 144 px bar with a 72 px
            // inset measures 216 px exactly. On API 21 and above, before any insets arrive, the
            // added height is 0.
            int totalHeight = getLayoutParams().height + statusHeight;
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.EXACTLY);
            i = 0;
            while (i < getChildCount()) {
                child = getChildAt(i);
                if (ViewCompat.getFitsSystemWindows(child)) {
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
                i++;
            }
            // With a zero top inset, the size measured by super is kept.
            if (statusHeight != 0) {
                setMeasuredDimension(getMeasuredWidth(), totalHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(insetsEnabled){

            int i = 0;
            View child;
            for (i = 0; i < getChildCount(); i++) {
                child = getChildAt(i);
                // Ordinary children are shifted down by the inset so they clear the status bar.
                // Children that fit system windows fill the whole bar, inset included.
                if (!ViewCompat.getFitsSystemWindows(child)) {

                    ViewCompat.offsetTopAndBottom(child, insets != null ? this.insets.getSystemWindowInsetTop() : statusBarHeight);
                } else {
                    child.layout(0, 0, r - l, b - t);
                }
            }
        }
    }
}
