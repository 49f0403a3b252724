/*
 * Holds the voter rows for the vote list screen. setData replaces the list with a first page and
 * appendData adds later pages. Both copy the page's currentTime, so every row's relative time is
 * measured against the latest page. onBindViewHolder fills rows through VoterViewHolder and, when
 * it binds the last row, asks the load-more listener for the next page. A row with user info gets
 * a VoterClickListener that carries that user's pin and reaches the activity through this
 * adapter's package-visible field.
 */
package com.jd.lib.community.show.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.TimeUtil;
import com.jd.lib.community.show.bean.JShowLaudListBean;
import com.jd.lib.community.show.view.activity.AllVoteUserActivity;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表: one row per voter (avatar, name, when they voted); a tap opens the voter's personal home.
 */
public final class AllVoteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final AllVoteUserActivity activity;
    private final LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before any page arrives. setData swaps in a new list
     * instead of clearing this one, so a list handed out earlier by getData keeps the old rows.
     */
    private List<JShowLaudListBean.ResultBean.LaudInfoListBean> voters = new ArrayList<>();
    /**
     * Replaced on every appendData, so rows from older pages are also measured against the newest
     * page's time.
     */
    private long currentTime;
    private CommentDetailAdapter.OnLoadMoreListener loadMoreListener;

    public AllVoteUserAdapter(AllVoteUserActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setLoadMoreListener(CommentDetailAdapter.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public List<JShowLaudListBean.ResultBean.LaudInfoListBean> getData() {
        return voters;
    }

    public void setData(JShowLaudListBean laudList) {
        voters = new ArrayList<>();
        appendData(laudList);
    }

    /**
     * Expects laudList and its result to be non-null; a null result throws here. A page with a
     * null laudInfoList still updates currentTime and refreshes.
     */
    public void appendData(JShowLaudListBean laudList) {
        currentTime = laudList.getResult().getCurrentTime();
        if (laudList.getResult().getLaudInfoList() != null) {
            voters.addAll(laudList.getResult().getLaudInfoList());
        }
        // A full refresh rather than a range insert, so every visible row is rebound against the
        // new currentTime.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return voters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoterViewHolder(inflater.inflate(R.layout.all_vote_user_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoterViewHolder) holder).bind(voters.get(position));
        // Fires whenever the last row is bound, including rebinds after notifyDataSetChanged, so
        // the listener can be called again for the same page. With no rows nothing is bound and it
        // never fires.
        if (position == getItemCount() - 1 && loadMoreListener != null) {
            //底部加载更多
            loadMoreListener.onLoadMore();
        }
    }

    final class VoterViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iconView;
        private TextView nameView;
        private TextView timeView;

        VoterViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.all_vote_user_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.all_vote_user_item_name);
            timeView = (TextView) itemView.findViewById(R.id.all_vote_user_item_time);
        }

        void bind(JShowLaudListBean.ResultBean.LaudInfoListBean voter) {
            // Holders are reused, so the else branch clears the avatar, name and click listener.
            // Without it, a row lacking user info would show and open the previous voter.
            if (voter.getUserInfo() != null) {
                JDImageUtils.displayImage(voter.getUserInfo().getYunBigImageUrl(), iconView);
                nameView.setText(voter.getUserInfo().getNickName());
                itemView.setOnClickListener(new VoterClickListener(AllVoteUserAdapter.this, voter.getUserInfo().getPin()));
            } else {
                iconView.setImageURI((Uri) null);
                nameView.setText("");
                itemView.setOnClickListener(null);
            }
            // Set outside both branches because the vote time does not depend on user info.
            timeView.setText(TimeUtil.getRelativeTime(activity, voter.getCreateTime(), currentTime));
        }
    }
}
