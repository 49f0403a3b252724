package com.jd.lib.community.base.common;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

/**
 * The module's layout inflater factory. It builds no view itself: returning null leaves every
 * tag to the inflater's own creation.
 */
public final class CommunityInflaterFactory implements LayoutInflaterFactory {
    private static final CommunityInflaterFactory INSTANCE = new CommunityInflaterFactory();

    public static CommunityInflaterFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }
}
