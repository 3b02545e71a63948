// Stand-in for the UMSP platform's account services (register, the logins, logout, validation
// codes, mobile, password, certification level, account info, client version). Answers from what
// it was sent and the accounts, tokens and codes UmspServer holds. Not the platform's code.
package com.alderel.umsp.stub;

import static com.alderel.umsp.stub.UmspServer.arg;
import static com.alderel.umsp.stub.UmspServer.invalidToken;
import static com.alderel.umsp.stub.UmspServer.missing;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountEndpoints {

    /** Account UID to the TPA login request issued for it (one use). */
    private final Map<String, String> loginRequests = new ConcurrentHashMap<>();
    /** Mobiles whose validation code was checked by VerifyMobile, for a password set without login. */
    static final Map<String, Boolean> verifiedMobiles = new ConcurrentHashMap<>();
    /** Latest version of each client the platform knows. */
    private final Map<String, String> clientVersions = new ConcurrentHashMap<>();

    static void register(UmspServer server) {
        AccountEndpoints g = new AccountEndpoints();
        g.clientVersions.put("UM", "1.0.0");
        server.handle("GetValidationCode", p -> g.sendCode(server, p));
        server.handle("VerifyMobile", p -> g.verifyMobile(server, p));
        server.handle("RegisterPersonalAccount", p -> g.registerByCode(server, p));
        server.handle("RegisterPersonalAccountFromTPA", p -> g.registerFromTPA(server, p));
        server.handle("Login", p -> g.login(server, p));
        server.handle("PreLogin", p -> g.loginByIdentity(server, p));
        server.handle("LoginByDynamicCode", p -> g.loginByCode(server, p));
        server.handle("GetTPALoginRequest", p -> g.tpaLoginRequest(server, p));
        server.handle("LoginFromTPA", p -> g.loginFromTPA(server, p));
        server.handle("Logout", p -> g.logout(server, p));
        server.handle("SetMobile", p -> g.setMobile(server, p));
        server.handle("IsAccountExisted", p -> g.existed(server, p));
        server.handle("IsPwdSet", p -> g.pwdSet(server, p));
        server.handle("SetAccountPassword", p -> g.setPassword(server, p));
        server.handle("GetAccountCertification", p -> g.certification(server, p));
        server.handle("SetAccountVerification", p -> g.setCertification(server, p));
        server.handle("GetPersonalInfo", p -> g.info(server, p));
        server.handle("GetAccountInfo", p -> g.info(server, p));
        server.handle("GetAppLatestVersion", p -> g.latestVersion(p));
    }

    private static UmspServer.Account newAccount(UmspServer server, String name) {
        UmspServer.Account a = new UmspServer.Account();
        a.uid = UUID.randomUUID().toString().replace("-", "");
        a.name = name;
        a.registerTime = UmspServer.time(System.currentTimeMillis());
        server.accounts.put(name, a);
        return a;
    }

    /** {tokenID, account} for a login of the account. */
    private static String loggedIn(UmspServer server, UmspServer.Account a) throws Exception {
        JSONObject r = new JSONObject();
        r.put("tokenID", server.newToken(a.name));
        r.put("account", a.json());
        return UmspServer.reply(0, "登录成功", r);
    }

    private String sendCode(UmspServer server, Map<String, String> p) throws Exception {
        String mobile = arg(p, "mobile");
        if (mobile.isEmpty()) return missing("mobile");
        server.sendValidationCode(mobile);
        JSONObject r = new JSONObject();
        r.put("MACSN", UUID.randomUUID().toString().replace("-", ""));
        r.put("MACType", arg(p, "MACType"));
        return UmspServer.reply(0, "短信验证码已发送", r);
    }

    private String verifyMobile(UmspServer server, Map<String, String> p) throws Exception {
        String mobile = arg(p, "mobile");
        if (mobile.isEmpty()) return missing("mobile");
        if (!server.checkValidationCode(mobile, arg(p, "MAC"))) return UmspServer.reply(10101, "短信验证码错误", null);
        verifiedMobiles.put(mobile, Boolean.TRUE);
        return UmspServer.reply(0, "短信验证码验证成功", null);
    }

    private String registerByCode(UmspServer server, Map<String, String> p) throws Exception {
        String name = arg(p, "accountName");
        if (name.isEmpty()) return missing("accountName");
        String mobile = arg(p, "mobile").isEmpty() ? name : arg(p, "mobile");
        if (server.accounts.containsKey(name)) return UmspServer.reply(10102, "账户已存在:" + name, null);
        if (!server.checkValidationCode(mobile, arg(p, "MAC"))) return UmspServer.reply(10101, "短信验证码错误", null);
        UmspServer.Account a = newAccount(server, name);
        a.mobile = mobile;
        a.appID = arg(p, "appID");
        JSONObject r = new JSONObject();
        r.put("accountUID", a.uid);
        return UmspServer.reply(0, "注册成功", r);
    }

    private String registerFromTPA(UmspServer server, Map<String, String> p) throws Exception {
        for (String key : new String[] {"accountName", "commonName", "paperNO"}) {
            if (arg(p, key).isEmpty()) return missing(key);
        }
        String name = arg(p, "accountName");
        if (server.accounts.containsKey(name)) return UmspServer.reply(10102, "账户已存在:" + name, null);
        UmspServer.Account a = newAccount(server, name);
        if (!arg(p, "accountType").isEmpty()) a.type = arg(p, "accountType");
        a.commonName = arg(p, "commonName");
        a.paperType = arg(p, "paperType");
        a.paperNO = arg(p, "paperNO");
        a.pwdHash = arg(p, "pwdHash");
        a.mobile = arg(p, "mobile");
        a.email = arg(p, "email");
        a.orgName = arg(p, "orgName");
        a.appID = arg(p, "appID");
        JSONObject r = new JSONObject();
        r.put("accountUID", a.uid);
        return UmspServer.reply(0, "注册成功", r);
    }

    private String login(UmspServer server, Map<String, String> p) throws Exception {
        UmspServer.Account a = server.accounts.get(arg(p, "accountName"));
        if (a == null || a.pwdHash.isEmpty() || !a.pwdHash.equals(arg(p, "pwdHash"))
                || (!arg(p, "paperNO").isEmpty() && !arg(p, "paperNO").equals(a.paperNO))) {
            return UmspServer.reply(10002, "用户名或密码错误", null);
        }
        return loggedIn(server, a);
    }

    /** Login by identity: the account's name (or paper number) with its holder's name and paper number. */
    private String loginByIdentity(UmspServer server, Map<String, String> p) throws Exception {
        String paperNO = arg(p, "paperNO");
        if (paperNO.isEmpty()) return missing("paperNO");
        UmspServer.Account a = server.accounts.get(arg(p, "accountName"));
        if (a == null) {
            for (UmspServer.Account x : server.accounts.values()) {
                if (paperNO.equals(x.paperNO)) a = x;
            }
        }
        if (a == null || !paperNO.equals(a.paperNO)
                || (!arg(p, "commonName").isEmpty() && !arg(p, "commonName").equals(a.commonName))) {
            return UmspServer.reply(10003, "账户身份信息不符", null);
        }
        return loggedIn(server, a);
    }

    private String loginByCode(UmspServer server, Map<String, String> p) throws Exception {
        String name = arg(p, "accountName");
        if (name.isEmpty()) return missing("accountName");
        UmspServer.Account a = server.accounts.get(name);
        String mobile = !arg(p, "mobile").isEmpty() ? arg(p, "mobile") : a != null && !a.mobile.isEmpty() ? a.mobile : name;
        if (!server.checkValidationCode(mobile, arg(p, "MAC"))) return UmspServer.reply(10101, "短信验证码错误", null);
        if (a == null) {
            // New-account mode: the first login by code opens the account.
            if (!"1".equals(arg(p, "newAccount"))) return UmspServer.reply(10004, "账户不存在:" + name, null);
            a = newAccount(server, name);
            a.mobile = mobile;
            a.paperNO = arg(p, "paperNO");
            a.appID = arg(p, "appID");
        } else if (!arg(p, "paperNO").isEmpty() && !a.paperNO.isEmpty() && !arg(p, "paperNO").equals(a.paperNO)) {
            return UmspServer.reply(10003, "账户身份信息不符", null);
        }
        return loggedIn(server, a);
    }

    private String tpaLoginRequest(UmspServer server, Map<String, String> p) throws Exception {
        String uid = arg(p, "accountUID");
        for (UmspServer.Account a : server.accounts.values()) {
            if (a.uid.equals(uid)) {
                String request = UUID.randomUUID().toString().replace("-", "");
                loginRequests.put(uid, request);
                JSONObject r = new JSONObject();
                r.put("loginRequest", request);
                return UmspServer.reply(0, "成功", r);
            }
        }
        return UmspServer.reply(10004, "账户不存在:" + uid, null);
    }

    private String loginFromTPA(UmspServer server, Map<String, String> p) throws Exception {
        String uid = arg(p, "accountUID");
        if (arg(p, "signature").isEmpty()) return missing("signature");
        if (!loginRequests.remove(uid, arg(p, "loginRequest"))) return UmspServer.reply(10005, "登录请求无效", null);
        for (UmspServer.Account a : server.accounts.values()) {
            if (a.uid.equals(uid)) return loggedIn(server, a);
        }
        return UmspServer.reply(10004, "账户不存在:" + uid, null);
    }

    private String logout(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        server.tokens.remove(arg(p, "tokenID").isEmpty() ? arg(p, "_session") : arg(p, "tokenID"));
        return UmspServer.reply(0, "退出成功", null);
    }

    private String setMobile(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return invalidToken();
        if (arg(p, "mobile").isEmpty()) return missing("mobile");
        server.accounts.get(name).mobile = arg(p, "mobile");
        return UmspServer.reply(0, "设置手机号成功", null);
    }

    private String existed(UmspServer server, Map<String, String> p) throws Exception {
        String name = arg(p, "accountName");
        if (name.isEmpty()) return missing("accountName");
        UmspServer.Account a = server.accounts.get(name);
        boolean existed = a != null && (arg(p, "paperNO").isEmpty() || arg(p, "paperNO").equals(a.paperNO));
        return UmspServer.reply(0, "成功", existed);
    }

    private String pwdSet(UmspServer server, Map<String, String> p) throws Exception {
        UmspServer.Account a = server.accounts.get(arg(p, "accountName"));
        if (a == null) return UmspServer.reply(10004, "账户不存在:" + arg(p, "accountName"), null);
        return UmspServer.reply(0, "成功", !a.pwdHash.isEmpty());
    }

    /** With a login token: that account's password. Without: an account whose mobile just passed VerifyMobile. */
    private String setPassword(UmspServer server, Map<String, String> p) throws Exception {
        if (arg(p, "pwdHash").isEmpty()) return missing("pwdHash");
        String name = server.accountOf(p);
        UmspServer.Account a;
        if (name != null) {
            if (!arg(p, "accountName").isEmpty() && !arg(p, "accountName").equals(name)) {
                return UmspServer.reply(10006, "不能设置其他账户的密码", null);
            }
            a = server.accounts.get(name);
        } else {
            if (!arg(p, "tokenID").isEmpty()) return invalidToken();
            a = server.accounts.get(arg(p, "accountName"));
            if (a == null) return UmspServer.reply(10004, "账户不存在:" + arg(p, "accountName"), null);
            String mobile = a.mobile.isEmpty() ? a.name : a.mobile;
            if (verifiedMobiles.remove(mobile) == null) return UmspServer.reply(10007, "请先验证手机短信验证码", null);
        }
        a.pwdHash = arg(p, "pwdHash");
        return UmspServer.reply(0, "设置密码成功", null);
    }

    private String certification(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return invalidToken();
        JSONObject r = new JSONObject();
        r.put("certification", server.accounts.get(name).certification);
        return UmspServer.reply(0, "成功", r);
    }

    private String setCertification(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return invalidToken();
        for (String key : new String[] {"commonName", "paperNO", "certification"}) {
            if (arg(p, key).isEmpty()) return missing(key);
        }
        UmspServer.Account a = server.accounts.get(name);
        if (!a.paperNO.isEmpty() && !a.paperNO.equals(arg(p, "paperNO"))) {
            return UmspServer.reply(10003, "账户身份信息不符", null);
        }
        a.commonName = arg(p, "commonName");
        a.paperType = arg(p, "paperType");
        a.paperNO = arg(p, "paperNO");
        a.certification = Integer.parseInt(arg(p, "certification"));
        return UmspServer.reply(0, "设置成功", null);
    }

    private String info(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return invalidToken();
        if (!arg(p, "accountName").isEmpty() && !arg(p, "accountName").equals(name)) {
            return UmspServer.reply(10006, "账户与登录令牌不符", null);
        }
        return UmspServer.reply(0, "成功", server.accounts.get(name).json());
    }

    private String latestVersion(Map<String, String> p) throws Exception {
        String client = arg(p, "clientName");
        String latest = clientVersions.get(client);
        if (latest == null) return UmspServer.reply(10008, "未知客户端:" + client, null);
        JSONObject r = new JSONObject();
        r.put("clientName", client);
        r.put("latestVersion", latest);
        r.put("needUpdate", compare(latest, arg(p, "currentVersion")) > 0);
        return UmspServer.reply(0, "成功", r);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }
}
