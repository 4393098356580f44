// Stand-in for the mall backend the app's ApiClients call (the real server can't be had): a JDK HttpServer answering HTTP 200 {code, msg, data}.
package com.quaveno.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Listens on the port of config.xml server_url and answers from an in-memory Store seeded from stubs/server/seed.json. */
public final class MallServer {
    static final Path SEED = Paths.get("stubs/server/seed.json");
    static final Path CONFIG = Paths.get("src/main/res/values/config.xml");
    static final String UPDATE_PATH = "/service/app/GetUpdate";
    /** Paths answered without a token; every other one answers 1017 without a known token. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("/custapp/user/login", "/custapp/smscode/sendCaptcha",
            "/custapp/smscode/checkCaptcha", "/custapp/user/resetNPassword", UPDATE_PATH));

    interface Route {
        Object handle(Store store, Req req);
    }

    /** A failure answered as {code, msg, data:null}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }

        static ApiError fail(String msg) {
            return new ApiError(1, msg);
        }
    }

    /** One request: query parameters, the JSON body (empty when there is none) and the caller's session. */
    static final class Req {
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        Store.Session session;
        /** The raw body and its Content-Type (multipart uploads). */
        byte[] raw;
        String contentType;

        Req(Map<String, String> query, JsonObject body, String token) {
            this.query = query;
            this.body = body;
            this.token = token;
        }

        Store.Account user() {
            return session.user;
        }

        String query(String key) {
            return query.get(key);
        }

        int queryInt(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        private JsonElement get(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e;
        }

        String str(String key) {
            JsonElement e = get(key);
            return e == null ? null : e.getAsString();
        }

        int integer(String key) {
            JsonElement e = get(key);
            return e == null ? 0 : e.getAsInt();
        }

        long longValue(String key) {
            JsonElement e = get(key);
            return e == null ? 0 : e.getAsLong();
        }

        double dbl(String key) {
            JsonElement e = get(key);
            return e == null ? 0 : e.getAsDouble();
        }
    }

    private static MallServer running;

    private final HttpServer http;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();
    private Store store = Store.load(SEED);

    private MallServer(String url) throws IOException {
        URI uri = URI.create(url);
        this.url = url;
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        http.createContext("/", this::exchange);
        AccountApi.register(routes);
        ShopApi.register(routes);
        TemplateApi.register(routes);
        DeliveryApi.register(routes);
        CartApi.register(routes);
        CatalogueApi.register(routes);
        OrderApi.register(routes);
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized MallServer start() {
        if (running == null) {
            try {
                MallServer server = new MallServer(serverUrl());
                // The dispatcher thread takes the daemon flag of the thread that starts it, so a program that only
                // starts the server can end without stopping it.
                Thread starter = new Thread(server.http::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = server;
                System.out.println("[MallServer] listening on " + server.url);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("MallServer cannot start", e);
            }
        }
        return running;
    }

    /** Puts the store back to the seed: data, sessions and SMS codes. */
    public static void reset() {
        MallServer server = start();
        synchronized (server) {
            server.store = Store.load(SEED);
        }
    }

    /** The last SMS code "sent" to a phone and not yet used, or null. */
    public static String smsCode(String phone) {
        MallServer server = start();
        synchronized (server) {
            return server.store.smsCodes.get(phone);
        }
    }

    /** Logs an account in without the app, as user/login does; returns the login's data (UserAccountInfo JSON). */
    public static String loginData(String phone) {
        MallServer server = start();
        synchronized (server) {
            Store.Account account = server.store.accountByPhone(phone);
            return Store.GSON.toJson(AccountApi.openSession(server.store, account, account.children.isEmpty() ? null : account));
        }
    }

    /** Makes the update check offer the given version (forced or not). */
    public static void setUpdate(String version, String description, boolean forced) {
        MallServer server = start();
        synchronized (server) {
            Store.Version v = server.store.appVersion;
            v.version = version;
            v.description = description;
            v.force_update = forced ? "1" : "0";
        }
    }

    public String url() {
        return url;
    }

    static String serverUrl() throws IOException {
        String xml = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("name=\"server_url\"[^>]*>([^<]+)<").matcher(xml);
        if (!m.find()) {
            throw new IOException("no server_url in " + CONFIG.toAbsolutePath());
        }
        return m.group(1).trim();
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(DeliveryApi.FILES)) {
            byte[] file;
            synchronized (this) {
                file = store.files.get(path.substring(DeliveryApi.FILES.length()));
            }
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file == null ? new byte[0] : file);
            }
            return;
        }
        int at = path.indexOf("/custapp/");
        String route = at >= 0 ? path.substring(at) : path.endsWith(UPDATE_PATH) ? UPDATE_PATH : path;
        int code = 0;
        String msg = "ok";
        Object data = null;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Req req = new Req(query(ex.getRequestURI().getRawQuery()), body, ex.getRequestHeaders().getFirst("token"));
            req.raw = raw;
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Route handler = routes.get(route);
            if (handler == null) {
                throw new ApiError(404, "接口不存在: " + route);
            }
            synchronized (this) {
                if (!OPEN.contains(route)) {
                    req.session = req.token == null ? null : store.sessions.get(req.token);
                    if (req.session == null) {
                        throw new ApiError(1017, "登录已失效,请重新登录");
                    }
                }
                data = handler.handle(store, req);
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器异常: " + e;
        }
        System.out.println("[MallServer] " + ex.getRequestMethod() + " " + route + " -> " + code);
        String json = "{\"code\":" + code + ",\"msg\":" + Store.GSON.toJson(msg) + ",\"data\":" + Store.GSON.toJson(data) + "}";
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
