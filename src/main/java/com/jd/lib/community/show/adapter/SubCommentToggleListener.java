/*
 * Toggles a comment's sub-comment list from its more-arrow: when the arrow is selected it folds
 * the list back to two entries and redraws the row, otherwise it asks the adapter's action
 * listener for the next ten.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.CommentDetailInfo;

import java.util.ArrayList;
import java.util.List;

final class SubCommentToggleListener implements View.OnClickListener {
    final CommentDetailAdapter.CommentViewHolder owner;
    /**
     * Raw list; its elements are cast to CommentInfoListBean when folded.
     */
    final List subComments;
    final CommentDetailInfo.ResultBean.CommentInfoListBean comment;
    final int position;

    SubCommentToggleListener(CommentDetailAdapter.CommentViewHolder owner, List subComments, CommentDetailInfo.ResultBean.CommentInfoListBean comment, int position) {
        this.owner = owner;
        this.subComments = subComments;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.moreArrow.isSelected()) {
            // Lists of two or fewer are left as they are, but the row is still redrawn.
            if (subComments.size() > 2) {
                List<CommentDetailInfo.ResultBean.CommentInfoListBean> temp = new ArrayList<>();
                temp.add((CommentDetailInfo.ResultBean.CommentInfoListBean) this.subComments.get(0));
                temp.add((CommentDetailInfo.ResultBean.CommentInfoListBean) this.subComments.get(1));
                comment.setSubCommentInfoList(temp);
            }
            owner.adapter.notifyItemChanged(position);
        } else {
            // 展开子评论监听器
            if (owner.adapter.actionListener != null) {
                // Requests the range after the loaded items: with 2 loaded, this calls
                // loadSubComments(id, 2, 12).
                owner.adapter.actionListener.loadSubComments(comment.getCommentId(), subComments.size(), subComments.size() + 10);
            }
        }
    }
}
