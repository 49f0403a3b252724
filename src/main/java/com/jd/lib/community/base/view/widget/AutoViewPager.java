/*
 * A ViewPager that works only with an AutoPagerAdapter and tracks which way the user is scrolling.
 * It shares its package-private fields scrollX, lastIdleScroll, scrollDirection and scrollListener
 * with the PageChangeListener that its constructor registers. That listener reads these fields to
 * resize the pager while swiping, and resets them when scrolling goes idle. scrollTo compares each
 * new offset with the offset recorded at the last idle state, and reports direction flips to the
 * ScrollListener.
 */
package com.jd.lib.community.base.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

public class AutoViewPager extends ViewPager {

	private AutoPagerAdapter adapter;

	public AutoViewPager(Context context) {
		this(context, null);
	}

	public AutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Plain setAdapter is rejected so the adapter is always an AutoPagerAdapter, because
		// PageChangeListener casts getAdapter() to that type.
		throw new IllegalArgumentException("Please use setAutoAdapter Instead");
	}

	public final void setAutoAdapter(AutoPagerAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter);
	}

	public final AutoPagerAdapter getAutoAdapter() {
		return adapter;
	}

	@Override
	public void scrollTo(int x, int y) {
		Log.e("AutoViewPager", "oldScrollX=" + getScrollX() + "\nnewScrollX=" + x);
		scrollX = x;
		// The direction is measured against the offset at the last idle state, not the previous
		// frame. With lastIdleScroll 1080 and x 1200, deltaScroll is 120, so scrollDirect becomes
		// 1 and the listener receives toRight true. A delta of 0 gives -1, which means no
		// direction.
		int deltaScroll = scrollX - lastIdleScroll;
		int scrollDirect = -1;
		if (deltaScroll == 0) {
			scrollDirect = -1;
		} else if (deltaScroll < 0) {
			scrollDirect = 0;
		} else {
			scrollDirect = 1;
		}
		// The listener fires only when the direction is first set after idle (scrollDirection -1)
		// or when it flips. Repeated frames in the same direction are silent.
		if (scrollDirect != -1) {
			if (scrollDirection == -1) {
				scrollDirection = scrollDirect;
				if (scrollListener != null) {
					scrollListener.onScrollDirectionChanged(scrollDirection == 1 ? true : false);
				}
			} else {
				if (scrollDirect != scrollDirection) {
					scrollDirection = scrollDirect;
					if (scrollListener != null) {
						scrollListener.onScrollDirectionChanged(scrollDirection == 1 ? true : false);
					}
				}
			}
		}
		super.scrollTo(x, y);
	}

	int scrollX = 0;
	/**
	 * 上次正常滚动（空闲）时候的scrollX
	 */
	int lastIdleScroll = 0;
	/**
	 * -1 means no direction since the last idle state, 0 means scrollX is decreasing and 1 means
	 * it is increasing. PageChangeListener resets this field to -1 when the pager goes idle.
	 */
	int scrollDirection = -1;
	private int pendingIndex = -1;
	private int lastIndex = -1;

	ScrollListener scrollListener;

	public final void setScrollListener(ScrollListener scroll) {
		this.scrollListener = scroll;
	}

	public interface ScrollListener {
		void onScrollDirectionChanged(boolean toRight);

		void onPageSelected(int postion);
	}

	public static abstract class AutoPagerAdapter extends PagerAdapter {
		public abstract int getPageHeight(AutoViewPager pager, int position);
	}

}
