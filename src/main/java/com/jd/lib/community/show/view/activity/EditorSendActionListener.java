/*
 * Hides the soft keyboard on the comment screen when the editor reports the done action.
 */
package com.jd.lib.community.show.view.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorSendActionListener implements TextView.OnEditorActionListener {
    final CommentDetailActivity activity;

    EditorSendActionListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_DONE){
            CommentDetailActivity.dismissKeyboard(activity, activity.inputEdit);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
