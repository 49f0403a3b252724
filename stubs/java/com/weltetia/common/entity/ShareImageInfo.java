// Stand-in for the host app's image-share payload.
package com.weltetia.common.entity;

public class ShareImageInfo {
    public String directPath;
}
