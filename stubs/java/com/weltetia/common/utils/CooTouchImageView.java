// Stand-in for the host app's zoomable image view (not rebuilt): a plain ImageView.
package com.weltetia.common.utils;

import android.content.Context;
import android.widget.ImageView;

public class CooTouchImageView extends ImageView {

    public CooTouchImageView(Context context) {
        super(context);
    }
}
