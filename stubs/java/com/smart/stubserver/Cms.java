package com.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CMS server (part of {@link StubServer}): keeps its state in memory, seeded from
 * every *.json in the data folder (their top-level keys merged), and answers the app's calls as
 * {status, message, data}. Its calls are under v1_1/; every one but the token's must be signed:
 * apitoken = md5(time + the api token it handed out). Each {@link Area} answers the calls of one
 * part of the app, the upload servers' and the WeChat and Weibo APIs' too (paths outside v1_1/).
 */
public class Cms {

    /** One part's calls: the answer to the paths it knows, null to the others. */
    interface Area {
        Object call(String path, Map<String, String> p, byte[] body, String contentType);
    }

    /** A file of a multipart/form-data body. */
    static class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    /** The key the app decrypts the api token with (SplashActivity). */
    static final String RC4_KEY = "RC4_KEY_PLACEHOLDER";

    final File dataDir;
    private final StubServer server;
    final Map<String, Object> data = new LinkedHashMap<>();
    private final List<Area> areas = new ArrayList<>();

    /** The uploaded files by name, served under /files/. */
    final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());

    /** The api token this server hands out, plain. */
    public final String apitoken;

    /** The paths called, oldest first. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    Cms(StubServer server, File dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        File[] seeds = dataDir.listFiles();
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            if (!seed.getName().endsWith(".json")) continue;
            String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            data.putAll(whole(new Gson().<Map<String, Object>>fromJson(json, new TypeToken<Map<String, Object>>() { }.getType())));
        }
        // the parts' calls (one Area each)
        areas.add(new LiveArea(this));
        areas.add(new XwmArea(this));
        areas.add(new UserArea(this));
        areas.add(new CircleArea(this));
        areas.add(new NewYearArea(this));
        areas.add(new DetailArea(this));
        areas.add(new HomeArea(this));
        areas.add(new OldArea(this));
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        apitoken = hex(random);
    }

    /** Sets one value of the seeded state, e.g. "gray" to 1 (a test's or a run's own choice). */
    public synchronized void set(String key, Object value) {
        data.put(key, value);
    }

    /** One value of the state, e.g. what a call stored (a test's look). */
    public synchronized Object get(String key) {
        return data.get(key);
    }

    synchronized Object call(String fullPath, Map<String, String> p, byte[] body, String contentType) {
        String path = fullPath.startsWith("v1_1/") ? fullPath.substring("v1_1/".length()) : fullPath;
        calls.add(path);
        if (path != fullPath) {
            if (path.equals("token/getapitoken")) return ok(hex(rc4(apitoken.getBytes(StandardCharsets.UTF_8))));
            if (!signed(p)) return fail("apitoken error");
            Object answer = call(path, p);
            if (answer != null) return answer;
        }
        if (path.equals("cmsupload/upload/uploadzone")) return uploadzone(body, contentType);
        for (Area area : areas) {
            Object answer = area.call(path, p, body, contentType);
            if (answer != null) return answer;
        }
        return fail("no such call: " + path);
    }

    private Object call(String path, Map<String, String> p) {
        switch (path) {
            case "app/getimglist": {
                List<Object> imgs = new ArrayList<>();
                for (Object img : list("splash")) imgs.add(map("img", abs((String) img)));
                return ok(imgs);
            }
            case "app/getispale":
                return ok(map("isopen", data.get("gray")));
            case "app/getotherinterface": {
                Map<String, Object> urls = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) data.get("urls")).entrySet()) {
                    urls.put(e.getKey(), abs((String) e.getValue()));
                }
                return ok(urls);
            }
            case "app/getversion":
                return ok(withAbs((Map<String, Object>) data.get("version"), "url"));
            case "news/gethotsearchlist":
                return ok(map("keywords", data.get("keywords")));
            case "Index/getcollist":
                return ok(data.get("columns"));
            case "Index/getindexcolnum":
                return ok(data.get("fixedcolumns"));
            case "Index/getindexlist": {
                Map<String, Object> partition = map("id", data.get("homecolumn"));
                partition.put("items", page(news(num(data.get("homecolumn"))), 0));
                Map<String, Object> index = map("banner", news(num(data.get("bannercolumn"))));
                index.put("moduler", data.get("modules"));
                index.put("partitions", Collections.singletonList(map("partition", partition)));
                return ok(index);
            }
            case "Index/getindexinfomore":
            case "news/getlminfolistmore":
                return ok(page(news(num(p.get("lmid"))), num(p.get("id"))));
            case "Index/getnewyear":
                return ok(data.get("newyear"));
            case "live/getlist": {
                List<Object> channels = new ArrayList<>();
                for (Object o : list("live")) {
                    Map<String, Object> channel = (Map<String, Object>) o;
                    if (p.get("type") == null || String.valueOf(channel.get("ctype")).equals(p.get("type"))) {
                        channels.add(withAbs(withAbs(channel, "img"), "live"));
                    }
                }
                return ok(channels);
            }
            case "news/getsublmlist":
            case "news/getlminfolist": {
                int lmid = num(p.get("lmid"));
                List<Object> subs = new ArrayList<>();
                for (Object o : list("subcolumns")) {
                    Map<String, Object> sub = (Map<String, Object>) o;
                    if (num(sub.get("parent")) == lmid) subs.add(withAbs(sub, "img"));
                }
                List<Object> items = news(lmid);
                Map<String, Object> lm = map("lmlist", subs);
                lm.put("banner", "0".equals(p.get("hasbanner")) ? new ArrayList<>() : items.subList(0, Math.min(3, items.size())));
                lm.put("items", "0".equals(p.get("haslist")) ? new ArrayList<>() : page(items, 0));
                return ok(lm);
            }
            case "news/getsearchlist": {
                String key = p.get("keyword") == null ? "" : p.get("keyword");
                List<Object> found = new ArrayList<>();
                for (Object o : list("news")) {
                    Map<String, Object> n = (Map<String, Object>) o;
                    if (!key.isEmpty() && ((String) n.get("title")).contains(key)) found.add(item(n));
                }
                return ok(page(found, num(p.get("id"))));
            }
            default:
                return null;
        }
    }

    /** The files of a multipart/form-data body. */
    static List<Part> parts(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Part part = new Part();
            part.name = name.find() ? name.group(1) : "";
            part.filename = file.find() ? file.group(1) : null;
            String content = chunk.substring(headEnd + 4, Math.max(headEnd + 4, chunk.length() - 2));
            part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
        }
        return parts;
    }

    /** The upload server's uploadzone: keeps the files of a signed multipart body; their addresses by part name. */
    private Object uploadzone(byte[] body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Part part : parts(body, contentType)) {
            if (part.filename == null) fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            else stored.put(part.name, map("furl", store(part)));
        }
        if (!signed(fields)) return fail("apitoken error");
        if (stored.isEmpty()) return fail("没有文件");
        return ok(stored);
    }

    /** Keeps an uploaded file; its address on this server. */
    String store(Part part) {
        String name = files.size() + 1 + "-" + (part.filename == null ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, part.bytes);
        return server.url() + "files/" + name;
    }

    boolean signed(Map<String, String> p) {
        String time = p.get("time");
        return time != null && md5(time + apitoken).equals(p.get("apitoken"));
    }

    /** The column's news, newest first, as list items. */
    List<Object> news(int lmid) {
        List<Object> items = new ArrayList<>();
        for (Object o : list("news")) {
            Map<String, Object> n = (Map<String, Object>) o;
            if (((List<?>) n.get("lmids")).contains((long) lmid)) items.add(item(n));
        }
        return items;
    }

    Map<String, Object> item(Map<String, Object> n) {
        Map<String, Object> item = new LinkedHashMap<>(n);
        item.remove("lmids");
        List<Object> imgs = new ArrayList<>();
        for (Object img : (List<?>) n.get("imgs")) imgs.add(abs((String) img));
        item.put("imgs", imgs);
        return item;
    }

    /** The page of items after the one with id afterId (from the first when 0). */
    List<Object> page(List<Object> items, int afterId) {
        int from = 0;
        if (afterId != 0) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (num(((Map<?, ?>) items.get(i)).get("id")) == afterId) from = i + 1;
            }
        }
        int size = num(data.get("pagesize"));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    Map<String, Object> find(String list, String key, String value) {
        for (Object o : list(list)) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (String.valueOf(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    List<Object> list(String key) {
        return (List<Object>) data.get(key);
    }

    Map<String, Object> withAbs(Map<String, Object> m, String key) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        copy.put(key, abs((String) m.get(key)));
        return copy;
    }

    /** A picture of the data folder as the address the server serves it under. */
    String abs(String path) {
        return path == null || path.startsWith("http") ? path : server.url() + path;
    }

    static Map<String, Object> ok(Object value) {
        Map<String, Object> reply = map("status", 1);
        reply.put("message", "");
        reply.put("data", value);
        return reply;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> reply = map("status", 0);
        reply.put("message", message);
        return reply;
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : Integer.parseInt(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Gson reads every JSON number as a double: whole ones become longs, so ids stay "7", not "7.0". */
    private static <T> T whole(T value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) e.setValue(whole(e.getValue()));
        } else if (value instanceof List) {
            List<Object> l = (List<Object>) value;
            for (int i = 0; i < l.size(); i++) l.set(i, whole(l.get(i)));
        } else if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return (T) (Object) ((Double) value).longValue();
        }
        return value;
    }

    private byte[] rc4(byte[] in) {
        byte[] key = RC4_KEY.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[in.length];
        for (int k = 0, i = 0, j = 0; k < in.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[k] = (byte) (in[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
