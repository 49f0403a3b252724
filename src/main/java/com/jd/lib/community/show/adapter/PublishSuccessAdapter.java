/*
 * Puts a publish-result header in front of the base flow adapter's items. Position 0 is reported
 * as view type -14, and since onCreateViewHolder sends every non-base type to the header layout,
 * that row becomes a PublishSuccessViewHolder; every other position is shifted down by
 * headerOffset before the base adapter sees it. The header's buttons and hint text report through
 * PublishResultListener and PublishHintListener, and its thumbnail comes from a BitmapProvider.
 * setPushId and setShareInfo fill the values the click listeners send with their events.
 */
package com.jd.lib.community.show.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.PushInfo;
import com.jd.lib.community.show.view.widget.CommentRoundCornerImageView;
import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * 上传成功的适配器
 */
public final class PublishSuccessAdapter extends BaseFlowAdapter {

    /**
     * Rows before the base items; used as topSize and subtracted from positions before delegating.
     */
    private int headerOffset = 1;
    private BitmapProvider bitmapProvider;
    public PushInfo pushInfo;
    String shareUrl;
    /**
     * Sent in click events by GotoMainClickListener and ShareClickListener.
     */
    int pushId;
    PublishResultListener resultListener;
    PublishHintListener hintListener;

    /**
     * 构造方法
     */
    public PublishSuccessAdapter(Context context, PushInfo pushInfo, String page) {
        super(page);
        this.context = context;
        this.pushInfo = pushInfo;
        // footerPosition, topSize and convergedType are base adapter fields set for this page;
        // topSize takes the one-row header.
        footerPosition = 0;
        topSize = headerOffset;
        convergedType = 4;
        inflater = LayoutInflater.from(context);

        imageOptions = new JDDisplayImageOptions();
        imageOptions.showImageForEmptyUri(R.drawable.error_img);
        imageOptions.showImageOnLoading(R.drawable.error_img);
        imageOptions.showImageOnFail(R.drawable.error_img);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeImage || viewType == typeVideo || viewType == typeActivity || viewType == typeFooter) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new PublishSuccessViewHolder(inflater.inflate(R.layout.contribute_publish_header, parent, false));
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    /**
     * headerId is stored as the base extraParam, which both click listeners report; url becomes
     * the share event param.
     */
    public void setShareInfo(String headerId, String url) {
        this.extraParam = headerId;
        this.shareUrl = url;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PublishSuccessViewHolder) {
            final PublishSuccessViewHolder successHolder = (PublishSuccessViewHolder) holder;
            // New listeners are attached on every bind, replacing any earlier ones.
            successHolder.gotoMainButton.setOnClickListener(new GotoMainClickListener(this));
            successHolder.shareButton.setOnClickListener(new ShareClickListener(this));

            // The bitmap is fetched anew on each bind; with no provider the thumbnail is cleared
            // to null.
            Bitmap bitmap = bitmapProvider != null ? bitmapProvider.provideBitmap() : null;
            successHolder.thumbnail.setImageBitmap(bitmap);

        } else {
            // Base items are bound with the header removed, so position 1 binds base item 0.
            super.onBindViewHolder(holder, position - headerOffset);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // footerPosition is reset to 0 whenever the header type is queried.
            footerPosition = 0;
            return -14;
        }
        return super.getItemViewType(position - headerOffset);
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged; headerOffset is not added here.
        return super.getItemCount();
    }

    public void setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
    }

    /**
     * Sets the listener that PublishHintClickListener calls when the hint text is tapped.
     */
    public void setPageLoadListener(PublishHintListener hintListener) {
        this.hintListener = hintListener;
    }

    public void setResultListener(PublishResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface BitmapProvider {
        Bitmap provideBitmap();
    }

    public interface PublishResultListener {
        void onGotoMainClick();

        void onShareClick();
    }

    public interface PublishHintListener {
        void onHintClick();
    }

    public final class PublishSuccessViewHolder extends RecyclerView.ViewHolder {
        public TextView successText;
        public Button gotoMainButton;
        public Button shareButton;
        public CommentRoundCornerImageView thumbnail;
        public TextView hintText;

        public PublishSuccessViewHolder(View itemView) {
            super(itemView);
            successText = (TextView) itemView.findViewById(R.id.contribute_success_text);
            gotoMainButton = (Button) itemView.findViewById(R.id.goto_main_view);
            shareButton = (Button) itemView.findViewById(R.id.goto_view_share);
            thumbnail = (CommentRoundCornerImageView) itemView.findViewById(R.id.img_thumbnail);
            hintText = (TextView) itemView.findViewById(R.id.publish_success_hint_text);
            // Characters 7 to 18 of the reminder string are coloured black, so the string must
            // have at least 19 characters or setSpan throws.
            String hintString = context.getResources().getString(R.string.publish_success_reminder);
            SpannableString span1 = new SpannableString(hintString);
            span1.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.weltetia.common.R.color.black)), 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(span1);
            hintText.setOnClickListener(new PublishHintClickListener(PublishSuccessAdapter.this));

            // The main title replaces the layout's text only when every link from pushInfo to the
            // title is non-null.
            if (pushInfo != null && pushInfo.getResult() != null && pushInfo.getResult().getFrame() != null && pushInfo.getResult().getFrame().getMainTitle() != null) {
                GlobalLog.logDebug(pushInfo.getResult().getFrame().getMainTitle());
                successText.setText(pushInfo.getResult().getFrame().getMainTitle());
            }
        }
    }
}
