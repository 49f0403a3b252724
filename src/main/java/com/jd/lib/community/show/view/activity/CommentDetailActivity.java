/*
 * Shows the comments on one show, lets the user post a comment or a reply, and returns a refresh
 * flag to the screen that opened it. start launches it for result with the show id, list position,
 * activity id and whether to open the keyboard; onCreate wires the views and listeners, attaches
 * the presenter and loads the first page. Presenter replies come back through showCommentDetail,
 * showCommitResult and showCommentDetailPage, which keep serverTime current and feed the adapter.
 * Shared flags decide each step: sortByTime picks append or replace for a list reply, isReplying
 * with replyPosition and parentCommentId decides where a posted comment goes, and commentSwitch
 * enables or blocks input.
 */
package com.jd.lib.community.show.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.util.ErrorLayoutContainer;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.base.util.PullToRefreshRecyclerView;
import com.jd.lib.community.show.adapter.CommentDetailAdapter;
import com.jd.lib.community.show.bean.CommentDetailInfo;
import com.jd.lib.community.show.bean.CommitCommentInfo;
import com.jd.lib.community.show.view.CommentView;
import com.jd.lib.community.show.navigator.ShowCommentNavigator;
import com.jd.lib.community.show.presenter.CommentPresenter;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends MvpBaseActivity<CommentPresenter, ShowCommentNavigator> implements CommentView {

    private PullToRefreshRecyclerView recyclerView;
    private CommentDetailAdapter adapter;
    /**
     * Stays -1 when the extra is missing; when there is no intent onCreate sets it to 0.
     */
    private int position = -1;

    String commentToast;
    private RelativeLayout inputLayout;
    private ImageView commentBg;
    EditText inputEdit;
    private ImageView sendButton;
    private TextView titleView;
    private ErrorLayoutContainer errorLayout;
    /**
     * commentSwitch comes from each list reply; only the value 1 enables the input box and the
     * active send drawable.
     */
    int page = 0, pageSize = 9, commentSwitch;
    String showId, replyHint;
    StaggeredGridLayoutManager layoutManager;

    private ImageView backButton;
    int activityId;
    private RelativeLayout rootLayout;
    private boolean showKeyboard;
    /**
     * serverTime is replaced by every successful reply and returned from onBackPressed;
     * initialTime keeps the first nonzero time seen. The reply ids are reset to -1 after a
     * successful post.
     */
    long replyTargetId, parentCommentId, serverTime, initialTime;
    /**
     * sortByTime chooses appending over replacing in showCommentDetail; isReplying decides whether
     * a posted comment is a new top-level entry or a reply.
     */
    boolean sortByTime, hasNext = false, isReplying = false;

    int replyPosition = -1;

    static void dismissKeyboard(CommentDetailActivity activity, EditText editText) {
        activity.hideKeyboard(editText);
    }

    /**
     * Switches the next list reply to append mode and always returns true.
     */
    static boolean markSortByTime(CommentDetailActivity activity) {
        activity.sortByTime = true;
        return true;
    }

    /**
     * Marks the next submitted text as a reply, which changes both the click event sent and where
     * showCommitResult puts the result; always returns true.
     */
    static boolean markReplying(CommentDetailActivity activity) {
        activity.isReplying = true;
        return true;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new ShowCommentNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    /**
     * The context is cast to BaseActivity, so callers must pass one; request code 10010 identifies
     * the result that onBackPressed sets. A null context starts nothing.
     */
    public static void start(Context context, String showId, int position, int activityId, boolean isShowKeyBoard) {
        if (context != null) {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("activityId", activityId);
            intent.putExtra("isShowKeyBoard", isShowKeyBoard);
            intent.putExtra("showId", showId);
            ((BaseActivity) context).startActivityForResult(intent, 10010);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseBasePV(false);
        // On Flyme OS status bar tinting is turned off, and this has to happen before
        // super.onCreate.
        if (ListUtil.isFlymeOs()) {
            statusBarTintEnable = false;
        }
        super.onCreate(savedInstanceState);
        Intent intentForShowId = getIntent();
        if (intentForShowId != null) {
            showId = intentForShowId.getStringExtra("showId");
            showKeyboard = intentForShowId.getBooleanExtra("isShowKeyBoard", false);
        }
        findViewById(R.id.comment_detail_select_tool_bar);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.activity_comment_detail_recycler);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.getRefreshableView().setLayoutManager(layoutManager);
        recyclerView.getRefreshableView().setClipToPadding(true);
        recyclerView.getRefreshableView().setPadding(0, 0, 0, 0);
        recyclerView.getRefreshableView().setHasFixedSize(true);
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new CommentDetailAdapter(this, "CommentDetailAdapter");
        recyclerView.getRefreshableView().setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.comment_detail_title);
        inputLayout = (RelativeLayout) findViewById(R.id.activity_comment_detail_linear);
        commentBg = (ImageView) findViewById(R.id.comment_bg);
        inputEdit = (EditText) findViewById(R.id.activity_comment_detail_input);
        sendButton = (ImageView) findViewById(R.id.activity_comment_detail_send);
        Intent intent = getIntent();
        // Missing extra gives -1; a missing intent gives 0.
        position = intent != null ? intent.getIntExtra("position", -1) : 0;
        errorLayout = (ErrorLayoutContainer) findViewById(R.id.activity_comment_detail_error_layout);
        backButton = (ImageView) findViewById(R.id.comment_detail_back);
        rootLayout = (RelativeLayout) findViewById(R.id.comment_detail_root);
        Intent intentForEvent = getIntent();
        if (intentForEvent != null) {
            activityId = intentForEvent.getIntExtra("activityId", 0);
            adapter.findEntityById(activityId);
        }
        getPresenter().attachUI(this);
        // First request: page 0 of nine, replacing any adapter content.
        loadComments();
        recyclerView.setOnRefreshListener(new CommentRefreshListener(this));
        backButton.setOnClickListener(new BackClickListener2(this));
        errorLayout.setReloadListener(new ErrorRetryCallback(this));
        inputEdit.setOnClickListener(new NonReplyToastListener(this));
        inputEdit.setOnEditorActionListener(new EditorSendActionListener(this));
        recyclerView.getRefreshableView().setOnScrollListener(new CommentScrollListener(this));
        sendButton.setOnClickListener(new ReplySubmitClickListener(this));
        adapter.setActionListener(new CommentActionListener(this));
        adapter.setLoadMoreListener(new CommentLoadMoreListener(this));
        adapter.setReplyListener(new CommentReplyCallback(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registration happens on stop and the check keeps later stops from registering again,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(CommentDetailActivity.this)) {
            EventBus.getDefault().register(CommentDetailActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CommentDetailActivity.this);
    }

    public void onEvent(BaseEvent event) {

    }

    /**
     * Resets sortByTime, page and pageSize so the reply replaces the adapter's list from the first
     * page; 0L is passed as the last argument.
     */
    final void loadComments() {
        sortByTime = false;
        page = 0;
        pageSize = 9;
        getPresenter().loadCommentList(this, showId, page, pageSize, 0L);
    }

    /**
     * 加载评论列表出错
     */
    @Override
    public final void setLoading(boolean isLoading) {
        // Hides the list, input bar, its background and the keyboard together; isLoading only
        // controls the error layout.
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.GONE);
        errorLayout.setErrorShown(isLoading);
        inputLayout.setVisibility(View.GONE);
        commentBg.setVisibility(View.GONE);
        hideKeyboard(inputEdit);
    }

    /**
     * 加载评论列表
     */
    @Override
    public final void showCommentDetail(CommentDetailInfo commentListVO) {
        recyclerView.onRefreshComplete();
        // Any failed or empty reply replaces the whole screen with the error layout, even if
        // comments are already shown.
        if (commentListVO == null || !commentListVO.isIsSuccess() || commentListVO.getResult() == null) {
            setLoading(true);
            return;
        }

        serverTime = commentListVO.getResult().getCurrentTime();
        commentSwitch = commentListVO.getResult().commentSwitch;
        commentToast = commentListVO.getResult().commentToast;
        // With a switch value other than 1 the send icon uses the invalid drawable and the edit
        // box cannot take focus.
        sendButton.setBackgroundResource(commentSwitch == 1 ? R.drawable.comment_detail_send_back : R.drawable.detail_write_comment_send_invalid);
        inputEdit.setFocusable(commentSwitch == 1);
        // initialTime is only written while it is still 0, so later replies leave it unchanged.
        if (initialTime == 0) {
            initialTime = commentListVO.getResult().getCurrentTime();
        }
        hasNext = commentListVO.getResult().isHasNext();
        List<CommentDetailInfo.ResultBean.CommentInfoListBean> commentInfoList = commentListVO.getResult().getCommentInfoList();
        // Append when paging was marked by markSortByTime; otherwise the list is replaced and the
        // current pin is also given to the adapter.
        if (sortByTime) {
            adapter.appendComments(commentInfoList, serverTime);
        } else {
            adapter.replaceComments(commentInfoList, commentListVO.getResult().getCurrentPin(), serverTime);
        }
        if (commentListVO.getResult().getCommentFrame() != null) {
            titleView.setText(commentListVO.getResult().getCommentFrame().getMainTitle());
        }
        // The widgets hidden by setLoading are shown again on a page-0 reply; the keyboard
        // requested through start opens once and the flag is then cleared.
        if (page == 0) {
            recyclerView.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            commentBg.setVisibility(View.VISIBLE);
            if (showKeyboard) {
                showKeyboard = false;
                showKeyboard(inputEdit);
            }
        }
    }

    /**
     * 发表评论出错
     */
    @Override
    public final void hideCommentInput() {
        ToastUtils.shortToast(CommentDetailActivity.this, getResources().getString(R.string.comment_detail_commit_comment_failed));
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with IS_REFRESH true and the latest server time, so the caller
        // can refresh its view of this show.
        Intent data = new Intent();
        data.putExtra("IS_REFRESH", true);
        data.putExtra("server_time", serverTime);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDMtaUtils.sendPagePv(this, "CommentDetailActivity", String.valueOf(activityId), "PicAct_SubmitComment", "");
    }

    @Override
    public final void showCommitResult(CommitCommentInfo commitCommentInfo, String comment) {
        // A missing or unsuccessful reply only toasts; the typed text and reply state stay as they
        // were so the user can retry.
        if (commitCommentInfo == null || !commitCommentInfo.isIsSuccess() || commitCommentInfo.getResult() == null) {
            ToastUtils.shortToast(CommentDetailActivity.this, getResources().getString(R.string.comment_detail_commit_comment_failed));
            return;
        }
        hideKeyboard(inputEdit);
        if (commitCommentInfo.getResult().isCommentSuccess()) {
            serverTime = commitCommentInfo.getResult().getCurrentTime();
            // Builds a local comment from the server's user info, time, target nickname and id
            // plus the text the user typed, so it can be shown without reloading the list.
            CommentDetailInfo.ResultBean.CommentInfoListBean comment1 = new CommentDetailInfo.ResultBean.CommentInfoListBean();

            comment1.setUserInfo(commitCommentInfo.getResult().getUseInfo());
            comment1.setCreateTime(commitCommentInfo.getResult().getCurrentTime());
            comment1.setContent(comment);//评论内容
            comment1.setTargetNickName(commitCommentInfo.getResult().getTargetNickName());
            comment1.setCommentId(commitCommentInfo.getResult().getCommentId());

            ToastUtils.shortToast(CommentDetailActivity.this, getResources().getString(R.string.comment_detail_commit_comment_success));
            if (!isReplying) {
                // New top-level comment goes first and the list scrolls to it.
                adapter.prependComment(comment1, serverTime);
                recyclerView.getRefreshableView().scrollToPosition(0);
            } else {
                //更新回复
                CommentDetailInfo.ResultBean.CommentInfoListBean commentInfoListBean = adapter.getComment(replyPosition);
                if (commentInfoListBean != null) {
                    List<CommentDetailInfo.ResultBean.CommentInfoListBean> list = commentInfoListBean.getSubCommentInfoList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Up to one existing reply the new reply is added locally: e.g. one reply
                    // becomes two and the count is set to 2. With two or more replies, the first
                    // two sub-comments of parentCommentId are fetched again.
                    if (list.size() == 1 || list.size() == 0) {
                        list.add(comment1);
                        commentInfoListBean.setSubCommentCount(list.size());
                        commentInfoListBean.setSubCommentInfoList(list);
                        adapter.replaceComment(replyPosition, commentInfoListBean, serverTime);
                    } else {
                        getPresenter().loadSecondCommentList(this, String.valueOf(parentCommentId), 0, 2, true, serverTime);
                    }
                }
            }
            // Clears the input and every reply field so the next submit is a top-level comment;
            // this only runs after a successful post.
            inputEdit.setHint("");
            inputEdit.setText("");
            replyPosition = -1;
            parentCommentId = -1;
            replyTargetId = -1;
            replyHint = "";
            isReplying = false;

        } else if (!TextUtils.isEmpty(commitCommentInfo.getResult().getRefusedCode()) && commitCommentInfo.getResult().getRefusedCode().equals("3") && !TextUtils.isEmpty(commitCommentInfo.getResult().getBindingMobileUrl())) {
            String url = commitCommentInfo.getResult().getBindingMobileUrl();
            String message = commitCommentInfo.getResult().getMessage();
            String ensureText = getResources().getString(R.string.comment_detail_bind_phone_ensure);
            String cancelText = getResources().getString(R.string.comment_detail_bind_phone_cancel);
            JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(CommentDetailActivity.this, message, cancelText, ensureText);
            jdDialog.setOnRightButtonClickListener(new WebDialogClickListener(this,jdDialog, url));
            jdDialog.show();
        } else {
            ToastUtils.shortToast(CommentDetailActivity.this, commitCommentInfo.getResult().getMessage());
        }
    }

    /**
     * 查看全部回复结果
     */
    @Override
    public final void showCommentDetailPage(CommentDetailInfo commentDetailBean, boolean isReplyPage) {
        // Failed replies are ignored without any message.
        if (commentDetailBean == null || !commentDetailBean.isIsSuccess() || commentDetailBean.getResult() == null) {
            return;
        }
        serverTime = commentDetailBean.getResult().getCurrentTime();
        adapter.updateSubComments(commentDetailBean.getResult(), isReplyPage, serverTime);
    }

    //隐藏键盘
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Opens the keyboard only when commenting is enabled; otherwise shows the server-supplied
     * toast text instead.
     */
    final void showKeyboard(EditText editText) {
        if (commentSwitch == 1) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED); //假如键盘已打开，则隐藏键盘，反之，则强制显示键盘
            editText.requestFocus(); //requestFocus方法以后，不需要通过点击输入框就此自动弹出键盘
        } else {
            ToastUtils.shortToast(commentToast);
        }
    }

    // 登录后提交评论，并上报评论或回复点击
    static void submitComment(CommentDetailActivity activity, String content, int activityId) {
        // Empty text toasts and skips posting; non-empty text is posted through the login helper,
        // which runs the posting task once a user is logged in. The click event below is sent in
        // both cases, chosen by isReplying.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.shortToast(activity, activity.getResources().getString(R.string.comment_detail_input_content_empty));
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new CommentLoadRunnable(activity, content, activityId));
        }
        if (!activity.isReplying) {
            new MtaReporter.Builder(activity).setEventId("PicAct_SubmitComment_Comment")
                    .setEventParam(new String[]{activity.showId}).setPageId("PicAct_SubmitComment").setPage("CommentDetailActivity")
                    .appendPageParam(new String[]{String.valueOf(activityId)}).build().sendClick();
        } else {
            new MtaReporter.Builder(activity).setEventId("PicAct_SubmitComment_Reply")
                    .setEventParam(new String[]{activity.showId}).setPageId("PicAct_SubmitComment").setPage("CommentDetailActivity")
                    .appendPageParam(new String[]{String.valueOf(activityId)}).build().sendClick();
        }
    }
}
