/*
 * Navigator that adds nothing to ContributePreviewNavigator and inherits its static preview
 * launcher.
 */
package com.jd.lib.community.show.navigator;

public final class ContributePreviewGuideNavigator extends ContributePreviewNavigator {
}
