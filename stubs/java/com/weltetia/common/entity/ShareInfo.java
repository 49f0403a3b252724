// Stand-in for the host app's share payload, handed to ShareUtil.
package com.weltetia.common.entity;

public class ShareInfo {
    public String url;
    public String title;
    public String content;
    public String imageUrl;
    public String from;
    public String channels;
    public ShareImageInfo shareImageInfo;

    public ShareInfo() {
    }

    public ShareInfo(String url, String title, String content, String imageUrl, String from) {
        this.url = url;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setShareImageInfo(ShareImageInfo shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }
}
