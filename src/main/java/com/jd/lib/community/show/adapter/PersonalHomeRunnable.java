/*
 * Opens a comment author's personal home page, then posts a CommunityEvent on the default EventBus
 * reporting the avatar click. CommentDetailAdapter.openUserHome hands it to LoginUserHelper.
 */
package com.jd.lib.community.show.adapter;

import com.jd.lib.community.base.common.CommunityEvent;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

import de.greenrobot.event.EventBus;

final class PersonalHomeRunnable implements Runnable {

    final String authorId;

    final CommentDetailAdapter adapter;

    PersonalHomeRunnable(CommentDetailAdapter commentDetailAdapter, String authorId) {
        this.adapter = commentDetailAdapter;
        this.authorId = authorId;
    }

    @Override
    public final void run() {

        // Uses the adapter's activity as the routing context.
        JDRouterPersonalUtils.jdRouterToPersonalHomePage(this.adapter.activity2, this.authorId);

        EventBus.getDefault().post(new CommunityEvent("to_contribute_detail_activity", "event_comment_user_icon_click"));
    }
}
