/*
 * Renders one reply under a comment as an avatar, a nickname and a line of colored text, inflated
 * from a layout into this LinearLayout. The constructor takes the CommentDetailActivity and keeps
 * it twice: as the plain context for resources and as the activity for login-gated actions. bind
 * must be called for each item. It fills the views and attaches PinClickListener to the avatar and
 * CommentClickListener to the text, each holding this view and the bound item.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;

public final class CommentReplyView extends LinearLayout {

    private Context context;
    private View rootView;
    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView contentView;
    ReplyCallback callback;
    CommentDetailActivity activity;

    public interface ReplyCallback {

    }

    public CommentReplyView(CommentDetailActivity context) {
        super(context);
        this.context = context;
        this.activity = context;
        // Inflated with a null parent, so the layout's root params are ignored. The next line sets
        // full width and content height explicitly.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_comment_replay, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootView);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.view_comment_replay_item_icon);
        nameView = (TextView) rootView.findViewById(R.id.view_comment_replay_comment_name);
        contentView = (TextView) rootView.findViewById(R.id.view_comment_replay_content);
    }

    /**
     * 登录后执行对应操作
     */
    void loginAndRun(String value) {
        // Wraps the value in a PersonalHomeRunnable bound to this view and passes it, with the
        // activity, to LoginUserHelper.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new PersonalHomeRunnable(this, value));
    }

    public final void bind(final CommentDetailInfo.ResultBean.CommentInfoListBean info) {
        if(info.getUserInfo() != null){
            JDImageUtils.displayImage(info.getUserInfo().getYunBigImageUrl(), avatarView);
            nameView.setText(info.getUserInfo().getNickName());
        }else{
            // Clears the name so text from an earlier bind does not remain. The avatar is left
            // untouched in this branch.
            nameView.setText("");
        }


        String reply = context.getResources().getString(R.string.activity_comment_detail_third_replay);
        Spanned spanned;
        // With no target nickname, only the content is shown, in one color. Otherwise the line
        // reads as the reply prefix string, then the target nickname and a colon, then the
        // content, each in its own font color.
        if (TextUtils.isEmpty(info.getTargetNickName())) {
            // User text goes through htmlEncode before Html.fromHtml, so characters like < or &
            // show literally instead of becoming markup. A null content becomes the text "null"
            // through String.valueOf.
            spanned = Html.fromHtml("<font color='#98a7bc'>" + TextUtils.htmlEncode(String.valueOf(info.getContent())) + "</font>");
        } else {
            String part2 = "</font>  <font color='#5a88c6'>";
            String content = TextUtils.htmlEncode(String.valueOf(info.getContent()));
            spanned = Html.fromHtml(
                    "<font color='#000000'>" + reply + part2 + TextUtils.htmlEncode(info.getTargetNickName()) + ":" + "</font> "
                            + "<font color='#98a7bc'>" + content + "</font>");
        }
        avatarView.setOnClickListener(new PinClickListener(this, info));
        contentView.setText(spanned);
        contentView.setOnClickListener(new CommentClickListener(this, info));
    }


}
