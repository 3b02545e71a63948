// Stand-in for the UMSP platform's certificate-application service (QueryAllCertApp,
// QueryCertApp, ApplyCertApp, RenewCertApp, RevokeCertApp): keeps a catalogue of applications
// that certificates can be opened for and, per account and certificate, the applications opened,
// and answers from them. Not the platform's code: a small replacement for runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class CertAppEndpoints {

    /** The applications certificates can be opened for: OID to name. */
    private final Map<String, String> catalogue = new LinkedHashMap<>();
    /** account|certSN to (OID to expiry, ms). */
    private final Map<String, Map<String, Long>> opened = new LinkedHashMap<>();

    private static final long YEAR = 365L * 24 * 3600 * 1000;

    static void register(UmspServer server) {
        CertAppEndpoints g = new CertAppEndpoints();
        g.catalogue.put("1.2.156.10260.4.1.100.1", "电子签章");
        g.catalogue.put("1.2.156.10260.4.1.100.2", "网上办税");
        g.catalogue.put("1.2.156.10260.4.1.100.3", "电子营业执照");
        server.handle("QueryAllCertApp", p -> g.all(server, p));
        server.handle("QueryCertApp", p -> g.query(server, p));
        server.handle("ApplyCertApp", p -> g.change(server, p, "apply"));
        server.handle("RenewCertApp", p -> g.change(server, p, "renew"));
        server.handle("RevokeCertApp", p -> g.change(server, p, "revoke"));
    }

    private synchronized String all(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : catalogue.entrySet()) {
            JSONObject o = new JSONObject();
            o.put("appOID", e.getKey());
            o.put("appName", e.getValue());
            list.put(o);
        }
        JSONObject r = new JSONObject();
        r.put("apps", list);
        return UmspServer.reply(0, "成功", r);
    }

    private synchronized String query(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String certSN = p.getOrDefault("certSN", "");
        if (certSN.isEmpty()) return UmspServer.reply(20501, "证书序列号为空", null);
        return UmspServer.reply(0, "成功", openedJson(account, certSN));
    }

    private synchronized String change(UmspServer server, Map<String, String> p, String what) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String certSN = p.getOrDefault("certSN", "");
        if (certSN.isEmpty()) return UmspServer.reply(20501, "证书序列号为空", null);
        String[] oids = p.getOrDefault("appOIDs", "").split(",");
        Map<String, Long> mine = opened.computeIfAbsent(account + "|" + certSN, k -> new LinkedHashMap<>());
        for (String oid : oids) {
            oid = oid.trim();
            if (!catalogue.containsKey(oid)) return UmspServer.reply(20502, "应用不存在:" + oid, null);
            if ("apply".equals(what) && mine.containsKey(oid)) return UmspServer.reply(20503, "应用已开通:" + oid, null);
            if (!"apply".equals(what) && !mine.containsKey(oid)) return UmspServer.reply(20504, "应用未开通:" + oid, null);
        }
        long now = System.currentTimeMillis();
        for (String oid : oids) {
            oid = oid.trim();
            if ("revoke".equals(what)) {
                mine.remove(oid);
            } else {
                mine.put(oid, Math.max(now, mine.getOrDefault(oid, now)) + YEAR);
            }
        }
        return UmspServer.reply(0, "成功", openedJson(account, certSN));
    }

    private JSONObject openedJson(String account, String certSN) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> e : opened.getOrDefault(account + "|" + certSN, new LinkedHashMap<>()).entrySet()) {
            JSONObject o = new JSONObject();
            o.put("appOID", e.getKey());
            o.put("appName", catalogue.get(e.getKey()));
            o.put("notAfter", UmspServer.time(e.getValue()));
            list.put(o);
        }
        JSONObject r = new JSONObject();
        r.put("certSN", certSN);
        r.put("apps", list);
        return r;
    }
}
