/*
 * Author card on the picture detail page: avatar, name, follow button, slogan, labels, date and
 * view count. Callers fill it through getInfo, which creates one UserInfoBuilder on first use; its
 * setters only store values until apply calls refresh, which writes them to the views. setFollowed
 * is the exception, also updating the follow icon immediately. Taps on avatar, name and follow
 * button go to the OnUserCardClickListener as keys 1, 2 and 3, and label taps go through a
 * PicDetailTagClickListener built with this card.
 */
package com.jd.lib.community.pic.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.ViewFactory;
import com.jd.lib.community.base.util.TimeUtil;
import com.jd.lib.community.pic.bean.LabelItem;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public class PicDetailUserInfoCard extends FrameLayout implements View.OnClickListener, ViewFactory {
    private View rootView;
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private ImageView followStateView;
    private TextView sloganView;
    private TagCloudLayout labelsLayout;
    private TextView dateView;
    private TextView viewsView;

    /**
     * Cached adapter, rebuilt only when the builder's label list is a different object from
     * adapterLabels.
     */
    com.jd.lib.community.pic.label.LabelAdapter labelAdapter;
    private List<LabelItem> adapterLabels;
    /**
     * Null until getInfo is first called, and refresh does nothing while it is null.
     */
    UserInfoBuilder info;
    /**
     * Package-visible and set through setLabelClickListener.
     */
    OnLabelClickListener labelClickListener;
    private OnUserCardClickListener clickListener;
    private SparseArray<View> viewMap = new SparseArray<>();

    public PicDetailUserInfoCard(@NonNull Context context) {
        this(context, null);
    }

    public PicDetailUserInfoCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicDetailUserInfoCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createView runs before any builder can exist, so its refresh call returns at once on
        // this first pass.
        addView(this.createView(context));
        // With clipping off, children may draw outside this frame's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the root's XML layout params are dropped and addView gives
        // it the frame's default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.pic_detail_user_info_card, null, false);
        userIconView = (SimpleDraweeView) rootView.findViewById(R.id.pic_detail_user_icon);
        userNameView = (TextView) rootView.findViewById(R.id.pic_detail_user_name);
        followStateView = (ImageView) rootView.findViewById(R.id.pic_detail_user_follow_state);
        sloganView = (TextView) rootView.findViewById(R.id.pic_detail_material_slogan);
        labelsLayout = (TagCloudLayout) rootView.findViewById(R.id.pic_detail_material_labels);
        dateView = (TextView) rootView.findViewById(R.id.pic_detail_material_date);
        viewsView = (TextView) rootView.findViewById(R.id.pic_detail_material_views);

        userIconView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        followStateView.setOnClickListener(this);

        viewMap.put(1, userIconView);
        viewMap.put(2, userNameView);
        viewMap.put(3, followStateView);

        refresh();
        return rootView;
    }

    private void refresh() {
        // Returns early until both the root view and the builder exist.
        if (rootView == null || info == null) {
            return;
        }
        // A null avatar URL keeps whatever image was shown before.
        if (info.avatarUrl != null) {
            JDImageUtils.displayImage(info.avatarUrl, userIconView);
        }
        userNameView.setText(!TextUtils.isEmpty(info.nickName) ? info.nickName : info.pin);
        // INVISIBLE keeps the follow button's space in the layout.
        if (info.hideFollow) {
            followStateView.setVisibility(INVISIBLE);
        } else {
            followStateView.setVisibility(VISIBLE);
        }
        // The icon is set even while hidden, so it is correct when the button shows again.
        followStateView.setImageResource(info.followed ? R.drawable.pic_user_info_focused : R.drawable.pic_user_info_unfocused);

        if (!TextUtils.isEmpty(info.slogan)) {
            sloganView.setVisibility(VISIBLE);
            sloganView.setText(info.slogan);
        } else {
            sloganView.setVisibility(GONE);
        }

        // time starts at -1, so no date is shown until setTime gives a positive value; a positive
        // referenceTime is the reference moment, otherwise now is.
        if (info.time > 0) {
            if (info.referenceTime > 0) {
                dateView.setText(TimeUtil.getRelativeTime(dateView.getContext(), info.time, info.referenceTime));
            } else {
                dateView.setText(TimeUtil.getRelativeTimeNow(dateView.getContext(), info.time));
            }
        }

        // viewCount starts at -1, so the text stays untouched until setViewCount; counts above
        // 9999 show as 9999+, e.g. 12000, and 0 to 9999 show as digits.
        if (info.viewCount >= 0) {
            String viewCount;
            if (info.viewCount > 9999) {
                viewCount = "9999+";
            } else {
                viewCount = String.valueOf(info.viewCount);
            }
            // The resource string is a format pattern that receives the count string.
            viewsView.setText(String.format(viewsView.getContext().getResources().getString(R.string.pic_detail_user_info_material_views), viewCount));
        }

        // A null or empty label list leaves the previous adapter and tag listener on the layout.
        if (info.labels != null && info.labels.size() > 0) {
            // The adapter is built from the current non-empty list and reused on later
            // refreshes while the list stays the same.
            if (labelAdapter == null || adapterLabels != info.labels) {
                labelAdapter = new com.jd.lib.community.pic.label.LabelAdapter(rootView.getContext(), info.labels);
                adapterLabels = info.labels;
            }
            // The adapter and a new tag listener are set on every refresh, even when the adapter
            // was reused.
            labelsLayout.setAdapter(labelAdapter);
            labelsLayout.setOnTagClickListener(new PicDetailTagClickListener(this));
        }
    }

    public final void setClickListener(OnUserCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setLabelClickListener(OnLabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    @Override
    public void onClick(View v) {
        // Matches by reference against the three registered views; other views are ignored.
        int index = viewMap.indexOfValue(v);
        if (index >= 0) {
            int type = viewMap.keyAt(index);
            if (this.clickListener != null) {
                this.clickListener.onUserCardClick(type);
            }
        }
    }

    public final UserInfoBuilder getInfo() {
        // Created once and reused, so values from earlier calls persist into later apply calls.
        if (info == null) {
            info = new UserInfoBuilder();
        }

        return info;
    }

    public interface OnUserCardClickListener {
        void onUserCardClick(int type);
    }

    public interface OnLabelClickListener {
        void onLabelClick(boolean selected, LabelItem item, int position);
    }

    /**
     * Inner class, so its setters and apply reach the card's views and refresh.
     */
    public final class UserInfoBuilder {
        String avatarUrl;
        String nickName;
        String pin;
        boolean hideFollow;
        boolean followed;
        String slogan;
        List<LabelItem> labels;
        boolean labelFlag;
        /**
         * The -1 default means the date is left unset.
         */
        long time = -1;
        long referenceTime;
        /**
         * The -1 default means the view count is left unset.
         */
        int viewCount = -1;

        UserInfoBuilder() {
        }

        public final UserInfoBuilder setFollowed(boolean followed) {
            this.followed = followed;
            // Unlike the other setters, this writes to the view immediately, so the follow icon
            // changes without apply.
            followStateView.setImageResource(this.followed ? R.drawable.pic_user_info_focused : R.drawable.pic_user_info_unfocused);
            return this;
        }

        public final UserInfoBuilder setHideFollow(boolean hideFollow) {
            this.hideFollow = hideFollow;
            return this;
        }

        public final UserInfoBuilder setAvatarUrl(String url) {
            this.avatarUrl = url;
            return this;
        }

        public final UserInfoBuilder setNickName(String name) {
            this.nickName = name;
            return this;
        }

        public final UserInfoBuilder setPin(String pin) {
            this.pin = pin;
            return this;
        }

        public final UserInfoBuilder setSlogan(String slogan) {
            this.slogan = slogan;
            return this;
        }

        public final UserInfoBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public final UserInfoBuilder setReferenceTime(long time) {
            this.referenceTime = time;
            return this;
        }

        public final UserInfoBuilder setViewCount(int viewCount) {
            this.viewCount = viewCount;
            return this;
        }

        public final UserInfoBuilder setLabels(List<LabelItem> list) {
            this.labels = list;
            return this;
        }

        public final UserInfoBuilder setLabelFlag(boolean labelFlag){
            this.labelFlag = labelFlag;
            return this;
        }

        /**
         * Must follow the setters; nothing else pushes their values to the views.
         */
        public final void apply() {
            refresh();
        }
    }
}
