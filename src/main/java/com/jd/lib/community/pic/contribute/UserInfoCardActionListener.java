package com.jd.lib.community.pic.contribute;

import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import com.jd.lib.community.pic.view.widget.PicDetailUserInfoCard;

final class UserInfoCardActionListener implements PicDetailUserInfoCard.OnUserCardClickListener {
    final ContributeDetailViewHolder owner;

    UserInfoCardActionListener(ContributeDetailViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onUserCardClick(int view) {

        // Codes 1 and 2 (icon, name) both open the user home, 3 (follow state) follows or
        // unfollows, and other codes are ignored. The casts require a PicContributeDetailActivity
        // host.
        switch (view) {
            case 1:
            case 2:
                ((PicContributeDetailActivity) owner.context).openPersonalHome();
                break;
            case 3:
                ((PicContributeDetailActivity) owner.context).onFollowClick();
                break;
            default:
                break;
        }
    }
}
