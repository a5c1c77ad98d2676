/*
 * Stand-in of the app's backend (the server the app names https://xibao.example:8080/DoctorCrm-http), for runs
 * and tests on this machine. JDK HTTP server; every endpoint is POST /api/<name> (also under /DoctorCrm-http)
 * with the app's entity as a JSON body (an image/* body for a file upload), and replies {"status": "0", "msg": ...,
 * "data": ...}; "1000" without a valid sign-in (cookie SESSION); other statuses with a msg where the request is
 * refused. GET serves the article pages and the uploaded files (HomeApi.page).
 */
package com.valdatro.xibao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Start: {@code StubServer s = StubServer.start(0); HttpClient.setBaseUrl(s.getBaseUrl()); ... s.stop();}
 * or from a shell: {@code java -cp <test classes>:<fastjson> com.valdatro.xibao.stubserver.StubServer [port] [seed]}.
 * The seed is stubs/server/seed.json unless the system property xibao.seed or the argument names another file.
 */
public class StubServer {

    /** Every area of endpoints. Another area is one more entry here. */
    static final Area[] AREAS = {
            new AccountApi(),
            new HomeApi(),
            new JpushApi(),
            new StatsApi(),
            new OrderApi(),
            new ReportApi(),
            new ActionPlanApi(),
            new ScheduleApi(),
            new TargetApi(),
            new MiscApi(),
    };

    public static final String CONTEXT = "/DoctorCrm-http";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final DataStore db;
    private final Routes routes = new Routes();
    private final String baseUrl;
    private final ExecutorService executor;

    private StubServer(int port, DataStore db) throws IOException {
        this.db = db;
        for (Area area : AREAS) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    /** Starts a server on the port (0 = any free port) with the default seed file. */
    public static StubServer start(int port) throws IOException {
        return start(port, seedFile(null));
    }

    public static StubServer start(int port, File seed) throws IOException {
        return new StubServer(port, new DataStore(seed));
    }

    /** The address for HttpClient.setBaseUrl, e.g. http://127.0.0.1:54321/DoctorCrm-http. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server's data, for tests that look at what an endpoint changed. */
    public DataStore getData() {
        return db;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the mobile by any server in this JVM, or null. */
    public static String lastSmsCode(String mobile) {
        return DataStore.LAST_CODES.get(mobile);
    }

    static File seedFile(String given) {
        String path = given != null ? given : System.getProperty("xibao.seed");
        if (path != null) {
            return new File(path);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/seed.json");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = seedFile(args.length > 1 ? args[1] : null);
        StubServer s = start(port, seed);
        System.out.println("[stub-server] seed " + seed.getPath());
        System.out.println("[stub-server] listening on " + s.getBaseUrl() + "  (POST /api/<name>, "
                + s.routes.all().size() + " endpoints)");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(CONTEXT + "/")) {
            path = path.substring(CONTEXT.length());
        }
        if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && !path.startsWith("/api/")) {
            servePage(ex, path);
            return;
        }
        JSONObject reply;
        int code = 200;
        Call call = null;
        if (!path.startsWith("/api/")) {
            code = 404;
            reply = error("404", "没有这个地址:" + path);
        } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            code = 405;
            reply = error("405", "只接受 POST");
        } else {
            String name = path.substring("/api/".length());
            Routes.Route route = routes.get(name);
            if (route == null) {
                code = 404;
                reply = error("404", "没有这个接口:" + name);
            } else {
                JSONObject body;
                byte[] raw = read(ex.getRequestBody());
                String text = new String(raw, UTF8);
                boolean file = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("image/");
                try {
                    body = file || text.trim().length() == 0 ? new JSONObject() : JSON.parseObject(text);
                } catch (RuntimeException e) {
                    body = null;
                }
                if (body == null) {
                    reply = error("1", "请求不是 JSON");
                } else {
                    Session session = db.session(cookie(ex, "SESSION"));
                    call = new Call(name, body, db, session);
                    call.file = file ? raw : null;
                    reply = dispatch(route, call, session);
                }
            }
        }
        byte[] out;
        synchronized (db) { // a reply may hold the data's own rows, which other requests change
            out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.isNewSession()) {
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + call.session().id + "; Path=/; HttpOnly");
        }
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** GET: a page or an uploaded file the server keeps (HomeApi.page), else 404. */
    private void servePage(HttpExchange ex, String path) throws IOException {
        byte[] out;
        synchronized (db) {
            out = HomeApi.page(db, path, ex.getRequestURI().getRawQuery());
        }
        int code = out == null ? 404 : 200;
        if (out == null) {
            out = ("没有这个地址:" + path).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", code == 404 ? "text/plain; charset=utf-8"
                : path.startsWith(HomeApi.UPLOADS) ? "image/jpeg" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject dispatch(Routes.Route route, Call call, Session session) {
        boolean signedIn = session != null && session.account != null;
        boolean verified = signedIn || (session != null && session.verifiedMobile != null);
        if ((route.access == Routes.SIGNED_IN && !signedIn) || (route.access == Routes.VERIFIED && !verified)) {
            return error("1000", "登录已失效，请重新登录");
        }
        try {
            Object data;
            synchronized (db) {
                data = route.endpoint.handle(call);
            }
            JSONObject ok = new JSONObject(true);
            ok.put("status", "0");
            ok.put("msg", call.msg());
            ok.put("data", data);
            ok.putAll(call.top);
            return ok;
        } catch (ApiException e) {
            return error(e.getStatus(), e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("1", "服务器出错:" + e);
        }
    }

    private static JSONObject error(String status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String h : headers) {
            for (String part : h.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
