package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.pic.view.activity.PicContributeDetailActivity;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Shadows;

public class MainViewSkuActivityTest extends ScreenTestSupport {

    private static MainViewSkuActivity feed(int convergedType, String convergeId) {
        return start(MainViewSkuActivity.class, intent(MainViewSkuActivity.class).putExtra("convergedType", convergedType)
                .putExtra("label_name", "百搭").putExtra("activityId", "1001").putExtra("convergeId", convergeId));
    }

    /** A product's feed shows its sku card (a tap opens the product page), lauds a card, and takes laud changes back. */
    @Test
    public void productFeedShowsSkuCardAndLauds() {
        MainViewSkuActivity a = feed(5, "100001");
        RecyclerView list = a.refreshRecyclerView.getRefreshableView();
        waitFor(() -> findText(list, "第二次回购了") != null);
        assertTrue(received("jshowFrame", "\"type\":5"));
        assertNotNull(findText(list, "¥59.00"));
        a.findViewById(R.id.root_view).performClick();
        assertEquals(100001L, Shadows.shadowOf(a).getNextStartedActivity().getLongExtra("id", 0));

        a.findViewById(R.id.image_likes_layout).performClick(); // show 3001, not yet lauded by jd_alice
        waitFor(() -> received("jshowLaud", "3001"));

        a.findViewById(R.id.user_icon).performClick();
        Intent personalHome = Shadows.shadowOf(a).getNextStartedActivity();
        HashMap<Long, Integer> changes = new HashMap<>();
        changes.put(3003L, 1);
        Shadows.shadowOf(a).receiveResult(personalHome, Activity.RESULT_OK, new Intent().putExtra("personalParams", changes));
        idle();
        assertEquals("1", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.image_laud_num)).getText().toString());
    }

    /** A label's feed is titled by the label; its last row asks for the ids after the first ten, and a card opens the detail. */
    @Test
    public void labelFeedPagesByShowIds() {
        MainViewSkuActivity a = feed(3, "202");
        RecyclerView list = a.refreshRecyclerView.getRefreshableView();
        waitFor(() -> list.getChildCount() > 0);
        assertNotNull(findText(a.findViewById(R.id.title_layout), "百搭"));
        list.scrollBy(0, 100000);
        waitFor(() -> a.adapter.getItemCount() == 13); // 12 shows and the end footer
        assertTrue(received("jshowListByShowId", "[\"3011\",\"3012\"]"));

        list.getChildAt(0).performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(PicContributeDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
