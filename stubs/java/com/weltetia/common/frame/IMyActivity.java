// Stand-in for the host app's activity abstraction used by its network layer.
package com.weltetia.common.frame;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {

    HttpGroup getHttpGroupaAsynPool();

    Activity getThisActivity();
}
