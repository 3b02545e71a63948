// Stand-in for the UMSP platform's licence server (GetAppLicence, IsValidApplication). A licence
// server cannot be had here, so this one grants nothing: GetAppLicence always refuses, naming
// what it was sent, and IsValidApplication answers that the application holds no licence. Not the
// platform's code: a small replacement for runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONObject;

import java.util.Map;

final class LicenceEndpoints {

    static void register(UmspServer server) {
        server.handle("GetAppLicence", p -> refuse(server, p));
        server.handle("IsValidApplication", p -> valid(server, p));
    }

    private static String refuse(UmspServer server, Map<String, String> p) throws Exception {
        server.log("GetAppLicence refused: appID=" + p.getOrDefault("appID", "")
                + " appPackageName=" + p.getOrDefault("appPackageName", ""));
        return UmspServer.reply(20701, "应用授权许可申请被拒绝:appID=" + p.getOrDefault("appID", ""), null);
    }

    private static String valid(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        String appID = p.getOrDefault("appID", "");
        if (appID.isEmpty()) return UmspServer.reply(20702, "应用ID为空", null);
        JSONObject r = new JSONObject();
        r.put("appID", appID);
        r.put("isValid", false);
        r.put("reason", "应用未取得授权许可");
        return UmspServer.reply(0, "成功", r);
    }
}
