/*
 * A RecyclerView preset with a LinearLayoutManager, which lays out vertically by default, and with
 * setHasFixedSize(true), so content changes alone do not make it resize; callers only supply the
 * adapter.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerListView extends RecyclerView{

    private boolean enabled = true;

    public RecyclerListView(Context context) {
      this(context,null);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public RecyclerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }
}
