/*
 * Shows a row of up to six voter avatars and a vote count. initView inflates the layout and adds
 * it as a child. It then collects the six avatar views and the count text and attaches click
 * listeners, given this view, to the count and the avatar row. showUserIcons hides every avatar,
 * then shows one for each non-null entry among the first six list items. setVoteCount puts the
 * number into a string resource.
 */
package com.jd.lib.community.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.bean.ContributeDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class VoteUserFloorView extends LinearLayout {

    private LinearLayout iconContainer;
    /**
     * The size matches the six avatar ids, and the loops in showUserIcons are bound by it.
     */
    private SimpleDraweeView[] userIcons = new SimpleDraweeView[6];
    private TextView voteNumberView;
    private List<ContributeDetailInfo.ResultBean.FloorInfoListBean.UserInfoBean> userInfos;
    UserClickListener listener;
    private int voteCount = 0;


    public VoteUserFloorView(Context context) {
        super(context);
        initView();
    }

    public VoteUserFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteUserFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root drops the layout_ attributes of the inflated root, so addView
        // gives it default LinearLayout params.
        View view = inflater.inflate(R.layout.activity_contribute_vote_view, null);
        addView(view);
        iconContainer = (LinearLayout) view.findViewById(R.id.vote_view_user_icon_linear);
        userIcons[0] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_1);
        userIcons[1] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_2);
        userIcons[2] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_3);
        userIcons[3] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_4);
        userIcons[4] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_5);
        userIcons[5] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_6);
        voteNumberView = (TextView) view.findViewById(R.id.vote_view_number);
        userInfos = new ArrayList<>();
        voteNumberView.setOnClickListener(new VoteNumberClickListener(this));
        iconContainer.setOnClickListener(new VoteIconClickListener(this));
    }

    public final void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    public final void showUserIcons(List<ContributeDetailInfo.ResultBean.FloorInfoListBean.UserInfoBean> userInfos) {
        // A null list leaves both the stored list and the shown avatars unchanged.
        if (userInfos != null) {
            this.userInfos = userInfos;
            // Everything is hidden first so a shorter list leaves no stale avatars: after 6
            // entries and then 3, slots four to six are hidden.
            for (int i = 0; i < 6; ++i) {
                if (userIcons[i] != null) {
                    userIcons[i].setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < userInfos.size(); i++) {
                if (i < 6) {
                    // A null entry leaves its slot hidden and later entries keep their index. For
                    // [a, null, b], slots one and three are shown.
                    if (userInfos.get(i) != null) {
                        userIcons[i].setVisibility(VISIBLE);
                        userIcons[i].setImageURI(userInfos.get(i).getYunBigImageUrl());
                    }
                }
            }
        }
    }

    public final void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
        String text = getContext().getResources().getString(R.string.activity_comment_detail_vote_user_count);
        // The "[count]" placeholder in the resource string is replaced by the decimal number, so
        // 12 appears as "12".
        voteNumberView.setText(text.replace("[count]", String.valueOf(this.voteCount)));
    }

    public interface UserClickListener {
        void onUserClick();
    }
}
