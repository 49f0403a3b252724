/*
 * Starts the publish success page with a PushInfo parsed from JSON in the shape the server
 * returns. It checks that the page requests the product's feed with type 4 and convergeId 100001
 * and shows the frame's title. It also checks that the share button sends jshowShare for show 3001
 * and then starts CommunityShareActivity.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.jd.framework.json.JDJSON;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.show.bean.PushInfo;
import org.junit.Test;
import org.robolectric.Shadows;

public class ContributePublishActivityTest extends ScreenTestSupport {

    /** The success page shows the product's feed (type 4) and its share button asks for the poster. */
    @Test
    public void showsTheProductFeedAndOpensTheSharePoster() {
        // Only the fields the page reads are filled in: the success flag, the show id, the current
        // pin and the frame's main title.
        PushInfo push = JDJSON.parseObject("{\"result\":{\"isPushSuccess\":true,\"showId\":3001,\"currentPin\":\"jd_alice\","
                + "\"frame\":{\"mainTitle\":\"投稿成功，快去邀请好友投票吧\"}}}", PushInfo.class);
        ContributePublishActivity a = start(ContributePublishActivity.class, intent(ContributePublishActivity.class)
                .putExtra("media_type", 1).putExtra("bitmap_path", "stubs/res/drawable/app_refresh_goods_0.png")
                .putExtra("push_info", push).putExtra("push_activity_id", 1001).putExtra("push_sku_id", "100001")
                .putExtra("push_pin", "jd_alice").putExtra("push_show_id", "3001"));
        View root = a.getWindow().getDecorView();
        // The wait is on a feed item's text, which only appears once the jshowIdList answer has
        // arrived.
        waitFor(() -> findText(root, "夏天就穿它") != null);
        assertTrue(received("jshowIdList", "\"type\":4") && received("jshowIdList", "\"convergeId\":\"100001\""));
        assertTrue(findText(root, "投稿成功，快去邀请好友投票吧") != null);

        a.findViewById(R.id.goto_view_share).performClick();
        // The share screen is started only after the jshowShare answer, so waiting for the start
        // also waits for that request.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(received("jshowShare", "3001"));
        assertEquals(CommunityShareActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
