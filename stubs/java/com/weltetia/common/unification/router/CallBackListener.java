// Stand-in for the host app's router result callback.
package com.weltetia.common.unification.router;

public interface CallBackListener {
    void onComplete();

    void onError(int errorCode);
}
