/*
 * Click handler set on a voter row. It routes to the personal home page of the stored pin, using
 * the adapter's activity as the context.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.weltetia.common.utils.personal.JDRouterPersonalUtils;

/**
 * 点赞用户列表 - 点击用户: opens the voter's personal home page.
 */
final class VoterClickListener implements View.OnClickListener {
    final AllVoteUserAdapter adapter;
    final String pin;

    VoterClickListener(AllVoteUserAdapter adapter, String pin) {
        this.adapter = adapter;
        this.pin = pin;
    }

    @Override
    public void onClick(View view) {
        JDRouterPersonalUtils.jdRouterToPersonalHomePage(adapter.activity, pin);
    }
}
