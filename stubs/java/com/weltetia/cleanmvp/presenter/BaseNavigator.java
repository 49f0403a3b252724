// Stand-in for the host app's MVP navigator base.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
