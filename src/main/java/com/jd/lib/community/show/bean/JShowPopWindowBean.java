package com.jd.lib.community.show.bean;

/**
 * One entry of the "more" popup: icon, label, and a badge. A positive count shows a number
 * badge (capped as "9+" for type 0, "99+" for type 4); otherwise isShowRedPoint shows a dot.
 */
public class JShowPopWindowBean {

    public String imageUrl;
    public String info;
    public boolean isShowRedPoint;
    public int type;
    public int count;

    public JShowPopWindowBean(String imageUrl, String info, boolean isShowRedPoint, int type) {
        this.imageUrl = imageUrl;
        this.info = info;
        this.isShowRedPoint = isShowRedPoint;
        this.type = type;
    }
}
