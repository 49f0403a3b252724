/*
 * Builds the media pages of the picture detail pager, where every page is a video player or an
 * image depending on the startPosition passed to addItems: 2 gives video pages and 1 gives image
 * pages. Page heights come from scaled media dimensions, capped by getThreeQuarterScreenWidth for
 * images and by getTwoThirdsScreenWidth for videos. Video pages set up a controller, a centered
 * cover, optional autoplay and a detach listener. Image pages show a placeholder while
 * JDImageUtils loads the bitmap into a BitmapLoadListener. lastWasVideo drives getItemPosition,
 * and changeViewFitStyle uses the inherited viewCache to realign the drawables of neighbouring
 * pages.
 */
package com.jd.lib.community.pic.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.ImageUtils;
import com.jd.lib.community.base.util.drawable.ScaleTypes;
import com.jd.lib.community.base.util.drawable.ScaledDrawable;
import com.jd.lib.community.base.util.image.ImageLoader;
import com.jd.lib.community.base.view.widget.AutoViewPager;
import com.jd.lib.community.base.view.widget.ListPagerAdapter;
import com.jd.lib.community.pic.bean.MaterialInfo;
import com.jd.lib.community.show.view.widget.SimpleVideoPlayer;
import com.jd.lib.community.show.view.widget.player.VideoPlayerController;
import com.jd.lib.community.show.view.widget.player.VideoPlayerManager;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.video.player.VideoPlayUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 详情页的图文物料
 */
public class MaterialAdapter extends ListPagerAdapter<MaterialInfo> {

    /**
     * Records whether the most recently created page was a video. getItemPosition reads it to
     * decide whether pages survive a data refresh.
     */
    private boolean lastWasVideo;

    /**
     * 非Wifi环境下询问是否继续播放视频
     */
    void showMobileNetworkDialog(Context context, SimpleVideoPlayer player, ImageView playIcon) {
        // Only the right button gets a listener here; VideoDialogConfirmListener receives the
        // dialog, player and play icon.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context,
                "\u5f53\u524d\u4e0d\u5728Wifi\u73af\u5883\u4e0b\uff0c\u662f\u5426\u4f7f\u75284G\u7f51\u7edc\u8fdb\u884c\u64ad\u653e",
                "\u6211\u4e0d\u8981", "\u6ca1\u95ee\u9898");
        dialog.setOnRightButtonClickListener(new VideoDialogConfirmListener(this, dialog, player, context, playIcon));
        dialog.show();
    }

    /**
     * An image URL takes priority, then a video URL, and otherwise the screen width is used. For
     * images, a negative scaled height falls back to the screen width, and any height above the
     * three-quarter cap is clamped. For example, a scaled height of 1200 with a cap of 810 gives
     * 810.
     */
    @Override
    public final int getItemPageHeight(AutoViewPager pager, MaterialInfo info) {
        int height = -1;
        if (!TextUtils.isEmpty(info.imgUrl)) {
            Context context = pager.getContext();
            height = ImageUtils.computeScaledHeight(context, info.imgWidth, info.imgHeight);
            if (height < 0) {
                height = DeviceUtils.getScreenWidth(context);
            }
            int threeQuarter = ImageUtils.getThreeQuarterScreenWidth(context);
            if (height > threeQuarter) {
                height = threeQuarter;
            }
        } else if (!TextUtils.isEmpty(info.videoUrl)) {
            height = computeVideoHeight(pager.getContext(), info);
        } else {
            //default height
            height = DeviceUtils.getScreenWidth(pager.getContext());
        }
        return height;
    }

    @Override
    public final View createItemView(ViewGroup container, boolean fitToWidth, MaterialInfo info, final int position, int startPosition) {
        View materialView = null;
        // startPosition is whatever the last addItems call stored, so all pages created afterwards
        // are the same type. Values other than 2 and 1 leave materialView as null.
        if (startPosition == 2) {
            lastWasVideo = true;
            //video type item
            materialView = LayoutInflater.from(container.getContext()).inflate(R.layout
                .pic_detail_video_layout, null, false);
            // Inside a ViewPager, the page gets MATCH_PARENT params so that it fills the pager,
            // whose height PageChangeListener adjusts.
            if(container instanceof ViewPager) {
                ViewPager.LayoutParams layoutParames = new ViewPager.LayoutParams();
                layoutParames.width = ViewPager.LayoutParams.MATCH_PARENT;
                layoutParames.height = ViewPager.LayoutParams.MATCH_PARENT;
                materialView.setLayoutParams(layoutParames);
            }

            SimpleVideoPlayer player = (SimpleVideoPlayer) materialView.findViewById(R.id
                    .pic_detail_video_player);
            ImageView videoPlayIcon = (ImageView) materialView.findViewById(R.id
                    .pic_detail_video_player_icon);
            ImageView classicIcon = (ImageView) materialView.findViewById(R.id
                    .pic_detail_info_classics);

            // The classics badge is shown only on the first page, and only when fitToWidth was set
            // on the adapter.
            if (fitToWidth && position == 0) {
                classicIcon.setVisibility(View.VISIBLE);
            } else {
                classicIcon.setVisibility(View.GONE);
            }
            boolean canplay = false;
            Context mContext = container.getContext();
            // Each video page gets its own controller. The title, back, share, full-screen and
            // duration controls are all hidden, leaving a bare player.
            VideoPlayerController controller = new VideoPlayerController(mContext);
            player.setController(controller);
            controller.hideTitle();
            controller.hideBackButton();
            controller.hideShareButton();
            controller.setTitle("");
            controller.hideFullScreenButton();
            controller.hideDuration();
            if (player != null && !TextUtils.isEmpty(info.videoUrl)) {
                //set width&height
                int displayHeight = computeVideoHeight(mContext, info);
                int displayWidth = 0;
                // Without valid dimensions the width is the screen width. Otherwise the aspect
                // ratio is kept at displayHeight: a 1920×1080 video with displayHeight 720 gives
                // 1920 × 720 / 1080 = 1280.
                if (info.videoWidth <= 0 || info.videoHeight <= 0) {
                    displayWidth = DeviceUtils.getScreenWidth(mContext);
                } else {
                    displayWidth = info.videoWidth * displayHeight / info.videoHeight;
                }
                controller.setVideoSize(displayWidth, displayHeight);
                //video cover
                JDImageUtils.displayImage(info.videoCover, controller.getCoverImage());

                /**修改video image的 width height */
                int real_video_width = info.videoWidth;
                int real_video_height = info.videoHeight;
                SimpleDraweeView video_image = controller.getCoverImage();
                // For a landscape video, the cover spans the screen width, its height is scaled by
                // the same ratio, and equal top and bottom margins center it. With a 1920×1080
                // video, screen 1080 and displayHeight 720, the height is 607.5 → 607 and each
                // margin is (int)112.5 / 2 = 56.
                if (real_video_width > real_video_height) { /** 横向视频 */
                    float screen_width = DeviceUtils.getScreenWidth(mContext);
                    float ratio = real_video_width / screen_width;
                    float new_video_height = real_video_height / ratio;
                    RelativeLayout.LayoutParams layout_param = new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(mContext), (int) new_video_height);
                    layout_param.setMargins(0,
                    (int) (displayHeight - new_video_height) / 2, 0, (int) (displayHeight - new_video_height) / 2);
                    video_image.setLayoutParams(layout_param);
                } else {
                    //竖向视频：高度和player一致，宽度按比例缩放
                    if (real_video_height != 0) {
                        float new_video_height = displayHeight;

                        /**竖向视频 按显示比例调整width*/
                        float video_width = real_video_width * (new_video_height / real_video_height);
                        float new_video_width = video_width;
                        // Equal side margins center the cover horizontally. A 720×1280 video with
                        // displayHeight 720 gets a width of 405, so on a 1080 screen each margin
                        // is (int)675 / 2 = 337.
                        int new_video_margin_left = (int) (DeviceUtils.getScreenWidth(mContext) - new_video_width) / 2;
                        RelativeLayout.LayoutParams layout_param = new RelativeLayout.LayoutParams((int) new_video_width, displayHeight);
                        layout_param.setMargins(new_video_margin_left, 0, new_video_margin_left, 0);
                        video_image.setLayoutParams(layout_param);
                    }
                }
                player.showPlayerView();
                player.setUp(info.videoUrl);
                // canplay becomes true only when a player exists and a video URL is present, and
                // it gates the cover load and autoplay below.
                canplay = true;
            } else {
                if (player != null) {
                    player.hidePlayerView();
                }
            }
            if (canplay && !TextUtils.isEmpty(info.videoCover)) {
                ImageLoader.load(info.videoCover, new BackgroundImageCallback(this,materialView));
                Context context = container.getContext();

                // With a network available and Wi-Fi autoplay on, the play icon is hidden.
                // Playback then starts, with audio focus muted, only if VideoPlayerManager allows
                // autoplay. With the setting off, the icon is shown and tapping it goes through
                // VideoPlayClickListener. Without a network, the icon keeps its inflated state.
                if (NetUtils.isNetworkAvailable() && JDSettingUtils.isWifiVideoAutoPlay()) {
                    videoPlayIcon.setVisibility(View.GONE);
                    if (VideoPlayerManager.getInstance().isAutoPlayEnabled()) {
                        player.start();
                        VideoPlayUtil.muteAudioFocus(context, true);
                    }

                } else if (NetUtils.isNetworkAvailable() && !JDSettingUtils.isWifiVideoAutoPlay()) {
                    videoPlayIcon.setVisibility(View.VISIBLE);
                    videoPlayIcon.setOnClickListener(new VideoPlayClickListener(this,context,player,videoPlayIcon));
                }
            }
            // Every video page gets a PlayerDetachListener holding its player, whether or not it
            // could play.
            materialView.addOnAttachStateChangeListener(new PlayerDetachListener(this, player));
        } else if (startPosition == 1) {
            //image type item
            lastWasVideo = false;
            materialView = LayoutInflater.from(container.getContext()).inflate(R.layout
                .pic_detail_image_layout, null, false);
            if(container instanceof ViewPager) {
                ViewPager.LayoutParams layoutParames = new ViewPager.LayoutParams();
                layoutParames.width = ViewPager.LayoutParams.MATCH_PARENT;
                layoutParames.height = ViewPager.LayoutParams.MATCH_PARENT;
                materialView.setLayoutParams(layoutParames);
            }

            // Image pages start with a CENTER_CROP error_img placeholder on amazing_color, and the
            // loaded bitmap is handed to BitmapLoadListener.
            ImageView imagePager = (ImageView)materialView.findViewById(R.id
                    .pic_detail_image_pager);
            ImageView classicIcon = (ImageView)materialView.findViewById(R.id
                    .pic_detail_info_classics);

            if (fitToWidth && position == 0) {
                classicIcon.setVisibility(View.VISIBLE);
            } else {
                classicIcon.setVisibility(View.GONE);
            }

            /**
             * 缩放后高度超过上限的是长图
             */
            int scale_image_height = ImageUtils.computeScaledHeight(container.getContext(),
                    info.imgWidth, info.imgHeight);

            int three_image_height = ImageUtils.getThreeQuarterScreenWidth(container.getContext());
            int fit_width = DeviceUtils.getScreenWidth(container.getContext());
            boolean is_long_image;
            // An image counts as long when its scaled height exceeds the three-quarter cap.
            // BitmapLoadListener receives this flag together with the screen width and the cap.
            if (scale_image_height > three_image_height) {
                is_long_image = true;
            } else {
                is_long_image = false;
            }
            imagePager.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imagePager.setBackgroundColor(container.getContext().getResources().getColor(R.color.amazing_color));
            imagePager.setImageResource(R.drawable.error_img);

            JDImageUtils.loadImage(info.imgUrl, new BitmapLoadListener(this, is_long_image, fit_width, three_image_height, imagePager));
            final String bigUrl = info.imgUrl;
            // The click listener captures the image URL and this page's position.
            imagePager.setOnClickListener(new PhotoClickListener(this, bigUrl, position));
        }
        return materialView;
    }

    /**
     * When the last page built was an image, POSITION_NONE makes ViewPager destroy and recreate
     * pages on notifyDataSetChanged. After a video page, POSITION_UNCHANGED keeps the existing
     * pages, players included.
     */
    public int getItemPosition(Object object) {
        return (lastWasVideo ? PagerAdapter.POSITION_UNCHANGED : PagerAdapter.POSITION_NONE);
    }

    /**
     * Uses the same fallback as images when the scaled height is negative, but caps the height
     * with getTwoThirdsScreenWidth instead of the three-quarter width.
     */
    private static int computeVideoHeight(Context context, MaterialInfo info) {
        int height = ImageUtils.computeScaledHeight(context, info.videoWidth, info.videoHeight);
        if (height < 0) {
            height = DeviceUtils.getScreenWidth(context);
        }
        int twoThird = ImageUtils.getTwoThirdsScreenWidth(context);
        if (height > twoThird) {
            height = twoThird;
        }
        return height;
    }

    public interface MaterialClickListener {
        void onItemClick(String path, int position);
    }

    MaterialClickListener clickListener;

    public final void setClickListener(MaterialClickListener listener) {
        clickListener = listener;
    }

    /**
     * 某个方向的手势尝试改变view的fitStyle
     * @param currentPosition 当前view的位置
     * @param isToRight 是否是右滑
     */
    public final void changeViewFitStyle(int currentPosition, boolean isToRight) {
        Log.e("changeViewFitStyle", "isToRight=" + isToRight + "currentPosition=" + currentPosition);
        ScaleTypes.ScaleType myType = null;
        ScaleTypes.ScaleType neighborType = null;
        View currentView = null;
        int neighborPosition;
        View backgrandStylePager = null;
        // Swiping right aligns the current page FIT_START and the next page FIT_END, so the two
        // meet at their shared edge. Swiping left mirrors this with the previous page. For
        // example, currentPosition 3 with isToRight true touches pages 3 and 4.
        if (isToRight) {
            myType = ScaleTypes.ScaleType.FIT_START;
            neighborType = ScaleTypes.ScaleType.FIT_END;
            neighborPosition = currentPosition + 1;
        } else {
            myType = ScaleTypes.ScaleType.FIT_END;
            neighborType = ScaleTypes.ScaleType.FIT_START;
            neighborPosition = currentPosition - 1;
        }
        // viewCache holds the root views returned by createItemView. A position that is not
        // instantiated yields null, and isInstance rejects both null and roots that are not an
        // ImageView.
        currentView = viewCache.get(currentPosition);
        backgrandStylePager = viewCache.get(neighborPosition);
        if (ImageView.class.isInstance(currentView)) {
            applyFitStyle((ImageView) currentView, myType);
        }
        if (ImageView.class.isInstance(backgrandStylePager)) {
            applyFitStyle((ImageView) backgrandStylePager, neighborType);
        }
    }

    /**
     * Only a drawable that is a ScaledDrawable is changed. Any other drawable, or none, is left as
     * it is.
     */
    private static void applyFitStyle(ImageView view, ScaleTypes.ScaleType type) {
        Drawable drawable = view.getDrawable();
        if (ScaledDrawable.class.isInstance(drawable)) {
            ((ScaledDrawable) drawable).setScaleType(type);
        }
    }

}
