/*
 * Supplies one page per drawable id. Each page is an ImageLayout wrapping an ImageView, tagged
 * with its position and wired to PageClickListener, which forwards that position to
 * itemClickListener.
 */
package com.jd.lib.community.base.util.guider;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片指引Adapter
 */
public final class ImageGuiderAdapter extends ListPagerAdapter<Integer> {

    OnItemClickListener itemClickListener;

    @Override
    public final View createView(ViewGroup container, Integer id, int position) {
        ImageLayout layout = new ImageLayout(container.getContext());

        // 设置LayoutParams
        if (container instanceof ViewPager) {
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
        }

        // Margins must be applied before addView, because ImageLayout.addView copies its stored
        // margins into the child's params at that moment.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(id);

        // Tag
        layout.setTag(position);

        // Click
        layout.setOnClickListener(new PageClickListener(this));

        // 设置 Margin 值
        layout.applyMargins();

        // addView
        layout.addView(imageView);
        return layout;
    }

    public final void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
