/*
 * Follows the route into product selection. ContributionNavigator.openContribution builds the
 * intent from a bare caller with activity 1001 and convergeId 11, so ContributionActivity is
 * started with the navigator's own extras. The first load fails against a local host, and the
 * reload against the server lists the activity's products. Choosing a product must open
 * ImageManipulationActivity with that product's sku, the activity id and the convergeId.
 */
package com.jd.lib.community.show.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.jd.lib.community.R;
import com.jd.lib.community.ScreenTestSupport;
import com.jd.lib.community.show.navigator.ContributionNavigator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class ContributionActivityTest extends ScreenTestSupport {

    /** A failed load shows the error page; reload lists the activity's products; a product opens the media picker for its sku. */
    @Test
    public void choosesAProductToContributeFor() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        ContributionNavigator.openContribution(home, 1001, "11");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // The host is switched after the intent is built and before the start, so only the first
        // selectPage request fails.
        System.setProperty("community.ngwHost", "http://127.0.0.1:1");
        ContributionActivity activity = start(ContributionActivity.class, intent);
        View error = activity.findViewById(R.id.contribution_error_layout_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        System.setProperty("community.ngwHost", server.url());
        // The host is restored before the reload, so the reload's selectPage request carries
        // activity 1001 and is answered.
        activity.findViewById(R.id.error_layout_view_btn_reload).performClick();
        RecyclerView list = activity.findViewById(R.id.contribution_select_list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 5);   // header + 4 products
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(received("selectPage", "\"activityId\":1001"));
        assertNotNull(findText(list, "尺码：28 颜色：蓝色"));

        // Position 2 is the second product, after the header at position 0; its button must send
        // sku 100002 to the picker.
        list.getLayoutManager().findViewByPosition(2).findViewById(R.id.community_select_to_show_view).performClick();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageManipulationActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("100002", picker.getStringExtra("skuId"));
        assertEquals(1001, picker.getIntExtra("activityId", -1));
        assertEquals("11", picker.getStringExtra("convergeId"));
    }
}
