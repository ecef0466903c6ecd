package com.smart.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS's circle (互动) and help-request calls: the zones, their posts (newest first, pages of circle_pagesize), likes,
 * replies, shares and help requests with followers (a user's own and followed ones listed), seeded from stubs/data/circle.json and kept in
 * memory. Posting, liking, replying and following need a user's sid.
 */
class CircleArea implements Cms.Area {

    private final Cms cms;

    CircleArea(Cms cms) {
        this.cms = cms;
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        switch (path) {
            case "subsys/zone/getzonelist":
                return Cms.ok(cms.list("circle_zones"));
            case "subsys/zone/getzoneinfolist":
            case "subsys/zone/getzoneinfolistmore": {
                List<Object> items = new ArrayList<>();
                List<Object> posts = cms.list("circle_posts");
                for (int i = posts.size() - 1; i >= 0; i--) {
                    Map<String, Object> post = (Map<String, Object>) posts.get(i);
                    if (Cms.num(post.get("zoneid")) == Cms.num(p.get("zoneid"))) items.add(post(post, p.get("sid")));
                }
                return Cms.ok(page(items, Cms.num(p.get("id"))));
            }
            case "subsys/zone/diggzone": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                Map<String, Object> post = cms.find("circle_posts", "id", p.get("id"));
                if (user == null) return Cms.fail("请先登录");
                if (post == null) return Cms.fail("内容不存在");
                List<Object> diggers = (List<Object>) post.get("diggers");
                boolean liked = diggers.contains(user.get("sid"));
                if ("1".equals(p.get("type")) == liked) return Cms.fail(liked ? "已经点过赞了" : "还没有点赞");
                if (liked) diggers.remove(user.get("sid"));
                else diggers.add(user.get("sid"));
                return Cms.ok("");
            }
            case "subsys/zone/sharezone": {
                Map<String, Object> post = cms.find("circle_posts", "id", p.get("id"));
                if (post == null) return Cms.fail("内容不存在");
                post.put("shares", Cms.num(post.get("shares")) + 1);
                return Cms.ok("");
            }
            case "subsys/zone/publishzone": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                if (empty(p.get("content")) && empty(p.get("photos")) && empty(p.get("media"))) return Cms.fail("内容不能为空");
                Map<String, Object> post = entry("circle_posts", user, p);
                post.put("zoneid", Cms.num(p.get("classid")));
                post.put("hits", 0);
                post.put("diggers", new ArrayList<>());
                post.put("istop", 0);
                cms.list("circle_posts").add(post);
                return Cms.ok("");
            }
            case "subsys/zone/getzonereplylist": {
                List<Object> replies = new ArrayList<>();
                for (Object o : cms.list("circle_replies")) {
                    Map<String, Object> reply = (Map<String, Object>) o;
                    if (String.valueOf(reply.get("postid")).equals(p.get("id"))) replies.add(0, post(reply, null));
                }
                return Cms.ok(replies);
            }
            case "subsys/zone/replyzone": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                if (cms.find("circle_posts", "id", p.get("id")) == null) return Cms.fail("内容不存在");
                if (empty(p.get("content"))) return Cms.fail("回复内容不能为空");
                Map<String, Object> reply = entry("circle_replies", user, p);
                reply.put("postid", Cms.num(p.get("id")));
                cms.list("circle_replies").add(reply);
                return Cms.ok("");
            }
            case "subsys/help/getdetail": {
                Map<String, Object> help = cms.find("circle_helps", "id", p.get("id"));
                if (help == null) return Cms.fail("求助不存在");
                Map<String, Object> detail = post(help, p.get("sid"));
                List<Object> followers = (List<Object>) help.get("followers");
                detail.put("follows", followers.size());
                detail.put("isfollow", followers.contains(p.get("sid")) ? 1 : 0);
                detail.put("isself", p.get("sid") != null && p.get("sid").equals(sidOf(help)) ? 1 : 0);
                return Cms.ok(detail);
            }
            case "subsys/help/followhelp": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                Map<String, Object> help = cms.find("circle_helps", "id", p.get("id"));
                if (user == null) return Cms.fail("请先登录");
                if (help == null) return Cms.fail("求助不存在");
                if (user.get("sid").equals(sidOf(help))) return Cms.fail("不能关注自己的求助");
                List<Object> followers = (List<Object>) help.get("followers");
                if ("1".equals(p.get("type")) == followers.contains(user.get("sid"))) return Cms.fail("关注状态已变化");
                if ("1".equals(p.get("type"))) followers.add(user.get("sid"));
                else followers.remove(user.get("sid"));
                return Cms.ok("");
            }
            case "subsys/help/getmyhelplist": {
                // the user's own help requests (type 0) or those they follow (type 1), newest first
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                List<Object> items = new ArrayList<>();
                for (Object o : cms.list("circle_helps")) {
                    Map<String, Object> help = (Map<String, Object>) o;
                    boolean listed = "1".equals(p.get("type")) ? ((List<?>) help.get("followers")).contains(user.get("sid"))
                            : user.get("name").equals(help.get("user"));
                    if (listed) items.add(0, post(help, p.get("sid")));
                }
                return Cms.ok(items);
            }
            case "subsys/help/publishhelp": {
                Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
                if (user == null) return Cms.fail("请先登录");
                if (empty(p.get("content")) && empty(p.get("photos"))) return Cms.fail("内容不能为空");
                Map<String, Object> help = entry("circle_helps", user, p);
                help.put("finish", 0);
                help.put("followers", new ArrayList<>());
                cms.list("circle_helps").add(help);
                return Cms.ok(Cms.map("id", help.get("id")));
            }
            default:
                return null;
        }
    }

    /** A stored post, reply or help request as the app reads it: its author's name and face, its counts. */
    private Map<String, Object> post(Map<String, Object> entry, String sid) {
        Map<String, Object> item = new LinkedHashMap<>(entry);
        Map<String, Object> user = cms.find("users", "name", (String) entry.get("user"));
        item.remove("user");
        item.put("username", user.get("name"));
        item.put("userface", cms.abs((String) user.get("userface")));
        List<Object> imgs = new ArrayList<>();
        if (entry.get("imgs") != null) for (Object img : (List<?>) entry.get("imgs")) imgs.add(cms.abs((String) img));
        item.put("imgs", imgs);
        item.put("mediaurl", empty((String) entry.get("mediaurl")) ? "" : cms.abs((String) entry.get("mediaurl")));
        if (entry.get("diggers") != null) {
            List<?> diggers = (List<?>) item.remove("diggers");
            item.put("diggs", diggers.size());
            item.put("isdigg", diggers.contains(sid) ? 1 : 0);
            int replys = 0;
            for (Object o : cms.list("circle_replies")) {
                if (Cms.num(((Map<?, ?>) o).get("postid")) == Cms.num(entry.get("id"))) replys++;
            }
            item.put("replys", replys);
        }
        item.remove("followers");
        return item;
    }

    /** A new entry of the list by the user, from the posted content, photos and media. */
    private Map<String, Object> entry(String list, Map<String, Object> user, Map<String, String> p) {
        int id = 0;
        for (Object o : cms.list(list)) id = Math.max(id, Cms.num(((Map<?, ?>) o).get("id")));
        Map<String, Object> entry = Cms.map("id", (long) id + 1);
        entry.put("user", user.get("name"));
        entry.put("time", System.currentTimeMillis() / 1000);
        entry.put("content", p.get("content") == null ? "" : p.get("content"));
        List<Object> imgs = new ArrayList<>();
        if (!empty(p.get("photos"))) for (String photo : p.get("photos").split(",")) imgs.add(photo);
        entry.put("imgs", imgs);
        entry.put("mediaurl", p.get("media") == null ? "" : p.get("media"));
        return entry;
    }

    private String sidOf(Map<String, Object> entry) {
        return String.valueOf(cms.find("users", "name", (String) entry.get("user")).get("sid"));
    }

    private List<Object> page(List<Object> items, int afterId) {
        int from = 0;
        if (afterId != 0) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (Cms.num(((Map<?, ?>) items.get(i)).get("id")) == afterId) from = i + 1;
            }
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Cms.num(cms.data.get("circle_pagesize")))));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
