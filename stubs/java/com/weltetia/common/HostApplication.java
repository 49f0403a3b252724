// Stand-in for the host app's Application: it sets up what the host sets up before this module runs.
package com.weltetia.common;

import android.app.Application;

public class HostApplication extends Application {
}
