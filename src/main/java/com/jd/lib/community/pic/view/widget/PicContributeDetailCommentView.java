/*
 * Shows one comment in a list: author avatar and name, text, relative time, and a preview of its
 * first reply. Construction inflates the row layout once; bind then fills it from a CommentInfo
 * and installs fresh listeners on the row and the avatar on every call. The stored position is
 * read by CommentReplyClickListener when the row is tapped, and the context field by
 * CommentAuthorClickListener, so setPosition only has to happen before a tap.
 */
package com.jd.lib.community.pic.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.TimeUtil;
import com.jd.lib.community.pic.bean.CommentInfo;
import com.weltetia.common.utils.JDImageUtils;

public class PicContributeDetailCommentView extends LinearLayout {

    /**
     * Package-visible so the comment listeners can use it; set from the constructor's context in
     * initViews.
     */
    Context context;
    private SimpleDraweeView iconView;
    private TextView nameView;
    private TextView detailView;
    private TextView timeView;
    private TextView replyContentView;
    private LinearLayout replyLayout;
    private LinearLayout replyRootLayout;
    private LinearLayout rootLayout;

    public PicContributeDetailCommentView(Context context) {
        super(context);
        initViews(context);
    }

    public PicContributeDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PicContributeDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        this.context = context;
        View view;
        // Inflated without a parent, so the root's XML layout params are ignored and full-width
        // params are set explicitly before adding it.
        view = LayoutInflater.from(this.context).inflate(R.layout.detail_comment_list_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view);
        iconView = (SimpleDraweeView) view.findViewById(R.id.comment_list_item_icon);
        nameView = (TextView) view.findViewById(R.id.comment_list_item_name);
        detailView = (TextView) view.findViewById(R.id.comment_list_item_detail);
        timeView = (TextView) view.findViewById(R.id.comment_list_item_time);
        replyContentView = (TextView) view.findViewById(R.id.contribute_detail_comment_replay_content);
        replyLayout = (LinearLayout) view.findViewById(R.id.contribute_detail_comment_replay_linear);
        rootLayout = (LinearLayout) view.findViewById(R.id.comment_list_item_root_linear);
        replyRootLayout = (LinearLayout) view.findViewById(R.id.contribute_detail_comment_replay_root_linear);

    }

    /**
     * Read by CommentReplyClickListener at tap time, not copied when the listener is made.
     */
    int position;

    /**
     * 记录在listview的位置
     *
     * @param position
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * 将列表数据源list中的某条数据更新到View中
     *
     * @param context  Context
     * @param data     数据源
     */
    public final void bind(final Context context, final long time, final CommentInfo data, final int position, final int type) {
        // A null item leaves the views showing whatever the previous bind put there.
        if (data == null) {
            return;
        }

        if (data.userInfo != null) {
            JDImageUtils.displayImage(data.userInfo.yunBigImageUrl, iconView);
            // Falls back to the pin when the nickname is empty.
            nameView.setText(TextUtils.isEmpty(data.userInfo.nickName) ? data.userInfo.pin : data.userInfo.nickName);
        }

        detailView.setText(data.content);

        // A positive time is used as the reference moment; otherwise the relative time is measured
        // against now. A createTime of zero or less leaves the time text unchanged.
        if (data.createTime > 0) {
            if (time > 0) {
                timeView.setText(TimeUtil.getRelativeTime(context, data.createTime, time));
            } else {
                timeView.setText(TimeUtil.getRelativeTimeNow(context, data.createTime));
            }
        }

        // The preview needs a positive subCommentCount and author info on the parent comment; it
        // reads element 0 of subCommentInfoList, so that list must hold an item whenever the count
        // is positive.
        if (data.subCommentCount > 0 && data.userInfo != null) {
            replyRootLayout.setVisibility(View.VISIBLE);
            CommentInfo commentInfo = data.subCommentInfoList.get(0);
            Spanned s;
            // Covers a missing reply author or empty nickname: the name becomes the pin, or an
            // empty string when there is no author at all.
            if (commentInfo.userInfo == null || TextUtils.isEmpty(commentInfo.userInfo.nickName)) {
                // Name and content are HTML-encoded before being wrapped in font tags, so markup
                // in user text shows as plain characters; the name is black and the content
                // grey-blue.
                s = Html.fromHtml("<font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(commentInfo.userInfo != null ? TextUtils.isEmpty(commentInfo.userInfo.nickName) ? commentInfo.userInfo.pin : commentInfo.userInfo.nickName : "")) + "</font>  " + "<font color='#98a7bc'>" + TextUtils.htmlEncode(String.valueOf(commentInfo.content)) + "</font>");
            } else {
                s = Html.fromHtml("<font color='#000000'>" + TextUtils.htmlEncode(commentInfo.userInfo.nickName) + "</font>  " + "<font color='#98a7bc'>" + TextUtils.htmlEncode(String.valueOf(commentInfo.content)) + "</font>");
            }
            replyContentView.setText(s);
        } else {
            replyRootLayout.setVisibility(View.GONE);
        }
        // The more-replies row appears only from two replies up, e.g. count 3 shows the preview
        // plus this row, count 1 only the preview.
        if (data.subCommentCount > 1) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
        // bind's position and type become the listener's position and index.
        rootLayout.setOnClickListener(new CommentReplyClickListener(this, context, position, type));
        // The avatar listener gets the whole comment and uses type as its index.
        iconView.setOnClickListener(new CommentAuthorClickListener(this, data, type));
    }

}
