package com.smart.stubserver;

import static com.smart.stubserver.Cms.fail;
import static com.smart.stubserver.Cms.map;
import static com.smart.stubserver.Cms.num;
import static com.smart.stubserver.Cms.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS's new-year topic calls (subsys/lt, cdm, redpaper, goods, shortvideo; its
 * uploads go to the upload server's uploadzone, which Cms answers): keeps sign-ups, riddle sessions and answers, grabbed envelopes,
 * prizes, delivery addresses, videos and their likes in memory, seeded from newyear.json
 * (keys ny_*); the videos' comments are kept and answered by DetailArea with the other comments.
 * Every topic call needs a logged-in sid.
 */
class NewYearArea implements Cms.Area {

    private final Cms cms;
    private int nextId = 1000;

    NewYearArea(Cms cms) {
        this.cms = cms;
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        if (!path.startsWith("subsys/")) return null;
        Map<String, Object> user = cms.find("users", "sid", p.get("sid"));
        if (user == null) return fail("请先登录");
        String uid = String.valueOf(user.get("uid"));
        long now = System.currentTimeMillis() / 1000;
        switch (path) {
            case "subsys/lt/getltlist": {
                List<Object> topics = new ArrayList<>();
                for (Object o : cms.list("ny_topics")) topics.add(pick((Map<String, Object>) o, "id", "name", "defaultpic"));
                return ok(topics);
            }
            case "subsys/lt/getindexinfo": {
                Map<String, Object> t = cms.find("ny_topics", "id", p.get("id"));
                if (t == null) return fail("专题不存在");
                List<Object> modules = new ArrayList<>();
                for (Object m : (List<?>) t.get("moduler")) modules.add(cms.withAbs((Map<String, Object>) m, "icon"));
                Map<String, Object> index = map("topic", pick(t, "id", "name", "defaultpic", "description"));
                index.put("moduler", modules);
                return ok(index);
            }
            case "subsys/lt/checkusesignup":
                return ok(map("hassignup", signedUp(uid, num(p.get("id"))) ? 1 : 0));
            case "subsys/lt/usersignup": {
                if (cms.find("ny_topics", "id", p.get("id")) == null) return fail("专题不存在");
                if (signedUp(uid, num(p.get("id")))) return fail("您已报名");
                String phone = p.get("phone") == null ? "" : p.get("phone").trim();
                if (empty(p.get("name")) || empty(p.get("idcard")) || !phone.matches("1\\d{10}")) return fail("报名信息不完整");
                Map<String, Object> s = map("uid", uid);
                s.put("ltid", num(p.get("id")));
                s.put("name", p.get("name"));
                s.put("idcard", p.get("idcard"));
                s.put("phone", phone);
                cms.list("ny_signups").add(s);
                return ok(null);
            }
            case "subsys/Lt/getTopicAddress": {
                Map<String, Object> a = mine("ny_addresses", uid, "ltid", p.get("id"));
                return ok(a == null ? null : pick(a, "consignee", "receivingaddress", "contactmobile"));
            }
            case "subsys/Lt/setTopicAddress": {
                if (empty(p.get("consignee")) || empty(p.get("receivingaddress")) || empty(p.get("contactmobile"))) return fail("请填写完整的收货信息");
                Map<String, Object> a = mine("ny_addresses", uid, "ltid", p.get("id"));
                if (a == null) {
                    a = map("uid", uid);
                    a.put("ltid", num(p.get("id")));
                    cms.list("ny_addresses").add(a);
                }
                a.put("consignee", p.get("consignee"));
                a.put("receivingaddress", p.get("receivingaddress"));
                a.put("contactmobile", p.get("contactmobile").trim());
                return ok(null);
            }
            // riddles: a session (result) per user and set; its questions are answered one at a time
            case "subsys/cdm/getindexinfo": {
                Map<String, Object> c = cms.find("ny_cdms", "id", p.get("cdmid"));
                return c == null ? fail("活动不存在") : ok(cdmInfo(c));
            }
            case "subsys/cdm/getcdmlist": {
                Map<String, Object> c = cms.find("ny_cdms", "id", p.get("cdmid"));
                if (c == null) return fail("活动不存在");
                Map<String, Object> r = mine("ny_results", uid, "cdmid", p.get("cdmid"));
                if (r == null) {
                    r = map("id", ++nextId);
                    r.put("uuid", 5000 + nextId);
                    r.put("uid", uid);
                    r.put("cdmid", num(c.get("id")));
                    r.put("starttime", now);
                    r.put("endtime", 0);
                    r.put("answers", new LinkedHashMap<String, Object>());
                    cms.list("ny_results").add(r);
                }
                Map<String, Object> subject = map("resultid", r.get("id"));
                if (num(r.get("endtime")) != 0) {
                    Map<String, Object> done = map("status", 100);
                    done.put("message", "已完成");
                    done.put("data", subject);
                    return done;
                }
                List<Object> items = new ArrayList<>();
                for (Object o : (List<?>) c.get("questions")) {
                    Map<String, Object> q = (Map<String, Object>) o;
                    if (answers(r).containsKey(String.valueOf(q.get("id")))) continue;
                    Map<String, Object> item = pick(q, "id", "title", "options");
                    item.put("resultid", r.get("id"));
                    item.put("resultuuid", r.get("uuid"));
                    items.add(item);
                }
                subject.put("item", items);
                return ok(subject);
            }
            case "subsys/cdm/answeronedm": {
                Map<String, Object> r = cms.find("ny_results", "uuid", p.get("resultuuid"));
                if (r == null || !uid.equals(r.get("uid"))) return fail("答题记录不存在");
                if (num(r.get("endtime")) != 0) return fail("答题已结束");
                Map<String, Object> q = question(r, p.get("qid"));
                if (q == null || empty(p.get("answer"))) return fail("题目不存在");
                if (answers(r).containsKey(p.get("qid"))) return fail("该题已回答");
                Map<String, Object> a = map("id", ++nextId);
                a.put("qid", num(p.get("qid")));
                a.put("answer", p.get("answer"));
                a.put("time", now);
                a.put("result", p.get("answer").equals(q.get("answer")) ? 1 : 2);
                a.put("hasreward", p.get("answer").equals(q.get("answer")) ? num(q.get("reward")) : 0);
                answers(r).put(p.get("qid"), a);
                return ok(null);
            }
            case "subsys/cdm/complete": {
                Map<String, Object> r = cms.find("ny_results", "uuid", p.get("resultuuid"));
                if (r == null || !uid.equals(r.get("uid")) || num(r.get("cdmid")) != num(p.get("cdmid"))) return fail("答题记录不存在");
                if (num(r.get("endtime")) == 0) r.put("endtime", now);
                return ok(null);
            }
            case "subsys/cdm/getusercdmdetails": {
                Map<String, Object> r = cms.find("ny_results", "id", p.get("resultid"));
                if (r == null || !uid.equals(r.get("uid"))) return fail("答题记录不存在");
                Map<String, Object> c = cms.find("ny_cdms", "id", String.valueOf(r.get("cdmid")));
                List<Object> details = new ArrayList<>();
                int corrects = 0, errors = 0, rewards = 0;
                for (Object o : (List<?>) c.get("questions")) {
                    Map<String, Object> q = (Map<String, Object>) o;
                    Map<String, Object> a = (Map<String, Object>) answers(r).get(String.valueOf(q.get("id")));
                    Map<String, Object> d = map("id", a == null ? 0 : a.get("id"));
                    d.put("qid", q.get("id"));
                    d.put("result", a == null ? 0 : a.get("result"));
                    d.put("hasreward", a == null ? 0 : a.get("hasreward"));
                    details.add(d);
                    if (a != null && num(a.get("result")) == 1) corrects++;
                    if (a != null && num(a.get("result")) == 2) errors++;
                    rewards += a == null ? 0 : num(a.get("hasreward"));
                }
                Map<String, Object> data = map("starttime", r.get("starttime"));
                data.put("endtime", r.get("endtime"));
                data.put("result", corrects);
                data.put("corrects", corrects);
                data.put("errors", errors);
                data.put("rewards", rewards);
                data.put("details", details);
                return ok(data);
            }
            case "subsys/cdm/getonecdmanswerdetail": {
                for (Object o : cms.list("ny_results")) {
                    Map<String, Object> r = (Map<String, Object>) o;
                    Map<String, Object> q = question(r, p.get("qid"));
                    if (!uid.equals(r.get("uid")) || q == null) continue;
                    Map<String, Object> a = (Map<String, Object>) answers(r).get(p.get("qid"));
                    if (a != null && !String.valueOf(a.get("id")).equals(p.get("aswerid"))) continue;
                    Map<String, Object> d = pick(q, "id", "title", "answer", "options");
                    d.put("starttime", r.get("starttime"));
                    d.put("endtime", a == null ? r.get("endtime") : a.get("time"));
                    d.put("reuslt", a == null ? 0 : a.get("result"));
                    d.put("hasreward", a == null ? 0 : a.get("hasreward"));
                    d.put("useranswer", a == null ? "" : a.get("answer"));
                    return ok(d);
                }
                return fail("答题记录不存在");
            }
            case "subsys/cdm/getmyhasreward": {
                // the id is the riddle set's, or the topic's (all its sets)
                List<Object> items = new ArrayList<>();
                int sum = 0;
                for (Object o : cms.list("ny_results")) {
                    Map<String, Object> r = (Map<String, Object>) o;
                    Map<String, Object> c = cms.find("ny_cdms", "id", String.valueOf(r.get("cdmid")));
                    if (!uid.equals(r.get("uid")) || (num(c.get("id")) != num(p.get("id")) && num(c.get("ltid")) != num(p.get("id")))) continue;
                    for (Object a : answers(r).values()) {
                        int reward = num(((Map<?, ?>) a).get("hasreward"));
                        if (reward == 0) continue;
                        Map<String, Object> item = map("time", ((Map<?, ?>) a).get("time"));
                        item.put("hasreward", String.valueOf(reward));
                        items.add(item);
                        sum += reward;
                    }
                }
                Map<String, Object> data = map("item", items);
                data.put("rewardssum", sum);
                return ok(data);
            }
            // red envelopes: each paper hands out its amounts in turn, one grab per user
            case "subsys/redpaper/getindexinfo": {
                Map<String, Object> rp = cms.find("ny_redpapers", "ltid", p.get("id"));
                return rp == null ? fail("活动不存在") : ok(map("rule", rp.get("rule")));
            }
            case "subsys/redpaper/getpaperlist": {
                Map<String, Object> rp = cms.find("ny_redpapers", "ltid", p.get("id"));
                if (rp == null) return fail("活动不存在");
                List<Object> papers = new ArrayList<>();
                for (Object o : (List<?>) rp.get("papers")) {
                    Map<String, Object> paper = (Map<String, Object>) o;
                    Map<String, Object> grab = grab(uid, paper.get("id"));
                    Map<String, Object> item = pick(paper, "id", "status");
                    item.put("hasget", grab != null ? (num(grab.get("monney")) > 0 ? 1 : 0) : num(paper.get("status")) == 1 ? 2 : 0);
                    papers.add(item);
                }
                return ok(papers);
            }
            case "subsys/redpaper/grabpaper": {
                Map<String, Object> rp = cms.find("ny_redpapers", "ltid", p.get("id"));
                Map<String, Object> paper = rp == null ? null : find((List<Object>) rp.get("papers"), "id", p.get("paperid"));
                if (paper == null) return fail("福袋不存在");
                if (num(paper.get("status")) != 1) return fail("福袋未开放");
                if (grab(uid, paper.get("id")) != null) return fail("您已抢过该福袋");
                List<Object> amounts = (List<Object>) paper.get("amounts");
                Map<String, Object> g = map("uid", uid);
                g.put("paperid", num(paper.get("id")));
                g.put("title", paper.get("title"));
                g.put("monney", amounts.isEmpty() ? 0 : amounts.remove(0));
                g.put("taketime", now);
                cms.list("ny_grabs").add(g);
                Map<String, Object> data = map("flag", num(g.get("monney")) > 0 ? 1 : 0);
                data.put("monney", g.get("monney"));
                data.put("taketime", now);
                return ok(data);
            }
            case "subsys/redpaper/getmypaperlist": {
                List<Object> list = new ArrayList<>();
                double total = 0;
                for (Object o : cms.list("ny_grabs")) {
                    Map<String, Object> g = (Map<String, Object>) o;
                    if (!uid.equals(g.get("uid")) || num(g.get("monney")) == 0) continue;
                    Map<String, Object> item = pick(g, "title", "monney", "taketime");
                    item.put("id", g.get("paperid"));
                    list.add(0, item);
                    total += ((Number) g.get("monney")).doubleValue();
                }
                Map<String, Object> data = map("happybeans", total);
                data.put("list", list);
                return ok(data);
            }
            // flash-sale prize: open between its start and end, while stock lasts, one per user
            case "subsys/goods/getindexinfo": {
                Map<String, Object> g = cms.find("ny_goods", "ltid", p.get("id"));
                if (g == null) return ok(map("rule", ""));
                Map<String, Object> ac = cms.withAbs(pick(g, "id", "bgpic", "title", "starttime", "endtime", "forday"), "bgpic");
                ac.put("status", now < num(g.get("starttime")) ? 0 : now > num(g.get("endtime")) ? 2 : 1);
                Map<String, Object> data = map("ac", ac);
                data.put("rule", g.get("rule"));
                return ok(data);
            }
            case "subsys/goods/takegood": {
                Map<String, Object> g = cms.find("ny_goods", "id", p.get("gid"));
                if (g == null || num(g.get("ltid")) != num(p.get("id"))) return fail("秒杀不存在");
                if (now < num(g.get("starttime")) || now > num(g.get("endtime"))) return fail("不在秒杀时间内");
                boolean won = num(g.get("stock")) > 0 && mine("ny_prizes", uid, "acid", p.get("gid")) == null;
                Map<String, Object> prize = cms.withAbs(pick(g, "title", "goodphoto"), "goodphoto");
                prize.put("acid", String.valueOf(g.get("id")));
                prize.put("flag", won ? 1 : 0);
                prize.put("taketime", now);
                if (won) {
                    g.put("stock", num(g.get("stock")) - 1);
                    Map<String, Object> mine = new LinkedHashMap<>(prize);
                    mine.put("id", String.valueOf(++nextId));
                    mine.put("uid", uid);
                    mine.put("ltid", num(g.get("ltid")));
                    cms.list("ny_prizes").add(mine);
                }
                return ok(prize);
            }
            case "subsys/goods/getmygoodslist": {
                List<Object> list = new ArrayList<>();
                for (Object o : cms.list("ny_prizes")) {
                    Map<String, Object> g = (Map<String, Object>) o;
                    if (uid.equals(g.get("uid")) && num(g.get("ltid")) == num(p.get("id"))) list.add(pick(g, "id", "acid", "title", "goodphoto", "taketime"));
                }
                return ok(list);
            }
            // the video wall: an activity (acid) of a topic holds the users' videos, newest first
            case "subsys/shortvideo/getindexinfo": {
                Map<String, Object> ac = cms.find("ny_acs", "id", p.get("acid"));
                return ac == null ? fail("活动不存在") : ok(ac);
            }
            case "subsys/shortvideo/getacinfolist":
            case "subsys/shortvideo/getacinfolistmore":
                return ok(page(videos(uid, "acid", p.get("acid")), num(p.get("lid")), 8));
            case "subsys/shortvideo/getmyacinfolist":
            case "subsys/shortvideo/getmyltinfolist": {
                List<Object> mine = new ArrayList<>();
                for (Object v : path.endsWith("acinfolist") ? videos(uid, "acid", p.get("acid")) : videos(uid, "ltid", p.get("ltid"))) {
                    if (num(((Map<?, ?>) v).get("isself")) == 1) mine.add(v);
                }
                return ok(mine);
            }
            case "subsys/shortvideo/publish": {
                Map<String, Object> ac = cms.find("ny_acs", "id", p.get("acid"));
                if (ac == null) return fail("活动不存在");
                if (empty(p.get("media")) || empty(p.get("title"))) return fail("请上传视频并填写描述");
                Map<String, Object> v = map("id", ++nextId);
                v.put("acid", num(ac.get("id")));
                v.put("userid", num(uid));
                v.put("username", user.get("name"));
                v.put("userface", user.get("userface"));
                v.put("title", p.get("title"));
                v.put("mediaurl", p.get("media"));
                v.put("duration", p.get("duration"));
                v.put("time", now);
                v.put("diggs", 0);
                v.put("hits", 0);
                v.put("replys", 0);
                cms.list("ny_videos").add(v);
                return ok(null);
            }
            case "subsys/shortvideo/view": {
                Map<String, Object> v = cms.find("ny_videos", "id", p.get("id"));
                if (v == null) return fail("视频不存在");
                v.put("hits", num(v.get("hits")) + 1);
                return ok(null);
            }
            case "subsys/shortvideo/diggmatch": {
                Map<String, Object> v = cms.find("ny_videos", "id", p.get("id"));
                if (v == null) return fail("视频不存在");
                List<Object> diggers = (List<Object>) v.get("diggers");
                if (diggers == null) v.put("diggers", diggers = new ArrayList<>());
                if (diggers.contains(uid)) return fail("您已点过赞");
                diggers.add(uid);
                v.put("diggs", num(v.get("diggs")) + 1);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** Stores the uploaded file (part "onefile") and answers its address. */
    private List<Object> videos(String uid, String key, String value) {
        List<Object> list = new ArrayList<>();
        for (Object o : cms.list("ny_videos")) {
            Map<String, Object> v = (Map<String, Object>) o;
            Map<String, Object> ac = cms.find("ny_acs", "id", String.valueOf(v.get("acid")));
            if (value == null || !value.equals(String.valueOf(key.equals("acid") ? v.get("acid") : ac.get("ltid")))) continue;
            Map<String, Object> item = cms.withAbs(cms.withAbs(v, "userface"), "mediaurl");
            item.remove("diggers");
            item.put("isself", uid.equals(String.valueOf(v.get("userid"))) ? 1 : 0);
            list.add(0, item);
        }
        return list;
    }

    /** The page of size items after the one with id afterId (from the first when 0). */
    private static List<Object> page(List<Object> items, int afterId, int size) {
        int from = afterId == 0 ? 0 : items.size();
        for (int i = 0; afterId != 0 && i < items.size(); i++) {
            if (num(((Map<?, ?>) items.get(i)).get("id")) == afterId) from = i + 1;
        }
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(items.size(), from + size)));
    }

    private Map<String, Object> cdmInfo(Map<String, Object> c) {
        Map<String, Object> info = cms.withAbs(pick(c, "id", "title", "rule", "defaultpic", "starttime", "endtime", "usetime", "needsignup"), "defaultpic");
        info.put("num", ((List<?>) c.get("questions")).size());
        return info;
    }

    private Map<String, Object> question(Map<String, Object> r, String qid) {
        Map<String, Object> c = cms.find("ny_cdms", "id", String.valueOf(r.get("cdmid")));
        return find((List<Object>) c.get("questions"), "id", qid);
    }

    private static Map<String, Object> answers(Map<String, Object> r) {
        return (Map<String, Object>) r.get("answers");
    }

    private Map<String, Object> grab(String uid, Object paperid) {
        for (Object o : cms.list("ny_grabs")) {
            Map<String, Object> g = (Map<String, Object>) o;
            if (uid.equals(g.get("uid")) && num(g.get("paperid")) == num(paperid)) return g;
        }
        return null;
    }

    private boolean signedUp(String uid, int ltid) {
        return mine("ny_signups", uid, "ltid", String.valueOf(ltid)) != null;
    }

    /** The user's entry of the list whose key has the value. */
    private Map<String, Object> mine(String list, String uid, String key, String value) {
        for (Object o : cms.list(list)) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (uid.equals(String.valueOf(m.get("uid"))) && String.valueOf(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    private static Map<String, Object> find(List<Object> list, String key, String value) {
        for (Object o : list) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (String.valueOf(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    private Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, m.get(k));
        if (out.containsKey("defaultpic")) out.put("defaultpic", cms.abs((String) m.get("defaultpic")));
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
