/*
 * Configures the base flow adapter for a plain comment list: it picks convergedType by page id,
 * prepares an inflater and image placeholders, and delegates view creation and binding to
 * BaseFlowAdapter.
 */
package com.jd.lib.community.show.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.lib.community.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;

public final class PlainCommentAdapter extends BaseFlowAdapter {

    /**
     * 构造方法
     */
    public PlainCommentAdapter(Context context, String pageId) {
        super(pageId);
        this.context = context;
        // PicMainViewActivity gets convergedType 101 and every other page gets 1. pageId must be
        // non-null.
        if (pageId.equals("PicMainViewActivity")) {
            convergedType = 101;
        } else {
            convergedType = 1;
        }
        inflater = LayoutInflater.from(context);

        // The same error_img placeholder is used for an empty URI, while loading and on failure.
        imageOptions = new JDDisplayImageOptions();
        imageOptions.showImageForEmptyUri(R.drawable.error_img);
        imageOptions.showImageOnLoading(R.drawable.error_img);
        imageOptions.showImageOnFail(R.drawable.error_img);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the four base view types are created; any other type returns null, so the base
        // adapter must report only these.
        if (viewType == typeImage || viewType == typeVideo || viewType == typeActivity || viewType == typeFooter) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
