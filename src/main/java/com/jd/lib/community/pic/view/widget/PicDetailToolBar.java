/*
 * Top bar for the picture detail page: background, author avatar and name, back button, a
 * more-or-share button and another image button. Each clickable view is stored in a SparseArray
 * under an int key. onClick looks the tapped view up and forwards its key to the listener from
 * setClickListener, except key 9 for the background. updateDetail fills the author from floor 1
 * and registers the more-or-share button as key 4 for the user's own post or 5 otherwise;
 * setBackgroundAlpha records an alpha style read back by getAlphaStyle.
 */
package com.jd.lib.community.pic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.common.ViewFactory;
import com.jd.lib.community.base.util.ListUtil;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.pic.bean.UserInfo;
import com.jd.lib.community.show.view.widget.ImmerseToolBar;
import com.weltetia.common.utils.JDImageUtils;

public class PicDetailToolBar extends FrameLayout implements View.OnClickListener, ViewFactory {
    private View toolBarView;
    private ImageView backgroundView;
    private LinearLayout userInfoLayout;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private RelativeLayout backLayout;
    private ImageView backView;
    private ImageView moreOrShareView;
    private ImageView skuOrSkusView;
    private String alphaStyle;

    /**
     * Key to view: 1 back layout, 2 skuOrSkusView, 4 or 5 moreOrShareView, 6 user info, 7 name, 8
     * avatar, 9 background; used by onClick and getViewByKey.
     */
    private SparseArray<View> viewMap = new SparseArray<>();
    private OnToolBarItemClickListener clickListener;

    public PicDetailToolBar(@NonNull Context context) {
        this(context, null);
    }

    public PicDetailToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicDetailToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createView runs inside the constructor, so every view field is set before any other
        // method can be called.
        addView(createView(context));
    }

    @Override
    public View createView(Context context) {
        // attachToRoot is false, so the layout params are built for this frame but the constructor
        // still has to add the view itself.
        toolBarView = LayoutInflater.from(context).inflate(R.layout.pic_detail_tool_bar, this, false);
        backgroundView = (ImageView) toolBarView.findViewById(R.id.tool_bar_background);
        userInfoLayout = (LinearLayout) toolBarView.findViewById(R.id.tool_bar_user_info);
        userIconView = (SimpleDraweeView) toolBarView.findViewById(R.id.tool_bar_user_icon);
        userNameView = (TextView) toolBarView.findViewById(R.id.tool_bar_user_name);
        backLayout = (RelativeLayout) toolBarView.findViewById(R.id.tool_bar_back_layout);
        backView = (ImageView) toolBarView.findViewById(R.id.tool_bar_back);
        moreOrShareView = (ImageView) toolBarView.findViewById(R.id.tool_bar_more_or_share);
        skuOrSkusView = (ImageView) toolBarView.findViewById(R.id.tool_bar_sku_or_skus);

        // Only these five views get this listener; keys 8 and 7 are mapped but not registered
        // here, so taps on them do not reach onClick from this setup.
        backgroundView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        moreOrShareView.setOnClickListener(this);
        skuOrSkusView.setOnClickListener(this);

        viewMap.put(1, backLayout);
        viewMap.put(2, skuOrSkusView);
        viewMap.put(6, userInfoLayout);
        viewMap.put(8, userIconView);
        viewMap.put(7, userNameView);
        viewMap.put(9, backgroundView);

        // Insets are enabled only when ListUtil reports Flyme; if the inflated root is not an
        // ImmerseToolBar this block does nothing.
        if (ImmerseToolBar.class.isInstance(toolBarView)) {
            ImmerseToolBar imtb = (ImmerseToolBar) toolBarView;
            if (ListUtil.isFlymeOs()) {
                imtb.setInsetsEnabled(true);
            } else {
                imtb.setInsetsEnabled(false);
            }
        }

        return toolBarView;
    }

    public final void updateDetail(JShowDetail.ResultBean detail, boolean hasBanner) {

        // Without the floor that findFloorInfo returns for 1, the bar keeps its previous author,
        // icons and keys.
        FloorInfo floorInfo = CommunityUtils.findFloorInfo(detail.floorInfoList, 1);
        if (floorInfo == null) {
            return;
        }

        // The floor must carry user info here, since its fields are read directly.
        UserInfo userInfo = floorInfo.getUserInfo();
        JDImageUtils.displayImage(userInfo.yunBigImageUrl, userIconView);
        userNameView.setText(!TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : userInfo.pin);

        // The other case's key is removed first, so the button sits under exactly one of 4 and 5
        // even if updateDetail runs again with a different isSelf.
        viewMap.remove(detail.isSelf ? 5 : 4);
        viewMap.put(detail.isSelf ? 4 : 5, moreOrShareView);
        moreOrShareView.setImageResource(detail.isSelf ? R.drawable.pic_more_changeable_btn : R.drawable.pic_share_changeable_btn);
        // With a banner the name is white over toolbar_bg; without one it is black over
        // pic_toolbar_bg.
        userNameView.setTextColor(hasBanner ? Color.WHITE : Color.BLACK);
        backgroundView.setImageResource(hasBanner ? R.drawable.toolbar_bg : R.drawable.pic_toolbar_bg);
        // Each update returns the three buttons to the non-activated state.
        setToolsActivated(false);
    }

    public final void setClickListener(OnToolBarItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // indexOfValue compares by reference, so only the exact registered view instances match; a
        // missing view gives -1 and is ignored.
        int index = viewMap.indexOfValue(v);
        if (index >= 0) {
            int key = viewMap.keyAt(index);
            // Background taps are absorbed without notifying the listener.
            if (key != 9) {
                if (this.clickListener != null) {
                    this.clickListener.onItemClick(key);
                }
            }
        }
    }

    public final void setBackgroundAlpha(int alpha) {
        // Alpha 0 hides the background view; any other value shows it.
        if (alpha == 0) {
            backgroundView.setVisibility(INVISIBLE);
        } else {
            backgroundView.setVisibility(VISIBLE);
        }
        Drawable drawable = backgroundView.getDrawable();
        if (drawable != null) {
            // Below KitKat the requested alpha is replaced by 0xFF, so the drawable stays opaque
            // and the style becomes 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                drawable.setAlpha(alpha);
            } else {
                alpha = 0xFF;
                drawable.setAlpha(alpha);
            }
            // Style is 2 for alpha 254 or 255 and 1 for anything lower, e.g. 128 gives 1; with no
            // drawable the previous style is kept.
            this.alphaStyle = alpha >= 0xFE ? "2" : "1";
        }
    }

    public final void setUserInfoAlpha(boolean show) {
        // Only switches between fully opaque and fully transparent; the layout keeps its space and
        // can still receive taps.
        userInfoLayout.setAlpha(show ? 1F : 0F);
    }

    public final void setToolsActivated(boolean activated) {
        backView.setActivated(activated);
        skuOrSkusView.setActivated(activated);
        moreOrShareView.setActivated(activated);
    }

    public final String getAlphaStyle() {
        return alphaStyle;
    }

    /**
     * Returns null for a key with no view, e.g. 4 after an update for someone else's post.
     */
    public final View getViewByKey(int key) {
        return viewMap.get(key);
    }

    @Override
    public View getRootView() {
        return toolBarView;
    }

    public interface OnToolBarItemClickListener {
        void onItemClick(int type);
    }
}
