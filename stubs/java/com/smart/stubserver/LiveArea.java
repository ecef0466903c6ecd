package com.smart.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS's 视听 calls (part of {@link Cms}): the emergency-broadcast column (its live
 * card and recorded items, paged), the radio play history (kept in "live_radiohistory"), and the
 * streams and recordings the players open, served by this server (the players decode nothing).
 * Seeded from stubs/data/live.json.
 */
class LiveArea implements Cms.Area {

    private final Cms cms;

    LiveArea(Cms cms) {
        this.cms = cms;
        cms.data.put("live_radiohistory", new ArrayList<Object>());
        // each recording is a file larger than the 10 KB the player takes as a whole download
        for (Object o : cms.list("live_ebitems")) {
            String url = (String) ((Map<String, Object>) o).get("turnurl");
            cms.files.put(url.substring("files/".length()), new byte[16 * 1024]);
        }
    }

    @Override
    public Object call(String path, Map<String, String> p, byte[] body, String contentType) {
        switch (path) {
            case "news/getsongpancolinfolist": {
                Map<String, Object> eb = Cms.map("items", cms.page(items(), 0));
                List<Object> live = new ArrayList<>();
                for (Object o : cms.list("live_eblive")) live.add(cms.withAbs(cms.withAbs((Map<String, Object>) o, "picurl"), "liveurl"));
                eb.put("live", live);
                return Cms.ok(eb);
            }
            case "news/getsongpancolinfolistmore":
                return Cms.ok(cms.page(items(), Cms.num(p.get("id"))));
            case "live/addradiohistory": {
                if (p.get("sid") != null && cms.find("users", "sid", p.get("sid")) == null) return Cms.fail("用户不存在");
                if (p.get("title") == null || Cms.num(p.get("duration")) < 0) return Cms.fail("参数错误");
                Map<String, Object> entry = new LinkedHashMap<>();
                for (String key : new String[]{"sid", "id", "title", "playtime", "duration"}) entry.put(key, p.get(key));
                cms.list("live_radiohistory").add(entry);
                return Cms.ok(null);
            }
            default:
                // a channel's stream: a playlist naming itself (nothing decodes it here)
                for (Object o : cms.list("live")) {
                    if (path.equals(((Map<String, Object>) o).get("live"))) {
                        return "#EXTM3U\n" + path + "\n";
                    }
                }
                return null;
        }
    }

    /** The recorded broadcasts, newest first, with the addresses of their recordings. */
    private List<Object> items() {
        List<Object> items = new ArrayList<>();
        for (Object o : cms.list("live_ebitems")) items.add(cms.withAbs(cms.item((Map<String, Object>) o), "turnurl"));
        return items;
    }
}
