// Stand-in for the host app's mobile-data warning dialog callbacks.
package com.weltetia.common.videoplayer;

public interface ITrafficDialog {
    void cancel();

    void confirm();

    void onCheckedChanged();
}
