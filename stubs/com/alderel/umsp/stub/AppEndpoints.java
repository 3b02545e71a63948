// Stand-in for the UMSP platform's application services that DaoActivity calls: GetAppInfo (the
// applications registered with the platform) and the LoginEx / LogoutEx account session calls.
// Answers from what it was sent and what UmspServer holds. Not the platform's code.
package com.alderel.umsp.stub;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class AppEndpoints {

    private static final Map<UmspServer, AppEndpoints> GROUPS = new WeakHashMap<>();

    /** Registered applications by app id (with or without dashes). */
    private final Map<String, JSONObject> apps = new ConcurrentHashMap<>();

    static void register(UmspServer server) {
        AppEndpoints g = new AppEndpoints();
        synchronized (GROUPS) {
            GROUPS.put(server, g);
        }
        server.handle("GetAppInfo", p -> g.appInfo(p));
        server.handle("LoginEx", p -> g.loginEx(server, p));
        server.handle("LogoutEx", p -> g.logoutEx(server, p));
    }

    /** Registers an application with the platform (what its operator does). */
    public static void addApp(UmspServer server, String appID, String name, String contactPerson) throws Exception {
        AppEndpoints g;
        synchronized (GROUPS) {
            g = GROUPS.get(server);
        }
        JSONObject app = new JSONObject();
        app.put("appID", appID);
        app.put("name", name);
        app.put("visibility", "1");
        app.put("description", name);
        app.put("contactPerson", contactPerson);
        app.put("contactPhone", "");
        app.put("contactEmail", "");
        app.put("assignTime", UmspServer.time(System.currentTimeMillis()));
        g.apps.put(appID.replace("-", "").toLowerCase(), app);
        server.log("app registered: " + appID + " " + name);
    }

    private String appInfo(Map<String, String> p) throws Exception {
        String appID = p.getOrDefault("appID", "").trim();
        if (appID.isEmpty()) return UmspServer.reply(10001, "缺少参数:appID", null);
        JSONObject app = apps.get(appID.replace("-", "").toLowerCase());
        if (app == null) return UmspServer.reply(1020, "应用不存在", null);
        return UmspServer.reply(0, "获取应用信息成功", app);
    }

    private String loginEx(UmspServer server, Map<String, String> p) throws Exception {
        UmspServer.Account a = server.accounts.get(p.getOrDefault("AccountName", ""));
        if (a == null || a.pwdHash.isEmpty() || !a.pwdHash.equals(p.getOrDefault("PwdHash", ""))) {
            return UmspServer.reply(1002, "账户名或密码错误", null);
        }
        JSONObject r = new JSONObject();
        r.put("tokenID", server.newToken(a.name));
        r.put("account", a.json());
        return UmspServer.reply(0, "登录成功", r);
    }

    private String logoutEx(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        server.tokens.remove(p.getOrDefault("tokenID", "").isEmpty() ? p.get("_session") : p.get("tokenID"));
        return UmspServer.reply(0, "退出成功", null);
    }
}
