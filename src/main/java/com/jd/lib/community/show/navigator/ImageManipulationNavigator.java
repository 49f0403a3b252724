/*
 * Navigator whose static method opens ImageManipulationActivity from an Activity, passing source,
 * image path and rate string through unchanged; no instance is needed.
 */
package com.jd.lib.community.show.navigator;

import android.app.Activity;

import com.jd.lib.community.show.view.activity.ImageManipulationActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class ImageManipulationNavigator extends BaseNavigator {

    public ImageManipulationNavigator() {

    }
    
    public static void openImageManipulation(Activity activity, int source, String imgPath, String rateString) {
        ImageManipulationActivity.start(activity, source, imgPath, rateString);
    }
}
