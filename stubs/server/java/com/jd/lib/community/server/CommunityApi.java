// Replacement for the community backend used by the launcher and the tests: answers each functionId from the store.
package com.jd.lib.community.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One method per functionId. Answers are {code, isSuccess, message, result} with code "0" on success; a refusal
 * that the module's beans carry (laud, comment, push, follow, delete, show status) comes back with another code or
 * in result. A bad request throws Failure(400), an unknown functionId or an unknown show/activity/comment Failure(404).
 */
final class CommunityApi {

    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final CommunityStore store;
    private final String base;

    CommunityApi(CommunityStore store, String base) {
        this.store = store;
        this.base = base;
    }

    synchronized JSONObject handle(String functionId, JSONObject p, String pin) {
        switch (String.valueOf(functionId)) {
            case "jshowFrame": return frame(p);
            case "jshowIdList": case "jshowIdCommunityList": return showList(p, pin, true);
            case "jshowListByShowId": case "jshowListCommunityByShowId": return showList(p, pin, false);
            case "jshowLaud": return laud(p, pin);
            case "jshowLaudList": return laudList(p);
            case "jshowDetail": return detail(p, pin);
            case "getFollowNexus": return ok(new JSONObject().fluentPut("status", store.followStatus(pin, required(p, "pin"))));
            case "follow": return follow(p, pin);
            case "jshowRemoveShow": return removeShow(p, pin);
            case "jshowShare": return share(p);
            case "selectPage": return selectPage(p);
            case "jshowGetUserShowStatus": return userShowStatus(p, pin);
            case "jshowPreview": return preview(p);
            case "jshowUploadImage": return uploadImage(p);
            case "jshowVideo": return video(p);
            case "jshowPush": return push(p, pin);
            case "jshowCommentList": return commentList(p, pin);
            case "jshowSubCommentList": return subCommentList(p);
            case "jshowComment": return comment(p, pin);
            default: throw new Failure(404, "unknown functionId " + functionId);
        }
    }

    // ---- answers and parameters

    private static JSONObject ok(Object result) {
        return answer("0", true, "success", result);
    }

    private static JSONObject answer(String code, boolean success, String message, Object result) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("isSuccess", success)
                .fluentPut("message", message).fluentPut("result", result);
    }

    private static String required(JSONObject p, String key) {
        Object v = p.get(key);
        if (v == null || String.valueOf(v).isEmpty()) throw new Failure(400, "missing " + key);
        return String.valueOf(v);
    }

    private static int intParam(JSONObject p, String key, Integer dflt) {
        Object v = p.get(key);
        if ((v == null || String.valueOf(v).isEmpty()) && dflt != null) return dflt;
        try {
            return new BigDecimal(required(p, key).trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new Failure(400, "not a whole number: " + key);
        }
    }

    private static JSONArray arrayParam(JSONObject p, String key) {
        Object v = p.get(key);
        try {
            return v instanceof JSONArray ? (JSONArray) v : v == null ? null : JSON.parseArray(String.valueOf(v));
        } catch (RuntimeException e) {
            throw new Failure(400, "not a JSON array: " + key);
        }
    }

    private JSONObject liveShow(int showId) {
        JSONObject show = store.show(showId);
        if (show == null) throw new Failure(404, "no show " + showId);
        return show;
    }

    private JSONObject activity(int activityId) {
        JSONObject a = store.activities.get(activityId);
        if (a == null) throw new Failure(404, "no activity " + activityId);
        return a;
    }

    /** A seed path ("/img/...") as a URL on this server; full URLs stay as they are. */
    private String abs(String path) {
        return path == null ? "" : path.startsWith("/") ? base + path : path;
    }

    private JSONObject user(String pin) {
        JSONObject u = store.user(pin);
        String avatar = abs(u.getString("avatar"));
        return new JSONObject(true).fluentPut("pin", pin).fluentPut("nickName", u.getString("nickName"))
                .fluentPut("yunBigImageUrl", avatar).fluentPut("yunMidImageUrl", avatar).fluentPut("yunSmaImageUrl", avatar);
    }

    private boolean ended(JSONObject activity) {
        return System.currentTimeMillis() > endTime(activity);
    }

    private long endTime(JSONObject activity) {
        return store.seededAt + activity.getLongValue("daysOpen") * 86_400_000L;
    }

    private int participants(Integer activityId) {
        Set<String> pins = new HashSet<>();
        for (JSONObject s : store.shows.values()) {
            if (!s.getBooleanValue("deleted") && (activityId == null || s.getIntValue("activityId") == activityId)) pins.add(s.getString("pin"));
        }
        return pins.size();
    }

    private JSONObject product(JSONObject pr) {
        return new JSONObject(true).fluentPut("skuId", pr.getString("skuId")).fluentPut("skuImg", abs(pr.getString("skuImg")))
                .fluentPut("skuName", pr.getString("skuName")).fluentPut("price", pr.getString("price"))
                .fluentPut("shopId", pr.getString("shopId")).fluentPut("venderId", pr.getString("venderId"))
                .fluentPut("cate1Id", pr.getString("cateId"));
    }

    private JSONArray tagList(JSONArray tagIds, JSONArray selected) {
        JSONArray out = new JSONArray();
        for (Object id : tagIds) {
            JSONObject t = store.tags.get(Integer.valueOf(String.valueOf(id)));
            if (t == null) continue;
            out.add(new JSONObject(true).fluentPut("tagId", t.getIntValue("tagId")).fluentPut("type", 1)
                    .fluentPut("tagName", t.getString("tagName")).fluentPut("tagJumpUrl", "")
                    .fluentPut("isSelected", selected == null || selected.toJavaList(String.class).contains(String.valueOf(id))));
        }
        return out;
    }

    private JSONArray materials(JSONObject show, boolean withSku) {
        JSONArray out = new JSONArray();
        JSONObject pr = store.products.get(show.getString("skuId"));
        for (Object o : show.getJSONArray("materials")) {
            JSONObject m = (JSONObject) o, item = new JSONObject(true);
            if (show.getIntValue("materialType") == 2) {
                long videoId = m.getLongValue("videoId");
                int w = m.getIntValue("videoWidth"), h = m.getIntValue("videoHeight");
                String cover = base + "/img/cover/" + videoId + "_" + w + "x" + h + ".png";
                item.fluentPut("videoId", videoId).fluentPut("videoUrl", base + "/video/" + videoId + ".mp4")
                        .fluentPut("videoCover", cover).fluentPut("videoWidth", w).fluentPut("videoHeight", h)
                        .fluentPut("imgUrl", cover).fluentPut("imgWidth", w).fluentPut("imgHeight", h);
            } else {
                item.fluentPut("imgUrl", abs(m.getString("imgUrl"))).fluentPut("imgWidth", m.getIntValue("imgWidth"))
                        .fluentPut("imgHeight", m.getIntValue("imgHeight"));
            }
            if (withSku && pr != null) {
                item.fluentPut("skuId", Long.parseLong(pr.getString("skuId"))).fluentPut("skuName", pr.getString("skuName"))
                        .fluentPut("skuJdPrice", pr.getString("price"));
            }
            out.add(item);
        }
        return out;
    }

    private JSONObject listItem(JSONObject show, String viewer) {
        int showId = show.getIntValue("showId");
        Map<String, Long> lauds = store.laudsOf(showId);
        return new JSONObject(true).fluentPut("showId", showId).fluentPut("materialType", show.getIntValue("materialType"))
                .fluentPut("content", show.getString("content")).fluentPut("laudCount", lauds.size())
                .fluentPut("hasLaud", viewer != null && lauds.containsKey(viewer)).fluentPut("source", show.getString("source"))
                .fluentPut("testId", "").fluentPut("materialInfo", materials(show, false))
                .fluentPut("userInfo", user(show.getString("pin")));
    }

    private JSONObject commentJson(JSONObject c, boolean withReplies) {
        int commentId = c.getIntValue("commentId"), rootId = c.getIntValue("rootId");
        JSONObject out = new JSONObject(true).fluentPut("commentId", commentId).fluentPut("commentType", rootId == 0 ? 1 : 2)
                .fluentPut("userInfo", user(c.getString("pin"))).fluentPut("content", c.getString("content"))
                .fluentPut("createTime", c.getLongValue("createTime")).fluentPut("targetId", c.getIntValue("targetId"))
                .fluentPut("targetNickName", targetNickName(c));
        if (withReplies) {
            List<JSONObject> replies = store.commentsOf(c.getIntValue("showId"), commentId);
            JSONArray first = new JSONArray();
            for (JSONObject r : replies.subList(0, Math.min(2, replies.size()))) first.add(commentJson(r, false));
            out.fluentPut("subCommentCount", replies.size()).fluentPut("subCommentInfoList", first);
        }
        return out;
    }

    /** Only a reply to a reply names whom it answers; a reply to the root comment and a top-level comment don't. */
    private String targetNickName(JSONObject c) {
        int rootId = c.getIntValue("rootId"), targetId = c.getIntValue("targetId");
        if (rootId == 0 || targetId == rootId) return "";
        String pin = c.getString("targetPin");
        JSONObject target = store.comments.get(targetId);
        if ((pin == null || pin.isEmpty()) && target != null) pin = target.getString("pin");
        return pin == null || pin.isEmpty() ? "" : store.user(pin).getString("nickName");
    }

    // ---- functionIds

    private JSONObject frame(JSONObject p) {
        int type = intParam(p, "type", null);
        if (type != 1 && type != 3 && type != 5 && type != 101) throw new Failure(400, "unknown frame type " + type);
        int activityId = type == 101 ? -1 : intParam(p, "activityId", type == 1 ? null : -1);
        JSONObject src = type == 1 || activityId > 0 ? activity(activityId) : store.community;
        JSONObject frame = new JSONObject(true);
        for (String k : new String[]{"mainTitle", "mainDesc", "shareTitle", "shareContent"}) frame.put(k, src.getString(k));
        for (String k : new String[]{"mainTitleImg", "mainTitle2XImg", "mainTitleBackImg", "shareImgUrl"}) {
            if (src.containsKey(k)) frame.put(k, abs(src.getString(k)));
        }
        frame.put("shareLinkedUrl", abs(src.getString("shareLinkedUrl")));
        JSONArray products = new JSONArray();
        int count;
        if (type == 1 || type == 101) {
            JSONArray cates = new JSONArray();
            for (Object id : src.getJSONArray("cateIds")) cates.add(store.categories.get(String.valueOf(id)));
            frame.put("cateInfoList", cates);
            JSONObject banner = src.getJSONObject("banner");
            if (banner != null) {
                JSONObject b = new JSONObject(true).fluentPut("bannerId", banner.getString("bannerId"))
                        .fluentPut("bannerType", banner.getIntValue("bannerType")).fluentPut("bannerImgUrl", abs(banner.getString("bannerImgUrl")))
                        .fluentPut("bannerJumpUrl", abs(banner.getString("bannerJumpUrl")))
                        .fluentPut("bannerTextUrl_android", abs(banner.getString("bannerTextUrl_android")));
                frame.put("bannerInfoList", new JSONArray(Collections.singletonList(b)));
            }
            if (src.containsKey("skuIds")) for (Object sku : src.getJSONArray("skuIds")) products.add(product(store.products.get(String.valueOf(sku))));
            Integer scope = type == 1 ? activityId : null;
            count = 0;
            for (JSONObject s : store.shows.values()) {
                if (!s.getBooleanValue("deleted") && (scope == null || s.getIntValue("activityId") == scope)) count++;
            }
            frame.put("jshowCountDesc", String.format(src.getString("jshowCountDesc"), participants(scope)));
        } else {
            String convergeId = required(p, "convergeId");
            if (type == 3) {
                JSONObject tag = store.tags.get(intParam(p, "convergeId", null));
                if (tag == null) throw new Failure(404, "no tag " + convergeId);
                frame.put("mainTitle", tag.getString("tagName"));
            } else {
                JSONObject pr = store.products.get(convergeId);
                if (pr != null) {
                    products.add(product(pr));
                    frame.put("mainTitle", pr.getString("skuName"));
                }
            }
            count = store.matching(type, activityId, convergeId, Collections.emptySet()).size();
        }
        frame.put("jshowCount", count);
        frame.put("relatedProductList", products);
        return ok(new JSONObject().fluentPut("frame", frame));
    }

    private JSONObject showList(JSONObject p, String viewer, boolean firstPage) {
        int type = intParam(p, "type", null), activityId = intParam(p, "activityId", -1), pageSize = intParam(p, "pageSize", 10);
        String convergeId = p.getString("convergeId");
        if (pageSize <= 0) throw new Failure(400, "bad pageSize");
        Set<Integer> excluded = new HashSet<>();
        JSONArray exclude = arrayParam(p, "showIdList");
        if (exclude != null) for (Object id : exclude) excluded.add(Integer.valueOf(String.valueOf(id)));
        List<JSONObject> matching = store.matching(type, activityId, convergeId, excluded);
        if (matching == null) throw new Failure(400, "unknown list type " + type);
        JSONObject result = new JSONObject(true);
        List<JSONObject> page = new ArrayList<>();
        JSONArray cards = new JSONArray();
        if (firstPage) {
            JSONArray all = new JSONArray();
            for (JSONObject s : matching) all.add(s.getIntValue("showId"));
            page.addAll(matching.subList(0, Math.min(pageSize, matching.size())));
            result.put("allShowIds", all);
            JSONObject activity = store.activities.get(activityId);
            if (type == 1 && intParam(p, "withCard", 0) == 1 && activity != null && activity.containsKey("cards")) {
                for (JSONObject c : activity.getJSONArray("cards").toJavaList(JSONObject.class)) {
                    JSONObject card = new JSONObject(true);
                    card.putAll(c);
                    card.fluentPut("cardType", 1).fluentPut("coverImg", abs(c.getString("coverImg"))).fluentPut("jumpUrl", abs(c.getString("jumpUrl")))
                            .fluentPut("imgList", new JSONArray(Collections.singletonList(abs(c.getString("coverImg")))));
                    cards.add(card);
                }
            }
        } else {
            JSONArray ids = arrayParam(p, "showIds");
            if (ids == null || ids.isEmpty()) throw new Failure(400, "missing showIds");
            for (Object id : ids) {
                JSONObject s = store.show(Integer.parseInt(String.valueOf(id).trim()));
                if (s != null) page.add(s);
            }
        }
        JSONArray items = new JSONArray();
        for (JSONObject s : page) items.add(listItem(s, viewer));
        result.fluentPut("jshowSimpleInfoList", items).fluentPut("cardInfoList", cards).fluentPut("testId", "")
                .fluentPut("activityId", String.valueOf(activityId));
        return ok(result).fluentPut("hasNextPage", String.valueOf(firstPage && matching.size() > pageSize));
    }

    private JSONObject laud(JSONObject p, String viewer) {
        int showId = intParam(p, "showId", null), type = intParam(p, "type", null);
        if (type != 1 && type != 2) throw new Failure(400, "laud type is 1 (vote) or 2 (cancel)");
        liveShow(showId);
        if (viewer == null) return answer("3", false, "请先登录", new JSONObject().fluentPut("laudSuccess", false));
        Map<String, Long> lauds = store.laudsOf(showId);
        boolean changed = type == 1 ? lauds.putIfAbsent(viewer, System.currentTimeMillis()) == null : lauds.remove(viewer) != null;
        return answer("0", true, changed ? "success" : (type == 1 ? "已经点过赞" : "还没有点赞"), new JSONObject(true)
                .fluentPut("laudSuccess", changed).fluentPut("currentTime", System.currentTimeMillis()).fluentPut("userInfo", user(viewer)));
    }

    /** start..end is an inclusive range of voters, newest first (0..9, then 10..19). */
    private JSONObject laudList(JSONObject p) {
        int showId = intParam(p, "showId", null), start = intParam(p, "start", 0), end = intParam(p, "end", start + 9);
        liveShow(showId);
        List<String> pins = new ArrayList<>(store.laudsOf(showId).keySet());
        Collections.reverse(pins);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, start); i <= end && i < pins.size(); i++) {
            list.add(new JSONObject(true).fluentPut("userInfo", user(pins.get(i))).fluentPut("createTime", store.laudsOf(showId).get(pins.get(i))));
        }
        return ok(new JSONObject(true).fluentPut("frame", new JSONObject().fluentPut("mainTitle", pins.size() + "人点赞"))
                .fluentPut("hasNext", end + 1 < pins.size()).fluentPut("laudCount", pins.size())
                .fluentPut("currentTime", System.currentTimeMillis()).fluentPut("laudInfoList", list));
    }

    private JSONObject detail(JSONObject p, String viewer) {
        JSONObject show = liveShow(intParam(p, "showId", null));
        int showId = show.getIntValue("showId"), requested = intParam(p, "activityId", -1);
        show.put("views", show.getIntValue("views") + 1);
        JSONObject activity = store.activities.get(show.getIntValue("activityId"));
        JSONObject pr = store.products.get(show.getString("skuId"));
        String author = show.getString("pin");
        Map<String, Long> lauds = store.laudsOf(showId);
        int commentCount = store.commentCount(showId);
        JSONArray floors = new JSONArray();
        floors.add(new JSONObject(true).fluentPut("floorType", 1).fluentPut("jshowId", showId).fluentPut("content", show.getString("content"))
                .fluentPut("userInfo", user(author)).fluentPut("createTime", show.getLongValue("createTime"))
                .fluentPut("materialType", show.getIntValue("materialType")).fluentPut("materialInfo", materials(show, true))
                .fluentPut("followCount", show.getIntValue("views")).fluentPut("followCountDesc", show.getIntValue("views") + "人浏览")
                .fluentPut("tagInfoList", tagList(show.getJSONArray("tagIds"), null)));
        int rank = 1;
        for (JSONObject s : store.shows.values()) {
            if (!s.getBooleanValue("deleted") && s.getIntValue("activityId") == show.getIntValue("activityId")
                    && store.laudsOf(s.getIntValue("showId")).size() > lauds.size()) rank++;
        }
        List<String> voters = new ArrayList<>(lauds.keySet());
        Collections.reverse(voters);
        JSONArray laudPins = new JSONArray();
        for (String pin : voters.subList(0, Math.min(8, voters.size()))) laudPins.add(user(pin));
        floors.add(new JSONObject(true).fluentPut("floorType", 2).fluentPut("laudCount", lauds.size())
                .fluentPut("hotScore", lauds.size() * 10 + commentCount * 5 + show.getIntValue("views"))
                .fluentPut("currentRank", rank).fluentPut("hotJumpUrl", "").fluentPut("laudPinList", laudPins));
        JSONArray previews = new JSONArray();
        List<JSONObject> top = store.commentsOf(showId, 0);
        for (JSONObject c : top.subList(0, Math.min(2, top.size()))) previews.add(commentJson(c, true));
        floors.add(new JSONObject(true).fluentPut("floorType", 3).fluentPut("commentCount", commentCount)
                .fluentPut("commentSwitch", activity == null ? 1 : activity.getIntValue("commentSwitch"))
                .fluentPut("commentToast", activity == null ? "" : activity.getString("commentToast"))
                .fluentPut("defaultCommentText", activity == null ? "" : activity.getString("defaultCommentText"))
                .fluentPut("commentInfoList", previews));
        JSONObject banner = activity == null ? null : activity.getJSONObject("banner");
        if (banner != null) {
            int[] size = CommunityStore.sizeOf(banner.getString("bannerImgUrl"), 750, 300);
            floors.add(new JSONObject(true).fluentPut("floorType", 4).fluentPut("bannerInfo", new JSONObject(true)
                    .fluentPut("bannerImgUrl", abs(banner.getString("bannerImgUrl"))).fluentPut("bannerJumpUrl", abs(banner.getString("bannerJumpUrl")))
                    .fluentPut("bannerImgUrl_width", size[0]).fluentPut("bannerImgUrl_height", size[1])));
        }
        if (pr != null) {
            JSONObject item = product(pr).fluentPut("skuId", Long.parseLong(pr.getString("skuId")))
                    .fluentPut("color", pr.getString("colour")).fluentPut("size", pr.getString("size"));
            floors.add(new JSONObject(true).fluentPut("floorType", 5).fluentPut("shopId", Integer.parseInt(pr.getString("shopId")))
                    .fluentPut("venderId", Integer.parseInt(pr.getString("venderId"))).fluentPut("shopName", pr.getString("shopName"))
                    .fluentPut("shopLogo", abs(pr.getString("shopLogo"))).fluentPut("productInfoList", new JSONArray(Collections.singletonList(item))));
        }
        if (!store.matching(2, requested, show.getString("skuId"), Collections.singleton(showId)).isEmpty()) {
            floors.add(new JSONObject().fluentPut("floorType", 6));
        }
        long left = activity == null ? 0 : endTime(activity) - System.currentTimeMillis();
        return ok(new JSONObject(true).fluentPut("hasLaud", viewer != null && lauds.containsKey(viewer))
                .fluentPut("isSelf", author.equals(viewer)).fluentPut("isClassics", false).fluentPut("isJumpTag", true)
                .fluentPut("skuId", show.getString("skuId")).fluentPut("hotJumpUrl", "")
                .fluentPut("currentUserInfo", viewer == null ? null : user(viewer)).fluentPut("isPdGuide", 0)
                .fluentPut("activityStatus", activity == null || left <= 0 ? 1 : 0)
                .fluentPut("leftActivityTimeDesc", left > 0 ? "距活动结束还有" + (left / 86_400_000L + 1) + "天" : "")
                .fluentPut("activityJumpTarget", activity != null && requested == show.getIntValue("activityId") ? 0 : 1)
                .fluentPut("serverNowtime", System.currentTimeMillis()).fluentPut("floorInfoList", floors));
    }

    private JSONObject follow(JSONObject p, String viewer) {
        String target = required(p, "pin");
        int type = intParam(p, "type", null);
        if (type != 1 && type != 2) throw new Failure(400, "follow type is 1 (follow) or 2 (unfollow)");
        if (viewer == null) return answer("3", false, "请先登录", new JSONObject().fluentPut("stauts", 0));
        if (viewer.equals(target)) return answer("4", false, "不能关注自己", new JSONObject().fluentPut("stauts", 0));
        if (type == 1) store.follows.add(viewer + ">" + target); else store.follows.remove(viewer + ">" + target);
        return ok(new JSONObject().fluentPut("stauts", store.followStatus(viewer, target)));
    }

    private JSONObject removeShow(JSONObject p, String viewer) {
        JSONArray infos = arrayParam(p, "showinfos");
        if (infos == null || infos.isEmpty()) throw new Failure(400, "missing showinfos");
        List<JSONObject> shows = new ArrayList<>();
        for (Object o : infos) {
            if (!(o instanceof JSONObject)) throw new Failure(400, "showinfos holds objects");
            shows.add(liveShow(intParam((JSONObject) o, "showId", null)));
        }
        if (viewer == null) return answer("3", false, "请先登录", null);
        JSONArray removed = new JSONArray();
        for (JSONObject s : shows) if (!viewer.equals(s.getString("pin"))) return answer("4", false, "只能删除自己的晒单", null);
        for (JSONObject s : shows) {
            s.put("deleted", true);
            removed.add(s.getIntValue("showId"));
        }
        return ok(new JSONObject().fluentPut("showIds", removed));
    }

    private JSONObject share(JSONObject p) {
        JSONObject show = liveShow(intParam(p, "showId", null));
        JSONObject src = store.activities.getOrDefault(show.getIntValue("activityId"), store.community);
        JSONObject author = store.user(show.getString("pin"));
        String link = abs(src.getString("shareLinkedUrl"));
        JSONArray contents = new JSONArray();
        contents.add(show.getString("content"));
        contents.add(store.laudsOf(show.getIntValue("showId")).size() + "人点赞");
        contents.add(src.getString("mainTitle"));
        contents.add(src.getString("shareContent"));
        return ok(new JSONObject(true).fluentPut("nickName", author.getString("nickName"))
                .fluentPut("shareLink", link + (link.contains("?") ? "&" : "?") + "showId=" + show.getIntValue("showId"))
                .fluentPut("contents", contents).fluentPut("isClassics", false).fluentPut("headImg", abs(author.getString("avatar")))
                .fluentPut("backgroundImg", abs(src.getString("shareImgUrl"))).fluentPut("titleImg", abs(src.getString("mainTitleImg"))));
    }

    private JSONObject selectPage(JSONObject p) {
        JSONObject a = activity(intParam(p, "activityId", null));
        JSONArray list = new JSONArray();
        for (Object sku : a.getJSONArray("skuIds")) {
            JSONObject pr = store.products.get(String.valueOf(sku));
            list.add(product(pr).fluentPut("size", pr.getString("size")).fluentPut("colour", pr.getString("colour")));
        }
        return ok(new JSONObject(true).fluentPut("frame", new JSONObject(true).fluentPut("mainTitle", a.getString("mainTitle"))
                .fluentPut("mainDesc", a.getString("mainDesc"))).fluentPut("productInfoList", list));
    }

    /** result.code: "0" may contribute, "1" limit reached, "2" activity over, "3" bind a phone first (url). */
    private JSONObject userShowStatus(JSONObject p, String viewer) {
        JSONObject a = activity(intParam(p, "activityId", null));
        if (viewer == null) return answer("3", false, "请先登录", null);
        int mine = 0;
        for (JSONObject s : store.shows.values()) {
            if (!s.getBooleanValue("deleted") && s.getIntValue("activityId") == a.getIntValue("activityId") && viewer.equals(s.getString("pin"))) mine++;
        }
        JSONObject r = new JSONObject(true).fluentPut("code", "0").fluentPut("errMsg", "").fluentPut("url", "");
        if (ended(a)) r.fluentPut("code", "2").fluentPut("errMsg", "活动已结束");
        else if (!store.user(viewer).getBooleanValue("mobileBound")) r.fluentPut("code", "3").fluentPut("errMsg", "投稿前请先绑定手机号").fluentPut("url", base + "/h5/bindMobile");
        else if (mine >= a.getIntValue("maxShowsPerUser")) r.fluentPut("code", "1").fluentPut("errMsg", "每人最多投稿" + a.getIntValue("maxShowsPerUser") + "次");
        return ok(r);
    }

    private JSONObject preview(JSONObject p) {
        JSONObject a = activity(intParam(p, "activityId", null));
        JSONObject pr = store.products.get(p.getString("skuId"));
        return ok(new JSONObject(true).fluentPut("activityProtocolName", a.getString("protocolName"))
                .fluentPut("activityProtocolText", abs(a.getString("protocolUrl"))).fluentPut("defaultShowText", a.getString("defaultShowText"))
                .fluentPut("defaultInputText", a.getString("defaultInputText"))
                .fluentPut("tagInfoList", tagList(a.getJSONArray("tagIds"), pr == null ? new JSONArray() : pr.getJSONArray("tagIds"))));
    }

    private JSONObject uploadImage(JSONObject p) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(required(p, "imgfile"));
        } catch (IllegalArgumentException e) {
            throw new Failure(400, "imgfile is not Base64");
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) throw new Failure(400, "imgfile is neither JPEG nor PNG");
        int id = store.nextImageId++;
        store.images.put(id, bytes);
        return ok(new JSONObject().fluentPut("msg", base + "/upload/img/" + id + (jpeg ? ".jpg" : ".png")));
    }

    private JSONObject video(JSONObject p) {
        try {
            Long.parseLong(required(p, "fileSize"));
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad fileSize");
        }
        required(p, "videoName");
        long videoId = store.nextVideoId++;
        store.videos.add(videoId);
        String upload = base + "/upload/video/" + videoId;
        return ok(new JSONObject(true).fluentPut("videoId", videoId).fluentPut("uploadUrl", upload).fluentPut("uploadUrlHttps", upload));
    }

    private JSONObject push(JSONObject p, String viewer) {
        JSONObject a = activity(intParam(p, "activityId", null));
        int materialType = intParam(p, "materialType", null);
        String skuId = required(p, "skuId");
        if (!store.products.containsKey(skuId)) throw new Failure(404, "no sku " + skuId);
        JSONArray given = arrayParam(p, "materialInfo"), tags = arrayParam(p, "tagInfoList");
        if (given == null || given.isEmpty() || (materialType != 1 && materialType != 2)) throw new Failure(400, "bad materialInfo/materialType");
        JSONArray materials = new JSONArray();
        for (Object o : given) {
            JSONObject m = (JSONObject) o;
            if (materialType == 1) {
                materials.add(new JSONObject().fluentPut("imgUrl", required(m, "imgUrl")).fluentPut("imgWidth", m.getIntValue("imgWidth"))
                        .fluentPut("imgHeight", m.getIntValue("imgHeight")));
            } else {
                long videoId = Long.parseLong(required(m, "videoId"));
                if (!store.videoBytes.containsKey(videoId)) throw new Failure(400, "video " + videoId + " was not uploaded");
                materials.add(new JSONObject().fluentPut("videoId", videoId).fluentPut("videoWidth", m.getIntValue("videoWidth"))
                        .fluentPut("videoHeight", m.getIntValue("videoHeight")));
            }
        }
        JSONObject r = new JSONObject(true).fluentPut("isPushSuccess", false).fluentPut("currentPin", viewer == null ? "" : viewer)
                .fluentPut("showId", 0).fluentPut("refusedCode", "0").fluentPut("bindingMobileUrl", "")
                .fluentPut("frame", new JSONObject().fluentPut("mainTitle", a.getString("pushSuccessTitle")));
        JSONObject status = userShowStatus(p, viewer).getJSONObject("result");
        if (viewer == null) return ok(r.fluentPut("refusedCode", "4").fluentPut("message", "请先登录"));
        if (!"0".equals(status.getString("code"))) {
            return ok(r.fluentPut("refusedCode", status.getString("code")).fluentPut("message", status.getString("errMsg"))
                    .fluentPut("bindingMobileUrl", status.getString("url")));
        }
        JSONArray tagIds = new JSONArray();
        if (tags != null) {
            for (Object o : tags) {
                JSONObject t = (JSONObject) o;
                if (t.getBooleanValue("isSelected") || !t.containsKey("isSelected")) tagIds.add(store.tagId(required(t, "tagName")));
            }
        }
        JSONObject show = store.addShow(store.nextShowId, a.getIntValue("activityId"), viewer, skuId, p.getString("content"),
                materialType, materials, tagIds, System.currentTimeMillis(), p.getString("source") == null ? "2" : p.getString("source"));
        return ok(r.fluentPut("isPushSuccess", true).fluentPut("showId", show.getIntValue("showId")).fluentPut("message", "发布成功"));
    }

    /** start..end is an inclusive range of top-level comments, newest first (0..9, then 10..19). */
    private JSONObject commentList(JSONObject p, String viewer) {
        JSONObject show = liveShow(intParam(p, "showId", null));
        int start = intParam(p, "start", 0), end = intParam(p, "end", start + 9);
        JSONObject activity = store.activities.get(show.getIntValue("activityId"));
        List<JSONObject> top = store.commentsOf(show.getIntValue("showId"), 0);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, start); i <= end && i < top.size(); i++) list.add(commentJson(top.get(i), true));
        int count = store.commentCount(show.getIntValue("showId"));
        return ok(new JSONObject(true).fluentPut("currentTime", System.currentTimeMillis())
                .fluentPut("commentSwitch", activity == null ? 1 : activity.getIntValue("commentSwitch"))
                .fluentPut("commentToast", activity == null ? "" : activity.getString("commentToast"))
                .fluentPut("hasNext", end + 1 < top.size()).fluentPut("currentPin", viewer == null ? "" : viewer)
                .fluentPut("commentFrame", new JSONObject().fluentPut("mainTitle", "全部评论(" + count + ")"))
                .fluentPut("commentInfoList", list));
    }

    /** start..end is a half-open range of replies, oldest first (0..2 gives the first two). */
    private JSONObject subCommentList(JSONObject p) {
        int commentId = intParam(p, "commentId", null), start = intParam(p, "start", 0), end = intParam(p, "end", start + 10);
        JSONObject root = store.comments.get(commentId);
        if (root == null || root.getIntValue("rootId") != 0 || store.show(root.getIntValue("showId")) == null) {
            throw new Failure(404, "no comment " + commentId);
        }
        List<JSONObject> replies = store.commentsOf(root.getIntValue("showId"), commentId);
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, start); i < end && i < replies.size(); i++) list.add(commentJson(replies.get(i), false));
        return ok(new JSONObject(true).fluentPut("currentTime", System.currentTimeMillis()).fluentPut("commentId", commentId)
                .fluentPut("hasNext", end < replies.size()).fluentPut("subCommentInfoList", list));
    }

    /** type 1 comments on the show; type 2 replies to comment targetId under the top-level comment rootId. */
    private JSONObject comment(JSONObject p, String viewer) {
        JSONObject show = liveShow(intParam(p, "showId", null));
        int showId = show.getIntValue("showId"), type = intParam(p, "type", null);
        if (type != 1 && type != 2) throw new Failure(400, "comment type is 1 (comment) or 2 (reply)");
        int rootId = 0, targetId = showId;
        if (type == 2) {
            rootId = intParam(p, "rootId", null);
            targetId = intParam(p, "targetId", null);
            JSONObject root = store.comments.get(rootId), target = store.comments.get(targetId);
            if (root == null || root.getIntValue("showId") != showId || root.getIntValue("rootId") != 0
                    || target == null || target.getIntValue("showId") != showId) throw new Failure(404, "no comment " + rootId + "/" + targetId);
        }
        JSONObject activity = store.activities.get(show.getIntValue("activityId"));
        String content = p.getString("content") == null ? "" : p.getString("content").trim();
        JSONObject r = new JSONObject(true).fluentPut("commentSuccess", false).fluentPut("currentTime", System.currentTimeMillis())
                .fluentPut("refusedCode", "0").fluentPut("bindingMobileUrl", "");
        if (viewer == null) return ok(r.fluentPut("refusedCode", "4").fluentPut("message", "请先登录"));
        if (!store.user(viewer).getBooleanValue("mobileBound")) {
            return ok(r.fluentPut("refusedCode", "3").fluentPut("message", "评论前请先绑定手机号").fluentPut("bindingMobileUrl", base + "/h5/bindMobile"));
        }
        if (activity != null && activity.getIntValue("commentSwitch") != 1) return ok(r.fluentPut("refusedCode", "2").fluentPut("message", activity.getString("commentToast")));
        if (content.isEmpty()) return ok(r.fluentPut("refusedCode", "2").fluentPut("message", "评论内容不能为空"));
        int commentId = store.nextCommentId++;
        JSONObject c = new JSONObject().fluentPut("commentId", commentId).fluentPut("showId", showId).fluentPut("pin", viewer)
                .fluentPut("rootId", rootId).fluentPut("targetId", targetId).fluentPut("targetPin", p.getString("targetPin"))
                .fluentPut("content", content).fluentPut("createTime", System.currentTimeMillis());
        store.comments.put(commentId, c);
        return ok(r.fluentPut("commentSuccess", true).fluentPut("commentId", commentId).fluentPut("useInfo", user(viewer))
                .fluentPut("targetNickName", targetNickName(c)).fluentPut("currentTime", c.getLongValue("createTime")).fluentPut("message", "评论成功"));
    }
}
