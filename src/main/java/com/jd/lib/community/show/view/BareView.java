/*
 * View contract that adds nothing to IBaseUI and only names a type.
 */
package com.jd.lib.community.show.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface BareView extends IBaseUI {
}
