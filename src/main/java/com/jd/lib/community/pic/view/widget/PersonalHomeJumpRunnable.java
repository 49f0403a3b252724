/*
 * Opens the personal home page for the stored pin through JDRouterPersonalUtils when run.
 */
package com.jd.lib.community.pic.view.widget;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

/**
 * 跳转个人中心接口，runnable
 */
final class PersonalHomeJumpRunnable implements Runnable {
    final PicContributeDetailCommentView commentView;
    final String pin;

    PersonalHomeJumpRunnable(PicContributeDetailCommentView commentView, String pin) {
        this.commentView = commentView;
        this.pin = pin;
    }

    @Override
    public void run() {
        // The comment view's context must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        JDRouterPersonalUtils.jdRouterToPersonalHomePage((BaseActivity) commentView.context, pin);
    }
}
