// Stand-in for the UMSP platform's record and sign-business services: UploadCertRecord (a
// certificate's login / sign records), UploadRecord, and the scanned sign business GetQRCodeInfo ->
// GetSignBizData -> UploadSignValue. Keeps what it is sent and answers from it. Not the platform's code.
package com.alderel.umsp.stub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class RecordEndpoints {

    private static final Map<UmspServer, RecordEndpoints> GROUPS = new WeakHashMap<>();

    /** Every record uploaded (UploadCertRecord and UploadRecord), as sent. */
    private final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());
    /** Sign businesses by signBizNO: data (Base64), status, signValue, errMsg, qrCodeSN. */
    private final Map<String, Map<String, String>> signBizs = new ConcurrentHashMap<>();
    /** QR code serial number to its sign business number. */
    private final Map<String, String> qrCodes = new ConcurrentHashMap<>();

    static void register(UmspServer server) {
        RecordEndpoints g = new RecordEndpoints();
        synchronized (GROUPS) {
            GROUPS.put(server, g);
        }
        server.handle("UploadCertRecord", p -> g.certRecord(server, p));
        server.handle("UploadRecord", p -> g.record(server, p));
        server.handle("GetQRCodeInfo", p -> g.qrCodeInfo(server, p));
        server.handle("GetSignBizData", p -> g.signBizData(server, p));
        server.handle("UploadSignValue", p -> g.signValue(server, p));
    }

    private static RecordEndpoints of(UmspServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    /** A business system asks for data to be signed: returns {qrCodeSN, signBizNO}. */
    public static String[] newSignBiz(UmspServer server, byte[] data) {
        RecordEndpoints g = of(server);
        String signBizNO = UUID.randomUUID().toString().replace("-", "");
        String qrCodeSN = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> biz = new ConcurrentHashMap<>();
        biz.put("data", Base64.getEncoder().encodeToString(data));
        biz.put("status", "0");
        biz.put("qrCodeSN", qrCodeSN);
        g.signBizs.put(signBizNO, biz);
        g.qrCodes.put(qrCodeSN, signBizNO);
        server.log("sign business " + signBizNO + " (QR code " + qrCodeSN + ")");
        return new String[] {qrCodeSN, signBizNO};
    }

    /** The sign business as the platform holds it (status, signValue, errMsg), or null. */
    public static Map<String, String> signBiz(UmspServer server, String signBizNO) {
        return of(server).signBizs.get(signBizNO);
    }

    /** The records uploaded so far. */
    public static List<Map<String, String>> records(UmspServer server) {
        return new ArrayList<>(of(server).records);
    }

    private static String missingOf(Map<String, String> p, String... keys) throws Exception {
        for (String key : keys) {
            if (p.getOrDefault(key, "").trim().isEmpty()) return UmspServer.missing(key);
        }
        return null;
    }

    private String certRecord(UmspServer server, Map<String, String> p) throws Exception {
        String missing = missingOf(p, "reqAppID", "certSN", "bizType", "bizTime", "message", "msgSignature");
        if (missing != null) return missing;
        records.add(new ConcurrentHashMap<>(p));
        return UmspServer.reply(0, "上传证书使用记录成功", null);
    }

    private String record(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return UmspServer.invalidToken();
        String missing = missingOf(p, "bizType", "bizTime");
        if (missing != null) return missing;
        Map<String, String> record = new ConcurrentHashMap<>(p);
        record.put("accountName", name);
        records.add(record);
        return UmspServer.reply(0, "上传记录成功", null);
    }

    private String qrCodeInfo(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        String signBizNO = qrCodes.get(p.getOrDefault("qrCodeSN", ""));
        if (signBizNO == null) return UmspServer.reply(1030, "二维码不存在", null);
        JSONObject r = new JSONObject();
        r.put("qrCodeSN", p.get("qrCodeSN"));
        r.put("bizType", "sign");
        r.put("signBizNO", signBizNO);
        return UmspServer.reply(0, "获取二维码信息成功", r);
    }

    private String signBizData(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        Map<String, String> biz = signBizs.get(p.getOrDefault("signBizNO", ""));
        if (biz == null) return UmspServer.reply(1031, "签名业务不存在", null);
        JSONObject r = new JSONObject();
        r.put("signBizNO", p.get("signBizNO"));
        r.put("data", biz.get("data"));
        r.put("status", biz.get("status"));
        return UmspServer.reply(0, "获取签名业务数据成功", r);
    }

    private String signValue(UmspServer server, Map<String, String> p) throws Exception {
        String name = server.accountOf(p);
        if (name == null) return UmspServer.invalidToken();
        Map<String, String> biz = signBizs.get(p.getOrDefault("signBizNO", ""));
        if (biz == null) return UmspServer.reply(1031, "签名业务不存在", null);
        String signValue = p.getOrDefault("signValue", "");
        biz.put("signValue", signValue);
        biz.put("errMsg", p.getOrDefault("errMsg", ""));
        biz.put("status", signValue.isEmpty() ? "2" : "1");
        biz.put("accountName", name);
        JSONObject r = new JSONObject();
        r.put("signBizNO", p.get("signBizNO"));
        r.put("status", biz.get("status"));
        return UmspServer.reply(0, "上传签名值成功", r);
    }
}
