// Stand-in for the UMSP platform's certificate services (apply, P10 upload, download, renew,
// modify, reissue, revoke, the account's certificate list, chains, delegations, org certificate fee
// queries). Keeps the applications and the certificates its CA (StubCa) issued from the client's
// PKCS#10, and answers from what it was sent and what it holds; requests, status changes and
// revocations go to the log. Not the platform's code.
package com.alderel.umsp.stub;

import static com.alderel.umsp.stub.UmspServer.arg;
import static com.alderel.umsp.stub.UmspServer.invalidToken;
import static com.alderel.umsp.stub.UmspServer.missing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class CertEndpoints {

    /** One certificate application: 1 waiting for the P10, 2 issued, 3 delivered. */
    static final class Application {
        String requestNumber, account, commonName, paperType, paperNO, certType, kind, oldCertSN = "",
                extInfos = "", orderUID = "", applyTime, certSN = "", userCert = "", deviceID = "", encCert = "",
                encKey = "";
        int validity = 365, certLevel = 3, status = 1;
    }

    /** One certificate the CA issued. */
    static final class Issued {
        String certSN, account, requestNumber, certType, commonName, deviceID, applyTime, cert;
        boolean revoked;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final StubCa ca = new StubCa();
    final Map<String, Application> applications = new LinkedHashMap<>();
    final Map<String, Issued> issued = new LinkedHashMap<>();
    /** Certificate serial number to the delegations signed with it. */
    final Map<String, JSONArray> authorizations = new LinkedHashMap<>();

    static void register(UmspServer server) {
        CertEndpoints g = new CertEndpoints();
        server.handle("ApplyCert", p -> g.apply(server, p, "person"));
        server.handle("ApplyOrgCertLite", p -> g.apply(server, p, "org"));
        server.handle("QueryCertApplyStatus", p -> g.status(server, p));
        server.handle("UploadPkcs10", p -> g.uploadPkcs10(server, p));
        server.handle("DownloadCert", p -> g.download(server, p));
        server.handle("SetSuccessStatus", p -> g.delivered(server, p));
        server.handle("RenewCert", p -> g.renew(server, p, "renew"));
        server.handle("RenewCertApply", p -> g.renew(server, p, "renew"));
        server.handle("ModifyCert", p -> g.renew(server, p, "modify"));
        server.handle("ReissueCert", p -> g.renew(server, p, "reissue"));
        server.handle("RevokeCert", p -> g.revoke(server, p));
        server.handle("GetCertBizs", p -> g.bizs(server, p));
        server.handle("GetCertChain", p -> g.chain(server, p));
        server.handle("AuthorizeCertApplication", p -> g.authorize(server, p));
        server.handle("GetAuthorizations", p -> g.authorizations(server, p));
        server.handle("IsOrgCertFree", p -> g.orgCertFree(server, p));
        server.handle("IsOrgCertFreeUpdate", p -> g.orgCertFreeUpdate(server, p));
    }

    private static String now() {
        return UmspServer.time(System.currentTimeMillis());
    }

    private static String newNumber(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", RANDOM.nextInt(1000000));
    }

    private synchronized String apply(UmspServer server, Map<String, String> p, String kind) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return invalidToken();
        for (String key : new String[] {"commonName", "paperType", "paperNO", "certType"}) {
            if (arg(p, key).isEmpty()) return missing(key);
        }
        String paperNO = server.paperNoOf(account);
        if ("person".equals(kind) && !paperNO.isEmpty() && !paperNO.equals(arg(p, "paperNO"))) {
            return UmspServer.reply(10022, "证件号码与账户不符", null);
        }
        Application a = new Application();
        a.requestNumber = newNumber("REQ");
        a.account = account;
        a.commonName = arg(p, "commonName");
        a.paperType = arg(p, "paperType");
        a.paperNO = arg(p, "paperNO");
        a.certType = arg(p, "certType");
        a.kind = kind;
        a.extInfos = arg(p, "extInfos");
        a.applyTime = now();
        if (!arg(p, "validity").isEmpty()) a.validity = Integer.parseInt(arg(p, "validity"));
        if (!arg(p, "certLevel").isEmpty()) a.certLevel = Integer.parseInt(arg(p, "certLevel"));
        applications.put(a.requestNumber, a);
        server.log("certificate application " + a.requestNumber + " (" + kind + ", " + a.certType + ") for " + a.commonName + " by " + account);
        JSONObject r = new JSONObject();
        r.put("requestNumber", a.requestNumber);
        return UmspServer.reply(0, "申请证书成功", r);
    }

    /** The account's application of the request's requestNumber, or null. */
    private Application own(UmspServer server, Map<String, String> p) {
        Application a = applications.get(arg(p, "requestNumber"));
        String account = server.accountOf(p);
        return a != null && a.account.equals(account) ? a : null;
    }

    private JSONObject certResult(Application a) throws Exception {
        JSONObject r = new JSONObject();
        r.put("requestNumber", a.requestNumber);
        r.put("status", String.valueOf(a.status));
        r.put("certType", a.certType);
        r.put("certLevel", String.valueOf(a.certLevel));
        r.put("userCert", a.userCert);
        r.put("encCert", a.encCert);
        r.put("encKey", a.encKey);
        r.put("encAlgorithm", a.encKey.isEmpty() ? "" : "SM2");
        r.put("certSN", a.certSN);
        if (!a.orderUID.isEmpty()) r.put("orderUID", a.orderUID);
        return r;
    }

    private synchronized String status(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        Application a = own(server, p);
        if (a == null) return UmspServer.reply(10030, "证书申请不存在", null);
        return UmspServer.reply(0, "查询成功", certResult(a).toString());
    }

    private synchronized String uploadPkcs10(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        Application a = own(server, p);
        if (a == null) return UmspServer.reply(10030, "证书申请不存在", null);
        if (a.status != 1) return UmspServer.reply(10031, "证书已签发", null);
        if (arg(p, "pkcs10").isEmpty()) return missing("pkcs10");
        X509Certificate cert;
        try {
            cert = ca.issue(arg(p, "pkcs10"), a.validity, arg(p, "deviceID"), a.extInfos);
        } catch (Exception e) {
            server.log("P10 of " + a.requestNumber + " refused: " + e.getMessage());
            return UmspServer.reply(10034, "证书请求无效:" + e.getMessage(), null);
        }
        a.userCert = Base64.getEncoder().encodeToString(cert.getEncoded());
        a.certSN = cert.getSerialNumber().toString(16).toUpperCase();
        a.deviceID = arg(p, "deviceID");
        if (StubCa.isSm2(cert)) {
            // The SM2 encryption pair: its key travels as an envelope that the signing key opens.
            Object[] enc = ca.issueEncryption(cert, a.validity, a.deviceID);
            a.encCert = Base64.getEncoder().encodeToString(((X509Certificate) enc[0]).getEncoded());
            a.encKey = com.alderel.umplus.util.PKIUtil.envelopeEncrypt(a.userCert, (byte[]) enc[1]);
        }
        a.status = 2;
        Issued i = new Issued();
        i.certSN = a.certSN;
        i.account = a.account;
        i.requestNumber = a.requestNumber;
        i.certType = a.certType;
        i.commonName = a.commonName;
        i.deviceID = a.deviceID;
        i.applyTime = a.applyTime;
        i.cert = a.userCert;
        issued.put(i.certSN, i);
        server.log("issued certificate " + a.certSN + " to " + cert.getSubjectX500Principal().getName() + " for " + a.requestNumber);
        if ("modify".equals(a.kind) && issued.containsKey(a.oldCertSN)) {
            issued.get(a.oldCertSN).revoked = true;
            server.log("revoked certificate " + a.oldCertSN + " (changed by " + a.requestNumber + ")");
        }
        return UmspServer.reply(0, "上传证书请求成功", certResult(a).toString());
    }

    private synchronized String download(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        Application a = own(server, p);
        if (a == null) return UmspServer.reply(10030, "证书申请不存在", null);
        if (a.status == 1) return UmspServer.reply(10033, "证书待签发", null);
        return UmspServer.reply(0, "下载证书成功", certResult(a).toString());
    }

    private synchronized String delivered(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        Application a = own(server, p);
        if (a == null) return UmspServer.reply(10030, "证书申请不存在", null);
        if (a.status == 1) return UmspServer.reply(10033, "证书待签发", null);
        a.status = 3;
        server.log("certificate of " + a.requestNumber + " delivered");
        return UmspServer.reply(0, "设置成功", null);
    }

    /** A renewal, change or reissue of one of the account's certificates: a new application for its holder. */
    private synchronized String renew(UmspServer server, Map<String, String> p, String kind) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return invalidToken();
        String certSN = !arg(p, "tbrCertSN").isEmpty() ? arg(p, "tbrCertSN") : arg(p, "certSN");
        Issued i = issued.get(certSN.toUpperCase());
        if (i == null || !i.account.equals(account)) return UmspServer.reply(10009, "证书不存在", null);
        if (i.revoked && !"reissue".equals(kind)) return UmspServer.reply(10043, "证书已撤销", null);
        Application old = applications.get(i.requestNumber);
        if ("reissue".equals(kind)) {
            // A reissue names the holder: the paper number and name must be the certificate's.
            if (!old.paperNO.equals(arg(p, "paperNO")) || !i.commonName.equals(arg(p, "commonName"))) {
                return UmspServer.reply(10022, "证件信息与证书不符", null);
            }
            if (!i.revoked) {
                i.revoked = true;
                server.log("revoked certificate " + i.certSN + " (reissued)");
            }
        }
        Application a = new Application();
        a.requestNumber = newNumber("REQ");
        a.account = account;
        a.commonName = i.commonName;
        a.paperType = old.paperType;
        a.paperNO = old.paperNO;
        a.certType = i.certType;
        a.certLevel = old.certLevel;
        a.kind = kind;
        a.oldCertSN = i.certSN;
        a.extInfos = "modify".equals(kind) ? arg(p, "extensions") : "reissue".equals(kind) ? arg(p, "extInfos") : old.extInfos;
        a.applyTime = now();
        a.orderUID = "renew".equals(kind) ? newNumber("ORD") : "";
        if (!arg(p, "validity").isEmpty()) a.validity = Integer.parseInt(arg(p, "validity"));
        applications.put(a.requestNumber, a);
        server.log("certificate " + kind + " " + a.requestNumber + " of " + i.certSN + " by " + account);
        JSONObject r = new JSONObject();
        r.put("requestNumber", a.requestNumber);
        if (!a.orderUID.isEmpty()) r.put("orderUID", a.orderUID);
        return UmspServer.reply(0, "申请成功", r.toString());
    }

    /**
     * Revokes with the certificate's own signature over a message naming it (the holder's PIN opened
     * the key), or for the mobile that just passed VerifyMobile when it is the holder's.
     */
    private synchronized String revoke(UmspServer server, Map<String, String> p) throws Exception {
        String certSN = arg(p, "certSN").toUpperCase();
        Issued i = issued.get(certSN);
        if (i == null) return UmspServer.reply(10009, "证书不存在", null);
        if (i.revoked) return UmspServer.reply(10043, "证书已撤销", null);
        if (!arg(p, "signature").isEmpty()) {
            String message = arg(p, "message");
            X509Certificate cert = StubCa.parse(Base64.getMimeDecoder().decode(i.cert));
            boolean sm2 = i.certType.toUpperCase().contains("SM2");
            Signature s = Signature.getInstance(sm2 ? "SM3WITHSM2" : "SHA256WITHRSA", "SC");
            s.initVerify(cert.getPublicKey());
            s.update(message.getBytes("UTF-8"));
            if (!message.contains(certSN) || !s.verify(Base64.getMimeDecoder().decode(arg(p, "signature")))) {
                return UmspServer.reply(10044, "撤销请求签名验证失败", null);
            }
        } else {
            String mobile = arg(p, "mobile");
            String holder = server.mobileOf(i.account).isEmpty() ? i.account : server.mobileOf(i.account);
            if (mobile.isEmpty() || !mobile.equals(holder) || AccountEndpoints.verifiedMobiles.remove(mobile) == null) {
                return UmspServer.reply(10007, "请先验证手机短信验证码", null);
            }
        }
        i.revoked = true;
        server.log("revoked certificate " + certSN + " of " + i.account + (arg(p, "signature").isEmpty() ? " (SMS code)" : " (holder's signature)"));
        return UmspServer.reply(0, "撤销证书成功", null);
    }

    private synchronized String bizs(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return invalidToken();
        JSONArray list = new JSONArray();
        for (Issued i : issued.values()) {
            if (!i.account.equals(account) || i.revoked) continue;
            JSONObject o = new JSONObject();
            o.put("requestNumber", i.requestNumber);
            o.put("certSN", i.certSN);
            o.put("commonName", i.commonName);
            o.put("applyTime", i.applyTime);
            o.put("applyStatus", applications.get(i.requestNumber).status);
            o.put("certType", i.certType);
            o.put("deviceNumber", i.deviceID);
            o.put("deviceType", 1);
            o.put("deviceSys", 1);
            o.put("deviceSysDes", "Android");
            o.put("deviceStatus", 1);
            list.put(o);
        }
        return UmspServer.reply(0, "查询成功", list.toString());
    }

    private String chain(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        String issuer = arg(p, "issuerName");
        for (boolean sm2 : new boolean[] {true, false}) {
            String name = ca.caCert(sm2).getSubjectX500Principal().getName();
            if (!issuer.isEmpty() && (name.equals(issuer) || ("," + name + ",").contains(",CN=" + issuer + ","))) {
                return UmspServer.reply(0, "获取证书链成功", ca.chain(sm2));
            }
        }
        return UmspServer.reply(10404, "未找到发证机构:" + issuer, null);
    }

    private synchronized String authorize(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return invalidToken();
        Issued i = issued.get(arg(p, "certSN").toUpperCase());
        if (i == null || !i.account.equals(account) || i.revoked) return UmspServer.reply(10009, "证书不存在", null);
        X509Certificate cert = StubCa.parse(Base64.getMimeDecoder().decode(i.cert));
        Signature s = Signature.getInstance(i.certType.toUpperCase().contains("SM2") ? "SM3WITHSM2" : "SHA256WITHRSA", "SC");
        s.initVerify(cert.getPublicKey());
        s.update(arg(p, "message").getBytes("UTF-8"));
        if (!s.verify(Base64.getMimeDecoder().decode(arg(p, "signature")))) {
            return UmspServer.reply(10044, "授权签名验证失败", null);
        }
        JSONObject o = new JSONObject();
        o.put("authorizationNO", newNumber("AUT"));
        for (String key : new String[] {"delegateeName", "delegateePaperType", "delegateePaperNO", "delegateeMobile",
                "commonName", "paperType", "paperNO", "certType", "certLevel", "validity", "partnerReqNO"}) {
            o.put(key, arg(p, key));
        }
        o.put("authorizeTime", now());
        authorizations.computeIfAbsent(i.certSN, k -> new JSONArray()).put(o);
        server.log("certificate " + i.certSN + " authorizes " + arg(p, "delegateeName") + " to apply for " + arg(p, "commonName"));
        return UmspServer.reply(0, "授权成功", o.toString());
    }

    private synchronized String authorizations(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return invalidToken();
        Issued i = issued.get(arg(p, "certSN").toUpperCase());
        if (i == null || !i.account.equals(account)) return UmspServer.reply(10009, "证书不存在", null);
        return UmspServer.reply(0, "查询成功", authorizations.getOrDefault(i.certSN, new JSONArray()).toString());
    }

    /** An organisation's first certificate is free: none issued before under its paper number. */
    private synchronized String orgCertFree(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        boolean held = false;
        for (Application a : applications.values()) {
            held |= "org".equals(a.kind) && a.status > 1 && a.paperNO.equals(arg(p, "paperNO"));
        }
        JSONObject r = new JSONObject();
        r.put("isFree", held ? "0" : "1");
        return UmspServer.reply(0, "查询成功", r.toString());
    }

    /** Renewing is free while the certificate is valid and not revoked. */
    private synchronized String orgCertFreeUpdate(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return invalidToken();
        Issued i = issued.get(arg(p, "tbrCertSN").toUpperCase());
        if (i == null) return UmspServer.reply(10009, "证书不存在", null);
        X509Certificate cert = StubCa.parse(Base64.getMimeDecoder().decode(i.cert));
        boolean valid = !i.revoked && cert.getNotAfter().after(new Date());
        JSONObject r = new JSONObject();
        r.put("isFree", valid ? "1" : "0");
        return UmspServer.reply(0, "查询成功", r.toString());
    }
}
