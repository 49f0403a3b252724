/*
 * Media picker page with an image grid, a video grid and a tab bar. Tab selection, routed through
 * ImageVideoTabListener, loads the matching list through the ImageSelector and toggles which grid
 * is visible, and the list callbacks fill each grid's adapter. The ImageSelector is set from
 * outside, may arrive after the views exist, and is pushed into both grids whenever it changes.
 * Picking a media item posts a ShowEvent on the default EventBus chosen by its type, and the
 * scroll listener reports once after the image grid has scrolled past a screen height.
 */
package com.jd.lib.community.show.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jd.lib.community.R;
import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.event.ShowEvent;
import com.jd.lib.community.show.presenter.ImageSelector;
import com.jd.lib.community.show.view.widget.ImageSelectGridView;
import com.jd.lib.community.show.view.widget.SimpleTabLayout;
import com.weltetia.cleanmvp.ui.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 图片选择页面，图片列表展示，相机跳转，tab切换
 *
 */
public final class ImageExhibitionFragment extends BaseFragment implements ImageSelectGridView.OnMediaSelectListener {
    private ViewGroup rootView;
    /**
     * Running sum of vertical scroll deltas on the image grid, updated by
     * ImageExhibitionScrollListener.
     */
    int scrollOffset = 0;
    /**
     * This and contributionId only feed the page parameters of the analytics reports sent by the
     * tab and scroll listeners.
     */
    String pageSource;
    int contributionId;
    /**
     * Album passed when loading images; setAlbumName replaces it, while video loading uses a fixed
     * name.
     */
    private String albumName = "所有图片";
    /**
     * Package-private so the listeners and callbacks in this package can reach the tab bar and
     * both grids.
     */
    SimpleTabLayout tabLayout;
    ImageSelectGridView photoGrid;
    ImageSelectGridView videoGrid;
    private ImageSelector mediaPresenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }

    public final View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.image_exhibition_fragment, null, false);
        photoGrid = (ImageSelectGridView) rootView.findViewById(R.id.image_manipulation_select_recycler_view);
        videoGrid = (ImageSelectGridView) rootView.findViewById(R.id.image_manipulation_select_recycler_view_videos);
        photoGrid.setOnScrollListener(new ImageExhibitionScrollListener(this));

        tabLayout = (SimpleTabLayout) rootView.findViewById(R.id.image_select_tab_layout);
        tabLayout.setOnTabClickListener(new PhotoTabClickListener(this));
        tabLayout.setOnTabSelectedListener(new ImageVideoTabListener(this));

        // mediaPresenter may still be null at this point. A later setMediaPresenter updates
        // both grids.
        photoGrid.setImageLoader(mediaPresenter);
        photoGrid.setSelectListener(this);

        videoGrid.setImageLoader(mediaPresenter);
        videoGrid.setSelectListener(this);

        return rootView;
    }

    public final void setMediaPresenter(ImageSelector mediaPresenter) {
        // Below API 17 the selector is ignored, so the grids keep their current loader, and
        // loadImages and loadVideos do nothing while the field stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        // Identity check: passing the same instance again does no work, while a different one,
        // including null, replaces the loader in whichever grids exist.
        if (this.mediaPresenter != mediaPresenter) {
            this.mediaPresenter = mediaPresenter;
            if (photoGrid != null) {
                photoGrid.setImageLoader(this.mediaPresenter);
            }
            if (videoGrid != null) {
                videoGrid.setImageLoader(this.mediaPresenter);
            }
        }
    }

    public final void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public final void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (tabLayout != null) {
            // Starts on the image tab once the activity exists; the null check covers a view that
            // was never created.
            tabLayout.selectTabByTag("image");
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 加载图片列表
     */
    final void loadImages() {
        if (mediaPresenter != null) {
            // Uses type 0 with the current album name; the callback writes the results into the
            // photo grid's adapter.
            mediaPresenter.loadMediaList(0, albumName, new ImageListCallback(this));
        }
    }

    /**
     * 加载视频列表
     */
    final void loadVideos() {
        if (mediaPresenter != null) {
            // Uses type 2 with a fixed album name rather than albumName, so album changes only
            // affect the image list.
            mediaPresenter.loadMediaList(2, "所有图片", new VideoListCallback(this));
        }
    }

    /**
     * 当前显示的相册
     *
     * @param albumName String
     */
    public final void setAlbumName(String albumName) {
        this.albumName = albumName;
        // tabLayout must already exist, so this may only be called after onCreateViews. If the
        // image tab is already selected, it reloads with the new album directly; otherwise it
        // switches to the image tab instead of loading here.
        if ("image".equals(tabLayout.getSelectedTag())) {
            loadImages();
        } else {
            tabLayout.selectTabByTag("image");
        }
    }

    @Override
    public final void onMediaSelected(View view, int type, String path) {
        GlobalLog.logDebug("ImageManipulationActivity-onItemClicktype is " + type + "path is " + path);
        // Type 1 goes to the process fragment with the path, 2 goes to the editor activity with
        // the path and a zero byte flag, and -1 goes to the recorder with no path. Any other value
        // shows a toast using the clicked view's context.
        if (type == 1) {
            EventBus.getDefault().post(new ShowEvent("type_go_to_process_fragment", path));
        } else if (type == 2) {
            EventBus.getDefault().post(new ShowEvent("type_go_to_editor_activity", path, (byte) 0));
        } else if (type == -1) {
            EventBus.getDefault().post(new ShowEvent("type_go_to_recorder_activity"));
        } else {
            Toast.makeText(view.getContext(), "该视频或图片无法编辑", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新加载图片和视频列表
     */
    public final void reloadMedia() {
        // Reloads both lists regardless of the selected tab; each load is skipped while no
        // ImageSelector is set.
        loadImages();
        loadVideos();
    }
}
