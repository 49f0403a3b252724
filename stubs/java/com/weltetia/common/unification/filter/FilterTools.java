// Stand-in for the host app's GPU filter tools (not rebuilt): one entry per type, each thumbnail the source bitmap.
package com.weltetia.common.unification.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.weltetia.common.unification.filter.filter.CommonFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterTools {

    public enum FilterType {
        NO_FILTER, ONE_KEY_BEAUTY, BEAUTY_WHITEN, BRIGHT, COLORFUL, COLD, WARM, CARTRIDGE
    }

    public static List<FilterInfo> initFilter(Context context, Bitmap src, List<FilterType> types) {
        List<FilterInfo> infos = new ArrayList<>();
        for (FilterType type : types) {
            FilterInfo info = new FilterInfo();
            info.name = type.name();
            info.type = type;
            infos.add(info);
        }
        return infos;
    }

    /** Gives each entry its thumbnail and reports it to the handler (what 200, arg1 = index). */
    public static void getFilterBitmap(Context context, List<FilterInfo> infos, Bitmap src, Handler handler) {
        for (int i = 0; i < infos.size(); i++) {
            infos.get(i).bitmap = src;
            handler.sendMessage(Message.obtain(handler, 200, i, 0));
        }
    }

    /** A filter object for the type; none for NO_FILTER. */
    public static CommonFilter createFilterForType(FilterType type) {
        return type == FilterType.NO_FILTER ? null : new CommonFilter();
    }
}
