// Stand-in for the UMSP platform's seal service (MakeSeal, ApplySeal, QuerySeal, VerifySeal,
// SetSealStatus, GetSealPics): keeps the seals it was sent, with their pictures and status, and
// answers from them. Not the platform's code: a small replacement for runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class SealEndpoints {

    /** One seal as the server keeps it. */
    static final class Seal {
        String account, sealID, sealSN, sealType, userName, sealName, picData, picType, certSN, cert;
        String status;          // 0 applied (pending), 1 in use, 2 frozen, 3 revoked
        long notBefore, notAfter;
        int picWidth, picHeight;
    }

    private final Map<String, Seal> seals = new LinkedHashMap<>();

    static void register(UmspServer server) {
        SealEndpoints g = new SealEndpoints();
        server.handle("MakeSeal", p -> g.make(server, p, "1"));
        server.handle("ApplySeal", p -> g.make(server, p, "0"));
        server.handle("QuerySeal", p -> g.query(server, p));
        server.handle("VerifySeal", p -> g.verify(server, p));
        server.handle("SetSealStatus", p -> g.setStatus(server, p));
        server.handle("GetSealPics", p -> g.pics(server, p));
    }

    /** MakeSeal (personal, in use at once) and ApplySeal (organisation, pending until set in use). */
    private synchronized String make(UmspServer server, Map<String, String> p, String firstStatus) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String picData = p.getOrDefault("picData", "");
        String sealName = p.getOrDefault("sealName", "");
        if (sealName.isEmpty()) return UmspServer.reply(20301, "印章名称为空", null);
        byte[] pic;
        try {
            pic = Base64.getDecoder().decode(picData);
        } catch (IllegalArgumentException e) {
            pic = new byte[0];
        }
        int[] size = imageSize(pic);
        if (size == null) return UmspServer.reply(20302, "印章图片不是有效的PNG/JPEG/GIF图片", null);
        String certSN = p.getOrDefault("certSN", "");
        if (certSN.isEmpty()) return UmspServer.reply(20303, "签名证书为空", null);
        Seal s = new Seal();
        s.account = account;
        s.sealID = p.getOrDefault("id", "").isEmpty() ? UUID.randomUUID().toString().replace("-", "") : p.get("id");
        if (seals.containsKey(s.sealID)) return UmspServer.reply(20304, "印章ID已存在:" + s.sealID, null);
        s.sealSN = hex(digest((account + "|" + s.sealID + "|" + sealName + "|" + picData).getBytes("UTF-8"))).substring(0, 32);
        s.sealType = p.getOrDefault("userType", "");
        s.userName = p.getOrDefault("userName", "");
        s.sealName = sealName;
        s.picData = picData;
        s.picType = p.getOrDefault("picType", "");
        s.certSN = certSN;
        s.cert = p.getOrDefault("cert", "");
        s.status = firstStatus;
        s.notBefore = System.currentTimeMillis();
        s.notAfter = s.notBefore + 365L * 24 * 3600 * 1000;
        s.picWidth = size[0];
        s.picHeight = size[1];
        seals.put(s.sealID, s);
        JSONObject r = new JSONObject();
        r.put("sealID", s.sealID);
        r.put("sealSN", s.sealSN);
        r.put("sealStatus", s.status);
        return UmspServer.reply(0, "成功", r);
    }

    /** QuerySeal: by sealID, or by the certificate the seal is bound to (certSN). */
    private synchronized String query(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Seal s = find(account, p);
        if (s == null) return UmspServer.reply(20305, "印章不存在", null);
        return UmspServer.reply(0, "成功", toJson(s));
    }

    /** VerifySeal: the seal exists, is in use and within its validity; its digest still matches. */
    private synchronized String verify(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Seal s = find(account, p);
        if (s == null) return UmspServer.reply(20305, "印章不存在", null);
        long now = System.currentTimeMillis();
        JSONObject r = new JSONObject();
        r.put("sealID", s.sealID);
        r.put("sealStatus", s.status);
        boolean ok = "1".equals(s.status) && now >= s.notBefore && now <= s.notAfter
                && s.sealSN.equals(hex(digest((s.account + "|" + s.sealID + "|" + s.sealName + "|" + s.picData).getBytes("UTF-8"))).substring(0, 32));
        r.put("verifyResult", ok);
        return UmspServer.reply(0, "成功", r);
    }

    /** SetSealStatus: 1 in use, 2 frozen, 3 revoked; a revoked seal stays revoked. */
    private synchronized String setStatus(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Seal s = find(account, p);
        if (s == null) return UmspServer.reply(20305, "印章不存在", null);
        String status = p.getOrDefault("sealStatus", "");
        if (!status.matches("[123]")) return UmspServer.reply(20306, "印章状态值错误:" + status, null);
        if ("3".equals(s.status)) return UmspServer.reply(20307, "印章已撤销", null);
        s.status = status;
        JSONObject r = new JSONObject();
        r.put("sealID", s.sealID);
        r.put("sealStatus", s.status);
        return UmspServer.reply(0, "成功", r);
    }

    /** GetSealPics: the pictures of the account's seals in use whose holder has the paper number. */
    private synchronized String pics(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String paperNO = p.getOrDefault("paperNO", "");
        if (paperNO.isEmpty()) return UmspServer.reply(20308, "证件号码为空", null);
        JSONArray list = new JSONArray();
        for (Seal s : seals.values()) {
            if (s.account.equals(account) && !"3".equals(s.status) && paperNO.equals(server.paperNoOf(account))) {
                JSONObject o = new JSONObject();
                o.put("sealID", s.sealID);
                o.put("sealName", s.sealName);
                o.put("picType", s.picType);
                o.put("picData", s.picData);
                list.put(o);
            }
        }
        JSONObject r = new JSONObject();
        r.put("sealPics", list);
        return UmspServer.reply(0, "成功", r);
    }

    private Seal find(String account, Map<String, String> p) {
        String id = p.getOrDefault("sealID", "");
        String certSN = p.getOrDefault("certSN", "");
        for (Seal s : seals.values()) {
            if (s.account.equals(account) && (!id.isEmpty() ? s.sealID.equals(id) : !certSN.isEmpty() && s.certSN.equals(certSN))) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject toJson(Seal s) throws Exception {
        JSONObject o = new JSONObject();
        o.put("sealID", s.sealID);
        o.put("sealSN", s.sealSN);
        o.put("sealType", s.sealType);
        o.put("sealName", s.sealName);
        o.put("userName", s.userName);
        o.put("sealStatus", s.status);
        o.put("picType", s.picType);
        o.put("picData", s.picData);
        o.put("picWidth", s.picWidth);
        o.put("picHeight", s.picHeight);
        o.put("certSN", s.certSN);
        o.put("cert", s.cert);
        o.put("notBefore", UmspServer.time(s.notBefore));
        o.put("notAfter", UmspServer.time(s.notAfter));
        o.put("signal", Base64.getEncoder().encodeToString(digest((s.sealSN + s.picData + s.certSN).getBytes("UTF-8"))));
        return o;
    }

    /** Width and height read from a PNG, GIF or JPEG header; null when it is none of them. */
    static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[] {be32(b, 16), be32(b, 20)};
        }
        if (b.length > 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new int[] {(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length && (b[i] & 0xff) == 0xff) {
                int marker = b[i + 1] & 0xff;
                int len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
                if (marker >= 0xc0 && marker <= 0xc3) {
                    return new int[] {(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
                }
                i += 2 + len;
            }
        }
        return null;
    }

    private static int be32(byte[] b, int i) {
        return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
    }

    static byte[] digest(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
