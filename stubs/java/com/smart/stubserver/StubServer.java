package com.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, which can't be had here: one small HTTP server on
 * 127.0.0.1 that runs in the JVM of the app. It is the statistics SDK's log server (it keeps every
 * log it receives), and the CMS with the upload servers and the WeChat and Weibo APIs ({@link Cms}:
 * every other path). It serves the pictures in stubs/data/img under /img/ and the uploaded files
 * under /files/. {@link #shared()} starts it once and points the app's settings at it.
 */
public class StubServer {

    private static StubServer shared;

    private final HttpServer http;
    private final Gson gson = new Gson();

    /** The statistics logs received, oldest first: each {type, logDetail{...}} as posted. */
    public final List<Map<String, Object>> logs = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    /** The CMS: its state, seeded from stubs/data/cms.json. */
    public final Cms cms;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        cms = new Cms(this, new File(System.getProperty("stubserver.data", "stubs/data")));
        http.createContext("/log/addUserOperate", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                addLog(ex);
            }
        });
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = body(ex);
                Map<String, String> params = new HashMap<>();
                decode(ex.getRequestURI().getRawQuery(), params);
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    decode(new String(body, StandardCharsets.UTF_8), params);
                }
                reply(ex, 200, gson.toJson(cms.call(ex.getRequestURI().getPath().substring(1), params, body, type)));
            }
        });
        http.createContext("/files/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] bytes = cms.files.get(ex.getRequestURI().getPath().substring("/files/".length()));
                if (bytes == null) {
                    reply(ex, 404, "no such file");
                    return;
                }
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        });
        http.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                File file = new File(cms.dataDir, ex.getRequestURI().getPath().substring(1));
                if (!file.isFile() || file.getName().contains("..")) {
                    reply(ex, 404, "no such picture");
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        });
        http.start();
    }

    /** The server of this JVM, started on a free port on first use; the app's addresses point at it. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(0);
            System.setProperty("statistics.log.url", shared.url());
            System.setProperty("cms.base.url", shared.url() + "v1_1/");
            System.setProperty("cms.upload.url", shared.url() + "cmsupload/");
            System.setProperty("mmp.upload.url", shared.url() + "mmpupload/");
            System.setProperty("weibo.api.url", shared.url() + "weibo/2/");
            System.setProperty("weixin.api.url", shared.url() + "weixin/sns/");
            System.setProperty("old.api.url", shared.url() + "do/myapi/");
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void addLog(HttpExchange ex) throws IOException {
        Map<String, Object> log = gson.fromJson(new String(body(ex), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        if (log == null || !(log.get("logDetail") instanceof Map)) {
            reply(ex, 400, "bad log");
            return;
        }
        logs.add(log);
        Map<?, ?> detail = (Map<?, ?>) log.get("logDetail");
        Map<String, Object> bean = new HashMap<>();
        for (String key : new String[]{"channelType", "deviceId", "appVersion", "areaId", "userId"}) {
            if (detail.get(key) != null) bean.put(key, String.valueOf(detail.get(key)));
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("rs", 200);
        reply.put("data", bean);
        reply(ex, 200, gson.toJson(reply));
    }

    private static void decode(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
