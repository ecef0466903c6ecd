package com.smart.stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the CMS calls of the news and video detail pages (part of {@link Cms}): the detail of
 * an item (body, source, hits, pictures, video) from detail.json's "detail_news" keyed by news id (the
 * volunteer centre's items from XwmArea's xwm_news and xwm_detail, the older votes from OldArea's
 * old_votes and old_vote_detail, the life items from HomeArea's home_life and home_detail), its
 * related items, its comments five a page with their replies, likes and favourites per user, comments
 * and replies posted by a logged-in user (shown at once), deleting one's own comment or reply, and the
 * reports of shares. Pictures of comments and replies go to the upload server's uploadzone, which Cms
 * answers. The new-year video wall's comments (newyear.json's ny_comments, keyed by the video's lmid)
 * are comments of the same kind: posted, listed, liked, replied to and deleted here.
 */
class DetailArea implements Cms.Area {

    private static final int COMMENT_PAGE = 5;

    private final Cms cms;
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Set<String> diggs = new HashSet<>();
    private final Set<String> favs = new HashSet<>();
    private final Set<String> commentDiggs = new HashSet<>();
    /** The shares reported, each {id, type, sid}. */
    final List<Map<String, Object>> shares = new ArrayList<>();
    private int nextId = 9000;

    DetailArea(Cms cms) {
        this.cms = cms;
        for (Object o : cms.list("detail_comments")) comments.add(new LinkedHashMap<>((Map<String, Object>) o));
        for (Object o : cms.list("ny_comments")) comments.add(new LinkedHashMap<>((Map<String, Object>) o));
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        switch (path) {
            case "news/getnewsdetail":
                return detail(Cms.num(p.get("id")));
            case "news/getrelatelist": {
                List<Object> items = new ArrayList<>();
                Map<String, Object> d = extra(Cms.num(p.get("id")));
                if (d == null) return Cms.fail("信息不存在");
                for (Object id : (List<?>) d.get("related")) {
                    Map<String, Object> n = news(String.valueOf(id));
                    if (n != null) items.add(cms.item(n));
                }
                return Cms.ok(items);
            }
            case "news/getnewscomment":
            case "news/getnewscommentmore":
                return Cms.ok(commentPage("newsid", p.get("id"), Cms.num(p.get("plid")), user(p)));
            case "subsys/shortvideo/getcomment":
            case "subsys/shortvideo/getcommentmore":
                return Cms.ok(commentPage("lmid", p.get("id"), Cms.num(p.get("plid")), user(p)));
            case "news/getcommentreply": {
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> c : comments) {
                    if (String.valueOf(c.get("replyto")).equals(p.get("id"))) replies.add(comment(c, user(p)));
                }
                return Cms.ok(replies);
            }
            case "news/getnewsuserinfo": {
                Map<String, Object> user = user(p);
                if (user == null) return Cms.fail("请先登录");
                Map<String, Object> digg = Cms.map("digg", diggs.contains(user.get("uid") + ":" + p.get("id")) ? 1 : 0);
                digg.put("fav", favs.contains(user.get("uid") + ":" + p.get("id")) ? 1 : 0);
                return Cms.ok(digg);
            }
            case "news/diggnews":
                return toggle(diggs, p, "点赞");
            case "news/favoritenews":
                return toggle(favs, p, "收藏");
            case "news/diggcomment":
                return toggle(commentDiggs, p, "点赞");
            case "news/commentnews":
            case "news/replycomment":
            case "subsys/shortvideo/commentac": {
                Map<String, Object> user = user(p);
                if (user == null) return Cms.fail("请先登录");
                String content = p.get("content") == null ? "" : p.get("content").trim();
                if (content.isEmpty()) return Cms.fail("评论内容不能为空");
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", (long) ++nextId);
                if (path.equals("news/commentnews")) {
                    Map<String, Object> d = extra(Cms.num(p.get("id")));
                    if (d == null) return Cms.fail("信息不存在");
                    if (Cms.num(d.get("cancomment")) != 1) return Cms.fail("文章已关闭评论");
                    c.put("newsid", (long) Cms.num(p.get("id")));
                } else if (path.startsWith("subsys/")) {
                    Map<String, Object> v = cms.find("ny_videos", "id", p.get("id"));
                    if (v == null) return Cms.fail("视频不存在");
                    v.put("replys", Cms.num(v.get("replys")) + 1);
                    c.put("lmid", (long) Cms.num(p.get("id")));
                } else {
                    if (find(p.get("id")) == null) return Cms.fail("评论不存在");
                    c.put("replyto", (long) Cms.num(p.get("id")));
                }
                c.put("uid", user.get("uid"));
                c.put("content", content);
                c.put("time", System.currentTimeMillis() / 1000);
                List<Object> imgs = new ArrayList<>();
                if (p.get("photos") != null && !p.get("photos").isEmpty()) {
                    for (String photo : p.get("photos").split(",")) imgs.add(photo);
                }
                c.put("imgs", imgs);
                comments.add(0, c);
                return Cms.ok("");
            }
            case "member/deletecomment": {
                Map<String, Object> user = user(p);
                if (user == null) return Cms.fail("请先登录");
                Map<String, Object> c = find(p.get("id"));
                if (c == null) return Cms.fail("评论不存在");
                if (!String.valueOf(c.get("uid")).equals(user.get("uid"))) return Cms.fail("只能删除自己的评论");
                comments.remove(c);
                Map<String, Object> v = cms.find("ny_videos", "id", String.valueOf(c.get("lmid")));
                if (v != null) v.put("replys", Cms.num(v.get("replys")) - 1);
                return Cms.ok("");
            }
            case "news/sharenews": {
                Map<String, Object> share = Cms.map("id", p.get("id"));
                share.put("type", p.get("type"));
                share.put("sid", p.get("sid"));
                shares.add(share);
                return Cms.ok("");
            }
            default:
                return null;
        }
    }

    private Object detail(int id) {
        Map<String, Object> n = news(String.valueOf(id));
        Map<String, Object> d = extra(id);
        if (n == null || d == null) return Cms.fail("信息不存在");
        d.put("hits", (long) Cms.num(d.get("hits")) + 1);
        Map<String, Object> info = new LinkedHashMap<>(cms.item(n));
        info.putAll(d);
        info.remove("related");
        info.put("img", info.get("imgs") instanceof List && !((List<?>) info.get("imgs")).isEmpty() ? ((List<?>) info.get("imgs")).get(0) : "");
        info.put("content", String.valueOf(d.get("content")).replace("src=\"img/", "src=\"" + cms.abs("img/")));
        if (d.get("mediaurl") != null) info.put("mediaurl", cms.abs((String) d.get("mediaurl")));
        int count = 0;
        for (Map<String, Object> c : comments) if (String.valueOf(id).equals(String.valueOf(c.get("newsid")))) count++;
        info.put("comment", count);
        return Cms.ok(info);
    }

    /**
     * The next page of the item's comments (key newsid, or lmid for a video of the wall), after the
     * comment plid (from the first when 0).
     */
    private List<Object> commentPage(String key, String newsId, int plid, Map<String, Object> user) {
        List<Object> page = new ArrayList<>();
        boolean after = plid == 0;
        for (Map<String, Object> c : comments) {
            if (!String.valueOf(c.get(key)).equals(newsId)) continue;
            if (after && page.size() < COMMENT_PAGE) page.add(comment(c, user));
            if (Cms.num(c.get("id")) == plid) after = true;
        }
        return page;
    }

    /** A comment as the app reads it: its writer's name and face, likes, replies. */
    private Map<String, Object> comment(Map<String, Object> c, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        Map<String, Object> writer = cms.find("users", "uid", String.valueOf(c.get("uid")));
        out.put("username", writer == null ? "" : writer.get("name"));
        out.put("userface", writer == null ? "" : cms.abs((String) writer.get("userface")));
        List<Object> imgs = new ArrayList<>();
        for (Object img : (List<?>) c.get("imgs")) imgs.add(cms.abs((String) img));
        out.put("imgs", imgs);
        int likes = 0;
        for (String digg : commentDiggs) if (digg.endsWith(":" + c.get("id"))) likes++;
        out.put("diggs", Cms.num(c.get("diggs")) + likes);
        out.put("isdigg", user != null && commentDiggs.contains(user.get("uid") + ":" + c.get("id")) ? 1 : 0);
        int replies = 0;
        for (Map<String, Object> r : comments) if (String.valueOf(c.get("id")).equals(String.valueOf(r.get("replyto")))) replies++;
        out.put("replys", replies);
        return out;
    }

    /** Likes or favours (type 1) or takes it back (type 0), for the logged-in user. */
    private Object toggle(Set<String> set, Map<String, String> p, String what) {
        Map<String, Object> user = user(p);
        if (user == null) return Cms.fail("请先登录");
        String key = user.get("uid") + ":" + p.get("id");
        if ("1".equals(p.get("type"))) {
            if (!set.add(key)) return Cms.fail("已经" + what + "过了");
        } else if (!set.remove(key)) {
            return Cms.fail("还没有" + what);
        }
        return Cms.ok("");
    }

    private Map<String, Object> extra(int id) {
        Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) cms.data.get("detail_news")).get(String.valueOf(id));
        if (d == null) d = XwmArea.detail(cms, String.valueOf(id));
        if (d == null) d = OldArea.detail(cms, String.valueOf(id));
        return d != null ? d : HomeArea.detail(cms, String.valueOf(id));
    }

    /** A news item of the CMS, of the volunteer centre, an older vote or of the life columns. */
    private Map<String, Object> news(String id) {
        Map<String, Object> n = cms.find("news", "id", id);
        if (n == null) n = XwmArea.item(cms, id);
        if (n == null) n = OldArea.item(cms, id);
        return n != null ? n : HomeArea.item(cms, id);
    }

    private Map<String, Object> find(String id) {
        for (Map<String, Object> c : comments) if (String.valueOf(c.get("id")).equals(id)) return c;
        return null;
    }

    private Map<String, Object> user(Map<String, String> p) {
        return p.get("sid") == null ? null : cms.find("users", "sid", p.get("sid"));
    }
}
