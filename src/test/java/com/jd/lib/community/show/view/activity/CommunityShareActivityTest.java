/*
 * Tests the two share-poster screens. Each screen receives a share answer built by share, draws
 * the poster, saves it to a file, starts the share panel and finishes. share fills every field the
 * poster reads, and shareLink and the images point at the server. backgroundImg is a parameter, so
 * one test can pass a url with no image behind it and the other can pass null. sharedPoster is the
 * common ending, after which each test checks the drawn texts and images.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.show.bean.JShowShare;
import com.jd.lib.community.show.bean.JShowShareDetail;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommunityShareActivityTest extends ScreenTestSupport {

    /** A jshowShare answer whose images are on the replacement server. */
    private JShowShareDetail share(String backgroundImg) {
        JShowShareDetail share = new JShowShareDetail();
        share.isSuccess = true;
        share.result = new JShowShare.ResultBean();
        share.result.nickName = "Alice";
        share.result.shareLink = server.url() + "/h5/share?showId=3001";
        // Four content lines, matching share_content_text1 to share_content_text4; the tests check
        // the first and the last.
        share.result.contents = Arrays.asList("今日穿搭", "2人点赞", "晒单有礼", "快来看看");
        share.result.headImg = server.url() + "/img/head_80x80.png";
        share.result.backgroundImg = backgroundImg;
        share.result.titleImg = server.url() + "/img/title_200x40.png";
        return share;
    }

    /** Waits for the share panel that the screen opens with the saved poster, and checks the screen closed. */
    private static Intent sharedPoster(Activity activity) {
        // peek leaves the intent queued, so the get that follows returns the same one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.weltetia.host.share", panel.getAction());
        assertEquals("QRCode", panel.getStringExtra("channels"));
        // directPath names the saved poster file; a length above zero proves the bitmap was
        // written.
        assertTrue(new File(panel.getStringExtra("directPath")).length() > 0);
        assertTrue(activity.isFinishing());
        return panel;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailPosterIsDrawnSavedAndShared_missingBackgroundFallsBackToDefault() {
        // Reading and writing storage are both granted because the poster is saved to a file
        // before it is shared.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bare Activity acts as the detail screen. startForDetail starts from it, and that
        // recorded intent then starts the share screen, so the extras are exactly the ones
        // startForDetail sets.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The background url points to an image the server does not provide, so the poster must
        // fall back to R.drawable.share_bg, as the last assertion checks by resource id.
        CommunityShareActivity.startForDetail(detail, share(server.url() + "/upload/img/999.jpg"),
                server.url() + "/img/detail_600x800.png", 1);
        CommunityShareActivity activity = start(CommunityShareActivity.class, shadowOf(detail).getNextStartedActivity());

        sharedPoster(activity);
        assertEquals("Alice", text(activity, R.id.user_name_text));
        assertEquals("快来看看", text(activity, R.id.share_content_text4));
        // The QR code is drawn from shareLink, so its ImageView must have a drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.qcode_img)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_detail)).getDrawable());
        assertEquals(R.drawable.share_bg,
                shadowOf(((ImageView) activity.findViewById(R.id.share_bg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareCardOfAVideoIsSharedWithPlayIcon() {
        // share(null) gives no background, and share_type 2 marks a video, for which the play icon
        // must be visible. The cover comes from a server url in share_bitmap_path.
        Intent intent = intent(JShowCommunityShareActivity.class).putExtra("share_project", share(null))
                .putExtra("share_flag", 1).putExtra("share_bitmap_path", server.url() + "/img/cover_600x800.png")
                .putExtra("share_type", 2);
        JShowCommunityShareActivity activity = start(JShowCommunityShareActivity.class, intent);

        sharedPoster(activity);
        assertEquals("今日穿搭", text(activity, R.id.share_content_text1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_play_icon).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_detail)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.share_user_icon)).getDrawable());
    }
}
