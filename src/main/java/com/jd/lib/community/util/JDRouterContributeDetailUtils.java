/*
 * Matches a route's from value exactly and case-sensitively against a fixed list; null or any
 * other string gives false.
 */
package com.jd.lib.community.util;

import java.util.Arrays;
import java.util.List;

/**
 * 投稿详情页的来源校验：只接受各入口（活动首页、详情、标签、晒单完成、商品、社区首页）的来源
 */
public final class JDRouterContributeDetailUtils {

    private static final List<String> FROMS = Arrays.asList("activityhome", "activitydetail", "activitylabel",
            "activitysmfinish", "activitysku", "communityhome");

    private JDRouterContributeDetailUtils() {
    }

    public static boolean isRightFrom(String from) {
        return FROMS.contains(from);
    }
}
