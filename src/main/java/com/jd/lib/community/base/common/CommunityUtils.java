package com.jd.lib.community.base.common;

import android.content.Context;

import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.show.bean.JShowFrame;

import java.security.MessageDigest;
import java.util.List;

public final class CommunityUtils {

    /**
     * The first floor of the given floorType, or null when the list is null or holds none.
     */
    public static FloorInfo findFloorInfo(List<FloorInfo> floors, int floorType) {
        if (floors == null) {
            return null;
        }
        for (FloorInfo floor : floors) {
            if (floor != null && floor.floorType == floorType) {
                return floor;
            }
        }
        return null;
    }

    /**
     * The category of a tab page. Pages are made only for the non-null categories, so a page's
     * category is the position-th non-null entry; null when the list is null or has no such entry.
     */
    public static JShowFrame.ResultBean.FrameBean.CateInfoList findPageCate(List<JShowFrame.ResultBean.FrameBean.CateInfoList> cateInfoList, int position) {
        if (cateInfoList == null) {
            return null;
        }
        int page = 0;
        for (JShowFrame.ResultBean.FrameBean.CateInfoList cate : cateInfoList) {
            if (cate != null) {
                if (page == position) {
                    return cate;
                }
                page++;
            }
        }
        return null;
    }

    /**
     * Whether a price string is a positive number. A price that is not a number counts as no
     * price, like a zero one.
     */
    public static boolean hasPrice(String price) {
        try {
            return Float.valueOf(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The csrf value sent with crt: the hex MD5 of the app's package name, "_" and crt. The same
     * crt string must go out with it.
     */
    public static String buildSign(Context context, String crt) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((context.getPackageName() + "_" + crt).getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return sign.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
