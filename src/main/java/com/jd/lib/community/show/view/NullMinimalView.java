/*
 * No-op MinimalView: every method does nothing, and isRetain always returns false.
 */
package com.jd.lib.community.show.view;

public final class NullMinimalView implements MinimalView{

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
