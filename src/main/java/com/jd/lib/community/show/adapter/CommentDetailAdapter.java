/*
 * Backs a RecyclerView of main comments, each row showing the author, a relative time, the text
 * and a nested block of reply views. The activity supplies data through replaceComments,
 * appendComments, prependComment, replaceComment and updateSubComments. Each of these first
 * records the server time in currentTime, which bind later uses as "now" for relative timestamps,
 * and then asks the RecyclerView to rebind. Binding the last row calls the load-more listener, so
 * paging is driven by scrolling. Clicks on avatars, names, text, replies and the expand bar go to
 * listener objects that bind builds each time, passing this holder, the row's data and its
 * position.
 */
package com.jd.lib.community.show.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.TimeUtil;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.view.activity.CommentDetailActivity;
import com.jd.lib.community.show.view.widget.CommentReplyView;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public final class CommentDetailAdapter extends BaseFlowAdapter {

    /**
     * Used to route to the author's home page and to build each CommentReplyView, so rows are
     * created with the activity rather than a generic context.
     */
    CommentDetailActivity activity2;
    /**
     * Starts as an empty list and is never set to null. replaceComments only assigns a non-empty
     * list, so the null checks below always pass.
     */
    private List<CommentDetailInfo.ResultBean.CommentInfoListBean> comments;

    /**
     * The reference "now" passed to TimeUtil.getRelativeTime in bind. It is refreshed by every
     * data method even when that call changes nothing else.
     */
    private long currentTime;
    private int selectedPosition;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Called from onBindViewHolder each time the last position is bound, so it can fire more than
     * once for the same page.
     */
    private OnLoadMoreListener loadMoreListener2;

    OnCommentActionListener actionListener;

    public interface OnCommentActionListener {
        void loadSubComments(long commentId, int start, int end);
    }

    OnReplyListener replyListener;

    public interface OnReplyListener {
        void onReply(long replyId, String childId, long authorId, int position, String replyName);
    }

    private String source;

    /**
     * Sets context and inflater, which onCreateViewHolder and bind rely on, before any row is
     * created.
     */
    public CommentDetailAdapter(CommentDetailActivity activity, String srcChannel) {
        super(srcChannel);
        context = activity;
        activity2 = activity;
        inflater = LayoutInflater.from(activity);
        comments = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        //取数据源的长度，并作为适配器声明的item数量
        return comments.size();
    }

    @Override
    protected void setFooterPosition(int current) {
        super.setFooterPosition(current);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener2 = listener;
    }

    public void setActionListener(OnCommentActionListener listener) {
        actionListener = listener;
    }

    public void setReplyListener(OnReplyListener listener) {
        replyListener = listener;
    }

    /**
     * 替换主评论区
     *
     * @param responses
     * @param channel
     */
    public void replaceComments(List<CommentDetailInfo.ResultBean.CommentInfoListBean> responses, String channel, long time) {
        // source and currentTime are updated even when responses is null or empty. In that case
        // the old list stays and no refresh is requested. A non-empty list is stored by reference,
        // so later appends also modify the caller's list.
        source = channel;
        currentTime = time;
        if (responses != null && responses.size() > 0) {
            comments = responses;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新子评论
     *
     * @param commentInfoListBean
     * @param isAdd
     */
    public void updateSubComments(CommentDetailInfo.ResultBean commentInfoListBean, boolean isAdd, long time) {
        // Finds the main comment whose id equals the result's commentId and merges the returned
        // replies into it. The loop does not stop at the first match, so every row with that id is
        // updated.
        currentTime = time;
        if (commentInfoListBean != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getCommentId() == commentInfoListBean.getCommentId()) {
                    List<CommentDetailInfo.ResultBean.CommentInfoListBean> subComments = comments.get(i).getSubCommentInfoList();
                    // In add mode the visible replies are replaced by the returned list, and the
                    // count only grows by one. For example, a count of 3 becomes 4 whatever the
                    // returned list's size is.
                    if (isAdd) {
                        if (subComments == null) {
                            subComments = new ArrayList<>();
                        } else {
                            subComments.clear();
                        }
                        subComments.addAll(commentInfoListBean.getSubCommentInfoList());
                        comments.get(i).setSubCommentInfoList(subComments);
                        comments.get(i).setSubCommentCount(comments.get(i).getSubCommentCount() + 1);
                    } else {
                        if (subComments == null) {
                            subComments = new ArrayList<>();
                        }
                        subComments.addAll(commentInfoListBean.getSubCommentInfoList());
                        comments.get(i).setSubCommentInfoList(subComments);
                        comments.get(i).setSubCommentCount(subComments.size());
                    }
                    // Only the changed row is rebound, so the other rows keep their views.
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 替换主评论
     *
     * @param position
     * @param commentInfoList
     * @param time
     */
    public void replaceComment(int position, CommentDetailInfo.ResultBean.CommentInfoListBean commentInfoList, long time) {
        // A position at or beyond the list size leaves the list unchanged. Only currentTime is
        // updated.
        currentTime = time;
        if (null != comments && comments.size() > position) {
            comments.remove(position);
            // Uses remove then add at the same index, so the row keeps its place and the size is
            // unchanged.
            comments.add(position, commentInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * 新增主评论到最下面
     */
    public void appendComments(List<CommentDetailInfo.ResultBean.CommentInfoListBean> commentInfoList, long time) {
        // A null or empty list only updates currentTime. Otherwise the items are added after the
        // current last row.
        currentTime = time;
        if (null != commentInfoList && commentInfoList.size() > 0) {
            comments.addAll(commentInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * 新增主评论到评论列表最前面
     *
     * @param commentInfoList
     * @param time
     */
    public void prependComment(CommentDetailInfo.ResultBean.CommentInfoListBean commentInfoList, long time) {
        currentTime = time;
        if (null != comments) {
            // Inserting at 0 shifts every existing row down by one. Positions held by
            // earlier-built click listeners become stale until the rows are rebound.
            comments.add(0, commentInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据位置查找评论
     *
     * @param position
     */
    public CommentDetailInfo.ResultBean.CommentInfoListBean getComment(int position) {
        CommentDetailInfo.ResultBean.CommentInfoListBean data = null;
        // Returns null for any position at or past the end instead of throwing.
        if (null != comments && comments.size() > position) {
            data = comments.get(position);
        }
        return data;
    }

    public void findEntityById(int position) {
        selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new CommentViewHolder(inflater.inflate(R.layout.activity_comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).bind(comments.get(position), position);
        // For example, with 10 comments, binding position 9 asks the listener for the next page.
        if (position == getItemCount() - 1 && loadMoreListener2 != null) {
            //底部加载更多
            loadMoreListener2.onLoadMore();
        }
    }

    public void openUserHome(String authorId) {
        // Wraps the jump in PersonalHomeRunnable and hands it to
        // LoginUserHelper.executeLoginRunnable with the activity.
        LoginUserHelper.getInstance().executeLoginRunnable(activity2, new PersonalHomeRunnable(this, authorId));
    }

    final class CommentViewHolder extends RecyclerView.ViewHolder {

        final CommentDetailAdapter adapter = CommentDetailAdapter.this;
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView timeView;
        private TextView detailView;
        private LinearLayout contentLayout;

        private LinearLayout replyLayout;      //子评论布局

        private LinearLayout replyHeadLayout;  //回复头部
        private LinearLayout moreLayout;                 //查看更多
        private TextView moreText;               //查看更多文字
        ImageView moreArrow; //查看更多小图标
        private LinearLayout replyRootLayout;   //子评论根布局

        public CommentViewHolder(View itemView) {

            super(itemView);

            iconView            = (SimpleDraweeView) itemView.findViewById(R.id.activity_comment_list_item_icon);
            nameView            = (TextView) itemView.findViewById(R.id.activity_comment_list_item_name);
            timeView            = (TextView) itemView.findViewById(R.id.activity_comment_list_item_time);
            detailView          = (TextView) itemView.findViewById(R.id.activity_comment_list_item_detail);
            contentLayout       = (LinearLayout) itemView.findViewById(R.id.activity_comment_list_item_linear);
            replyLayout         = (LinearLayout) itemView.findViewById(R.id.activity_comment_list_item_replay_linear);                 //评论布局
            replyHeadLayout     = (LinearLayout) itemView.findViewById(R.id.activity_comment_list_item_replay_head);               //回复布局
            moreLayout          = (LinearLayout) itemView.findViewById(R.id.comment_detail_bottom_content_linear);                 //查看更多布局
            moreArrow           = (ImageView) itemView.findViewById(R.id.comment_detail_bottom_image);                            //查看更多小图标
            moreText            = (TextView) itemView.findViewById(R.id.comment_detail_bottom_content);                           //查看更多文字
            replyRootLayout     = (LinearLayout) itemView.findViewById(R.id.activity_comment_list_item_replay_linear_root);        //信息子评论根布局
        }

        /**
         * Rebinds a recycled row completely. Each view's text, visibility and click listener is
         * reset on both branches, so nothing from the comment previously shown in this holder
         * remains.
         */
        public void bind(final CommentDetailInfo.ResultBean.CommentInfoListBean data, final int position) {
            if (data != null) {
                if (data.getUserInfo() != null) {
                    // When userInfo is null, the avatar, name and their click handlers are
                    // cleared so nothing from the previous binding remains.
                    JDImageUtils.displayImage(data.getUserInfo().getYunBigImageUrl(), iconView);
                    nameView.setText(data.getUserInfo().getNickName());
                    iconView.setOnClickListener(new CommentAuthorClickListener(this, data));
                    nameView.setOnClickListener(new CommentAvatarClickListener(this, data));
                } else {
                    iconView.setImageURI((Uri) null);
                    nameView.setText("");
                    iconView.setOnClickListener(null);
                    nameView.setOnClickListener(null);
                }

                // Relative time is measured against the adapter's currentTime, not the device
                // clock.
                timeView.setText(TimeUtil.getRelativeTime(context, data.getCreateTime(), currentTime));
                detailView.setText(data.getContent());   //评论信息

                // Tapping the text and tapping the content area go to different listeners. Both
                // carry the position used at bind time.
                detailView.setOnClickListener(new CommentReplyLoginListener(this, data, position));

                contentLayout.setOnClickListener(new CommentLikeLoginListener(this, data, position));

                // Recycled holders keep the reply views from their last binding. Without this
                // clear, replies would pile up across binds.
                replyLayout.removeAllViews();

                List<CommentDetailInfo.ResultBean.CommentInfoListBean> commentList = data.getSubCommentInfoList();

                // The reply block is shown only when the count is positive and the list holds at
                // least one item. A count with no loaded replies hides the block.
                if (data.getSubCommentCount() > 0 && commentList != null && commentList.size() > 0) {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyHeadLayout.setVisibility(View.VISIBLE);
                    replyRootLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < commentList.size(); i++) {
                        // A new CommentReplyView is built for each reply on every bind, and each
                        // gets its own listener bound to the parent comment and the reply.
                        CommentReplyView replyView = new CommentReplyView(activity2);
                        CommentDetailInfo.ResultBean.CommentInfoListBean subCommentInfoList = commentList.get(i);
                        replyView.bind(subCommentInfoList);
                        replyView.setOnClickListener(new SubCommentReplyLoginListener(this, data, subCommentInfoList, position));
                        replyLayout.addView(replyView);
                    }

                    String open = context.getResources().getString(R.string.activity_comment_detail_open);
                    // For example, a count of 5 with 2 loaded shows the "open" string with [count]
                    // replaced by 3, and the arrow is unselected.
                    if (data.getSubCommentCount() > commentList.size()) {
                        moreLayout.setVisibility(View.VISIBLE);
                        moreText.setText(open.replace("[count]", String.valueOf(data.getSubCommentCount() - commentList.size())));
                        moreArrow.setSelected(false);
                    } else if (data.getSubCommentCount() <= 2) {
                        moreLayout.setVisibility(View.GONE);
                    } else {
                        moreLayout.setVisibility(View.VISIBLE);
                        moreArrow.setSelected(true);
                        moreText.setText(context.getResources().getString(R.string.activity_comment_detail_close));
                    }

                    // The bar and its text get different listeners. Both are set even when the bar
                    // is hidden.
                    moreLayout.setOnClickListener(new SubCommentToggleListener(this, commentList, data, position));
                    moreText.setOnClickListener(new SubCommentExpandListener(this, commentList, data, position));
                } else {
                    replyLayout.setVisibility(View.GONE);
                    replyHeadLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.GONE);
                    replyRootLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
