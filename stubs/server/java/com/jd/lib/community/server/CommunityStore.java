// Replacement for the community backend used by the launcher and the tests: its state in memory, seeded from seed.json.
package com.jd.lib.community.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Activities, categories, tags, products, users, shows, lauds, comments, follows and uploaded media. */
final class CommunityStore {

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.\\w+$");

    final long seededAt = System.currentTimeMillis();
    JSONObject community;
    final Map<String, JSONObject> categories = new LinkedHashMap<>();
    final Map<Integer, JSONObject> tags = new LinkedHashMap<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> products = new LinkedHashMap<>();
    final Map<Integer, JSONObject> activities = new LinkedHashMap<>();
    final Map<Integer, JSONObject> shows = new LinkedHashMap<>();
    /** showId -> (pin -> laud time), in laud order. */
    final Map<Integer, LinkedHashMap<String, Long>> lauds = new HashMap<>();
    final Map<Integer, JSONObject> comments = new LinkedHashMap<>();
    /** "follower>followed" */
    final Set<String> follows = new HashSet<>();
    final Map<Integer, byte[]> images = new HashMap<>();
    /** The videoIds that jshowVideo announced, each awaiting or holding its upload. */
    final Set<Long> videos = new HashSet<>();
    final Map<Long, byte[]> videoBytes = new HashMap<>();
    int nextShowId = 1, nextCommentId = 1, nextTagId = 1, nextImageId = 1;
    long nextVideoId = 9001;

    static CommunityStore load() throws IOException {
        CommunityStore s = new CommunityStore();
        JSONObject seed;
        try (InputStream in = CommunityStore.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            seed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
        s.community = seed.getJSONObject("community");
        for (JSONObject c : objects(seed, "categories")) s.categories.put(c.getString("cateId"), c);
        for (JSONObject t : objects(seed, "tags")) s.tags.put(t.getInteger("tagId"), t);
        for (JSONObject u : objects(seed, "users")) s.users.put(u.getString("pin"), u);
        for (JSONObject p : objects(seed, "products")) s.products.put(p.getString("skuId"), p);
        for (JSONObject a : objects(seed, "activities")) s.activities.put(a.getInteger("activityId"), a);
        for (JSONObject sh : objects(seed, "shows")) {
            JSONArray materials = new JSONArray();
            JSONObject video = sh.getJSONObject("video");
            if (video != null) materials.add(video);
            for (Object img : video != null ? new JSONArray() : sh.getJSONArray("images")) {
                int[] size = sizeOf((String) img, 600, 600);
                materials.add(new JSONObject().fluentPut("imgUrl", img).fluentPut("imgWidth", size[0]).fluentPut("imgHeight", size[1]));
            }
            s.addShow(sh.getIntValue("showId"), sh.getIntValue("activityId"), sh.getString("pin"), sh.getString("skuId"),
                    sh.getString("content"), video != null ? 2 : 1, materials, sh.getJSONArray("tagIds"), s.ago(sh), "1");
        }
        JSONObject lauds = seed.getJSONObject("lauds");
        for (String showId : lauds.keySet()) {
            LinkedHashMap<String, Long> pins = s.laudsOf(Integer.parseInt(showId));
            for (Object pin : lauds.getJSONArray(showId)) pins.put((String) pin, s.seededAt);
        }
        for (JSONObject c : objects(seed, "comments")) {
            c.put("createTime", s.ago(c));
            c.remove("minutesAgo");
            c.putIfAbsent("targetId", c.getIntValue("showId"));
            s.comments.put(c.getIntValue("commentId"), c);
            s.nextCommentId = Math.max(s.nextCommentId, c.getIntValue("commentId") + 1);
        }
        for (Object f : seed.getJSONArray("follows")) s.follows.add((String) f);
        for (int tagId : s.tags.keySet()) s.nextTagId = Math.max(s.nextTagId, tagId + 1);
        return s;
    }

    private static List<JSONObject> objects(JSONObject seed, String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private long ago(JSONObject o) {
        return seededAt - o.getLongValue("minutesAgo") * 60_000L;
    }

    /** The width and height a generated image's path names ("..._600x800.png"), else the defaults. */
    static int[] sizeOf(String path, int w, int h) {
        Matcher m = SIZE.matcher(path);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{w, h};
    }

    JSONObject addShow(int showId, int activityId, String pin, String skuId, String content, int materialType,
                       JSONArray materials, JSONArray tagIds, long createTime, String source) {
        JSONObject product = products.get(skuId);
        JSONObject show = new JSONObject()
                .fluentPut("showId", showId).fluentPut("activityId", activityId).fluentPut("pin", pin)
                .fluentPut("skuId", skuId).fluentPut("cateId", product == null ? null : product.getString("cateId"))
                .fluentPut("content", content).fluentPut("materialType", materialType).fluentPut("materials", materials)
                .fluentPut("tagIds", tagIds == null ? new JSONArray() : tagIds).fluentPut("createTime", createTime)
                .fluentPut("source", source).fluentPut("views", 0).fluentPut("deleted", false);
        shows.put(showId, show);
        nextShowId = Math.max(nextShowId, showId + 1);
        return show;
    }

    /** A live (not deleted) show, or null. */
    JSONObject show(int showId) {
        JSONObject show = shows.get(showId);
        return show == null || show.getBooleanValue("deleted") ? null : show;
    }

    /** A known user; a pin that the seed doesn't name signs in as a new user with a generated avatar. */
    JSONObject user(String pin) {
        return users.computeIfAbsent(pin, p -> new JSONObject().fluentPut("pin", p).fluentPut("nickName", p)
                .fluentPut("avatar", "/img/avatar/u" + Math.abs(p.hashCode()) + "_120x120.png").fluentPut("mobileBound", true));
    }

    LinkedHashMap<String, Long> laudsOf(int showId) {
        return lauds.computeIfAbsent(showId, k -> new LinkedHashMap<>());
    }

    /** 0 none, 1 viewer follows target, 2 target follows viewer, 3 both. */
    int followStatus(String viewer, String target) {
        if (viewer == null) return 0;
        boolean out = follows.contains(viewer + ">" + target), in = follows.contains(target + ">" + viewer);
        return (out ? 1 : 0) + (in ? 2 : 0);
    }

    int tagId(String tagName) {
        for (JSONObject t : tags.values()) if (t.getString("tagName").equals(tagName)) return t.getIntValue("tagId");
        int id = nextTagId++;
        tags.put(id, new JSONObject().fluentPut("tagId", id).fluentPut("tagName", tagName));
        return id;
    }

    /**
     * The live shows that a list of the given type asks for, newest first: 1 an activity's category, 2 shows of a
     * sku related to a detail (less the excluded ids), 3 a tag, 4 and 5 a sku, 6 a community category (all activities).
     * An activityId above 0 narrows types 2-5 to that activity. Returns null for an unknown type.
     */
    List<JSONObject> matching(int type, int activityId, String convergeId, Set<Integer> excluded) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : shows.values()) {
            if (s.getBooleanValue("deleted") || excluded.contains(s.getIntValue("showId"))) continue;
            boolean inActivity = activityId <= 0 || s.getIntValue("activityId") == activityId;
            boolean match;
            switch (type) {
                case 1: match = s.getIntValue("activityId") == activityId && String.valueOf(convergeId).equals(s.getString("cateId")); break;
                case 2: case 4: case 5: match = inActivity && String.valueOf(convergeId).equals(s.getString("skuId")); break;
                case 3: match = inActivity && s.getJSONArray("tagIds").toJavaList(String.class).contains(String.valueOf(convergeId)); break;
                case 6: match = String.valueOf(convergeId).equals(s.getString("cateId")); break;
                default: return null;
            }
            if (match) out.add(s);
        }
        out.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("createTime"))
                .thenComparingInt(s -> s.getIntValue("showId")).reversed());
        return out;
    }

    /** Top-level comments of a show (newest first) or the replies under a root comment (oldest first). */
    List<JSONObject> commentsOf(int showId, int rootId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getIntValue("showId") == showId && c.getIntValue("rootId") == rootId) out.add(c);
        }
        Comparator<JSONObject> byTime = Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime"))
                .thenComparingInt(c -> c.getIntValue("commentId"));
        out.sort(rootId == 0 ? byTime.reversed() : byTime);
        return out;
    }

    int commentCount(int showId) {
        int n = 0;
        for (JSONObject c : comments.values()) if (c.getIntValue("showId") == showId) n++;
        return n;
    }
}
