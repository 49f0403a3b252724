// Stand-in for the host app's share panel (not rebuilt): starts an intent naming the share page, with the share data as extras.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    /** The share panel (url, title, content, image). */
    public static void panel(Activity activity, ShareInfo info) {
        activity.startActivity(shareIntent("com.weltetia.host.sharepanel", info));
    }

    /** Direct share on the info's channels (e.g. an image file). */
    public static void open(Activity activity, ShareInfo info) {
        activity.startActivity(shareIntent("com.weltetia.host.share", info));
    }

    private static Intent shareIntent(String action, ShareInfo info) {
        Intent intent = new Intent(action);
        intent.putExtra("url", info.url);
        intent.putExtra("title", info.title);
        intent.putExtra("content", info.content);
        intent.putExtra("imageUrl", info.imageUrl);
        intent.putExtra("from", info.from);
        intent.putExtra("channels", info.channels);
        if (info.shareImageInfo != null) {
            intent.putExtra("directPath", info.shareImageInfo.directPath);
        }
        return intent;
    }
}
