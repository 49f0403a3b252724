/*
 * No-op EmptyView: every method does nothing, and isRetain always returns false.
 */
package com.jd.lib.community.show.view;

public final class NullEmptyView implements EmptyView {

    @Override
    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {

    }
}
