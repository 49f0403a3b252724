/*
 * View contract that declares nothing beyond IBaseUI.
 */
package com.jd.lib.community.show.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface EmptyView extends IBaseUI{
}
