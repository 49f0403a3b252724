package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.base.util.CommunityVideoView;
import com.jd.lib.community.base.util.MaterialBroadcastSender;
import com.jd.lib.community.show.adapter.BaseFlowAdapter;
import com.jd.lib.community.show.bean.JShowFrame;
import com.jd.lib.community.show.bean.JShowList;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MainViewActivityTest extends ScreenTestSupport {

    /** Opens activity 1001 (a string extra, as the host passes it) and waits for the first category's first page. */
    private MainViewActivity home() {
        MainViewActivity activity = start(MainViewActivity.class, intent(MainViewActivity.class).putExtra("activityId", "1001"));
        waitFor(() -> feed(activity) != null && feed(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView feed(Activity activity) {
        return activity.findViewById(R.id.item_recycler_view);
    }

    /** The card at an adapter position of the first category's feed (3001 is at 0, 3002 at 1). */
    private static View card(Activity activity, int position) {
        return feed(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The inserts and changes the feed's adapter announces from now on, as "inserted START+COUNT" or "changed START+COUNT". */
    private static List<String> notifications(RecyclerView feed) {
        List<String> notified = new ArrayList<>();
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notified.add("changed " + positionStart + "+" + itemCount);
            }
        });
        return notified;
    }

    private static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The frame fills banner, participants and one tab per category. */
    @Test
    public void opensTheCampaignHome() {
        MainViewActivity activity = home();
        assertTrue(received("jshowFrame", "\"type\":1"));
        assertEquals("已有3人参与", ((TextView) activity.findViewById(R.id.banner_count_des)).getText().toString());
        for (String tab : new String[]{"穿搭", "美食", "数码"}) assertNotNull(findText(activity.findViewById(R.id.smart_tab), tab));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_jshow_error).getVisibility());
        assertNotNull(findText(feed(activity), "夏天就穿它，透气又舒服"));
    }

    /** An unknown campaign shows the error view; retry asks for the frame again. */
    @Test
    public void failedFrameShowsErrorAndRetries() {
        MainViewActivity activity = start(MainViewActivity.class, intent(MainViewActivity.class).putExtra("activityId", "\"999\""));
        View error = activity.findViewById(R.id.ll_jshow_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.view_pager_main_view).getVisibility());
        activity.findViewById(R.id.main_share_icon).performClick();
        assertNull(started(activity));
        assertEquals("分享失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        server.received.clear();
        activity.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> received("jshowFrame", "\"activityId\":999"));
    }

    /** A frame with an empty banner list and a null first category still sets up its tabs. */
    @Test
    public void frameWithEmptyBannerAndNullCategoryShows() {
        MainViewActivity activity = home();
        activity.showFrame(JDJSON.parseObject("{result:{frame:{bannerInfoList:[],cateInfoList:[null,{cateId:'12',cateName:'美食'}]}}}", JShowFrame.class));
        assertEquals("12", activity.currentCateId);
    }

    /** A later page's entry whose material list is empty is dropped like one without a list. */
    @Test
    public void pageEntryWithEmptyMaterialListIsDropped() {
        MainViewActivity activity = home();
        BaseFlowAdapter adapter = (BaseFlowAdapter) feed(activity).getAdapter();
        int rows = adapter.getItemCount();
        adapter.setRefresh(false);
        adapter.bindData(JDJSON.parseObject("{result:{jshowSimpleInfoList:[{showId:3099,materialType:1,materialInfo:[]}]}}", JShowList.class));
        assertEquals(rows, adapter.getItemCount());
    }

    /** The last row loads the next page by id, the go-to-top button brings the list back, a pull reloads page one. */
    @Test
    public void pagesGoesToTopAndRefreshes() {
        MainViewActivity activity = home();
        RecyclerView feed = feed(activity);
        List<String> notified = notifications(feed);
        feed.scrollBy(0, 100000);
        waitFor(() -> received("jshowListByShowId", "\"showIds\":[\"3011\",\"3012\"]"));
        waitFor(() -> frame() && feed.getAdapter().getItemCount() == 14);
        assertTrue(notified.toString(), notified.contains("inserted 11+2"));   // both rows of page two, after 10 shows and the card
        feed.scrollBy(0, 100000);
        waitFor(() -> frame() && findText(feed, "推荐给大家") != null);

        View top = activity.findViewById(R.id.snap_to_top);
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        idle();
        assertNotNull(feed.findViewHolderForAdapterPosition(0));
        assertEquals(View.GONE, top.getVisibility());

        server.received.clear();
        pullDown(activity.findViewById(R.id.item_recycler_refresh_layout));
        waitFor(() -> received("jshowIdList", "\"convergeId\":\"11\""));
    }

    /** A laud goes to the server and the card's count and icon follow; a second tap cancels it. */
    @Test
    public void laudsAndCancels() {
        MainViewActivity activity = home();
        View card = card(activity, 0);
        TextView count = card.findViewById(R.id.image_laud_num);
        card.findViewById(R.id.image_likes_layout).performClick();
        waitFor(() -> count.getText().toString().equals("3"));
        assertTrue(received("jshowLaud", "{\"showId\":\"3001\",\"type\":1}"));
        assertEquals(R.drawable.flow_praise_red,
                Shadows.shadowOf(((ImageView) card.findViewById(R.id.likes_icon)).getDrawable()).getCreatedFromResId());

        card.findViewById(R.id.image_likes_layout).performClick();
        waitFor(() -> count.getText().toString().equals("2"));
        assertTrue(received("jshowLaud", "{\"showId\":\"3001\",\"type\":2}"));
    }

    /** Signed out, a laud asks to sign in first and nothing reaches the server. */
    @Test
    public void laudSignedOutAsksForSignIn() {
        MainViewActivity activity = home();
        signIn(null);
        card(activity, 0).findViewById(R.id.image_likes_layout).performClick();
        assertEquals("com.weltetia.host.login", started(activity).getAction());
        assertFalse(received("jshowLaud", ""));
    }

    /** A card opens its detail. */
    @Test
    public void cardOpensDetail() {
        MainViewActivity activity = home();
        card(activity, 0).performClick();
        Intent detail = started(activity);
        assertEquals("com.jd.lib.community.pic.view.activity.PicContributeDetailActivity", detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("showId"));
        assertEquals("jd_alice", detail.getStringExtra("homePin"));
        assertEquals(1, detail.getIntExtra("convergedType", -1));
    }

    /** The own icon opens the personal home; the laud changes it returns reach the cards. */
    @Test
    public void personalHomeLaudsReachTheCards() {
        MainViewActivity activity = home();
        activity.findViewById(R.id.user_icon).performClick();
        Intent home = started(activity);
        assertEquals("com.weltetia.host.personalhome", home.getAction());
        HashMap<Long, Integer> lauds = new HashMap<>();
        lauds.put(3001L, 1);
        lauds.put(3002L, 2);
        Shadows.shadowOf(activity).receiveResult(home, Activity.RESULT_OK, new Intent().putExtra("personalParams", lauds));
        idle();
        assertEquals("3", ((TextView) card(activity, 0).findViewById(R.id.image_laud_num)).getText().toString());
        assertEquals("0", ((TextView) card(activity, 1).findViewById(R.id.image_laud_num)).getText().toString());

        card(activity, 0).findViewById(R.id.flow_image_user_icon).performClick();
        assertEquals("jd_alice", started(activity).getStringExtra("pin"));
    }

    /** Another screen's laud and delete broadcasts update and remove cards. */
    @Test
    public void broadcastsFromOtherScreensApply() {
        MainViewActivity activity = home();
        List<String> notified = notifications(feed(activity));
        MaterialBroadcastSender.sendLaudStateBroadcast(activity, 3005, true);   // the row after the card
        idle();
        assertEquals("[changed 5+1]", notified.toString());
        MaterialBroadcastSender.sendLaudStateBroadcast(activity, 3003, true);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver").putExtra("key_show_id", 3001).putExtra("key_deleted_state", 0));
        idle();
        assertEquals("1", ((TextView) card(activity, 1).findViewById(R.id.image_laud_num)).getText().toString());
        assertNull(findText(feed(activity), "夏天就穿它，透气又舒服"));
    }

    /** A 美食 page of four shows ends in the promo card; a show deleted elsewhere leaves the other three and the card. */
    @Test
    public void deleteBeforeATrailingCardKeepsTheRest() throws Exception {
        for (int i = 1; i <= 3; i++) publish("buyer" + i, "100003");
        MainViewActivity activity = home();
        findText(activity.findViewById(R.id.smart_tab), "美食").performClick();
        View[] show = new View[1];
        waitFor(() -> (show[0] = findText(activity.getWindow().getDecorView(), "办公室囤货必备")) != null);
        View row = show[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView cate = (RecyclerView) row.getParent();
        waitFor(() -> cate.getAdapter().getItemCount() == 6);   // four shows, the card and the footer
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.jd.lib.community.show.view.broadcast.MaterialChangeReceiver").putExtra("key_show_id", 3013).putExtra("key_deleted_state", 0));
        idle();
        assertEquals(5, cate.getAdapter().getItemCount());
        cate.scrollToPosition(3);
        idle();
        assertNotNull(cate.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.activity_root_view));
        assertNull(findText(cate, "办公室囤货必备"));
    }

    /** The promo card opens its jump target. */
    @Test
    public void promoCardOpensItsPage() {
        MainViewActivity activity = home();
        feed(activity).scrollToPosition(4);
        idle();
        card(activity, 4).performClick();
        Intent web = started(activity);
        assertEquals("com.weltetia.host.webactivity", web.getAction());
        assertEquals(server.url() + "/h5/activity/1001/guide", web.getStringExtra("url"));
    }

    /** Selecting a tab reports the exposure of the shows that its feed has bound, each once; the promo card is no show. */
    @Test
    public void selectingATabReportsEachBoundShowOnce() {
        MainViewActivity activity = home();
        feed(activity).scrollToPosition(5);
        idle();
        findText(activity.findViewById(R.id.smart_tab), "美食").performClick();
        idle();
        findText(activity.findViewById(R.id.smart_tab), "穿搭").performClick();
        idle();
        StringBuilder reports = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            if (item.msg.startsWith("event_id=PicAct_Main_MaterialExpo ")) reports.append(item.msg).append('\n');
        }
        assertTrue(reports.toString(), reports.indexOf("event_param=3001#3002#3003#3004#3005") >= 0);
    }

    /** With the host's autoplay on, a visible feed video plays muted. */
    @Test
    public void videoAutoplaysMuted() {
        System.setProperty("community.autoPlayOnWifi", "true");
        try {
            MainViewActivity activity = home();
            String url = server.url() + "/video/9000.mp4";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
            findText(activity.findViewById(R.id.smart_tab), "数码").performClick();
            idle();
            View[] holder = new View[1];
            waitFor(() -> (holder[0] = activity.findViewById(R.id.flow_card_video)) != null);
            CommunityVideoView video = (CommunityVideoView) holder[0];
            SurfaceHolder surface = Shadows.shadowOf(video).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : Shadows.shadowOf(video).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(video.isPlaying());
            assertEquals(0f, Shadows.shadowOf(video.getMediaPlayer()).getLeftVolume(), 0f);
        } finally {
            System.clearProperty("community.autoPlayOnWifi");
        }
    }

    /** Share opens the panel with the frame's share fields; the banner opens its page. */
    @Test
    public void sharesAndOpensBanner() {
        MainViewActivity activity = home();
        activity.findViewById(R.id.main_share_icon).performClick();
        Intent share = started(activity);
        assertEquals("com.weltetia.host.sharepanel", share.getAction());
        assertEquals("夏日好物晒单季", share.getStringExtra("title"));
        assertEquals(server.url() + "/h5/activity/1001", share.getStringExtra("url"));

        activity.findViewById(R.id.collapsing_toolbar_backdrop).performClick();
        assertEquals(server.url() + "/h5/activity/1001/rule", started(activity).getStringExtra("url"));
    }

    /** Status "0" opens the contribution flow for the current category. */
    @Test
    public void contributeOpensContribution() {
        MainViewActivity activity = home();
        activity.findViewById(R.id.create_contribution).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(activity)) != null);
        assertEquals("com.jd.lib.community.show.view.activity.ContributionActivity", next[0].getComponent().getClassName());
        assertEquals(1001, next[0].getIntExtra("activityId", -1));
        assertEquals("11", next[0].getStringExtra("convergeId"));
    }

    /** Status "3" (no bound phone) asks to bind one and opens the binding page. */
    @Test
    public void contributeWithoutPhoneAsksToBind() {
        signIn("jd_dave");
        MainViewActivity activity = home();
        activity.findViewById(R.id.create_contribution).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "投稿前请先绑定手机号"));
        findText(dialog, "确认").performClick();
        assertEquals(server.url() + "/h5/bindMobile", started(activity).getStringExtra("url"));
        assertNull(ShadowToast.getLatestToast());
    }
}
