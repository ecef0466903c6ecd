package com.smart.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the CMS calls of the home columns (part of {@link Cms}): counts each view of a news
 * item (news/viewnews) and grants the reading credit once per user and item, seeded from
 * stubs/data/home.json ("home_views": the counts by news id); lists the special topics
 * (news/getspeciallist, "home_subjects"; a topic's news are those of the column with its id) and
 * the admin of a column (news/spgetmessage, "home_admins") and the items of a life column
 * (news/getinfolistbycid and news/getinfolistmore, "home_life"; their detail, for DetailArea, "home_detail").
 */
class HomeArea implements Cms.Area {

    private final Cms cms;
    /** Views by news id. */
    private final Map<Integer, Integer> views = new HashMap<>();
    /** "sid/news id" of the reads that earned a credit. */
    private final Set<String> credited = new HashSet<>();

    HomeArea(Cms cms) {
        this.cms = cms;
        Object seeded = cms.data.get("home_views");
        if (seeded instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) seeded).entrySet()) views.put(Cms.num(e.getKey()), Cms.num(e.getValue()));
        }
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        if (path.equals("news/getspeciallist")) {
            List<Object> subjects = new ArrayList<>();
            for (Object o : cms.list("home_subjects")) subjects.add(cms.withAbs((Map<String, Object>) o, "img"));
            return Cms.ok(subjects);
        }
        if (path.equals("news/getinfolistbycid") || path.equals("news/getinfolistmore")) {
            List<Object> items = new ArrayList<>();
            for (Object o : cms.list("home_life")) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (String.valueOf(item.get("cid")).equals(p.get("cid"))) items.add(cms.item(item));
            }
            List<Object> page = cms.page(items, Cms.num(p.get("id")));
            if (path.equals("news/getinfolistmore")) return Cms.ok(page);
            Map<String, Object> life = Cms.map("items", page);
            life.put("banner", items.subList(0, Math.min(2, items.size())));
            return Cms.ok(life);
        }
        if (path.equals("news/spgetmessage")) {
            Map<String, Object> admin = cms.find("home_admins", "lmid", p.get("lmid"));
            if (admin == null) return Cms.fail("该栏目没有管理员");
            return Cms.ok(cms.withAbs(admin, "img"));
        }
        if (!path.equals("news/viewnews")) return null;
        int id = Cms.num(p.get("id"));
        if (cms.find("news", "id", String.valueOf(id)) == null) return Cms.fail("新闻不存在");
        views.put(id, views.containsKey(id) ? views.get(id) + 1 : 1);
        int integral = 0;
        String sid = p.get("sid");
        if (sid != null && cms.find("users", "sid", sid) != null && credited.add(sid + "/" + id)) integral = 1;
        return Cms.ok(Cms.map("integral", integral));
    }

    /** The life item with this id and its detail (home_detail), for the detail page that asks the CMS; null when none. */
    static Map<String, Object> item(Cms cms, String id) {
        return cms.find("home_life", "id", id);
    }

    static Map<String, Object> detail(Cms cms, String id) {
        return (Map<String, Object>) ((Map<String, Object>) cms.data.get("home_detail")).get(id);
    }
}
