/*
 * Binds the lower part of a post detail: a heat and rank badge, the liked-users strip and a
 * comment section. bind reads three floors from the result by type 1, 2 and 3. It then sets the
 * visibility and text of each region and creates small listener objects that hold this holder, the
 * floors and the adapter position. Those listeners read the package-private context field to start
 * the comment and liked-user screens. Each region's visibility is set in both branches of its
 * check, so a recycled holder does not keep an old state.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.pic.bean.CommentInfo;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.pic.bean.UserInfo;
import com.jd.lib.community.pic.view.widget.PicContributeDetailCommentView;
import com.jd.lib.community.pic.view.widget.PicVoteUserFloorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投稿详情评论、点赞列表
 *
 */
public final class ContributeCommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the click listeners in this package can start activities with it.
     */
    Context context;

    //评论区
    private LinearLayout commentContainer;
    private RelativeLayout commentLayout;
    private RelativeLayout noCommentLayout;
    private TextView showAllButton;

    private TextView commentCountText;

    //点赞区
    private PicVoteUserFloorView voteUserFloor;

    private RelativeLayout commonLayout;
    private RelativeLayout voteUserLayout;
    private LinearLayout writeCommentLayout;

    private LinearLayout rankLayout;
    private TextView rankHotText;
    private TextView rankText;

    private TextView writeCommentText;

    public ContributeCommentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        commentContainer = (LinearLayout) itemView.findViewById(R.id.contribute_detail_comment_linear);
        noCommentLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_detail_comment_none);
        commentLayout = (RelativeLayout) itemView.findViewById(R.id.adapter_contribute_comment_linear);

        showAllButton = (TextView) itemView.findViewById(R.id.contribute_detail_comment_show_all);

        commentCountText = (TextView) itemView.findViewById(R.id.contribute_detail_comment_number_tv);

        voteUserFloor = (PicVoteUserFloorView) itemView.findViewById(R.id.contribute_detail_vote_user);

        commonLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_common_layout);

        voteUserLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_detail_vote_user_layout);
        writeCommentLayout = (LinearLayout) itemView.findViewById(R.id.contribute_detail_write_comment_linear);

        rankLayout = (LinearLayout) itemView.findViewById(R.id.contribute_detail_rank_layout);
        rankHotText = (TextView) itemView.findViewById(R.id.contribute_detail_rank_hot);
        rankText = (TextView) itemView.findViewById(R.id.contribute_detail_ranking);

        writeCommentText = (TextView) itemView.findViewById(R.id.contribute_detail_write_comment);
    }


    /**
     * 绑定资源
     */
    public final void bind(JShowDetail.ResultBean data, int position) {

        // The code below treats each of these lookups as possibly null.
        final FloorInfo infoFloor = CommunityUtils.findFloorInfo(data.floorInfoList, 1); //信息
        final FloorInfo laudFloor = CommunityUtils.findFloorInfo(data.floorInfoList, 2); //点赞
        final FloorInfo commentFloor = CommunityUtils.findFloorInfo(data.floorInfoList, 3); //评论


        //热度
        if (laudFloor != null && laudFloor.hotScore > 0 && laudFloor.currentRank > 0) {
            rankLayout.setVisibility(View.VISIBLE);
            // Shown only when both hotScore and currentRank are positive. Each value is capped for
            // display, e.g. hotScore 12000 becomes "9999+", currentRank 501 becomes "500+" and 500
            // stays "500".
            rankHotText.setText(laudFloor.hotScore > 9999 ? "9999+" : String.valueOf(laudFloor.hotScore));
            rankText.setText(laudFloor.currentRank > 500 ? "500+" : String.valueOf(laudFloor.currentRank));
        } else {
            rankLayout.setVisibility(View.GONE);
        }

        //点赞
        if (laudFloor != null && laudFloor.laudCount > 0) {
            //点赞
            List<UserInfo> users = new ArrayList<>();
            // Copies laudPinList into a new list so setUsers gets a list even when the floor has
            // none; laudCount, not the list size, drives the displayed count.
            if (laudFloor != null && laudFloor.getLaudPinList() != null) {
                for (int i = 0; i < laudFloor.getLaudPinList().size(); i++) {
                    users.add(laudFloor.getLaudPinList().get(i));
                }
            }
            voteUserFloor.setUsers(users);
            voteUserFloor.setCount(laudFloor.laudCount);
            voteUserLayout.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind so the click uses this bind's info floor and
            // position.
            voteUserLayout.setOnClickListener(new VoteUserClickListener(this, infoFloor, laudFloor, position));
        } else {
            voteUserLayout.setVisibility(View.GONE);
        }

        // Must run after both sections above have set their visibility. The shared container shows
        // when either child is visible and is removed when both are gone.
        if (rankLayout.getVisibility() == View.VISIBLE || voteUserLayout.getVisibility() == View.VISIBLE) {
            commonLayout.setVisibility(View.VISIBLE);
        } else {
            commonLayout.setVisibility(View.GONE);
        }

        //评论
        if (commentFloor != null) {
            // The resource string holds a [count] placeholder that is replaced with
            // ListUtil.formatCount of the comment count.
            String commentCountStr = context.getResources().getString(R.string.activity_comment_detail_comment_count);
            showAllButton.setOnClickListener(new CommentCountClickListener(this, infoFloor, commentFloor, position));
            showAllButton.setText(commentCountStr.replace("[count]", ListUtil.formatCount(commentFloor.getCommentCount())));
            // With a count of zero the row is hidden and commentCountText is set to an empty
            // string.
            writeCommentLayout.setVisibility(commentFloor.getCommentCount() > 0 ? View.VISIBLE : View.GONE);
            writeCommentText.setText(commentFloor.getCommentCount() > 0 ? "查看全部" : "去写评论");
            commentCountText.setText(commentFloor.getCommentCount() > 0 ? "查看全部评论" : "");
            // The comment floor goes in first as floorInfo and the info floor second as
            // commentFloor, which is how CommentShowAllClickListener reads them.
            commentCountText.setOnClickListener(new CommentShowAllClickListener(this, commentFloor, infoFloor, position));

            List<CommentInfo> lists = commentFloor.getCommentInfoList();
            // Comment rows are built only when there is at least one comment and an info floor to
            // supply the jshowId; otherwise the empty-state layout is shown.
            if (lists != null && lists.size() > 0 && infoFloor != null) {
                noCommentLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                // Clears rows left by a previous bind of this recycled holder, then adds one
                // PicContributeDetailCommentView per comment, each given its index in the list and
                // the server time.
                commentContainer.removeAllViews();
                for (int i = 0; i < lists.size(); i++) {
                    PicContributeDetailCommentView contributeDetailCommentView = new PicContributeDetailCommentView(context);
                    contributeDetailCommentView.setPosition(i);
                    contributeDetailCommentView.bind(context, data.serverNowtime, lists.get(i), infoFloor.getJshowId(), position);
                    commentContainer.addView(contributeDetailCommentView);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
                noCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // No comment floor: clear texts and listeners left from an earlier bind and show the
            // empty state.
            writeCommentLayout.setVisibility(View.GONE);
            showAllButton.setText("");
            showAllButton.setOnClickListener(null);
            commentCountText.setText("");
            commentCountText.setOnClickListener(null);
            commentLayout.setVisibility(View.GONE);
            noCommentLayout.setVisibility(View.VISIBLE);
        }

        // Set outside the branches so both rows get a listener on every bind.
        // CommentEntryClickListener receives the comment floor as floorInfo, and
        // CommentWriteClickListener ignores clicks when the comment floor is null.
        writeCommentLayout.setOnClickListener(new CommentEntryClickListener(this, commentFloor, infoFloor, position));
        noCommentLayout.setOnClickListener(new CommentWriteClickListener(this, infoFloor, commentFloor, position));
    }
}
