/*
 * Tests the contribution preview. startWithImage writes a small real JPEG to a temp file and
 * starts the screen with it as an image contribution (type 1) for activity 1001 and sku 100001. It
 * then waits until the screen can publish and has its preview info. The first test fills in the
 * text, picks the first tag and publishes, then checks the upload request, the push request and
 * the start of the publish page. The second signs in as a user without a bound phone and follows
 * the bind dialog.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.show.view.widget.tagview.TagCloudLayout;
import com.weltetia.common.ui.JDDialog;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class ContributePreviewActivityTest extends ScreenTestSupport {

    /** The picked image is uploaded, the preview's tags and protocol shown, and publishing creates the show. */
    @Test
    public void publishesTheUploadedImageWithTextAndTag() throws Exception {
        ContributePreviewActivity a = startWithImage();
        // The protocol link text comes from the loaded preview info.
        assertEquals("《晒单活动规则》", ((TextView) a.findViewById(R.id.preview_rule_text_line)).getText().toString());

        ((EditText) a.findViewById(R.id.declaration_edit_text)).setText("新买的衬衫很合身");
        TagCloudLayout tags = a.findViewById(R.id.label_container);
        // The tag's text is read before the click, so the push request can be checked for it
        // without hard-coding a tag.
        String tag = ((TextView) tags.getChildAt(0).findViewById(R.id.tag_btn)).getText().toString();
        tags.getChildAt(0).performClick();
        a.findViewById(R.id.contribute_publish).performClick();

        // Publishing ends by starting the next screen, so once that start is queued both the
        // upload and the push must have been recorded.
        waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(received("jshowUploadImage", "imgfile"));
        // The push body must carry the declaration text, an image name containing 1.jpg and the
        // chosen tag.
        assertTrue(received("jshowPush", "新买的衬衫很合身") && received("jshowPush", "1.jpg") && received("jshowPush", tag));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ContributePublishActivity.class.getName(), next.getComponent().getClassName());
        // The test does not fix the show id; it only requires push_show_id to parse as a positive
        // integer.
        assertTrue(Integer.parseInt(next.getStringExtra("push_show_id")) > 0);
    }

    /** Refusal "3": a user without a bound phone is asked to bind one, and the dialog opens the binding page. */
    @Test
    public void refusalThreeAsksToBindAPhone() throws Exception {
        signIn("jd_dave");
        ContributePreviewActivity a = startWithImage();
        a.findViewById(R.id.contribute_publish).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JDDialog);
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        // The message must equal the preview_bind_mobile string, and the positive button must open
        // a page whose url ends with /h5/bindMobile.
        assertEquals(a.getString(R.string.preview_bind_mobile), dialog.messageView.getText().toString());
        dialog.posButton.performClick();
        assertTrue(Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/h5/bindMobile"));
    }

    private ContributePreviewActivity startWithImage() throws Exception {
        File jpg = File.createTempFile("pick", ".jpg");
        // ImageIO writes a real 40x30 RGB JPEG, so the screen receives a decodable file rather
        // than an empty one.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ContributePreviewActivity a = start(ContributePreviewActivity.class, intent(ContributePreviewActivity.class)
                .putExtra("type", 1).putExtra("path", jpg.getPath()).putExtra("activityId", 1001)
                .putExtra("skuId", "100001").putExtra("convergeId", "100001"));
        // Both flags must be set before any test taps publish; without them the click would run
        // against an unloaded preview.
        waitFor(() -> a.canPublish && a.previewInfo != null);
        return a;
    }
}
