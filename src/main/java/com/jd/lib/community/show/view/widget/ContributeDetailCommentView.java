/*
 * Shows one comment row on the contribution detail screen. Construction inflates a row layout into
 * this LinearLayout and caches its child views. bindData then fills in the author's avatar and
 * name, the text and formatted time, a preview of the first reply and a "more replies" section,
 * and sets click listeners that get this view plus the row and group positions. bindData also
 * stores the activity that runAfterLogin later passes to the login helper.
 */
package com.jd.lib.community.show.view.widget;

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
import com.jd.lib.community.base.util.DateFormatUtil;
import com.jd.lib.community.show.bean.ContributeDetailInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.jd.lib.community.show.view.activity.ContributeDetailActivity;
import com.weltetia.common.login.LoginUserHelper;

public class ContributeDetailCommentView  extends LinearLayout {

    private Context context;
    /**
     * Set only in bindData, so runAfterLogin passes a null activity if it is called on a view that
     * has not been bound yet.
     */
    ContributeDetailActivity activity;
    int position;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private TextView replyView;
    private LinearLayout replyLayout;
    private LinearLayout rootLayout;
    private LinearLayout replyRootLayout;

    /**
     * Converts the numeric id to the string form the detail screen takes, and always passes false
     * as the last launch argument.
     */
    static void openCommentDetail(ContributeDetailActivity activity, int id, int index, int groupIndex) {
        CommentDetailActivity.launch(activity, String.valueOf(id), index, groupIndex, false);
    }

    /**
     * Wraps the value in a CommentLoginRunnable and hands it to the login helper with this view's
     * bound activity.
     */
    static void runAfterLogin(ContributeDetailCommentView view, String value) {
        LoginUserHelper.getInstance().executeLoginRunnable(view.activity, new CommentLoginRunnable(view, value));
    }

    public ContributeDetailCommentView(Context context) {
        super(context);
        initView(context);
    }

    public ContributeDetailCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContributeDetailCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the root layout params from the XML, so explicit
        // full-width, wrap-height params are set before adding the view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.detail_comment_list_item, null);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        addView(view);
        this.avatarView = view.findViewById(R.id.comment_list_item_icon);
        this.nameView = view.findViewById(R.id.comment_list_item_name);
        this.contentView = view.findViewById(R.id.comment_list_item_detail);
        this.timeView = view.findViewById(R.id.comment_list_item_time);
        this.replyView = view.findViewById(R.id.contribute_detail_comment_replay_content);
        this.replyLayout = view.findViewById(R.id.contribute_detail_comment_replay_linear);
        this.rootLayout = view.findViewById(R.id.comment_list_item_root_linear);
        this.replyRootLayout = view.findViewById(R.id.contribute_detail_comment_replay_root_linear);

    }

    public final void setPosition(int position) {
        this.position = position;
    }

    // Escapes user text before it is embedded in HTML markup
    private static String escape(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * 绑定数据
     */
    public final void bindData(ContributeDetailActivity activity,
                               final ContributeDetailInfo.ResultBean.FloorInfoListBean.CommentInfoListBean infoListBean, final int position, final int groupClickPosition) {
        this.activity = activity;
        // With a null bean nothing is touched, so a reused row keeps its earlier texts and
        // listeners.
        if (infoListBean != null) {
            if (infoListBean.userInfo != null) {
                this.avatarView.setImageURI(infoListBean.getUserInfo().getYunBigImageUrl());
                // Falls back to the pin when the nickname is null or empty.
                this.nameView.setText(TextUtils.isEmpty(infoListBean.getUserInfo().getNickName()) ? infoListBean.getUserInfo().getPin() : infoListBean.getUserInfo().getNickName());
            } else {
                // Clears the avatar and name so a reused row does not keep the previous author's.
                this.avatarView.setImageURI("");
                this.nameView.setText("");
            }
            // Main content is set as plain text, so unlike the HTML reply preview it needs no
            // escaping.
            this.contentView.setText(infoListBean.getContent());
            this.timeView.setText(DateFormatUtil.format(context, infoListBean.getCreateTime()));
            // The preview needs both a positive count and a non-empty list; for example, a count
            // of 3 with a null list hides it.
            if (infoListBean.getSubCommentCount() > 0 && infoListBean.getSubCommentInfoList() != null && infoListBean.getSubCommentInfoList().size() > 0) {
                this.replyRootLayout.setVisibility(View.VISIBLE);
                // Only the first sub-comment is previewed, whatever the count.
                ContributeDetailInfo.ResultBean.FloorInfoListBean.CommentInfoListBean infoListBean1 = infoListBean.getSubCommentInfoList().get(0);
                Spanned spanned;
                // Without a target nickname the author name falls back to the pin; otherwise the
                // nickname is used without that fallback. Each value is escaped so its markup is
                // shown as text inside the black name span and the grey-blue content span.
                if (TextUtils.isEmpty(infoListBean1.getTargetNickName())) {
                    spanned = Html.fromHtml("<font color='#000000'>" +( infoListBean1.userInfo != null?(TextUtils.isEmpty(infoListBean1.userInfo.getNickName())?escape(infoListBean1.userInfo.getPin()) : escape(infoListBean1.userInfo.getNickName())) : "") + "</font>  <font color='#98a7bc'>" + escape(infoListBean1.getContent()) + "</font>");
                } else {
                    spanned = Html.fromHtml("<font color='#000000'>" + (infoListBean1.userInfo != null ? escape(infoListBean1.userInfo.getNickName()) : "") + "</font>  <font color='#98a7bc'>" + escape(infoListBean1.getContent()) + "</font>");
                }
                this.replyView.setText(spanned);
            } else {
                this.replyRootLayout.setVisibility(View.GONE);
            }

            // Checked apart from the preview: a count of 1 shows only the preview, while 2 or more
            // also shows this section.
            if (infoListBean.getSubCommentCount() > 1) {
                this.replyLayout.setVisibility(View.VISIBLE);
            } else {
                this.replyLayout.setVisibility(View.GONE);
            }

            // New listeners are set on every bind so a reused row reports its current positions;
            // the avatar listener gets the bean itself instead of the row position.
            this.rootLayout.setOnClickListener(new RootClickListener(this, position, groupClickPosition));
            this.contentView.setOnClickListener(new DetailClickListener(this, position, groupClickPosition));
            this.replyView.setOnClickListener(new ReplyClickListener(this, position, groupClickPosition));
            this.replyLayout.setOnClickListener(new ReplyLayoutClickListener(this, position, groupClickPosition));
            this.avatarView.setOnClickListener(new AvatarClickListener(this, infoListBean, groupClickPosition));
        }
    }

}
