// Stand-in for the host app's filter list entry (name, type, thumbnail, selection).
package com.weltetia.common.unification.filter;

import android.graphics.Bitmap;

public class FilterInfo {
    public String name;
    public FilterTools.FilterType type;
    public Bitmap bitmap;
    public boolean isSelect;
}
