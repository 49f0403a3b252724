/*
 * Navigator whose static method opens ContributePreviewActivity. It passes every argument,
 * including the request code, through unchanged, so callers need no instance, and the two final
 * subclasses inherit it.
 */
package com.jd.lib.community.show.navigator;

import android.app.Activity;

import com.jd.lib.community.show.view.activity.ContributePreviewActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class ContributePreviewNavigator extends BaseNavigator {

    public ContributePreviewNavigator() {

    }

    public static void openContributePreview(Activity activity, int mediaType, String mediaPath, int activityId, String skuId, String convergeId, int requestCode) {
        ContributePreviewActivity.startContributePreview(activity, mediaType, mediaPath, activityId, skuId, convergeId, requestCode);
    }
}
