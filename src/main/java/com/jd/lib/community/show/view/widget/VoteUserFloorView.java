/*
 * Shows a vote row: up to six user avatars in a container plus a vote-count label, all inflated
 * from one layout. Both constructors build the views through initViews. VoteFloorClickListener is
 * attached to the count and VoteUserClickListener to the avatar row, each holding this view.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.pic.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class VoteUserFloorView extends LinearLayout {

    /**
     * Fixed at six slots, matching the six avatar ids looked up in initViews.
     */
    private SimpleDraweeView[] userIcons = new SimpleDraweeView[6];
    /**
     * Starts at 0 and is not changed within this class.
     */
    private int iconIndex = 0;
    private TextView voteNumberView;
    /**
     * 投票用户列表
     */
    private List<UserInfo> users;
    private LinearLayout iconContainer;

    public VoteUserFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoteUserFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so layout attributes on the inflated root are ignored and
        // default LinearLayout params apply when it is added.
        View voteView = LayoutInflater.from(getContext()).inflate(R.layout.activity_contribute_vote_view, null);
        addView(voteView);

        iconContainer = (LinearLayout) voteView.findViewById(R.id.vote_view_user_icon_linear);
        userIcons[0] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_1);
        userIcons[1] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_2);
        userIcons[2] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_3);
        userIcons[3] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_4);
        userIcons[4] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_5);
        userIcons[5] = (SimpleDraweeView) voteView.findViewById(R.id.vote_view_user_icon_6);
        voteNumberView = (TextView) voteView.findViewById(R.id.vote_view_number);
        // Starts empty.
        users = new ArrayList<>();
        voteNumberView.setOnClickListener(new VoteFloorClickListener(this));
        iconContainer.setOnClickListener(new VoteUserClickListener(this));
    }

}
