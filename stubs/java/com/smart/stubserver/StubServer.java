package com.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, which can't be had here: one small HTTP server on
 * 127.0.0.1 that runs in the JVM of the app. So far it is the statistics SDK's log server: it keeps
 * every log it receives. {@link #shared()} starts it once and points the app's settings at it.
 */
public class StubServer {

    private static StubServer shared;

    private final HttpServer http;
    private final Gson gson = new Gson();

    /** The statistics logs received, oldest first: each {type, logDetail{...}} as posted. */
    public final List<Map<String, Object>> logs = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/log/addUserOperate", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                addLog(ex);
            }
        });
        http.start();
    }

    /** The server of this JVM, started on a free port on first use; the app's addresses point at it. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(0);
            System.setProperty("statistics.log.url", shared.url());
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
        Map<String, Object> log = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8),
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
        reply(ex, 200, ok(bean));
    }

    private String ok(Object data) {
        Map<String, Object> body = new HashMap<>();
        body.put("rs", 200);
        body.put("data", data);
        return gson.toJson(body);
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
