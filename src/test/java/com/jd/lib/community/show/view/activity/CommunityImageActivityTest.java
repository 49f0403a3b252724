/*
 * Opens the image viewer on the second of two pictures served by the server, checks the page
 * indicator, moves to the first picture and saves it. The test expects exactly one file in the
 * public Pictures directory. Write permission is granted before the screen starts so that the save
 * can proceed.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.os.Environment;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class CommunityImageActivityTest extends ScreenTestSupport {

    /** Opens at the tapped picture, pages through the list and saves the shown picture to the gallery. */
    @Test
    public void pagesAndSavesTheShownImage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url() + "/img/show/3004_600x800.png",
                server.url() + "/img/show/3004b_600x800.png"));
        // position 1 selects the second url, so the pager opens on index 1, and the indicator
        // total reads /2.
        CommunityImageActivity activity = start(CommunityImageActivity.class, intent(CommunityImageActivity.class)
                .putExtra("url", urls.get(1)).putExtra("position", 1).putStringArrayListExtra("image_show_list_url", urls));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNotNull(findText(activity.findViewById(R.id.activity_image_indicator), "/2"));

        activity.viewPager.setCurrentItem(0);
        // The save works on the current page, so the test waits until index 0 has a value before
        // tapping save.
        waitFor(() -> activity.getImageUrls().get(0) != null);
        assertNotNull(findText(activity.findViewById(R.id.activity_image_page_index), "1"));
        activity.findViewById(R.id.activity_image_button_save).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // A single file shows that only the shown picture was written, not both pictures.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
    }
}
