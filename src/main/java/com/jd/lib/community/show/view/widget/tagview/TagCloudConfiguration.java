/*
 * Reads row spacing, tag spacing, a column count and a fixed flag from the layout's XML attributes
 * when constructed; the getters expose only the two spacings, in pixels.
 */
package com.jd.lib.community.show.view.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.jd.lib.community.R;

public class TagCloudConfiguration {
    /**
     * 行间距
     */
    private int lineSpacing;

    /**
     * 标签间距
     */
    private int tagSpacing;

    /**
     * 列数 （未使用）
     */
    private int columnSize;

    /**
     * 是否固定 （未使用）
     */
    private boolean isFixed;

    public TagCloudConfiguration(Context context, AttributeSet attributeSet) {

        //读取自定义属性
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TagCloudLayout);
        try {
            // Without the attribute, or with a null attribute set, defaults apply: 5 px between
            // rows and 10 px between tags.
            lineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_community_tag_lineSpacing, 5);
            tagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_community_tag_tagSpacing, 10);
            columnSize = a.getInteger(R.styleable.TagCloudLayout_community_tag_columnSize, 3);
            isFixed = a.getBoolean(R.styleable.TagCloudLayout_community_tag_isFixed, false);
        } finally {
            // Recycled in finally so the typed array is returned even if a read throws.
            a.recycle();
        }

    }

    public final int getTagSpacing() {
        return tagSpacing;
    }

    public final int getLineSpacing() {
        return lineSpacing;
    }
}
