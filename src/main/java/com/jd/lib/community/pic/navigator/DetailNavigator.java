/*
 * Declares a final navigator that adds nothing to what BaseNavigator provides.
 */
package com.jd.lib.community.pic.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class DetailNavigator extends BaseNavigator {
}
