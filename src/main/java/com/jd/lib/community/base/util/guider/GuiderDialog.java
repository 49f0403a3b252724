/*
 * Shows a full-width dialog with a swipeable series of guide images from a resource array, and
 * dismisses itself when the last image is tapped. show() runs the base show, which triggers
 * onStart to read the drawable ids, build a ViewPager with an ImageGuiderAdapter and set it as
 * content. show then widens the window to match the parent, with height wrapping the content.
 */
package com.jd.lib.community.base.util.guider;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.jd.lib.community.R;

import java.util.ArrayList;

/**
 * 图片指引
 */
public final class GuiderDialog extends Dialog {

    public GuiderDialog(Context context) {
        this(context, R.style.dialog);
    }

    private GuiderDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected final void onStart() {
        super.onStart();

        // 设置背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Each entry is read as a resource id, and an entry that is not a resource gives 0. The
        // array is recycled once the ids are copied.
        TypedArray photoArray = getContext().getResources().obtainTypedArray(R.array.array_photo_guider);
        int length = photoArray.length();
        ArrayList<Integer> pages = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            pages.add(photoArray.getResourceId(i, 0));
        }
        photoArray.recycle();

        // ViewPager
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setClipChildren(false);

        // ImageGuiderAdapter
        ImageGuiderAdapter adapter = new ImageGuiderAdapter();
        // The listener shares the same list passed to the adapter, so its last index matches the
        // adapter's last page.
        adapter.setItemClickListener(new DismissOnLastListener(this, pages));
        adapter.addItems(pages);
        viewPager.setAdapter(adapter);

        setContentView(viewPager);
    }

    @Override
    public final void show() {
        super.show();

        // 宽度占满，高度自适应
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

}
