// Stand-in for the UMSP platform's notices and IFAA proxy (SendSMSNotify, IFAAProxy). There is no
// SMS gateway here: a notice is checked and written to the server's log. IFAAProxy keeps, per
// account, the public key a device registered and checks the device's signatures with it. Not the
// platform's code: a small replacement for runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class NoticeEndpoints {

    private final Map<String, String> ifaaKeys = new LinkedHashMap<>();

    static void register(UmspServer server) {
        NoticeEndpoints g = new NoticeEndpoints();
        server.handle("SendSMSNotify", p -> g.notify(server, p));
        server.handle("IFAAProxy", p -> g.ifaa(server, p));
    }

    private String notify(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        String mobile = p.getOrDefault("mobile", "");
        String notifyType = p.getOrDefault("notifyType", "");
        if (!mobile.matches("1[3-9]\\d{9}")) return UmspServer.reply(20801, "手机号码错误:" + mobile, null);
        if (notifyType.isEmpty()) return UmspServer.reply(20802, "通知类型为空", null);
        String time = UmspServer.time(System.currentTimeMillis());
        server.log("SMS notify to " + mobile + " type " + notifyType + " at " + time);
        JSONObject r = new JSONObject();
        r.put("mobile", mobile);
        r.put("notifyType", notifyType);
        r.put("sendTime", time);
        return UmspServer.reply(0, "成功", r);
    }

    /** operation register (publicKey), auth (data, signature), deregister, status. */
    private synchronized String ifaa(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String op = p.getOrDefault("operation", "");
        String key = ifaaKeys.get(account);
        JSONObject r = new JSONObject();
        switch (op) {
            case "register":
                String publicKey = p.getOrDefault("publicKey", "");
                try {
                    decode(publicKey);
                } catch (Exception e) {
                    return UmspServer.reply(20901, "IFAA公钥错误", null);
                }
                ifaaKeys.put(account, publicKey);
                r.put("registered", true);
                return UmspServer.reply(0, "成功", r);
            case "auth":
                if (key == null) return UmspServer.reply(20902, "IFAA未注册", null);
                Signature verifier = Signature.getInstance("SHA256withECDSA");
                verifier.initVerify(decode(key));
                verifier.update(p.getOrDefault("data", "").getBytes("UTF-8"));
                boolean ok;
                try {
                    ok = verifier.verify(Base64.getDecoder().decode(p.getOrDefault("signature", "")));
                } catch (Exception e) {
                    ok = false;
                }
                if (!ok) return UmspServer.reply(20903, "IFAA签名验证失败", null);
                r.put("authResult", true);
                return UmspServer.reply(0, "成功", r);
            case "deregister":
                if (key == null) return UmspServer.reply(20902, "IFAA未注册", null);
                ifaaKeys.remove(account);
                r.put("registered", false);
                return UmspServer.reply(0, "成功", r);
            case "status":
                r.put("registered", key != null);
                return UmspServer.reply(0, "成功", r);
            default:
                return UmspServer.reply(20904, "IFAA操作类型错误:" + op, null);
        }
    }

    private static PublicKey decode(String b64) throws Exception {
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(b64)));
    }
}
