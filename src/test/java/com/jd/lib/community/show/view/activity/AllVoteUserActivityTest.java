/*
 * Checks the voter list of show 3001 through a failed first load, a reload, paging,
 * pull-to-refresh and a tap on a voter. Before the screen starts, laud posts ten extra lauds
 * straight to the server. The list fetches ranges of ten (start 0 to end 9, then start 10 to end
 * 19), so twelve voters give 10 rows first and 12 after the next range.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.Shadows;

public class AllVoteUserActivityTest extends ScreenTestSupport {

    /** A failed first load shows the error view; reload lists the voters, the last row loads the next range, pull down reloads, a voter opens the personal home. */
    @Test
    public void listsVotersPageByPage() throws Exception {
        for (int i = 1; i <= 10; i++) laud("voter" + i);   // 3001: 2 seeded voters + 10 = 12, two ranges
        // A local host makes the first jshowLaudList request fail, which is what brings up the
        // error layout.
        System.setProperty("community.ngwHost", "http://127.0.0.1:1");
        AllVoteUserActivity activity = start(AllVoteUserActivity.class, intent(AllVoteUserActivity.class).putExtra("SHOW_ID", "3001"));
        View error = activity.findViewById(R.id.activity_all_vote_user_error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // The server host is restored before reload, so the reload's request is answered.
        System.setProperty("community.ngwHost", server.url());
        activity.findViewById(R.id.error_layout_view_btn_reload).performClick();
        PullToRefreshRecyclerView list = activity.findViewById(R.id.activity_all_vote_user_recycler);
        RecyclerView rows = list.getRefreshableView();
        // The first range gives 10 rows, while the header reports the full total of 12.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(findText(activity.getWindow().getDecorView(), "12人点赞") != null);
        assertTrue(findText(rows, "voter10") != null);

        // Bringing the last of the ten rows into view requests the range 10 to 19, which adds the
        // remaining 2 voters.
        rows.scrollToPosition(9);
        waitFor(() -> frame() && rows.getAdapter().getItemCount() == 12);
        assertTrue(received("jshowLaudList", "\"start\":10,\"end\":19"));

        server.received.clear();
        rows.scrollToPosition(0);
        // The pull is only made once row 0 is the first child shown, so the list is at its top
        // when the drag starts.
        waitFor(() -> frame() && rows.getChildAdapterPosition(rows.getChildAt(0)) == 0);
        pullDown(list);
        // A refresh replaces the rows with the first range again, so the count falls from 12 back
        // to 10.
        waitFor(() -> frame() && rows.getAdapter().getItemCount() == 10);
        assertTrue(received("jshowLaudList", "\"start\":0,\"end\":9"));

        // Row 0 belongs to voter10, the last pin to laud, and its pin is passed to the
        // personal-home action.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.weltetia.host.personalhome", home.getAction());
        assertEquals("voter10", home.getStringExtra("pin"));
    }

    /**
     * Posts a laud on show 3001 as the given pin, which is sent in the Cookie header, straight to
     * the server's client.action endpoint. Reading the response code is what sends the request,
     * and requiring 200 stops the test if seeding fails.
     */
    private void laud(String pin) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/client.action?functionId=jshowLaud").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "pin=" + pin);
        c.getOutputStream().write("{\"showId\":3001,\"type\":1}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
