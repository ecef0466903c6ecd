package com.smart.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the volunteer centre's server (subsys/xwm/ of the CMS) and the voice-note upload
 * (cmsupload/upload/uploaderacaudio): the centre's news by column, recruitments and their sign-ups,
 * service requests (filed, taken by a volunteer) and their types; the detail pages (DetailArea) find
 * the centre's items and their detail here. Its state is kept in memory,
 * seeded from the xwm_* keys of stubs/data/xwm.json; the users are those of cms.json.
 */
class XwmArea implements Cms.Area {

    private final Cms cms;

    XwmArea(Cms cms) {
        this.cms = cms;
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        if (path.equals("cmsupload/upload/uploaderacaudio")) return upload(body, contentType);
        if (!path.startsWith("subsys/xwm/")) return null;
        switch (path.substring("subsys/xwm/".length())) {
            case "getlminfolist": {
                List<Object> items = news(Cms.num(p.get("lmid")));
                Map<String, Object> lm = Cms.map("items", page(items, "id", 0));
                lm.put("banner", "0".equals(p.get("hasbanner")) ? new ArrayList<>() : items.subList(0, Math.min(3, items.size())));
                return Cms.ok(lm);
            }
            case "getlminfomore":
                return Cms.ok(page(news(Cms.num(p.get("lmid"))), "id", Cms.num(p.get("id"))));
            case "viewnews":
            case "sharenews":
                return Cms.ok(null);
            case "getzmacdetail": {
                Map<String, Object> recruit = cms.find("xwm_recruits", "id", p.get("id"));
                return recruit == null ? Cms.fail("活动不存在") : Cms.ok(recruit(recruit));
            }
            case "signup": {
                Map<String, Object> user = user(p);
                Map<String, Object> recruit = cms.find("xwm_recruits", "id", p.get("infoid"));
                if (user == null) return Cms.fail("请先登录");
                if (recruit == null) return Cms.fail("活动不存在");
                for (Object o : cms.list("xwm_signups")) {
                    Map<String, Object> s = (Map<String, Object>) o;
                    if (s.get("uid").equals(user.get("uid")) && Cms.num(s.get("infoid")) == Cms.num(recruit.get("id"))) return Cms.fail("您已报名");
                }
                Map<String, Object> signup = Cms.map("id", nextId("xwm_signups"));
                signup.put("infoid", recruit.get("id"));
                signup.put("uid", user.get("uid"));
                signup.put("title", recruit.get("title"));
                signup.put("resulttime", recruit.get("recruittime"));
                signup.put("remark", recruit.get("des"));
                signup.put("addtime", System.currentTimeMillis() / 1000);
                signup.put("status", 0);
                cms.list("xwm_signups").add(signup);
                return Cms.ok(null);
            }
            case "getmysignup":
            case "getmysignupmore":
                return mine("xwm_signups", "uid", p);
            case "getmyservice":
            case "getmyservicemore":
                return mine("xwm_orders", "uid", p);
            case "getvolservice":
            case "getvolservicemore":
                return mine("xwm_orders", "voluid", p);
            case "getneedservicelist": {
                if (user(p) == null) return Cms.fail("请先登录");
                List<Object> open = new ArrayList<>();
                for (Object o : newestFirst(cms.list("xwm_orders"))) {
                    if (Cms.num(((Map<String, Object>) o).get("status")) == 0) open.add(order((Map<String, Object>) o));
                }
                return Cms.ok(open);
            }
            case "getservicedetail": {
                Map<String, Object> order = cms.find("xwm_orders", "id", p.get("id"));
                return order == null ? Cms.fail("单子不存在") : Cms.ok(order(order));
            }
            case "provideservice": {
                Map<String, Object> user = user(p);
                Map<String, Object> order = cms.find("xwm_orders", "id", p.get("id"));
                if (user == null) return Cms.fail("请先登录");
                Map<String, Object> volunteer = cms.find("xwm_volunteers", "uid", (String) user.get("uid"));
                if (volunteer == null) return Cms.fail("您还不是志愿者");
                if (order == null || Cms.num(order.get("status")) != 0) return Cms.fail("该单已被接");
                order.put("status", 1);
                order.put("voluid", user.get("uid"));
                order.put("volunteer", volunteer.get("name"));
                order.put("linkphone", volunteer.get("phone"));
                order.put("gettime", System.currentTimeMillis() / 1000);
                return Cms.ok(null);
            }
            case "getservicetypes":
                return Cms.ok(cms.list("xwm_servicetypes"));
            case "needservice": {
                Map<String, Object> user = user(p);
                if (user == null) return Cms.fail("请先登录");
                Map<String, Object> type = cms.find("xwm_servicetypes", "id", p.get("type"));
                String phone = p.get("phone") == null ? "" : p.get("phone");
                if (empty(p.get("name")) || !phone.matches("\\d{11}") || type == null || empty(p.get("remark")) || empty(p.get("address"))) {
                    return Cms.fail("信息不完整");
                }
                Map<String, Object> order = Cms.map("id", nextId("xwm_orders"));
                order.put("uid", user.get("uid"));
                for (String key : new String[] {"name", "phone", "address", "remark", "voicefile"}) order.put(key, p.get(key));
                order.put("latitude", Double.parseDouble(p.get("latitude")));
                order.put("longitude", Double.parseDouble(p.get("longitude")));
                order.put("type", type.get("id"));
                order.put("addtime", System.currentTimeMillis() / 1000);
                order.put("status", 0);
                cms.list("xwm_orders").add(order);
                return Cms.ok(null);
            }
            default:
                return null;
        }
    }

    /** Keeps the voice note of a signed multipart body; its address as data.img. */
    private Object upload(byte[] body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        Cms.Part file = null;
        for (Cms.Part part : Cms.parts(body, contentType)) {
            if (part.filename != null && part.name.equals("onefile")) file = part;
            else fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
        }
        if (!cms.signed(fields)) return Cms.fail("apitoken error");
        if (file == null || file.bytes.length == 0) return Cms.fail("没有文件");
        return Cms.ok(Cms.map("img", cms.store(file)));
    }

    /** The user's entries of a list (owner key), newest first, a page after "lid". */
    private Object mine(String list, String owner, Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) return Cms.fail("请先登录");
        List<Object> rows = new ArrayList<>();
        for (Object o : newestFirst(cms.list(list))) {
            Map<String, Object> row = (Map<String, Object>) o;
            if (String.valueOf(row.get(owner)).equals(user.get("uid"))) rows.add(list.equals("xwm_orders") ? order(row) : row);
        }
        return Cms.ok(page(rows, "id", Cms.num(p.get("lid"))));
    }

    /** The centre's item with this id and its detail (xwm_detail), for the detail pages that ask the CMS; null when none. */
    static Map<String, Object> item(Cms cms, String id) {
        return cms.find("xwm_news", "id", id);
    }

    static Map<String, Object> detail(Cms cms, String id) {
        return (Map<String, Object>) ((Map<String, Object>) cms.data.get("xwm_detail")).get(id);
    }

    private Map<String, Object> user(Map<String, String> p) {
        return p.get("sid") == null ? null : cms.find("users", "sid", p.get("sid"));
    }

    private List<Object> news(int lmid) {
        List<Object> items = new ArrayList<>();
        for (Object o : cms.list("xwm_news")) {
            Map<String, Object> n = (Map<String, Object>) o;
            if (((List<?>) n.get("lmids")).contains((long) lmid)) items.add(cms.item(n));
        }
        return items;
    }

    /** A recruitment with its counts: sign-ups, and of them the ones taken on (status 1). */
    private Map<String, Object> recruit(Map<String, Object> recruit) {
        Map<String, Object> r = cms.withAbs(recruit, "img");
        int signups = 0, gets = 0;
        for (Object o : cms.list("xwm_signups")) {
            Map<String, Object> s = (Map<String, Object>) o;
            if (Cms.num(s.get("infoid")) != Cms.num(recruit.get("id"))) continue;
            signups++;
            if (Cms.num(s.get("status")) == 1) gets++;
        }
        r.put("signups", signups);
        r.put("gets", gets);
        return r;
    }

    /** An order as the app reads it: its type by name. */
    private Map<String, Object> order(Map<String, Object> order) {
        Map<String, Object> o = new LinkedHashMap<>(order);
        Map<String, Object> type = cms.find("xwm_servicetypes", "id", String.valueOf(order.get("type")));
        o.put("type", type == null ? "" : type.get("name"));
        return o;
    }

    private List<Object> newestFirst(List<Object> rows) {
        List<Object> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The page (xwm_pagesize) of rows after the one whose key is afterId (from the first when 0). */
    private List<Object> page(List<Object> rows, String key, int afterId) {
        int from = 0;
        if (afterId != 0) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (Cms.num(((Map<?, ?>) rows.get(i)).get(key)) == afterId) from = i + 1;
            }
        }
        int size = Cms.num(cms.data.get("xwm_pagesize"));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private int nextId(String list) {
        int max = 0;
        for (Object o : cms.list(list)) max = Math.max(max, Cms.num(((Map<?, ?>) o).get("id")));
        return max + 1;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
