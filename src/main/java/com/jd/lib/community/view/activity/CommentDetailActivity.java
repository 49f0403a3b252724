/*
 * Shows the comments of one show, lets the user post a top-level comment or a reply, and reports
 * back to the caller when it closes. onCreate reads showId, isShowKeyBoard, position and
 * activityId from the intent that start writes. It then wires the list, the input bar and the
 * listener objects, attaches to the presenter and calls loadComments. The presenter answers
 * through showCommentList, showError, onCommitResult, appendComments and showCommitFailed. Paging
 * state (pageStart, pageSize, loadingMore) and reply state (isReplying, replyPosition, parentId,
 * replyId, replyTarget) are package-visible fields that the static helpers change; onCommitResult
 * clears the reply state after a successful post.
 */
package com.jd.lib.community.view.activity;

import android.app.Activity;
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
import com.jd.lib.community.adapter.CommentDetailAdapter;
import com.jd.lib.community.bean.CommentDetailInfo;
import com.jd.lib.community.bean.CommitCommentInfo;
import com.jd.lib.community.common.mta.MtaEventBuilder;
import com.jd.lib.community.navigator.CommentDetailNavigator;
import com.jd.lib.community.presenter.CommentDetailPresenter;
import com.jd.lib.community.ui.CommentDetailView;
import com.jd.lib.community.util.ErrorLayoutContainer;
import com.jd.lib.community.util.PullToRefreshRecyclerView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ToastUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情页
 *
 */
public class CommentDetailActivity extends MvpBaseActivity<CommentDetailPresenter, CommentDetailNavigator> implements CommentDetailView {

    /**
     * recycle 内容
     */
    private CommentDetailAdapter adapter;
    /**
     * pulltorefresh recyclerview
     */
    private PullToRefreshRecyclerView recyclerView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * layoutmanager
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * showid
     */
    String showId;
    /**
     * 位置
     */
    private int position = -1;
    /**
     * 投稿活动id
     */
    int activityId;
    /**
     * 加载错误
     */
    private ErrorLayoutContainer errorLayout;
    /**
     * 根布局
     */
    private RelativeLayout rootLayout;
    /**
     * 评论输入框外层布局
     */
    private RelativeLayout bottomLayout;
    /**
     * 是否弹出输入键盘
     */
    private boolean showKeyboard;
    /**
     * 返回按钮
     */
    private ImageView backButton;

    @Override
    protected CommentDetailPresenter createPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected CommentDetailNavigator createNavigator() {
        return new CommentDetailNavigator();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    /**
     * 收起指定输入框的键盘
     */
    static void closeInput(CommentDetailActivity activity, EditText input) {
        // Lets package code reach the private hideInput through an activity reference.
        activity.hideInput(input);
    }

    /**
     * 标记为加载更多
     */
    static boolean markLoadingMoreComments(CommentDetailActivity activity) {
        // Only sets the flag, so the next showCommentList appends instead of replacing; the result
        // is always true.
        activity.loadingMore = true;
        return true;
    }

    /**
     * 标记为回复评论
     */
    static boolean markReplying(CommentDetailActivity activity) {
        // After this call, commitComment reports a reply event and onCommitResult treats a
        // successful post as a reply.
        activity.isReplying = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page views are reported by hand in onResume instead.
        setUseBasePV(false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras keep their defaults (null and false) when there is no intent.
            showId = intent.getStringExtra("showId");
            showKeyboard = intent.getBooleanExtra("isShowKeyBoard", false);
        }

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.activity_comment_detail_recycler);
        layoutManager = new StaggeredGridLayoutManager(1, 1);
        // Stops the layout manager from moving items around to fill gaps.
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
        bottomLayout = (RelativeLayout) findViewById(R.id.activity_comment_detail_linear);
        inputEdit = (EditText) findViewById(R.id.activity_comment_detail_input);
        sendButton = (ImageView) findViewById(R.id.activity_comment_detail_send);
        Intent intent1 = getIntent();
        // position is -1 when the extra is missing and 0 when there is no intent at all.
        position = intent1 != null ? intent1.getIntExtra("position", -1) : 0;

        errorLayout = (ErrorLayoutContainer) findViewById(R.id.activity_comment_detail_error_layout);
        backButton = (ImageView) findViewById(R.id.comment_detail_back);
        rootLayout = (RelativeLayout) findViewById(R.id.comment_detail_root);
        Intent intent2 = getIntent();
        if (intent2 != null) {
            // Defaults to 0 when missing; the adapter gets the same id, and it is used for page
            // and click reports.
            activityId = intent2.getIntExtra("activityId", 0);
            adapter.setActivityId(activityId);
        }
        getPresenter().attachUI(this);
        // The presenter is attached on the line above, so it has a view to answer when this first
        // load returns.
        loadComments();
        recyclerView.setOnRefreshListener(new CommentDetailRefreshListener(this));
        backButton.setOnClickListener(new CommentDetailBackClickListener(this));
        errorLayout.setOnRetryListener(new CommentDetailRetryListener(this));
        inputEdit.setOnEditorActionListener(new CommentEditorActionListener(this));

        recyclerView.getRefreshableView().setOnScrollListener(new CommentScrollListener(this));
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        adapter.setOnReplyListener(new CommentReplyListener(this));
        adapter.setOnSubCommentMoreListener(new SubCommentMoreListener(this));
        adapter.setOnUserClickListener(new CommentUserClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Registration happens in onStop; the isRegistered guard stops a second onStop from
        // registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the instance from EventBus when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus  call
     *
     * @param event -
     */
    public void onEvent(BaseEvent event) {
    }

    /**
     * 调用评论详情页面
     *
     * @param activity    -
     * @param showId      -
     * @param position    -
     * @param activityId-
     * @param showKeyboard-
     */
    public static void start(ContributeDetailActivity activity, String showId, int position, int activityId, boolean showKeyboard) {
        // A null activity is ignored. The result set in onBackPressed comes back to the caller
        // under request code 10010.
        if (activity != null) {
            Intent intent = new Intent(activity, CommentDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("activityId", activityId);
            intent.putExtra("isShowKeyBoard", showKeyboard);
            intent.putExtra("showId", showId);
            activity.startActivityForResult(intent, 10010);
        }
    }

    /**
     * 分页起始位置
     */
    int pageStart = 0;
    /**
     * 分页大小
     */
    int pageSize = 9;
    /**
     * 是否为加载更多
     */
    boolean loadingMore;

    /**
     * 加载评论数据
     */
    final void loadComments() {
        // Resets to the first page and clears loadingMore, so the response replaces the whole
        // list; the last argument is passed as 0.
        loadingMore = false;
        pageStart = 0;
        pageSize = 9;
        getPresenter().loadComments(this, showId, pageStart, pageSize, 0);
    }

    /**
     * 服务器时间同秀详一致，刷新秀详时间使用
     */
    long serverTime;
    /**
     * 评论输入框
     */
    EditText inputEdit;
    /**
     * 评论发帖按钮
     */
    private ImageView sendButton;
    /**
     * 全部评论加载失败
     *
     * @param needHidePullRefresh -
     */
    @Override
    public final void showError(boolean needHidePullRefresh) {
        // Besides showing the error layout, it hides the input bar and closes the keyboard, so
        // nothing can be typed against a list that failed to load.
        recyclerView.onRefreshComplete();
        recyclerView.setVisibility(View.GONE);
        errorLayout.showError(needHidePullRefresh);
        bottomLayout.setVisibility(View.GONE);
        hideInput(inputEdit);
    }

    /**
     * 是否还有一页
     */
    boolean hasNext = false;

    /**
     * 首次加载的服务器时间
     */
    long firstTime;

    /**
     * 加载评论列表
     *
     * @param commentDetailInfo-
     */
    @Override
    public final void showCommentList(CommentDetailInfo commentDetailInfo) {
        recyclerView.onRefreshComplete();
        if (commentDetailInfo != null && commentDetailInfo.isIsSuccess() && commentDetailInfo.getResult() != null) {
            // serverTime follows the latest response, while firstTime is set only once, from the
            // first success, since 0 means not yet set.
            serverTime = commentDetailInfo.getResult().getCurrentTime();
            if (firstTime == 0) {
                firstTime = commentDetailInfo.getResult().getCurrentTime();
            }
            hasNext = commentDetailInfo.getResult().isHasNext();
            List<CommentDetailInfo.ResultBean.CommentInfoListBean> commentInfoList = commentDetailInfo.getResult().getCommentInfoList();
            // Appending passes only the time, but replacing also passes the current user's pin
            // from the response.
            if (loadingMore) {
                adapter.addComments(commentInfoList, serverTime);
            } else {
                adapter.setComments(commentInfoList, commentDetailInfo.getResult().getCurrentPin(), serverTime);
            }
            if (commentDetailInfo.getResult().getCommentFrame() != null) {
                titleView.setText(commentDetailInfo.getResult().getCommentFrame().getMainTitle());
            }
            // Only on the first page does the list and input bar become visible, and the keyboard
            // opens when the caller asked for it.
            if (pageStart == 0) {
                recyclerView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (showKeyboard) {
                    showInput(inputEdit);
                }
            }
        } else {
            // Unlike the liked-users screen, any failed response here shows the error layout, even
            // when items are already loaded.
            showError(true);
        }
    }

    /**
     * 评论提交错误
     */
    @Override
    public final void showCommitFailed() {
        ToastUtil.showToast(this, getResources().getString(R.string.comment_detail_commit_comment_failed));
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with IS_REFRESH set and the latest serverTime, and then
        // finishes without calling the superclass.
        Intent intent = new Intent();
        intent.putExtra("IS_REFRESH", true);
        intent.putExtra("server_time", serverTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view report that carries activityId as a string parameter.
        JDMtaUtils.sendPagePv(this, "CommentDetailActivity", String.valueOf(activityId), "PicAct_SubmitComment", "");
    }

    /**
     * 评论回复列表回复当前评论
     */
    int replyPosition = -1;
    /**
     * 评论id
     */
    long replyId;
    /**
     * 父评论id
     */
    long parentId;
    /**
     * 评论对象
     */
    String replyTarget;
    /**
     * 是否为回复评论
     */
    boolean isReplying = false;

    /**
     * 评论回复结果
     *
     * @param result  -
     * @param content -
     */
    @Override
    public final void onCommitResult(CommitCommentInfo result, String content) {
        if (result != null && result.isIsSuccess() && result.getResult() != null) {
            // The keyboard closes for every response the server accepted, whether or not the
            // comment itself was accepted.
            hideInput(inputEdit);
            if (result.getResult().isCommentSuccess()) {
                // Builds a local entry from the response fields and the text the user typed, so
                // the new comment can be shown without reloading the page.
                serverTime = result.getResult().getCurrentTime();
                CommentDetailInfo.ResultBean.CommentInfoListBean resultBean = new CommentDetailInfo.ResultBean.CommentInfoListBean();
                resultBean.setUserInfo(result.getResult().getUseInfo());
                resultBean.setCreateTime(result.getResult().getCurrentTime());
                resultBean.setContent(content);
                resultBean.setTargetNickName(result.getResult().getTargetNickName());
                resultBean.setCommentId(result.getResult().getCommentId());
                ToastUtil.showToast(this, getResources().getString(R.string.comment_detail_commit_comment_success));
                if (!isReplying) {
                    // A top-level comment goes through addComment, and then the list scrolls back
                    // to its first position.
                    adapter.addComment(resultBean, serverTime);
                    recyclerView.getRefreshableView().scrollToPosition(0);
                } else {
                    // For a reply, the parent is the item at replyPosition. If it holds 0 or 1
                    // sub-comments, the new entry is added locally and the count is set to the
                    // list size (1 existing gives 2). With 2 or more, the presenter reloads that
                    // parent's sub-comments (start 0, size 2), and the result returns through
                    // appendComments.
                    CommentDetailInfo.ResultBean.CommentInfoListBean parentItem = adapter.getItem(replyPosition);
                    List<CommentDetailInfo.ResultBean.CommentInfoListBean> commentInfoList = parentItem.getSubCommentInfoList();
                    if (commentInfoList == null) {
                        commentInfoList = new ArrayList<>();
                    }
                    if (commentInfoList.size() == 1 || commentInfoList.size() == 0) {
                        commentInfoList.add(resultBean);
                        parentItem.setSubCommentCount(commentInfoList.size());
                        parentItem.setSubCommentInfoList(commentInfoList);
                        adapter.updateItem(replyPosition, parentItem, serverTime);
                    } else {
                        getPresenter().loadSubComments(this, String.valueOf(parentId), 0, 2, true, serverTime);
                    }
                }
                // Clearing the input and the reply fields makes the next post a top-level comment
                // unless a reply is marked again.
                inputEdit.setHint("");
                inputEdit.setText("");
                replyPosition = -1;
                parentId = -1;
                replyId = -1;
                replyTarget = "";
                isReplying = false;
            } else {
                // Refused code "3" opens a dialog showing the server message, and its right button
                // gets the binding URL; any other refusal only shows the message as a toast.
                if (!TextUtils.isEmpty(result.getResult().getRefusedCode()) && result.getResult().getRefusedCode().equals("3")) {
                    String bindingMobileUrl = result.getResult().getBindingMobileUrl();
                    String message = result.getResult().getMessage();
                    String sure = getResources().getString(R.string.comment_detail_bind_phone_ensure);
                    String cancel = getResources().getString(R.string.comment_detail_bind_phone_cancel);
                    JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, message, cancel, sure);
                    dialog.setOnRightButtonClickListener(new BindPhoneClickListener(this, dialog, bindingMobileUrl));
                    dialog.show();
                } else {
                    ToastUtil.showToast(this, result.getResult().getMessage());
                }

            }
        } else {
            // A missing or unsuccessful response shows the generic failure toast and keeps the
            // typed text.
            ToastUtil.showToast(this, getResources().getString(R.string.comment_detail_commit_comment_failed));
        }
    }

    /**
     * 评论二次请求结果
     *
     * @param resultBean -
     */
    @Override
    public final void appendComments(CommentDetailInfo resultBean, boolean isSuccessFailed) {
        // Only a successful response updates serverTime; the isSuccessFailed flag is passed on to
        // the adapter unchanged.
        if (resultBean != null && resultBean.isIsSuccess() && resultBean.getResult() != null) {
            serverTime = resultBean.getResult().getCurrentTime();
            adapter.updateSubComments(resultBean.getResult(), isSuccessFailed, serverTime);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param input-
     */
    private void hideInput(EditText input) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard through the window token of the given field.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param input-
     */
    final void showInput(EditText input) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard and then moves focus to the field.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        input.requestFocus();
    }

    /**
     * 提交评论：内容为空时提示，否则登录后提交，并上报点击事件
     */
    static void commitComment(CommentDetailActivity activity, String content, int activityId) {
        // TextUtils.isEmpty treats null and "" alike, so both show the empty-content toast.
        // Otherwise the post runs inside the login runnable, which first makes sure a user is
        // logged in.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(activity,
                    activity.getResources().getString(R.string.comment_detail_input_content_empty));
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new CommentLoginRunnable(activity, content, activityId));
        }
        // The click event is sent even when the content was empty, and isReplying picks the reply
        // or the comment event id.
        if (!activity.isReplying) {
            new MtaEventBuilder(activity).setEventId("PicAct_SubmitComment_Comment").setPageId("PicAct_SubmitComment")
                    .setPageName("CommentDetailActivity").setEventParams(new String[]{String.valueOf(activityId)}).build().send();
        } else {
            new MtaEventBuilder(activity).setEventId("PicAct_SubmitComment_Reply").setPageId("PicAct_SubmitComment")
                    .setPageName("CommentDetailActivity").setEventParams(new String[]{String.valueOf(activityId)}).build().send();
        }
    }
}
