/*
 * Runnable that, when run, routes from the owner CommentReplyView's activity to the personal home
 * page of the stored pin through JDRouterPersonalUtils.
 */
package com.jd.lib.community.show.view.widget;

import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

final class PersonalHomeRunnable implements Runnable {
    final CommentReplyView owner;
    final String pin;

    PersonalHomeRunnable(CommentReplyView owner, String pin) {
        this.owner = owner;
        this.pin = pin;
    }

    @Override
    public final void run() {
        JDRouterPersonalUtils.jdRouterToPersonalHomePage(this.owner.activity, this.pin);
    }
}
