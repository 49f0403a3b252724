// Stand-in for the host app's native-jump descriptor, parsed from an "openApp" URL's JSON.
package com.weltetia.common.entity;

public class JumpEntity {
    public String params;
}
