package com.smart.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the older version's API (part of {@link Cms}): the paths do/myapi/<x>.php that the
 * older screens call, answered as {status, list} from the same data: the news lists, banners and
 * sub-columns, home-page sections and start pictures of the CMS's data (cms.json), the emergency broadcasts (live.json), and, seeded from
 * stubs/data/old.json, the phone directory, the votes (their detail, for DetailArea, "old_vote_detail"),
 * the service grids and the reports (爆料, kept in "old_baoliao", a user's new ones on top) with their
 * hits and comments (kept in "old_comments"; a report or comment needs a known uid).
 */
class OldArea implements Cms.Area {

    private final Cms cms;

    OldArea(Cms cms) {
        this.cms = cms;
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        if (!path.startsWith("do/myapi/")) return null;
        switch (path.substring("do/myapi/".length())) {
            case "phone_lm.php":
                return list(logos(cms.list("old_phone_lm"), null));
            case "phone_list.php":
                return list(logos(cms.list("old_phone_list"), p.get("id")));
            case "xwlist.php": {
                // a column's news (lmid), a page at a time; the service grids' entries; the
                // emergency column's recorded broadcasts (their recordings as description)
                int lmid = Cms.num(p.get("lmid"));
                if (lmid == Cms.num(cms.data.get("old_emergency_lmid"))) {
                    List<Object> items = new ArrayList<>();
                    for (Object o : cms.list("live_ebitems")) {
                        Map<String, Object> n = (Map<String, Object>) o;
                        Map<String, Object> item = Cms.map("id", n.get("id"));
                        item.put("title", n.get("title"));
                        item.put("posttime", n.get("time"));
                        item.put("description", cms.abs((String) n.get("turnurl")));
                        items.add(item);
                    }
                    return list(page(items, Cms.num(p.get("page"))));
                }
                List<Object> services = new ArrayList<>();
                for (Object o : cms.list("old_services")) {
                    if (Cms.num(((Map<String, Object>) o).get("lmid")) == lmid) services.add(cms.withAbs((Map<String, Object>) o, "picurl"));
                }
                return list(services.isEmpty() ? page(news(lmid), Cms.num(p.get("page"))) : services);
            }
            case "revelation_live.php": {
                // the emergency broadcast on air
                Map<String, Object> live = cms.withAbs(cms.withAbs((Map<String, Object>) cms.list("live_eblive").get(0), "picurl"), "liveurl");
                live.put("id", 1);
                Map<String, Object> reply = Cms.map("status", 1);
                reply.put("data", live);
                return reply;
            }
            case "xwimg.php": {
                List<Object> items = news(Cms.num(p.get("lmid")));
                return list(new ArrayList<>(items.subList(0, Math.min(3, items.size()))));
            }
            case "xwlm.php": {
                // a column's sub-columns
                List<Object> cols = new ArrayList<>();
                for (Object o : cms.list("subcolumns")) {
                    Map<String, Object> sub = (Map<String, Object>) o;
                    if (!String.valueOf(sub.get("parent")).equals(p.get("lmid"))) continue;
                    Map<String, Object> col = Cms.map("id", sub.get("id"));
                    col.put("name", sub.get("name"));
                    col.put("columnType", sub.get("type"));
                    col.put("logo", cms.abs((String) sub.get("img")));
                    cols.add(col);
                }
                return list(cols);
            }
            case "waptplist.php":
            case "waptpimg.php": {
                // the votes and sign-ups of a column (lmid); the banner shows the first two of all
                List<Object> votes = new ArrayList<>();
                for (Object o : cms.list("old_votes")) {
                    Map<String, Object> v = (Map<String, Object>) o;
                    if (path.endsWith("waptpimg.php") || String.valueOf(v.get("lmid")).equals(p.get("lmid"))) votes.add(cms.withAbs(v, "picurl"));
                }
                if (path.endsWith("waptpimg.php")) return list(new ArrayList<>(votes.subList(0, Math.min(2, votes.size()))));
                return list(page(votes, Cms.num(p.get("page"))));
            }
            case "index.php": {
                // a home page's sections: the sub-columns of the column old_index names, with news
                Object column = ((Map<String, Object>) cms.data.get("old_index")).get(p.get("lmid"));
                List<Object> sections = new ArrayList<>();
                for (Object o : cms.list("subcolumns")) {
                    Map<String, Object> sub = (Map<String, Object>) o;
                    if (column == null || Cms.num(sub.get("parent")) != Cms.num(column)) continue;
                    List<Object> items = new ArrayList<>();
                    for (Object n : news(Cms.num(sub.get("id")))) {
                        Map<String, Object> item = new java.util.LinkedHashMap<>((Map<String, Object>) n);
                        item.put("aid", item.remove("id"));
                        items.add(item);
                    }
                    Map<String, Object> section = Cms.map("id", sub.get("id"));
                    section.put("name", sub.get("name"));
                    section.put("type", sub.get("type"));
                    section.put("listdata", items);
                    sections.add(section);
                }
                return list(sections);
            }
            case "index_top.php":
                // the banner: the CMS's banner column
                return list(news(Cms.num(cms.data.get("bannercolumn"))));
            case "startimg.php": {
                // the start pictures (the CMS's splash pictures), numbered from 1
                List<Object> imgs = new ArrayList<>();
                for (Object img : cms.list("splash")) {
                    Map<String, Object> start = Cms.map("id", imgs.size() + 1);
                    start.put("picurl", cms.abs((String) img));
                    imgs.add(start);
                }
                return list(imgs);
            }
            case "baoliao.php": {
                // all reports, or the user's (uid); one page
                if (Cms.num(p.get("page")) > 1) return list(new ArrayList<>());
                List<Object> reports = new ArrayList<>();
                for (Object o : cms.list("old_baoliao")) {
                    Map<String, Object> r = (Map<String, Object>) o;
                    if (p.get("uid") != null && !p.get("uid").equals(r.get("uid"))) continue;
                    List<Object> pics = new ArrayList<>();
                    for (Object pic : (List<?>) r.get("picurl")) pics.add(cms.abs((String) pic));
                    Map<String, Object> report = cms.withAbs(r, "icon");
                    report.put("picurl", pics);
                    reports.add(report);
                }
                return list(reports);
            }
            case "baoliao_upload.php": {
                // a user's new report (multipart: uid, blcontent, lmid, its picture as "file"), on top
                Map<String, String> fields = new java.util.HashMap<>();
                List<Object> pics = new ArrayList<>();
                for (Cms.Part part : Cms.parts(body, contentType)) {
                    if (part.filename == null) fields.put(part.name, new String(part.bytes, java.nio.charset.StandardCharsets.UTF_8));
                    else pics.add(cms.store(part));
                }
                Map<String, Object> user = cms.find("users", "uid", fields.get("uid"));
                if (user == null) return post(0, "用户不存在");
                String text = fields.get("blcontent") == null ? "" : fields.get("blcontent");
                if (text.isEmpty() && pics.isEmpty()) return post(0, "请输入文字或添加图片");
                int id = 0;
                for (Object o : cms.list("old_baoliao")) id = Math.max(id, Cms.num(((Map<String, Object>) o).get("id")));
                Map<String, Object> r = Cms.map("id", id + 1);
                r.put("uid", user.get("uid"));
                r.put("title", user.get("name"));
                r.put("description", text);
                r.put("icon", user.get("userface"));
                r.put("posttime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                r.put("hits", 0);
                r.put("picurl", pics);
                r.put("type", "img");
                r.put("lmid", Cms.num(fields.get("lmid")));
                cms.list("old_baoliao").add(0, r);
                return post(1, "");
            }
            case "baoliao_hits.php": {
                Map<String, Object> r = cms.find("old_baoliao", "id", p.get("id"));
                if (r == null) return Cms.map("status", 0);
                r.put("hits", Cms.num(r.get("hits")) + 1);
                return Cms.map("status", 1);
            }
            case "conmmentlist.php":
                if (Cms.num(p.get("page")) > 1) return list(new ArrayList<>());
                return list(comments(cms.list("old_comments"), p.get("lmid")));
            case "conmment.php": {
                Map<String, Object> user = cms.find("users", "uid", p.get("uid"));
                if (user == null) return post(0, "用户不存在");
                if (p.get("content") == null || p.get("content").length() < 2) return post(0, "评论字数不能小于两个字");
                Map<String, Object> c = Cms.map("id", cms.list("old_comments").size() + 1);
                c.put("lmid", Cms.num(p.get("id")));
                c.put("uid", p.get("uid"));
                c.put("username", user.get("name"));
                c.put("icon", user.get("userface"));
                c.put("content", p.get("content"));
                c.put("posttime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                cms.list("old_comments").add(c);
                return post(1, "");
            }
            default:
                return null;
        }
    }

    /** A vote (old_votes) as the detail page's news item, and its detail (old_vote_detail); null when none. */
    static Map<String, Object> item(Cms cms, String id) {
        Map<String, Object> v = cms.find("old_votes", "id", id);
        if (v == null) return null;
        Map<String, Object> item = Cms.map("id", v.get("id"));
        item.put("title", v.get("title"));
        item.put("imgs", java.util.Collections.singletonList(v.get("picurl")));
        item.put("time", v.get("posttime"));
        return item;
    }

    static Map<String, Object> detail(Cms cms, String id) {
        return (Map<String, Object>) ((Map<String, Object>) cms.data.get("old_vote_detail")).get(id);
    }

    /** The entries (of the column lmid, when given) with their logos' addresses. */
    private List<Object> logos(List<Object> entries, String lmid) {
        List<Object> out = new ArrayList<>();
        for (Object o : entries) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (lmid == null || String.valueOf(m.get("lmid")).equals(lmid)) out.add(cms.withAbs(m, "logo"));
        }
        return out;
    }

    /** The column's news in the older API's form (its first picture, a link for a turnurl). */
    private List<Object> news(int lmid) {
        List<Object> out = new ArrayList<>();
        for (Object o : cms.news(lmid)) {
            Map<String, Object> n = (Map<String, Object>) o;
            Map<String, Object> item = Cms.map("id", n.get("id"));
            item.put("title", n.get("title"));
            List<?> imgs = (List<?>) n.get("imgs");
            item.put("picurl", imgs.isEmpty() ? "" : imgs.get(0));
            item.put("pic", imgs);
            item.put("posttime", n.get("time"));
            item.put("hits", "0");
            item.put("description", n.get("title"));
            String turnurl = (String) n.get("turnurl");
            item.put("connect", turnurl == null || turnurl.isEmpty() ? 0 : 1);
            item.put("jumpurl", turnurl);
            item.put("vodid", Cms.num(n.get("mtype")) == 1 ? String.valueOf(n.get("id")) : "");
            out.add(item);
        }
        return out;
    }

    /** Page (from 1) of the items, pagesize long. */
    private List<Object> page(List<Object> items, int page) {
        int size = Cms.num(cms.data.get("pagesize"));
        int from = Math.min(items.size(), (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** A report's comments (lmid), newest first, with the avatars' addresses. */
    private List<Object> comments(List<Object> comments, String lmid) {
        List<Object> out = new ArrayList<>();
        for (Object o : comments) {
            Map<String, Object> c = (Map<String, Object>) o;
            if (String.valueOf(c.get("lmid")).equals(lmid)) out.add(0, cms.withAbs(c, "icon"));
        }
        return out;
    }

    static Map<String, Object> post(int status, String msg) {
        Map<String, Object> reply = Cms.map("status", status);
        reply.put("msg", msg);
        return reply;
    }

    static Map<String, Object> list(List<Object> list) {
        Map<String, Object> reply = Cms.map("status", 1);
        reply.put("list", list);
        return reply;
    }
}
