/*
 * Shows a four-column RecyclerView grid with a camera cell at adapter position 0, followed by one
 * thumbnail per entry of the media list. The constructor wires the grid manager, the adapter and
 * the spacing decoration, then hands the adapter a square cell size of one quarter of the screen
 * width. The adapter maps each position after 0 to mediaList index position - 1 and picks a video
 * cell when the entry's type is 2, otherwise an image cell. Thumbnails are fetched through the
 * ImageSelector given to setImageLoader, and pending loads are cancelled when a cell is recycled.
 * Until setMediaList is called, only the camera cell is shown.
 */
package com.jd.lib.community.show.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.bean.MediaInfo;
import com.jd.lib.community.show.bean.VideoInfo;
import com.jd.lib.community.show.presenter.ImageSelector;

import java.util.List;

public class ImageSelectGridView extends RecyclerView{

    private ImageSelector imageLoader;
    private boolean enabled = false;
    /**
     * Edge length in pixels of each square cell, set once in the constructor; it is also the width
     * and height asked of the image loader.
     */
    private int itemSize = 0;
    OnMediaSelectListener selectListener;
    private MediaGridAdapter adapter;

    public ImageSelectGridView(Context context) {
        this(context,null);
    }

    public ImageSelectGridView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ImageSelectGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The span count of 4 must stay in step with the % 4 and < 4 checks in SpacingDecoration
        // and with the width / 4 cell size below.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        setHasFixedSize(true);
        setLayoutManager(layoutManager);
        adapter = new MediaGridAdapter();
        this.setAdapter(adapter);
        addItemDecoration(new SpacingDecoration());
        int width = DeviceUtils.getScreenWidth(context);
        // For a 1080 px wide screen this gives 270 px cells, which the adapter uses for every
        // cell's LayoutParams.
        itemSize = width/4;
        adapter.thumbSize = itemSize;
    }

    /**
     * Only the reference is swapped and nothing is rebound, so cells already bound keep their
     * image until they are bound again.
     */
    public final void setImageLoader(ImageSelector loader){
        if(imageLoader != loader){
            imageLoader = loader;
        }
    }

    /**
     * The constructor runs after onCreateViewHolder has set the loading image, so drawable holds
     * that placeholder, which each bind restores before a new load starts.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder{
        Drawable drawable;
        public ImageViewHolder(View itemView) {
            super(itemView);
            drawable = ((ImageView)itemView).getDrawable();
        }
    }

    public final class CameraViewHolder extends RecyclerView.ViewHolder{
        public CameraViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the thumbnail and duration views in the inflated video layout, sets the loading
     * image and keeps it as the placeholder that each bind restores.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbView;
        TextView durationView;
        Drawable placeholder;
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.image_select_video_imageview);
            durationView = itemView.findViewById(R.id.image_select_video_duration);

            thumbView.setImageResource(R.drawable.community_image_loading);
            thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            placeholder = thumbView.getDrawable();
        }
    }

    /**
     * Offsets are raw pixels and depend only on the adapter position, camera cell included. Every
     * cell gets 8 on the right and bottom, the first column also gets 8 on the left, and the first
     * row also gets 8 on top. For example, position 4 gets left, right and bottom but no top, and
     * position 5 gets only right and bottom.
     */
    public final class SpacingDecoration extends RecyclerView.ItemDecoration{

        @Override
        public final void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            super.getItemOffsets(outRect, position, parent);

            if (position % 4 == 0) {
                //如果是每行第一个
                outRect.left = 8;
            }
            if (position < 4) {
                //如果是第一行
                outRect.top = 8;
            }
            outRect.right = 8;
            outRect.bottom = 8;
        }
    }

    public final void setSelectListener(OnMediaSelectListener listener) {
        selectListener = listener;
    }

    public interface OnMediaSelectListener{
        void onMediaSelected(View v, int position, String path);
    }

    public final MediaGridAdapter getImageAdapter(){
        return adapter;
    }

    public final class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        final ImageSelectGridView outer = ImageSelectGridView.this;
        List<MediaInfo> mediaList;
        int thumbSize = 0;
        /**
         * Keeps the caller's list reference and refreshes everything. Later changes to that list
         * reach the grid only after another notify call.
         */
        public final void setMediaList(List<MediaInfo> list){
            mediaList = list;
            GlobalLog.logDebug("bitmaplist is" + mediaList);
            notifyDataSetChanged();
        }

        /**
         * Every cell is a thumbSize square. View types come only from getItemViewType: 1 is an
         * image, 2 is a video and 3 is the camera entry. The default branch is never reached by
         * this adapter.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1: {
                    ImageView imageView = new SquareImageView(parent.getContext());
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(thumbSize, thumbSize);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageResource(R.drawable.community_image_loading);
                    viewHolder = new ImageSelectGridView.ImageViewHolder(imageView);
                    break;
                }
                case 2: {
                    // Inflating with a null parent drops the root's XML layout params, which is
                    // why square LayoutParams are set right after.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_select_video_item,null,false);
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(thumbSize, thumbSize);
                    view.setLayoutParams(layoutParams);
                    viewHolder = new ImageSelectGridView.VideoViewHolder(view);

                    break;
                }
                case 3: {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.image_exhibition_camera);
                    imageView.setBackgroundColor(getResources().getColor(R.color.color_write));
                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(thumbSize, thumbSize);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    viewHolder = new ImageSelectGridView.CameraViewHolder(imageView);
                    break;
                }
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if(holder instanceof ImageSelectGridView.CameraViewHolder){
                holder.itemView.setOnClickListener(new AddClickListener(this));
            }else{
                // The camera cell takes adapter position 0, so media entries start one later;
                // adapter position 1 reads mediaList.get(0).
                position = position - 1;
                if(holder instanceof ImageSelectGridView.ImageViewHolder){
                    // Putting the stored placeholder back first stops a recycled cell from showing
                    // its previous image while the new one loads.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                    ((ImageView)holder.itemView).setLayoutParams(layoutParams);
                    ((ImageView)holder.itemView).setImageDrawable(((ImageSelectGridView.ImageViewHolder)holder).drawable);
                    // The listener gets the media-list index computed above, not the adapter
                    // position.
                    holder.itemView.setOnClickListener(new MediaItemClickListener(this, holder, position));


                    // Without a loader the cell keeps showing the placeholder.
                    if(imageLoader != null){
                        MediaInfo info = adapter.mediaList.get(position);
                        imageLoader.loadImage(info.getPath(),info.getType(), (ImageView) holder.itemView, itemSize, itemSize);
                    }
                }else if(holder instanceof VideoViewHolder){
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
                    holder.itemView.setLayoutParams(layoutParams);
                    ((VideoViewHolder)holder).thumbView.setImageDrawable(((VideoViewHolder)holder).placeholder);

                    //时长单位为ms，只显示到分:秒
                    long duration = 0;
                    // Only VideoInfo entries carry a duration; any other entry leaves it at 0 and
                    // shows "00:00".
                    MediaInfo info = getImageAdapter().mediaList.get(position);
                    if(info instanceof  VideoInfo) {
                         duration = ((VideoInfo) info).getDuration();
                    }

                    TextView durationView = ((VideoViewHolder)holder).durationView;
                    // The duration is split by repeated division and remainder. For 3,725,500 ms:
                    // 0 days; 1 hour leaves 125,500; 2 minutes leave 5,500; 5 seconds leave 500
                    // ms.
                    long MSEC_OF_DAY = 86400000;
                    long diff = duration/MSEC_OF_DAY;
                    long MSEC_OF_HOUR = 3600000;
                    //diff用于记录duration距离diff更高一级单位剩余的时间,就是当天剩余的时间,用于向下一级单位递进
                    diff = duration - diff * MSEC_OF_DAY;
                    long _diff = diff/MSEC_OF_HOUR;
                    //剩余的时间从hour单位释放,毫秒数扣除
                    diff = diff - MSEC_OF_HOUR * _diff;
                    long MSEC_OF_MIN = 60000;
                    long __diff = diff / MSEC_OF_MIN;
                    //diff 为剩余时间了，可以分给sec
                    diff = diff - MSEC_OF_MIN * __diff;
                    long MSEC_OF_SEC = 1000;
                    long ___diff = diff / MSEC_OF_SEC;
                    //剩余的时间从sec单位释放,毫秒数扣除
                    diff = diff - MSEC_OF_SEC * ___diff;

                    String day = diff >= 10 ? String.valueOf(diff) :
                            new StringBuilder().append("0").append(diff).toString();
                    String hour = _diff >= 10 ? String.valueOf(_diff):
                            new StringBuilder().append("0").append(_diff).toString();
                    // Values under 10 get a leading zero, so 5 becomes "05" while 12 stays "12".
                    String min = __diff >= 10 ? String.valueOf(__diff) : new StringBuilder().append("0").append(__diff).toString();
                    String sec = ___diff >=10 ? String.valueOf(___diff) : new StringBuilder().append("0").append(___diff).toString();
                    String msec = diff >= 10 ? String.valueOf(diff) : new StringBuilder().append("0").append(diff).toString();
                    msec = diff >= 100 ? String.valueOf(diff) : new StringBuilder().append(msec).toString();

                    // With the example above, the text is "02:05"; the hour part is not shown.
                    String durationFinal = new StringBuilder().append("").append(min).append(":").append(sec).toString();

                    durationView.setText(durationFinal);
                    if(imageLoader != null){
                        MediaInfo imageInfo = adapter.mediaList.get(position);
                        imageLoader.loadImage(imageInfo.getPath(),imageInfo.getType(), ((VideoViewHolder)holder).thumbView, itemSize, itemSize);
                    }
                    ((VideoViewHolder)holder).thumbView.setOnClickListener(new MediaPreviewClickListener(this, holder,position));
                }
            }
        }

        /**
         * Cancels the pending load for the recycled view so a late result does not land in a cell
         * that now shows another entry. Camera cells and the case without a loader need nothing.
         */
        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (imageLoader == null) {
                return;
            }
            if (holder instanceof ImageSelectGridView.ImageViewHolder) {
                imageLoader.cancelImageLoad(((ImageView) holder.itemView));
            } else if (holder instanceof ImageSelectGridView.VideoViewHolder) {
                imageLoader.cancelImageLoad(((ImageSelectGridView.VideoViewHolder) holder).thumbView);
            }
        }

        // 3为拍照入口，2为视频，其余为图片
        public final int getItemViewType(int position){
            if(position == 0){
                return 3;
            }else{
                position = position - 1;
                int type = mediaList.get(position).getType();
                if(type == 2){
                    return 2;
                }
            }
            return 1;
        }

        /**
         * One extra slot for the camera cell, so a null or empty list still yields 1 item.
         */
        @Override
        public final int getItemCount() {
            if(mediaList == null){
                return  1;
            }else{
                return mediaList.size() + 1;
            }
        }
    }

}
