/*
 * Horizontal strip of filter previews built from one source bitmap. showFilters picks the filter
 * types, builds FilterInfo entries through FilterTools, marks the first one as selected and starts
 * preview generation with the view's handler. Each message with what 200 then refreshes one
 * adapter item. setOneKeyBeauty must be called before showFilters to change the type list. release
 * stops pending refreshes, and getFilterName needs a live adapter.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jd.lib.community.R;
import com.weltetia.common.unification.filter.FilterInfo;
import com.weltetia.common.unification.filter.FilterTools;
import com.weltetia.common.unification.filter.filter.CommonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择滤镜view
 */
public class ImageFilterView extends RelativeLayout {
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Set only by showFilters and cleared by release, so it is null before the first showFilters
     * and after release.
     */
    FilterAdapter adapter;
    /**
     * 滤镜bitmap生成回调
     */
    private FilterHandler handler;
    private List<FilterInfo> filterList;

    FilterInfo selectedFilter;

    private boolean oneKeyBeauty = false;

    OnFilterChangeListener listener;

    public ImageFilterView(Context context) {
        this(context, null);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A Handler built with no Looper binds to the constructing thread's looper, so preview
        // messages are handled on the thread that created the view.
        handler = new FilterHandler();
        LayoutInflater.from(context).inflate(R.layout.image_process_filter_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.image_process_recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void showFilters(Bitmap srcBitmap) {
        List<FilterInfo> filterInfos;
        Context context = getContext();
        List<FilterTools.FilterType> types = new ArrayList<>();
        // One-key beauty replaces the pair of whiten and bright filters, so the list has 5 types
        // in that mode and 6 otherwise. The last four types are the same in both modes.
        if (oneKeyBeauty) {
            types.add(FilterTools.FilterType.ONE_KEY_BEAUTY);
        } else {
            types.add(FilterTools.FilterType.BEAUTY_WHITEN);
            types.add(FilterTools.FilterType.BRIGHT);
        }
        types.add(FilterTools.FilterType.COLORFUL);
        types.add(FilterTools.FilterType.COLD);
        types.add(FilterTools.FilterType.WARM);
        types.add(FilterTools.FilterType.CARTRIDGE);
        filterInfos = FilterTools.initFilter(context, srcBitmap, types);

        // On an empty result, filterList and selectedFilter keep their earlier values and no item
        // is marked. The adapter is still rebuilt from the empty list.
        if (filterInfos.size() > 0) {
            filterList = filterInfos;
            selectedFilter = filterInfos.get(0);
            selectedFilter.isSelect = true;
        }
        //获取滤镜bitmap
        FilterTools.getFilterBitmap(this.context, filterInfos, srcBitmap, handler);
        // A new adapter replaces the old one on each call, so a second showFilters call also
        // resets the selection and the click listener.
        adapter = new FilterAdapter(this.context, filterInfos);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new FilterClickListener(this));
    }

    public final void setOneKeyBeauty(boolean oneKeyBeauty) {
        this.oneKeyBeauty = oneKeyBeauty;
    }

    public final void setFilterChangeListener(OnFilterChangeListener changeListener) {
        this.listener = changeListener;
    }

    public final void release() {
        // Drops queued messages first, then clears the adapter. A message that arrives later finds
        // a null adapter and is ignored by the handler's null check.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter = null;
        }
    }


    private final class FilterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the adapter index of the preview that changed. For example, what 200
            // with arg1 2 redraws only the third item.
            if (msg.what == 200) {
                if (adapter != null) {
                    int index = msg.arg1;
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * 获得滤镜名字
     */
    public final String getFilterName(FilterTools.FilterType type) {
        // Reads the adapter's list, so it must be called after showFilters and before release. It
        // returns the name of the first entry whose type matches, or an empty string when none
        // matches.
        for (FilterInfo filterInfo : adapter.getFilterList()) {
            if (filterInfo.type.equals(type)) {
                return filterInfo.name;
            }
        }
        return "";
    }

    public interface OnFilterChangeListener {
        /**
         * 滤镜更换事件回调
         * @param type 更换的类型
         * @param commonFilter 更换后的滤镜
         */
        void onFilterSelected(FilterTools.FilterType type, CommonFilter commonFilter);
    }
}
