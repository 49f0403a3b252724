/*
 * Dialog button handler that closes the dialog and opens the given URL as a web page through a
 * deep link, with the comment activity as the context.
 */
package com.jd.lib.community.show.view.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.ui.JDDialog;

final class WebDialogClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;
    final JDDialog dialog;
    final String url;

    WebDialogClickListener(CommentDetailActivity activity, JDDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is gone before the new page starts; the URL goes
        // into the bundle under the key "url".
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("url", this.url);
        DeepLinkCommonHelper.startActivityDirect(activity, "webactivity", bundle);
    }
}
