/*
 * Backs the contribution picture detail list with three fixed header rows ahead of the flow
 * content drawn by BaseFlowAdapter. Rows 0, 1 and 2 are the info, comment and shop headers, and
 * every later position is shifted down by headerCount before being passed to the base class.
 * setDetail supplies the detail and the floor list that header binding reads. Binding the info
 * header captures the user card, which setFollowStatus and toggleFollowed then update.
 * updateLaudPins rebuilds the like list of one floor after a like or unlike.
 */
package com.jd.lib.community.pic.label;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.pic.bean.UserInfo;
import com.jd.lib.community.pic.contribute.ContributeCommentViewHolder;
import com.jd.lib.community.pic.contribute.ContributeDetailViewHolder;
import com.jd.lib.community.pic.contribute.ContributeDetailViewHolder2;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.pic.view.widget.PicDetailUserInfoCard;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情的Adapter
 */
public final class PicDetailAdapter extends BaseFlowAdapter {
    
    /**
     * 头部条目数
     */
    private int headerCount = 3;

    private JShowDetail.ResultBean detail;
    private boolean followed = false;
    private PicDetailUserInfoCard.UserInfoBuilder userCard; //用户信息卡

    private List<FloorInfo> floors;
    private boolean commentsEnabled = false;
    private int activityId = -1;

    /**
     * srcCode must be non-null; the converged type depends on which source created the adapter.
     */
    public PicDetailAdapter(PicContributeDetailActivity context, String srcCode, int activityId) {
        super(srcCode);
        this.context = context;
        if(srcCode.equals("PicContributeDetailActivity")){
            this.convergedType = 101;
        }else {
            this.convergedType = 2;
        }

        // The same error_img drawable is shown for an empty URL, while loading and on failure.
        imageOptions = new JDDisplayImageOptions();
        imageOptions.showImageForEmptyUri(R.drawable.error_img);
        imageOptions.showImageOnLoading(R.drawable.error_img);
        imageOptions.showImageOnFail(R.drawable.error_img);

        topSize = headerCount;
        this.activityId = activityId;
        inflater = LayoutInflater.from(context);

        floors = new ArrayList<>();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image, video, activity and footer rows are created by the base class, the three header
        // types here, and any other type returns null.
        if (viewType == typeImage || viewType == typeVideo
            || viewType == typeActivity || viewType == typeFooter) {
            return super.onCreateViewHolder(parent, viewType);
        } else if (viewType == typeInfo) {
            return new ContributeDetailViewHolder(context, inflater.inflate(R.layout
                .pic_detail_info, parent, false));
        } else if (viewType == typeComment) {
            return new ContributeCommentViewHolder(context, inflater.inflate(R.layout
                .contribute_pic_detail_comment, parent, false));
        } else if (viewType == typeShop) {
            return new ContributeDetailViewHolder2(context, inflater.inflate(R.layout
                .contribute_pic_detail_shop_info, parent, false));
        }else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private final int typeInfo = -14;
    private final int typeComment = -15;
    private final int typeShop = -16;

    @Override
    public int getItemViewType(int position) {
        // Each header row calls setFooterPosition with its own index before returning its type.
        // Positions past the headers are shifted for the base class: position 5 is asked about as
        // base position 2.
        if (position == 0) {
            setFooterPosition(0);
            return typeInfo;
        }else if(position == 1){
            setFooterPosition(1);
            return typeComment;
        }else if(position == 2){
            setFooterPosition(2);
            return typeShop;
        }
        else {
            return super.getItemViewType(position - headerCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContributeCommentViewHolder){
            ContributeCommentViewHolder finalHolder = (ContributeCommentViewHolder) holder;
            if (floors != null && floors.size() > 0) {
                // The comment and shop rows bind only after setDetail has supplied a non-empty
                // floor list. Before that, a bound row keeps whatever it showed.
                finalHolder.bind(detail,this.activityId);
            }
        }else if(holder instanceof ContributeDetailViewHolder2){
            ContributeDetailViewHolder2 finalHolder = (ContributeDetailViewHolder2) holder;
            if (floors != null && floors.size() > 0) {
                finalHolder.bindShopFloor(floors,activityId,commentsEnabled);
                finalHolder.bindBanner(floors,activityId);
            }
        } else if (holder instanceof ContributeDetailViewHolder) {
            ContributeDetailViewHolder finalHolder = (ContributeDetailViewHolder) holder;
            // If no floor with code 1 is found, the info row stays unbound and userCard is not
            // captured.
            FloorInfo floorInfo = CommunityUtils.findFloorInfo(floors, 1);
            if (floorInfo != null) {
                finalHolder.bindLabelCallback(activityId);
                finalHolder.bindFloor(detail.isClassics, floorInfo);
                // userCard is captured only here, so setFollowStatus and toggleFollowed
                // need the info header to have been bound first.
                userCard = finalHolder.getUserInfoState();
                UserInfo user = floorInfo.userInfo;
                if (userCard != null) {
                    if (user != null) {
                        userCard.setNickName(user.nickName)
                                .setPin(user.pin)
                                .setAvatarUrl(user.yunBigImageUrl);
                    }
                    // The card is filled from the detail, the floor and the current follow flag,
                    // and apply() is called once at the end of the chain.
                    userCard.setHideFollow(detail.isSelf)
                            .setTime(floorInfo.createTime)
                            .setReferenceTime(detail.serverNowtime)
                            .setFollowed(followed)
                            .setViewCount(floorInfo.followCount)
                            .setSlogan(floorInfo.content)
                            .setLabelFlag(detail.isJumpTag)
                            .setLabels(floorInfo.tagInfoList)
                            .apply();
                }
            }
        } else {
            super.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * Statuses 1 and 3 count as followed, while 0, 2 and any other value count as not followed.
     * The card is updated only on a change: with followed false, status 3 flips it to true, and a
     * later status 1 does nothing.
     */
    public void setFollowStatus(int followStatus) {
        boolean statusFollowed;
        switch (followStatus) {
            case 1:
            case 3:
                statusFollowed = true;
                break;
            case 0:
            case 2:
            default:
                statusFollowed = false;
                break;
        }
        if (statusFollowed != followed) {
            followed = statusFollowed;
            userCard.setFollowed(statusFollowed);
        }
    }

    /**
     * 切换关注状态并同步到用户信息卡
     */
    public void toggleFollowed() {
        // Flips the flag and always pushes the new value to the card, even though setFollowStatus
        // updates the card only on a change.
        followed = !followed;
        userCard.setFollowed(followed);
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * The detail is always replaced. The floor list and the refresh change only for a non-empty
     * floorInfoList, so an empty one keeps the old floors.
     */
    public void setDetail(JShowDetail.ResultBean jsonResult) {
        detail = jsonResult;
        if (jsonResult.floorInfoList != null && jsonResult.floorInfoList.size() > 0) {
            floors = jsonResult.floorInfoList;
            notifyDataSetChanged();
        }
    }

    /**
     * The flag is passed to bindShopFloor, and the refresh rebinds the shop row with it.
     */
    public void enableComments() {
        commentsEnabled = true;
        notifyDataSetChanged();
    }

    /**
     * 更新点赞用户头像列表
     */
    public void updateLaudPins(boolean praise, JShowDetail.ResultBean jsonResult) {
        // Nothing changes when no floor with code 2 exists or the result has no current user.
        FloorInfo laudInfo = CommunityUtils.findFloorInfo(this.floors, 2);
        if (laudInfo != null && jsonResult.currentUserInfo != null) {
            List<UserInfo> laudSequence = new ArrayList<>();
            UserInfo currentUser = new UserInfo.Builder()
                    .pin(jsonResult.currentUserInfo.pin)
                    .nickName(jsonResult.currentUserInfo.nickName)
                    .yunBigImageUrl(jsonResult.currentUserInfo.yunBigImageUrl)
                    .yunMidImageUrl(jsonResult.currentUserInfo.yunMidImageUrl)
                    .yunSmaImageUrl(jsonResult.currentUserInfo.yunSmaImageUrl)
                    .build();
            // On a like, the current user is placed first, ahead of a copy of the existing
            // entries.
            if (praise) {
                if (laudInfo.laudPinList != null) {
                    laudSequence.addAll(laudInfo.laudPinList);
                }
                laudSequence.add(0, currentUser);
            } else {
                if (laudInfo.laudPinList != null) {
                    for (int i = 0; i < laudInfo.laudPinList.size(); i++) {
                        if (!laudInfo.laudPinList.get(i).pin.equals(currentUser.pin)) {
                            laudSequence.add(laudInfo.laudPinList.get(i));
                        }
                    }
                }
            }
            // The rebuilt list replaces the floor's list, and the full refresh redraws the rows
            // that show it.
            laudInfo.setLaudPinList(laudSequence);
            notifyDataSetChanged();
        }
    }
}
