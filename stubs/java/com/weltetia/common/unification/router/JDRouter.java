// Stand-in for the host app's router: opens the URL with a VIEW intent, then reports onComplete.
package com.weltetia.common.unification.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JDRouter {
    private final Context context;
    private final String url;
    private CallBackListener callBackListener;

    private JDRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static JDRouter build(Context context, String url) {
        return new JDRouter(context, url);
    }

    public JDRouter callBackListener(CallBackListener listener) {
        this.callBackListener = listener;
        return this;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callBackListener != null) {
            callBackListener.onComplete();
        }
    }
}
