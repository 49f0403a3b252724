/*
 * Exercises the comment detail screen for show 3001. open passes the show id, position 0, activity
 * 1001 and no keyboard, then waits for text from the loaded detail, so every test starts with the
 * comments on screen. send types into the input and taps send. Tests treat an emptied input as the
 * sign that a post succeeded. Tests that check requests clear server.received first, so only
 * requests caused by their own action are counted.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.weltetia.common.ui.JDDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommentDetailActivityTest extends ScreenTestSupport {

    private CommentDetailActivity open() {
        Intent intent = intent(CommentDetailActivity.class).putExtra("showId", "3001").putExtra("position", 0)
                .putExtra("activityId", 1001).putExtra("isShowKeyBoard", false);
        CommentDetailActivity activity = start(CommentDetailActivity.class, intent);
        // Waits for a label that only the loaded detail shows, so no test acts on an empty screen.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "已加购") != null);
        return activity;
    }

    private void send(CommentDetailActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.activity_comment_detail_input)).setText(text);
        activity.findViewById(R.id.activity_comment_detail_send).performClick();
    }

    /** A finger pulls the list down and lets go (the list's setRefreshing would not call its listener). */
    private static void pullDown(PullToRefreshBase<?> list) {
        // Every event uses the same timestamp. The finger goes down at y 10, drags through 60 and
        // 70 to 1000, and lifts at 1000, a drag long enough for the list to start refreshing.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y : new int[]{60, 70, 1000}) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    @Test
    public void readsCommentsRepliesAndRefreshes() {
        CommentDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "全部评论(3)"));
        assertNotNull(findText(root, "好看！求尺码"));
        assertNotNull(findText(root, "M码，160cm刚好"));
        server.received.clear();
        PullToRefreshBase<?> list = activity.findViewById(R.id.activity_comment_detail_recycler);
        pullDown(list);
        // The list must be refreshing right after the release and must stop once the reload is
        // answered; that reload asks for comments from start 0.
        assertTrue(list.isRefreshing());
        waitFor(() -> !list.isRefreshing());
        assertTrue(received("jshowCommentList", "\"start\":0"));
    }

    @Test
    public void postsCommentAndTellsTheDetailToRefresh() {
        CommentDetailActivity activity = open();
        send(activity, "新评论");
        // An emptied input marks a successful post, after which the new comment must already be in
        // the list.
        waitFor(() -> ((EditText) activity.findViewById(R.id.activity_comment_detail_input)).length() == 0);
        assertNotNull(findText(activity.findViewById(R.id.activity_comment_detail_recycler), "新评论"));
        assertTrue(received("jshowComment", "\"content\":\"新评论\""));
        // Leaving by the back button must set RESULT_OK with IS_REFRESH true, which tells the
        // opener to reload its detail.
        activity.findViewById(R.id.comment_detail_back).performClick();
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(result.getBooleanExtra("IS_REFRESH", false));
    }

    @Test
    public void expandsAndCollapsesReplies() {
        CommentDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Tapping the comment makes it the reply target. Two replies are sent so that the comment
        // has more replies than it shows inline.
        for (String reply : new String[]{"谢谢", "再问一下"}) {
            findText(root, "好看！求尺码").performClick();
            send(activity, reply);
            waitFor(() -> ((EditText) activity.findViewById(R.id.activity_comment_detail_input)).length() == 0);
        }
        // One reply stays folded behind the expand link. Expanding fetches sub-comments from start
        // 2, after the two replies already shown.
        waitFor(() -> findText(root, "展开1条回复") != null);
        findText(root, "展开1条回复").performClick();
        waitFor(() -> findText(root, "再问一下") != null);
        assertTrue(received("jshowSubCommentList", "\"start\":2,\"end\":12"));
        // Collapsing must remove the fetched reply from the view again.
        findText(root, "收起").performClick();
        idle();
        assertNull(findText(root, "再问一下"));
    }

    @Test
    public void replyShowsMarkupCharactersAsTyped() {
        CommentDetailActivity activity = open();
        View root = activity.getWindow().getDecorView();
        findText(root, "好看！求尺码").performClick();
        // The reply contains a less-than sign, and it must appear exactly as typed, not be read as
        // markup.
        send(activity, "S<M都试过");
        waitFor(() -> ((EditText) activity.findViewById(R.id.activity_comment_detail_input)).length() == 0);
        assertNotNull(findText(root, "S<M都试过"));
    }

    @Test
    public void emptyCommentIsNotSent() {
        CommentDetailActivity activity = open();
        send(activity, "");
        // An empty input stops before any request: there is a toast, and no jshowComment is
        // recorded. The empty fragment makes any jshowComment request count against the test.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(received("jshowComment", ""));
    }

    @Test
    public void refusalThreeAsksToBindAPhone() {
        // Signed in as this user, the comment is refused, and the dialog message must ask for a
        // phone to be bound first.
        signIn("jd_dave");
        CommentDetailActivity activity = open();
        send(activity, "想评论");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("评论前请先绑定手机号", ((JDDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    @Test
    public void commenterAvatarOpensPersonalHome() {
        CommentDetailActivity activity = open();
        // Nothing has been started by the open itself, so the next intent can only come from the
        // avatar tap; it carries the commenter's pin jd_carol.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.activity_comment_list_item_icon).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.weltetia.host.personalhome", next.getAction());
        assertEquals("jd_carol", next.getStringExtra("pin"));
    }
}
