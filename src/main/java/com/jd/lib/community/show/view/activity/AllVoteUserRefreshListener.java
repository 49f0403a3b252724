/*
 * Connects the pull-to-refresh list of AllVoteUserActivity to its loading. Pulling down reloads
 * the list from the start. Pulling up asks the activity's presenter for the next window of laud
 * entries.
 */
package com.jd.lib.community.show.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class AllVoteUserRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<RecyclerView>
{
    final AllVoteUserActivity activity;

    AllVoteUserRefreshListener(AllVoteUserActivity activity)
    {
        this.activity = activity;
    }

    public final void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pulltorefreshbase)
    {
        AllVoteUserActivity.reloadList(activity);
    }

    public final void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pulltorefreshbase)
    {
        AllVoteUserActivity.markLoadMore(activity);
        // The next window starts one past the previous end and spans ten entries. For example,
        // pageSize 10 gives offset 11, and pageSize becomes 20.
        activity.offset = activity.pageSize + 1;
        activity.pageSize = 9 + activity.offset;
        activity.getPresenter().loadLaudList(activity, activity.showId, activity.offset, activity.pageSize);
    }
}
