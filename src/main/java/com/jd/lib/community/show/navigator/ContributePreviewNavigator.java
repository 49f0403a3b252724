package com.jd.lib.community.show.navigator;

import android.app.Activity;

import com.jd.lib.community.show.view.activity.ContributePreviewActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Not final, because the guide and edit navigators extend it.
 */
public class ContributePreviewNavigator extends BaseNavigator {

    public ContributePreviewNavigator() {

    }

    /**
     * Arguments are forwarded in the same order, so keep both signatures aligned when adding a
     * parameter.
     */
    public static void openContributePreview(Activity activity, int activityId, String convergeId, int mediaType, String tagNames, int source, int photoIndex) {
        ContributePreviewActivity.startContributePreview(activity, activityId, convergeId, mediaType, tagNames, source, photoIndex);
    }
}
