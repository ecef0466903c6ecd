package com.smart.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the older version's API (part of {@link Cms}): the paths do/myapi/<x>.php that the
 * older screens call, answered as {status, list} from the same data (the phone directory seeded
 * from stubs/data/old.json).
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
            default:
                return null;
        }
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

    static Map<String, Object> list(List<Object> list) {
        Map<String, Object> reply = Cms.map("status", 1);
        reply.put("list", list);
        return reply;
    }
}
