/*
 * A pull-to-refresh header inflated from a layout that holds a person image, a goods image and a
 * hint text. setPullOffset scales, fades and slides both images according to the pull distance,
 * measured against the header content height. The show methods switch the hint and images for the
 * idle, ready and loading stages. showLoadingState starts a frame animation that resetState stops
 * and discards. The constructor ends with resetState, so the idle images are in place before any
 * caller uses the view.
 */
package com.jd.lib.community.base.util.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.R;

public final class RefreshHeaderView extends FrameLayout{
	/**
	 * 内容部分Layout
	 */
	private RelativeLayout headerLayout;

	/**
	 * 整个头部
	 */
	private RelativeLayout pullHeaderLayout;

	/**
	 * 人物上方，提示文字显示
	 */
	private TextView refreshTimeText;

	/**
	 * 背面的人物
	 */
	private ImageView peopleImage;

	/**
	 * 正面的货物
	 */
	private ImageView goodsImage;

	/**
	 * 拉动下拉刷新前的显示的人物
	 */
	private Drawable peopleDrawable;
	/**
	 * 拉动到一定时候出现的人物
	 */
	private Drawable peopleAnimDrawable;

	/**
	 * 商品
	 */
	private Drawable goodsDrawable;

	/**
	 * 正常时的提示语
	 */
	private CharSequence normalHint;
	
	/**
	 * 开始刷新时的提示
	 */
	private CharSequence loadingHint;

	/**
	 * Hint shown once the pull passes the ready point; setReadyHint replaces it.
	 */
	private CharSequence readyHint;
	
	/**
	 * 设置Header动画
	 */
	private AnimationDrawable loadingAnimation;

	/**
	 * Height of headerLayout, read again on each setPullOffset call and used as the full-pull
	 * distance.
	 */
	private int contentHeight;

    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	public RefreshHeaderView(Context context) {
		// The byte argument only selects the private constructor; its value is never read.
		this(context, (byte) 0);
	}

	private RefreshHeaderView(Context context, byte b) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.jd_pull_to_refresh_header,
				this);
		pullHeaderLayout = (RelativeLayout) findViewById(R.id.pull_header_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.headerlayout);
		peopleImage = (ImageView) findViewById(R.id.people);
		goodsImage = (ImageView) findViewById(R.id.goods);
		refreshTimeText = (TextView) findViewById(R.id.refresh_time);
		// Both person drawables are loaded up front; showLoadingState switches to the animated one
		// when the current image is not a frame animation.
		peopleDrawable= context.getResources().getDrawable(R.drawable.app_refresh_people_0);
		peopleAnimDrawable= context.getResources().getDrawable(R.drawable.app_refresh_people);
		goodsDrawable = context.getResources().getDrawable(R.drawable.app_refresh_goods_0);
		((LayoutParams) pullHeaderLayout.getLayoutParams()).gravity = Gravity.BOTTOM;
		normalHint = context.getString(R.string.pull_to_refresh_header_hint_normal);
		loadingHint = context.getString(R.string.pull_to_refresh_header_hint_loading);
		readyHint = context.getString(R.string.pull_to_refresh_header_hint_ready);
		resetState();
	}

    /**
     * Ratio is offset over content height. The person image slides from -height/2.5 toward 0 as
     * the pull nears full height, and goods scale is capped at 0.7. Example with height 100 and
     * offset 50: ratio 0.5, both images scaled and faded to 0.5, person shifted by -40+20 = -20.
     */
    public final void setPullOffset(int offset) {
		contentHeight = headerLayout.getHeight();
        float ratio = (float) offset / contentHeight;
        float scaleY = offset / 2.5F;
        float maxOffset = contentHeight / 2.5F;
        float remain = maxOffset - scaleY;
        applyPullAnimation(peopleImage, ratio > 1.0F ? 1.0F : ratio, ratio,
                -maxOffset + scaleY);
        applyPullAnimation(goodsImage, ratio > 0.7F ? 0.7F : ratio, ratio,
				remain < 0.0F ? 0.0F : remain);
	}
    /**
     * Uses one scale on both axes, caps alpha at 1 and caps translation at 0, so an image never
     * moves right of its layout position.
     */
    private static void applyPullAnimation(View view, float scale, float offsetScale, float translationX) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(offsetScale > 1.0F ? 1.0F : offsetScale);
        view.setTranslationX(translationX > 0.0F ? 0.0F : translationX);
	}

	/**
	 * Restores the static images and the normal hint, but a running loading animation keeps going
	 * until resetState stops it.
	 */
	public final void showPullHint() {
		// 显示两个人物和货品
		goodsImage.setVisibility(View.VISIBLE);
		peopleImage.setImageDrawable(peopleDrawable);
		goodsImage.setImageDrawable(goodsDrawable);
		refreshTimeText.setText(normalHint);
	}

	/**
	 * The null check means repeated calls before resetState only update the text.
	 */
	public final void showLoadingState() {
		refreshTimeText.setText(loadingHint);
		if (loadingAnimation == null) {
			try {
				// 隐藏背景上的货物
				goodsImage.setVisibility(View.GONE);
				// The goods image stays transparent even if showReadyState makes it visible again,
				// until resetState or showPullHint restores its drawable.
				goodsImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				// 开始人物的动画
				loadingAnimation = (AnimationDrawable) peopleImage.getDrawable();
			} catch (ClassCastException e) {
				// Reached when the person drawable is not an AnimationDrawable. The animated
				// drawable is swapped in and cast again; if that cast also fails, loadingAnimation
				// stays null and no animation starts.
				try {
					peopleImage.setImageDrawable(peopleAnimDrawable);
					loadingAnimation = (AnimationDrawable) peopleImage.getDrawable();
				} catch (Exception eShould) {
					// This should not happen Just to make sure
					eShould.printStackTrace();
				}
			}
			if (loadingAnimation != null) {
				// 如果真的动画人物不为空，开始动画
				loadingAnimation.start();
			}
		}
	}

	/**
	 * Only reveals the goods image and changes the hint; the image drawables are left unchanged.
	 */
	public final void showReadyState() {
		// 显示商品
		goodsImage.setVisibility(View.VISIBLE);
		refreshTimeText.setText(readyHint);
	}



	/**
	 * Drops the animation so the next showLoadingState starts a fresh one; the hint text is left
	 * as it is.
	 */
	public final void resetState() {

		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
		loadingAnimation = null;

		goodsImage.setVisibility(View.VISIBLE);
		peopleImage.setImageDrawable(peopleDrawable);
		goodsImage.setImageDrawable(goodsDrawable);
	}

	public final void setLoadingHint(CharSequence text) {
		loadingHint = text;
	}

	public final void setReadyHint(CharSequence text) {
		readyHint = text;
	}

}
