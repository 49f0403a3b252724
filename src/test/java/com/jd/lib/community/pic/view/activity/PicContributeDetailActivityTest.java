package com.jd.lib.community.pic.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.jd.framework.json.JDJSON;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.base.util.CommunityVideoView;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.weltetia.common.ui.JDDialog;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PicContributeDetailActivityTest extends ScreenTestSupport {

    /** Opens a show as the feeds do (activity id and show id as strings) and waits for its floors. */
    private PicContributeDetailActivity open(String showId, String activityId, String homePin, int convergedType, String content) {
        PicContributeDetailActivity activity = start(PicContributeDetailActivity.class, intent(PicContributeDetailActivity.class)
                .putExtra("showId", showId).putExtra("activityId", activityId).putExtra("homePin", homePin)
                .putExtra("convergedType", convergedType));
        waitFor(() -> findText(activity.getWindow().getDecorView(), content) != null && received("getFollowNexus", homePin));
        return activity;
    }

    private int count(String functionId) {
        int n = 0;
        for (String r : server.received) if (r.startsWith(functionId + " ")) n++;
        return n;
    }

    /** The detail's floors, the share data, the follow state and the related list (type 2, the ids after the first
     *  ten by jshowListByShowId). */
    @Test
    public void showsTheDetailAndItsRelatedList() throws Exception {
        for (int i = 1; i <= 6; i++) publish("buyer" + i, "100001");   // 5 seeded + 6 = 11 related shows: two pages
        signIn("jd_bob");
        PicContributeDetailActivity activity = open("3001", "-1", "jd_alice", 101, "夏天就穿它，透气又舒服");
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "百搭"));
        assertEquals("3", ((android.widget.TextView) activity.findViewById(R.id.tv_comment_count)).getText().toString());
        assertTrue(received("jshowShare", "\"showId\":\"3001\""));
        assertTrue(received("jshowIdList", "\"type\":2"));
        waitFor(() -> activity.adapter.getItemCount() > 3);
        activity.recyclerView.getRefreshableView().scrollToPosition(activity.adapter.getItemCount() - 1);
        waitFor(() -> received("jshowListByShowId", "\"showIds\":[\""));
    }

    /** A detail without a comment floor shows the empty comment row, and a tap on it is ignored. */
    @Test
    public void emptyCommentRowWithoutCommentFloorIgnoresTaps() {
        PicContributeDetailActivity activity = open("3001", "-1", "jd_alice", 101, "夏天就穿它，透气又舒服");
        activity.showDetail(JDJSON.parseObject("{isSuccess:true,result:{floorInfoList:[{floorType:1,jshowId:3001,content:'没有评论楼层'}]}}",
                JShowDetail.class));
        idle();
        View none = activity.findViewById(R.id.contribute_detail_comment_none);
        assertEquals(View.VISIBLE, none.getVisibility());
        none.performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** After the first ten, the related list asks for every later page, the last, shorter one too. */
    @Test
    public void relatedListAsksForEveryLaterPage() throws Exception {
        for (int i = 1; i <= 26; i++) publish("buyer" + i, "100001");   // 5 seeded + 26 = 31 related shows: 10, then 10, 10 and 1
        signIn("jd_bob");
        PicContributeDetailActivity activity = open("3001", "-1", "jd_alice", 101, "夏天就穿它，透气又舒服");
        for (int page = 1; page <= 3; page++) {
            int pages = page;
            waitFor(() -> {
                activity.recyclerView.getRefreshableView().scrollToPosition(activity.adapter.getItemCount() - 1);
                return count("jshowListByShowId") >= pages;
            });
        }
    }

    /** A failed load shows the error view, whose button asks again; a source the page doesn't know closes it. */
    @Test
    public void retriesFromTheErrorViewAndRefusesUnknownSources() {
        PicContributeDetailActivity activity = start(PicContributeDetailActivity.class, intent(PicContributeDetailActivity.class)
                .putExtra("showId", "9999").putExtra("activityId", "1001").putExtra("homePin", "jd_bob"));
        View error = activity.findViewById(R.id.contribute_detail_error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.error_layout_view_btn_reload).performClick();
        waitFor(() -> count("jshowDetail") == 2);

        PicContributeDetailActivity other = start(PicContributeDetailActivity.class, intent(PicContributeDetailActivity.class)
                .putExtra("showId", "3001").putExtra("from", "nowhere"));
        assertTrue(other.isFinishing());
    }

    /** Vote, then cancel the vote after confirming; the voters row follows. */
    @Test
    public void votesAndCancelsTheVote() {
        signIn("jd_carol");
        PicContributeDetailActivity activity = open("3002", "1001", "jd_bob", 2, "显腿长，码数很准");
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "1人点赞"));
        activity.findViewById(R.id.share_vote_layout).performClick();
        waitFor(() -> findText(root, "已投票") != null && findText(root, "2人点赞") != null);
        assertTrue(received("jshowLaud", "\"type\":1"));

        activity.findViewById(R.id.share_vote_layout).performClick();
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        waitFor(() -> findText(root, "1人点赞") != null);
        assertTrue(received("jshowLaud", "\"type\":2"));
    }

    /** The follow icon on the author card follows the author. */
    @Test
    public void followsTheAuthor() {
        signIn("jd_carol");
        PicContributeDetailActivity activity = open("3002", "1001", "jd_bob", 2, "显腿长，码数很准");
        activity.findViewById(R.id.pic_detail_user_follow_state).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(received("follow", "\"pin\":\"jd_bob\",\"type\":1"));
    }

    /** The author deletes the show from the "more" popup after confirming; the page closes reporting it. */
    @Test
    public void theAuthorDeletesTheShow() {
        PicContributeDetailActivity activity = open("3001", "1001", "jd_alice", 2, "夏天就穿它，透气又舒服");
        activity.findViewById(R.id.tool_bar_more_or_share).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(1);
        items.performItemClick(null, 1, 1);
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        waitFor(activity::isFinishing);
        assertTrue(received("jshowRemoveShow", "3001"));
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("is_delete", false));
    }

    /** Another user's share key opens the long-poster share screen with the prefetched share data. */
    @Test
    public void sharesTheDetailAsAPoster() {
        signIn("jd_carol");
        PicContributeDetailActivity activity = open("3002", "1001", "jd_bob", 2, "显腿长，码数很准");
        waitFor(() -> activity.shareDetail != null);
        activity.findViewById(R.id.tool_bar_more_or_share).performClick();
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.community.show.view.activity.CommunityShareActivity", share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("share_flag", -1));
    }

    /** The toolbar's product key (it also closes the first-visit guide), a label, the voters row and a picture leave for their screens. */
    @Test
    public void leavesForProductLabelVotersAndBigImage() {
        signIn("jd_bob");
        PicContributeDetailActivity activity = open("3001", "-1", "jd_alice", 101, "夏天就穿它，透气又舒服");
        assertTrue(activity.guidePopup.isShowing());
        activity.findViewById(R.id.tool_bar_sku_or_skus).performClick();
        assertEquals(100001L, Shadows.shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));
        assertFalse(activity.guidePopup.isShowing());
        activity.findViewById(R.id.tag_btn_layout).performClick();
        Intent label = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(3, label.getIntExtra("convergedType", 0));
        assertEquals("202", label.getStringExtra("convergeId"));
        activity.findViewById(R.id.pic_detail_image_pager).performClick();
        Intent image = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(1, image.getStringArrayListExtra("image_show_list_url").size());

        // The header's height follows its picture, which may load after the scroll, so the comment header is scrolled to
        // until it is shown.
        waitFor(() -> {
            activity.recyclerView.getRefreshableView().scrollToPosition(1);
            return activity.findViewById(R.id.contribute_detail_vote_user_layout) != null;
        });
        activity.findViewById(R.id.contribute_detail_vote_user_layout).performClick();
        assertEquals("3001", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("SHOW_ID"));
    }

    /** Off Wi-Fi autoplay, tapping the video asks before using mobile data, then plays. */
    @Test
    public void playsTheVideoAfterTheMobileDataQuestion() {
        signIn("jd_bob");
        PicContributeDetailActivity activity = open("3015", "-1", "jd_carol", 101, "听听这降噪");
        View playIcon = activity.findViewById(R.id.pic_detail_video_player_icon);
        waitFor(() -> playIcon.getVisibility() == View.VISIBLE);
        playIcon.performClick();
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        assertEquals(View.GONE, playIcon.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_cover).getVisibility());
    }

    /** Back leaves the page while its video plays. */
    @Test
    public void backLeavesWhileTheVideoPlays() {
        signIn("jd_bob");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(server.url() + "/video/9000.mp4")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PicContributeDetailActivity activity = open("3015", "-1", "jd_carol", 101, "听听这降噪");
        View playIcon = activity.findViewById(R.id.pic_detail_video_player_icon);
        waitFor(() -> playIcon.getVisibility() == View.VISIBLE);
        CommunityVideoView video = activity.findViewById(R.id.simple_video_player_video_view);
        SurfaceHolder surface = Shadows.shadowOf(video).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : Shadows.shadowOf(video).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface);
        playIcon.performClick();
        ((JDDialog) ShadowDialog.getLatestDialog()).posButton.performClick();
        waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return video.isPlaying();
        });
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
