/*
 * Drives the picture community home screen under Robolectric against the server held by
 * ScreenTestSupport. Each test opens the screen with from set to communityhome and waits for
 * network-backed content to render. It then clicks views and checks both the widgets and the
 * requests the server recorded. The helpers chain: laudCount goes through feed, so it throws a
 * NullPointerException unless the feed exists and the row at that position has been laid out. A
 * test that points community.ngwHost at a failing address puts server.url() back before it
 * retries, so the retried requests reach the server again.
 */
package com.jd.lib.community.pic.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class PicMainViewActivityTest extends ScreenTestSupport {

    /**
     * Starts the screen synchronously; communityHome expects the from value to come back unchanged
     * inside the jshowIdCommunityList body.
     */
    private static PicMainViewActivity open() {
        return start(PicMainViewActivity.class, intent(PicMainViewActivity.class).putExtra("from", "communityhome"));
    }

    /** The first tab's feed (category 11). */
    private static RecyclerView feed(Activity activity) {
        // The list can be missing until the frame request has built the tabs, so feed returns null
        // instead of throwing, and waitFor can poll it safely.
        PullToRefreshRecyclerView list = activity.findViewById(R.id.item_recycler_view);
        return list == null ? null : list.getRefreshableView();
    }

    private static TextView laudCount(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // use this only for row 0 after the feed has rendered.
        return feed(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_laud_num);
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so each call sees the next start.
        // It returns null when nothing was started, which failedFrameRetries relies on.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Tabs from the type 101 frame, the feed with laud, paging and pull to refresh, laud changes coming back, the header and a card. */
    @Test
    public void communityHome() {
        PicMainViewActivity activity = open();
        // Both conditions are needed: the list view exists before its first page is bound, and
        // only the row text shows that page arrived.
        waitFor(() -> feed(activity) != null && findText(feed(activity), "夏天就穿它，透气又舒服") != null);
        assertTrue(received("jshowFrame", "{\"type\":101}"));
        for (String tab : new String[]{"穿搭", "美食", "数码", "家居"}) assertNotNull(findText(activity.findViewById(R.id.smart_tab), tab));
        assertTrue(received("jshowIdCommunityList", "\"from\":\"communityhome\",\"convergeId\":\"11\",\"type\":6"));

        // findViewById returns the first laud layout in the window, the one in row 0. The count
        // then reads 3, and the request body must laud show 3001 with type 1.
        activity.findViewById(R.id.image_likes_layout).performClick();
        waitFor(() -> laudCount(activity, 0).getText().toString().equals("3"));
        assertTrue(received("jshowLaud", "{\"showId\":\"3001\",\"type\":1}"));

        activity.findViewById(R.id.user_icon).performClick();
        Intent home = started(activity);
        assertEquals("com.weltetia.host.personalhome", home.getAction());
        // Builds the result that the personal home hands back: a map from show id to laud count.
        // Mapping 3001 to 2 must overwrite the 3 shown after the click.
        HashMap<Long, Integer> lauds = new HashMap<>();
        lauds.put(3001L, 2);
        Shadows.shadowOf(activity).receiveResult(home, Activity.RESULT_OK, new Intent().putExtra("personalParams", lauds));
        idle();
        assertEquals("2", laudCount(activity, 0).getText().toString());

        // Tapping row 0 must open the detail for show 3001 and pass convergedType 101, the type
        // the frame request used.
        feed(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(activity);
        assertEquals(PicContributeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("showId"));
        assertEquals(101, detail.getIntExtra("convergedType", -1));

        // Scrolling far past the end triggers paging. The next page is fetched by id (3011 and
        // 3012), and the adapter must then hold at least 12 rows.
        feed(activity).scrollBy(0, 100000);
        waitFor(() -> received("jshowListCommunityByShowId", "\"showIds\":[\"3011\",\"3012\"]"));
        waitFor(() -> frame() && feed(activity).getAdapter().getItemCount() >= 12);
        feed(activity).scrollToPosition(0);
        idle();
        // Clearing the recorded requests makes the next received check prove that the pull-down
        // itself sent a fresh category 11 request, not the one made at startup.
        server.received.clear();
        pullDown(activity.findViewById(R.id.item_recycler_view));
        waitFor(() -> received("jshowIdCommunityList", "\"convergeId\":\"11\""));

        // With the frame loaded, share starts an activity titled with the community name; go_back
        // then finishes the screen.
        activity.findViewById(R.id.main_share_icon).performClick();
        assertEquals("晒单社区", started(activity).getStringExtra("title"));
        activity.findViewById(R.id.go_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A frame that can't be had shows the error view; its retry asks again and builds the tabs. */
    @Test
    public void failedFrameRetries() {
        // Points the gateway host at a local address so the frame request fails and the error view
        // appears.
        System.setProperty("community.ngwHost", "http://127.0.0.1:9");
        PicMainViewActivity activity = open();
        View error = activity.findViewById(R.id.ll_jshow_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // With no frame, share starts nothing and only shows the failure toast.
        activity.findViewById(R.id.main_share_icon).performClick();
        assertNull(started(activity));
        assertEquals("分享失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Restoring the server host before retry lets the second frame request succeed; the wait
        // requires both the error view gone and the last tab built.
        System.setProperty("community.ngwHost", server.url());
        activity.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> error.getVisibility() == View.GONE && findText(activity.findViewById(R.id.smart_tab), "家居") != null);
    }

    /** A category with no shows yet shows its error view; its retry asks for the first page again. */
    @Test
    public void emptyCategoryRetries() {
        PicMainViewActivity activity = open();
        // Waits for the last tab, whose category has no shows, so selecting it leads to the empty
        // text.
        waitFor(() -> findText(activity.findViewById(R.id.smart_tab), "家居") != null);
        findText(activity.findViewById(R.id.smart_tab), "家居").performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "暂无数据") != null);
        // The retry button is looked up under the parent of the empty text, so it belongs to this
        // category's error view and not to the frame's.
        View retry = (View) findText(activity.getWindow().getDecorView(), "暂无数据").getParent();
        // Cleared so that the convergeId 14 request can only have come from the retry.
        server.received.clear();
        retry.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> received("jshowIdCommunityList", "\"convergeId\":\"14\""));
    }
}
