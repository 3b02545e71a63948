// Stand-in for the UMSP platform server (the UMSP_Service_* endpoints). The platform cannot be had
// here, so this is a small loopback HTTP server: it dispatches each POST by endpoint name (the last
// path segment) to the handler an endpoint group registered, keeps accounts, login tokens and SMS
// validation codes (printed to its log: no SMS gateway), and answers {returnCode, returnMsg, result}
// from what it was sent and what it holds. Not the platform's code.
// Start (README): java -cp target/classes:$(cat target/umsp.cp) com.alderel.umsp.stub.UmspServer [PORT]
package com.alderel.umsp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class UmspServer {

    /** One endpoint: the request's form fields in, the answer's text out. */
    public interface Handler {
        String handle(Map<String, String> p) throws Exception;
    }

    /** An account the platform holds. */
    static final class Account {
        String uid, name, pwdHash = "", type = "1", commonName = "", paperType = "", paperNO = "",
                mobile = "", email = "", orgName = "", appID = "", registerTime = "";
        int certification = 0;

        JSONObject json() throws Exception {
            JSONObject o = new JSONObject();
            o.put("accountUID", uid);
            o.put("accountName", name);
            o.put("accountType", type);
            o.put("commonName", commonName);
            o.put("paperType", paperType);
            o.put("paperNO", paperNO);
            o.put("mobile", mobile);
            o.put("email", email);
            o.put("orgName", orgName);
            o.put("appID", appID);
            o.put("registerTime", registerTime);
            o.put("certification", certification);
            return o;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Accounts by name. */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Login token to account name. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Mobile to the validation code last sent to it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private UmspServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "umsp-stub");
            t.setDaemon(true);
            return t;
        }));
        AccountEndpoints.register(this);
        FaceEndpoints.register(this);
        CertEndpoints.register(this);
        AppEndpoints.register(this);
        RecordEndpoints.register(this);
        SealEndpoints.register(this);
        OrgEndpoints.register(this);
        CertAppEndpoints.register(this);
        PayEndpoints.register(this);
        LicenceEndpoints.register(this);
        NoticeEndpoints.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one). */
    public static UmspServer start(int port) throws Exception {
        UmspServer server = new UmspServer(port);
        server.http.start();
        server.log("listening at " + server.url());
        return server;
    }

    /** The base URL that the app's UMSP server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/umsp/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        UmspServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8660);
        System.out.println("UMSP stand-in: " + server.url() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public void handle(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    public void log(String line) {
        System.out.println("[umsp-stub] " + line);
        System.out.flush();
    }

    /** {returnCode, returnMsg[, result]} as text. */
    public static String reply(int code, String msg, Object result) throws Exception {
        JSONObject o = new JSONObject();
        o.put("returnCode", code);
        o.put("returnMsg", msg);
        if (result != null) o.put("result", result);
        return o.toString();
    }

    /** The request's value for key, trimmed; "" when it was not sent. */
    static String arg(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    static String missing(String key) throws Exception {
        return reply(10001, "缺少参数:" + key, null);
    }

    static String invalidToken() throws Exception {
        return reply(1016, "登录令牌无效", null);
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ---- shared state of the endpoint groups ----

    /** The account name of the request's login token (tokenID, else the session cookie), or null. */
    public String accountOf(Map<String, String> p) {
        String token = p.getOrDefault("tokenID", "");
        if (token.isEmpty()) token = p.getOrDefault("_session", "");
        String name = token.isEmpty() ? null : tokens.get(token);
        return name != null && accounts.containsKey(name) ? name : null;
    }

    public String mobileOf(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? "" : a.mobile;
    }

    public String paperNoOf(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? "" : a.paperNO;
    }

    /** Sends (logs) a new 6-digit validation code to the mobile and returns it. */
    public String sendValidationCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        log("validation code for " + mobile + ": " + code);
        return code;
    }

    /** The code last sent to the mobile and not yet used, or null (what a test reads off the log). */
    public String lastCodeFor(String mobile) {
        return codes.get(mobile);
    }

    /** True once when the code is the one last sent to the mobile (it is used up). */
    public boolean checkValidationCode(String mobile, String code) {
        if (mobile == null || code == null || code.isEmpty()) return false;
        return codes.remove(mobile, code);
    }

    /** A new login token for the account: Base64 of "random&accountName". */
    String newToken(String account) {
        String token = Base64.getEncoder().encodeToString(
                (UUID.randomUUID().toString().replace("-", "") + "&" + account).getBytes(StandardCharsets.UTF_8));
        tokens.put(token, account);
        return token;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    c = c.trim();
                    if (c.startsWith("UMSPSESSION=")) p.put("_session", c.substring(12));
                }
            }
            Handler h = handlers.get(endpoint);
            String body;
            if (h == null) {
                log(endpoint + ": no such endpoint");
                body = reply(404, "不支持的服务:" + endpoint, null);
            } else {
                try {
                    body = h.handle(p);
                } catch (Exception e) {
                    log(endpoint + " failed: " + e);
                    body = reply(500, "服务内部错误:" + e.getMessage(), null);
                }
                log(endpoint + " -> " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
            }
            JSONObject o = new JSONObject(body);
            JSONObject r = o.optJSONObject("result");
            if (r != null && r.has("tokenID")) {
                ex.getResponseHeaders().add("Set-Cookie", "UMSPSESSION=" + r.getString("tokenID") + "; Path=/");
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            log("request failed: " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parse(String form, Map<String, String> p) throws Exception {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            p.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
