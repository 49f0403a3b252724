/*
 * Shows up to six voter avatars and a vote count text. setUsers hides all six avatar slots, then
 * shows and fills one per user in list order; setCount fills the count template. The two setters
 * work independently of each other.
 */
package com.jd.lib.community.pic.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.pic.bean.UserInfo;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PicVoteUserFloorView extends LinearLayout {
    /**
     * Fixed at six slots; users beyond the sixth are not shown.
     */
    private SimpleDraweeView[] iconViews = new SimpleDraweeView[6];
    private TextView countView;
    private List<UserInfo> users;
    private int count = 0;

    public PicVoteUserFloorView(Context context) {
        super(context);
        initViews();
    }

    public PicVoteUserFloorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PicVoteUserFloorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout's root params are not applied when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_contribute_vote_view, null);
        addView(view);
        iconViews[0] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_1);
        iconViews[1] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_2);
        iconViews[2] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_3);
        iconViews[3] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_4);
        iconViews[4] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_5);
        iconViews[5] = (SimpleDraweeView) view.findViewById(R.id.vote_view_user_icon_6);

        countView = (TextView) view.findViewById(R.id.vote_view_number);

        // Starts empty and is replaced by the list given to setUsers.
        users = new ArrayList<>();
    }

    public final void setUsers(List<UserInfo> users) {
        this.users = users;
        // Hiding every slot first clears avatars left from a longer earlier list, e.g. going from
        // 5 users to 2 leaves slots 3 to 5 gone.
        for (int i = 0; i < 6; i++) {
            if (iconViews[i] != null) {
                iconViews[i].setVisibility(GONE);
            }
        }
        // The list must not be null; indexes past 5 are skipped.
        for (int i = 0; i < users.size(); i++) {
            if (i < 6) {
                iconViews[i].setVisibility(VISIBLE);
                // An empty avatar URL gets the default icon instead of loading an image.
                if (!TextUtils.isEmpty(this.users.get(i).yunBigImageUrl)) {
                    JDImageUtils.displayImage(this.users.get(i).yunBigImageUrl, iconViews[i]);
                } else {
                    iconViews[i].setImageResource(R.drawable.activity_contribute_user_icon_default);
                }
            }
        }
    }

    public final void setCount(int count) {
        this.count = count;
        String voteCountText = getContext().getResources().getString(R.string.activity_comment_detail_vote_user_count);
        // The [count] placeholder in the string is replaced by ListUtil.formatCount of the stored
        // value.
        countView.setText(voteCountText.replace("[count]", ListUtil.formatCount(this.count)));
    }
}
