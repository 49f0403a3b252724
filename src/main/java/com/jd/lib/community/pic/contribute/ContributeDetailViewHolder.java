/*
 * Binds the media pager of a post detail: a MaterialAdapter inside an AutoViewPager, a page
 * indicator such as "2/5", and, inside PicContributeDetailActivity, a user info card. bindFloor
 * stores the floor and fills the adapter. DetailPageChangeListener and MaterialImageClickListener
 * later read floorInfo, currentPage, scriptText and imageAdapter from this holder, which is why
 * those fields are package-private.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.view.widget.AutoViewPager;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.label.MaterialAdapter;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.pic.view.widget.PicDetailUserInfoCard;

/**
 * 投稿详情资源
 *
 */
public class ContributeDetailViewHolder extends RecyclerView.ViewHolder {
    Context context;

    AutoViewPager viewPager;
    MaterialAdapter imageAdapter;

    private RelativeLayout scriptLayout;
    TextView scriptText;
    private PicDetailUserInfoCard userInfoCard;

    /**
     * 1-based page shown in the indicator; DetailPageChangeListener updates it, and bindFloor does
     * not reset it.
     */
    int currentPage = 1;
    FloorInfo floorInfo;

    public ContributeDetailViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;

        viewPager = (AutoViewPager) itemView.findViewById(R.id.pic_detail_info_view_pager);
        //多图页码展示
        scriptLayout = (RelativeLayout) itemView.findViewById(R.id.pic_detail_info_view_pager_script_layout);
        scriptText = (TextView) itemView.findViewById(R.id.pic_detail_info_view_pager_script_tv);

        //活动详情页展示，普通投稿点赞分享卡片
        if (PicContributeDetailActivity.class.isInstance(context)) {
            // The card is only looked up for this host, so userInfoCard stays null elsewhere and
            // getUserInfoState then returns null.
            userInfoCard = (PicDetailUserInfoCard) itemView.findViewById(R.id.pic_detail_user_info_card);
            userInfoCard.setClickListener(new UserInfoCardActionListener(this));
        }

        //资源相关
        if (viewPager != null) {
            // The adapter and its listeners exist only when the layout has a pager; bindFloor
            // skips all media work when imageAdapter is null.
            imageAdapter = new MaterialAdapter();
            viewPager.setAutoAdapter(imageAdapter);
            viewPager.setScrollListener(new DetailPageChangeListener(this));

            if (MaterialAdapter.class.isInstance(viewPager.getAutoAdapter())) {
                ((MaterialAdapter) viewPager.getAutoAdapter()).setClickListener(new MaterialImageClickListener(this));
            }
        }
    }

    /**
     * 点击活动跳转
     *
     */
    public final void bindLabelCallback(int position) {
        // Needs userInfoCard, which is set only when the host is PicContributeDetailActivity;
        // LabelClickListener also casts the context to that class.
        userInfoCard.setLabelClickListener(new LabelClickListener(this, position));
    }

    /**
     * 绑定资源
     */
    public final void bindFloor(boolean isCross, FloorInfo infoFloor) {
        floorInfo = infoFloor;
        if (imageAdapter != null) {
            imageAdapter.clearItems();
            imageAdapter.setFitToWidth(isCross);
            imageAdapter.addItems(infoFloor.materialInfo, infoFloor.materialType);

            // The indicator appears only for two or more items, e.g. three items on a fresh holder
            // show "1/3".
            if (infoFloor.materialInfo != null && infoFloor.materialInfo.size() > 1) {
                scriptLayout.setVisibility(View.VISIBLE);
                scriptText.setText(currentPage + "/" + infoFloor.materialInfo.size());
            } else {
                scriptLayout.setVisibility(View.GONE);
            }
        }
    }

    public final int getViewPagerHeight() {
        // Returns the measured height, which stays 0 until the pager has been measured in a layout
        // pass.
        return viewPager.getMeasuredHeight();
    }

    public final PicDetailUserInfoCard.UserInfoBuilder getUserInfoState() {
        return userInfoCard != null ? userInfoCard.getInfo() : null;
    }
}
