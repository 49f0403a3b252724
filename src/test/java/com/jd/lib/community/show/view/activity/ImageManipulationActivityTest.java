/*
 * Tests the media picker and photo editor. open puts two pictures under DCIM/Camera and a video
 * under Movies on the device through DeviceMedia, grants storage read and write, starts the screen
 * and waits for four cells in the main grid. Those cells are, by position, 0 camera, 1 the clip, 2
 * square.png and 3 photo.png. pickerIntent builds the launch intent with
 * ImageManipulationNavigator from a bare activity (activity 1001, sku 100001, convergeId 11); the
 * deep-link test builds its own intent instead. Results are read from started intents, result
 * intents, toasts and dialogs through Robolectric shadows.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.jd.lib.community.DeviceMedia;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.base.util.guider.GuiderDialog;
import com.jd.lib.community.show.navigator.ImageManipulationNavigator;
import com.weltetia.common.unification.video.VideoParam;
import com.weltetia.common.unification.video.editor.VideoEditorActivity;
import com.weltetia.common.unification.video.recorder.VideoRecorderActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ImageManipulationActivityTest extends ScreenTestSupport {

    /**
     * The seeded files are kept so tests can delete the photo or compare the video's path with the
     * intents.
     */
    private File photo;
    private File square;
    private File video;

    /** Two Camera photos and a video on the device (the grid: camera, clip, square, photo), storage granted. */
    private ImageManipulationActivity open(Intent intent) throws Exception {
        // The sizes are passed to DeviceMedia.add: 160x120 is the non-square photo the crop test
        // expects to come out 120x120, and the video gets 0 by 0.
        photo = DeviceMedia.add("DCIM/Camera/photo.png", 160, 120);
        square = DeviceMedia.add("DCIM/Camera/square.png", 160, 160);
        video = DeviceMedia.add("Movies/clip.mp4", 0, 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ImageManipulationActivity activity = start(ImageManipulationActivity.class, intent);
        // Four cells: the camera cell plus the three seeded files.
        waitFor(() -> grid(activity, R.id.image_manipulation_select_recycler_view).getAdapter().getItemCount() == 4);
        return activity;
    }

    private Intent pickerIntent() {
        // A bare activity launches the picker, so the intent taken from it holds exactly the
        // navigator's extras.
        Activity products = Robolectric.buildActivity(Activity.class).create().get();
        ImageManipulationNavigator.openImageManipulation(products, 1001, "100001", "11");
        return Shadows.shadowOf(products).getNextStartedActivity();
    }

    private static RecyclerView grid(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends DOWN and then UP, 10 ms apart, at the view's centre, so the tap goes through the
        // view's touch handling, which performClick would bypass; idle then runs what the tap
        // queued.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle();
    }

    /** Without storage permission the picker closes at once. */
    @Test
    public void closesWithoutStoragePermission() {
        // No permission is granted in this test, so the screen must already be finishing right
        // after start.
        assertTrue(start(ImageManipulationActivity.class, pickerIntent()).isFinishing());
    }

    /** The camera cell and the device's media; the video tab lists videos only; an album shows its images. */
    @Test
    public void listsTheDevicesMediaByTabAndAlbum() throws Exception {
        ImageManipulationActivity activity = open(pickerIntent());
        // The 00:05 label is the clip's duration in the main grid, showing that videos are listed
        // together with pictures.
        assertNotNull(findText(activity.getWindow().getDecorView(), "00:05"));

        ((View) findText(activity.getWindow().getDecorView(), "视频").getParent()).performClick();
        RecyclerView videos = grid(activity, R.id.image_manipulation_select_recycler_view_videos);
        waitFor(() -> videos.getVisibility() == View.VISIBLE && videos.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.image_select_fragment_all_image).performClick();
        RecyclerView albums = activity.findViewById(R.id.image_select_fragment_category_recycler_view);
        waitFor(() -> albums.getAdapter().getItemCount() == 3);   // 所有图片, Camera, Movies
        ((View) findText(albums, "Camera").getParent().getParent()).performClick();
        // The Camera album holds its two pictures plus the camera cell, giving 3; the album button
        // then shows the name Camera.
        waitFor(() -> grid(activity, R.id.image_manipulation_select_recycler_view).getAdapter().getItemCount() == 3);
        assertNotNull(findText(activity.findViewById(R.id.image_select_fragment_all_image), "Camera"));
    }

    /** On a device without media the albums list only 所有图片, empty. */
    @Test
    public void listsAnEmptyAllImagesAlbumOnADeviceWithoutMedia() {
        // Only permissions are granted here and no DeviceMedia files are added, so the albums list
        // must hold just the all-pictures entry.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ImageManipulationActivity activity = start(ImageManipulationActivity.class, pickerIntent());
        activity.findViewById(R.id.image_select_fragment_all_image).performClick();
        RecyclerView albums = activity.findViewById(R.id.image_select_fragment_category_recycler_view);
        waitFor(() -> albums.getAdapter().getItemCount() == 1);
        assertNotNull(findText(albums, "所有图片"));
    }

    /** The photo tab opens the recorder; a recorded video goes on to the preview. */
    @Test
    public void recordsAVideo() throws Exception {
        ImageManipulationActivity activity = open(pickerIntent());
        // The text tapped is the photo tab. It must open the recorder with a VideoParam that asks
        // for a square photo.
        findText(activity.getWindow().getDecorView(), "拍照").performClick();
        idle();
        Intent recorder = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertTrue(((VideoParam) recorder.getSerializableExtra("videoParam")).isSquarePhoto);

        // The recorder's result carries return state 100 and the clip's path; the picker must pass
        // that path to the preview as type 2.
        Shadows.shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("videoRecordReturnState", 100).putExtra("videoPath", video.getPath()));
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ContributePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("type", -1));
        assertEquals(video.getPath(), preview.getStringExtra("path"));
    }

    /** A picked video opens the editor; its output goes on to the preview. */
    @Test
    public void editsAPickedVideo() throws Exception {
        ImageManipulationActivity activity = open(pickerIntent());
        // Cell 1 is the clip, and its video image view is the tap target that opens the editor
        // with the clip's path.
        cell(grid(activity, R.id.image_manipulation_select_recycler_view), 1)
                .findViewById(R.id.image_select_video_imageview).performClick();
        idle();
        Intent editor = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(video.getPath(), ((VideoParam) editor.getSerializableExtra("videoParam")).editorVideoPath);

        // The editor returns editorReturn true and an output path. The preview must receive that
        // path, type 2, and the sku from the navigator intent.
        Shadows.shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("editorReturn", true).putExtra("videoEditorOutPath", "/sdcard/edited.mp4"));
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(2, preview.getIntExtra("type", -1));
        assertEquals("/sdcard/edited.mp4", preview.getStringExtra("path"));
        assertEquals("100001", preview.getStringExtra("skuId"));
    }

    /** A picked photo is cropped to the square frame, filtered, saved and handed to the preview. */
    @Test
    public void cropsAndFiltersAPhoto() throws Exception {
        ImageManipulationActivity activity = open(pickerIntent());
        cell(grid(activity, R.id.image_manipulation_select_recycler_view), 3).performClick();   // photo.png, 160x120
        idle();
        View process = activity.findViewById(R.id.image_manipulation_process_image);
        assertNotNull(process);
        ((View) findText(activity.findViewById(R.id.image_manipulation_filterView), "COLD").getParent())
                .findViewById(R.id.image_filter_item_image).performClick();

        activity.findViewById(R.id.image_manipulation_process_next).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(1, preview.getIntExtra("type", -1));
        String saved = preview.getStringExtra("path");
        // The saved file must sit under /jd/pictures/; the failure message shows the actual path.
        // The size is then read with inJustDecodeBounds, which decodes no pixels.
        assertTrue(saved, saved.contains("/jd/pictures/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, bounds);
        // The 160x120 photo cropped to the square frame keeps its shorter side, giving 120 by 120.
        assertEquals(120, bounds.outWidth);
        assertEquals(120, bounds.outHeight);
    }

    /** A photo whose file is gone from the device only toasts; no editor opens. */
    @Test
    public void deletedPhotoOnlyToasts() throws Exception {
        ImageManipulationActivity activity = open(pickerIntent());
        // Deleting the file after the grid is listed leaves a cell whose file is gone.
        assertTrue(photo.delete());
        cell(grid(activity, R.id.image_manipulation_select_recycler_view), 3).performClick();
        idle();
        // No process view in the layout shows that the editor never opened.
        assertNull(activity.findViewById(R.id.image_manipulation_process_image));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Opened as a deep link, the processed photo goes back to the caller instead of the preview. */
    @Test
    public void returnsTheMediaToADeepLinkCaller() throws Exception {
        // This intent has no navigator extras, only the deep-link flag and from, so the picker
        // must return its result instead of opening the preview.
        ImageManipulationActivity activity = open(intent(ImageManipulationActivity.class)
                .putExtra("is_deep_link_flag", true).putExtra("from", "1"));
        cell(grid(activity, R.id.image_manipulation_select_recycler_view), 2).performClick();   // square.png
        idle();
        // The filter list must offer ONE_KEY_BEAUTY before the test moves on.
        assertNotNull(findText(activity.findViewById(R.id.image_manipulation_filterView), "ONE_KEY_BEAUTY"));
        activity.findViewById(R.id.image_manipulation_process_next).performClick();
        waitFor(activity::isFinishing);
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result must say image, its mediaPath must exist on disk, and no preview may have
        // been started.
        assertEquals("image", result.getStringExtra("mediaType"));
        assertTrue(new File(result.getStringExtra("mediaPath")).exists());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** The photo guide shows on the first visit only; a tap on its last page closes it. */
    @Test
    public void showsThePhotoGuideOnce() throws Exception {
        // Turns the photo guide on for this test; the finally block clears the property so later
        // tests run without it.
        System.setProperty("community.jdShowPGEnable", "true");
        try {
            open(pickerIntent());
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide instanceof GuiderDialog && guide.isShowing());
            ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
            // Jumps straight to the third page (index 2) without animation; idle lets the pager
            // lay that page out before the tap.
            pages.setCurrentItem(2, false);
            idle();
            tap(pages.findViewWithTag(2));   // a tap outside the picture doesn't count
            assertFalse(guide.isShowing());

            // A second start must not show a new dialog: the latest dialog is still the guide that
            // was closed.
            start(ImageManipulationActivity.class, pickerIntent());
            assertTrue(ShadowDialog.getLatestDialog() == guide);
        } finally {
            System.clearProperty("community.jdShowPGEnable");
        }
    }
}
