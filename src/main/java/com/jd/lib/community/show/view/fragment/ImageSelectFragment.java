/*
 * Hosts a two-pane image picker in one container: an ImageExhibitionFragment for media, and an
 * ImageSelectCategoryFragment listing albums, with one pane shown at a time. It implements
 * ImageSelector itself by passing media, album and thumbnail requests to its ImageScanPresenter,
 * and it hands itself to both children as their loader. The all-images checkbox drives the switch:
 * checking it reveals the album list and unchecking it returns to the media. Picking an album sets
 * the media child's album, retitles the page and unchecks the box.
 */
package com.jd.lib.community.show.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.show.navigator.ContributePreviewEditNavigator;
import com.jd.lib.community.show.presenter.ImageScanPresenter;
import com.jd.lib.community.show.presenter.ImageSelector;
import com.jd.lib.community.show.view.BareView;
import com.jd.lib.community.show.view.widget.SimpleCheckableView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

/**
 * 晒单封面图片选择页，UI组成：<br>
 * 1、标题栏，标题栏包含{@link ImageSelectFragment#backButton}, 全部图片{@link ImageSelectFragment#allImageCheckBox}
 * 2、主界面，主界面包含{@link ImageSelectFragment#exhibitionFragment}, {@link ImageSelectFragment#categoryFragment} <br>
 * --{@link ImageSelectFragment#exhibitionFragment} 显示媒体文件<br>
 * --{@link ImageSelectFragment#categoryFragment} 展示媒体分类<br>
 */
public final class ImageSelectFragment extends BaseMvpFragment implements ImageSelector, BareView, SimpleCheckableView.OnCheckedChangeListener {

    // 全部图片复选框
    SimpleCheckableView allImageCheckBox;
    // 列表展示页
    private ImageExhibitionFragment exhibitionFragment;
    // 分类列表页
    private ImageSelectCategoryFragment categoryFragment;
    // 返回键
    private ImageView backButton;
    // 标题
    private TextView titleView;
    // 分类是否已被选定
    private boolean categoryPicked = false;

    @Override
    protected BaseNavigator createNavigator() {
        return new ContributePreviewEditNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ImageScanPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setIsUseBasePV(false);
        super.onCreate(savedInstanceState);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_select_fragment, null, false);
        backButton = view.findViewById(R.id.backpress_img);
        backButton.setOnClickListener(new BackPressClickListener2(this));

        allImageCheckBox = view.findViewById(R.id.image_select_fragment_all_image);
        // 标题
        titleView = view.findViewById(R.id.simple_check_view_text_view);

        // Two hooks sit on one view. The setListener hook is this fragment's onCheckedChanged,
        // which swaps the panes; the click listener below toggles the box and sends the click
        // report.
        allImageCheckBox.setListener(this);
        allImageCheckBox.setOnClickListener(new AllImageClickListener(this));

        return view;
    }

    @Override
    protected void onVisibleToUser() {
        // NOTHING TO DO
    }

    public void showProgress() {
        // NOTHING TO DO
    }

    public void hideProgress() {
        // NOTHING TO DO
    }

    @Override
    public void showToast(String tip) {
        // NOTHING TO DO
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the album list is shown, the back key only unchecks the box and consumes the key.
        // Otherwise it returns false and leaves the key to the caller.
        boolean consumed = false;
        if (allImageCheckBox.isChecked()) {
            allImageCheckBox.setChecked(false);
            consumed = true;
        }
        return consumed;
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void onResume() {
        // A page view carrying sourceId is sent on every resume, not only the first.
        super.onResume();

        // 发送页面pv
        new MtaReporter.Builder(getContext())
                .setPageId("PicAct_SubmitPic")
                .setPage("ImageExhibitionFragment")
                .appendPageParam(String.valueOf(sourceId))
                .build()
                .sendPageView();
    }

    /**
     * The children are created here, or reused when restored by the child manager. The loader is
     * handed over before the add is committed, so the category child waits for its own
     * onActivityCreated before loading.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag strings used here must match those used in refreshFragments and
        // onCheckedChanged, or the lookups there miss the children.
        exhibitionFragment = (ImageExhibitionFragment) fragmentManager.findFragmentByTag("ImageExhibitionFragment");
        categoryFragment = (ImageSelectCategoryFragment) fragmentManager.findFragmentByTag("ImageSelectCategoryFragment");
        boolean addExhibition = exhibitionFragment == null;
        boolean addCategory = categoryFragment == null;
        if (addExhibition) {
            exhibitionFragment = new ImageExhibitionFragment();
        }
        if (addCategory) {
            categoryFragment = new ImageSelectCategoryFragment();
        }

        // Reapplied to new and restored children alike. The category child keeps its loader in a
        // plain field, so a restored instance starts without one.
        exhibitionFragment.setMediaPresenter(this);
        categoryFragment.setCategoryLoader(this);
        exhibitionFragment.setContributionId(sourceId);
        exhibitionFragment.setPageSource(String.valueOf(sourceTag));

        // 初始化fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addExhibition) {
            fragmentTransaction.add(R.id.image_select_fragment_container, exhibitionFragment, "ImageExhibitionFragment");
        }
        if (addCategory) {
            // The album list is added hidden, so the media pane shows first until the checkbox
            // reveals the list.
            fragmentTransaction.add(R.id.image_select_fragment_container, categoryFragment, "ImageSelectCategoryFragment");

            // 分类页默认为隐藏状态
            fragmentTransaction.hide(categoryFragment);
        }
        // When both children were reused, the committed transaction adds nothing.
        fragmentTransaction.commit();
    }

    /**
     * 加载媒体文件列表
     */
    @Override
    public void loadMediaList(int mediaType, String albumName, MediaCallback callback) {
        // 执行查询
        ((ImageScanPresenter) getPresenter()).requestMedia(getContext(), mediaType, albumName, callback);
    }

    /**
     * 加载单张图片
     */
    @Override
    public void loadImage(String path, int type, ImageView imageView, int w, int h) {
        // 执行加载
        getPresenter();
        // The argument order differs: this method takes the type before the view, while the static
        // presenter call takes the view first.
        ImageScanPresenter.loadImage(path, imageView, type, w, h);
    }

    /**
     * 按view粒度取消图片加载
     */
    @Override
    public void cancelImageLoad(ImageView imageView) {
        // 执行取消
        getPresenter();
        ImageScanPresenter.cancelImageLoad(imageView);
    }

    /**
     * 加载相册分类
     */
    @Override
    public void loadCategories(CategoryCallback callback) {
        // 执行查询
        ((ImageScanPresenter) getPresenter()).requestCategories(getContext(), callback);
    }

    /**
     * 选择了某个相册，展示相册内图片
     *
     * @param albumName 相册名称
     */
    public void onCategoryPicked(String albumName) {
        // Ignored until onActivityCreated has created the media child. categoryPicked is set
        // before the box is unchecked so that, if that uncheck reaches onCheckedChanged, the
        // return to media uses the sideways animation instead of the vertical one.
        if (exhibitionFragment != null) {
            exhibitionFragment.setAlbumName(albumName);
            categoryPicked = true;
            allImageCheckBox.setChecked(false);
            titleView.setText(albumName);
        }
    }

    /**
     * 重刷列表
     */
    public void refreshFragments() {
        // Below API 17 nothing is refreshed, which matches setCategoryLoader never storing a
        // loader there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        ((ImageScanPresenter) getPresenter()).reset();

        // The presenter is reset before either child reloads. Each child refreshes only if it is
        // referenced and also found under its tag.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (exhibitionFragment != null && fragmentManager.findFragmentByTag("ImageExhibitionFragment") != null) {
            exhibitionFragment.reloadMedia();
        }
        if (categoryFragment != null && fragmentManager.findFragmentByTag("ImageSelectCategoryFragment") != null) {
            categoryFragment.refresh();
        }
    }

    @Override
    public void onCheckedChanged() {
        // Checked shows the album list. The branch runs on every checked-state change, whether it
        // comes from a click, the back key, the back button or an album pick.
        if (allImageCheckBox.isChecked()) {
            // 显示所有分类
            // 准备事务
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            // The arguments are enter, exit, popEnter and popExit: top_in and bottom_out play for
            // this change, and bottom_in and top_out play when the entry is popped.
            fragmentTransaction.setCustomAnimations(R.anim.top_in, R.anim.bottom_out,
                    R.anim.bottom_in, R.anim.top_out);

            // Each hide or show is skipped when that child is not found under its tag, for example
            // before onActivityCreated has committed the children.
            if (getChildFragmentManager().findFragmentByTag("ImageExhibitionFragment") != null) {
                fragmentTransaction.hide(exhibitionFragment);
            }
            if (getChildFragmentManager().findFragmentByTag("ImageSelectCategoryFragment") != null) {
                fragmentTransaction.show(categoryFragment);
            }
            // Each toggle in either direction pushes one back-stack entry, both with this name, so
            // popping undoes only the most recent toggle's transaction.
            fragmentTransaction.addToBackStack("showCategoryFragment");
            fragmentTransaction.commit();
        } else {
            // 显示所有图片
            // 准备事务
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // categoryPicked is consumed here. It is true only when onCategoryPicked led to this
            // uncheck, which gives the right_in and left_out slide; a plain uncheck reverses the
            // vertical slide.
            if (categoryPicked) {
                categoryPicked = false;
                fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out,
                        R.anim.left_in, R.anim.right_out);
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.bottom_in, R.anim.top_out,
                        R.anim.top_in, R.anim.bottom_out);
            }

            if (getChildFragmentManager().findFragmentByTag("ImageSelectCategoryFragment") != null) {
                fragmentTransaction.hide(categoryFragment);
            }
            if (getChildFragmentManager().findFragmentByTag("ImageExhibitionFragment") != null) {
                fragmentTransaction.show(exhibitionFragment);
            }
            fragmentTransaction.addToBackStack("showCategoryFragment");
            fragmentTransaction.commit();
        }
    }


}
