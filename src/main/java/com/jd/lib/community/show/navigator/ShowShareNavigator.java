/*
 * Navigator with only an empty constructor; it adds nothing to BaseNavigator.
 */
package com.jd.lib.community.show.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class ShowShareNavigator extends BaseNavigator {

    public ShowShareNavigator() {

    }
}
