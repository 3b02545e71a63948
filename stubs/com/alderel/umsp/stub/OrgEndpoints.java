// Stand-in for the UMSP platform's organisation service (AuthOrg, VerifyOrg, GetOrgInfo,
// AuthLRByMAC, EBLManage): keeps the organisations it was asked to authorise, authorised or not,
// and answers from them. An organisation passes authorisation when its code (unified social
// credit code or organisation code) and its legal representative's ID number carry valid check
// characters. Not the platform's code: a small replacement for runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class OrgEndpoints {

    static final class Org {
        String orgName, paperType, paperNO, lrName, lrPaperType, lrPaperNO, lrMobile, orgType;
        boolean authorised;
    }

    private final Map<String, Org> orgs = new LinkedHashMap<>();

    static void register(UmspServer server) {
        OrgEndpoints g = new OrgEndpoints();
        server.handle("AuthOrg", p -> g.auth(server, p));
        server.handle("VerifyOrg", p -> g.verify(server, p));
        server.handle("GetOrgInfo", p -> g.info(server, p));
        server.handle("AuthLRByMAC", p -> g.authLR(server, p));
        server.handle("EBLManage", p -> g.ebl(server, p));
    }

    private synchronized String auth(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String orgName = p.getOrDefault("orgName", "");
        String paperNO = p.getOrDefault("paperNO", "").toUpperCase();
        Org o = orgs.get(paperNO);
        if (o == null) {
            o = new Org();
            o.paperNO = paperNO;
            orgs.put(paperNO, o);
        }
        o.orgName = orgName;
        o.paperType = p.getOrDefault("paperType", "");
        o.lrName = p.getOrDefault("LRName", "");
        o.lrPaperType = p.getOrDefault("LRPaperType", "");
        o.lrPaperNO = p.getOrDefault("LRPaperNO", "").toUpperCase();
        o.lrMobile = server.mobileOf(account);
        o.orgType = paperNO.length() == 18 ? "1" : "2";
        o.authorised = !orgName.isEmpty() && validOrgCode(paperNO) && !o.lrName.isEmpty() && validIdNumber(o.lrPaperNO);
        JSONObject r = new JSONObject();
        r.put("orgName", orgName);
        r.put("authResult", o.authorised);
        if (!o.authorised) {
            return UmspServer.reply(20401, "单位信息认证未通过:" + orgName + " " + paperNO, r);
        }
        return UmspServer.reply(0, "成功", r);
    }

    /** VerifyOrg: an authorised organisation with this name and code (and representative, when given). */
    private synchronized String verify(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        Org o = orgs.get(p.getOrDefault("paperNO", "").toUpperCase());
        if (o == null || !o.authorised || !o.orgName.equals(p.getOrDefault("orgName", ""))) {
            return UmspServer.reply(20402, "单位信息不存在或未认证", null);
        }
        String lrName = p.getOrDefault("LRName", "");
        if (!lrName.isEmpty() && !lrName.equals(o.lrName)) {
            return UmspServer.reply(20403, "法定代表人信息不符", null);
        }
        return UmspServer.reply(0, "成功", toJson(o));
    }

    private synchronized String info(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        Org o = orgs.get(p.getOrDefault("paperNO", "").toUpperCase());
        if (o == null || !o.authorised) return UmspServer.reply(20402, "单位信息不存在或未认证", null);
        return UmspServer.reply(0, "成功", toJson(o));
    }

    /** AuthLRByMAC: the representative confirms with a validation code this server sent to the account's mobile. */
    private synchronized String authLR(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Org o = orgs.get(p.getOrDefault("paperNO", "").toUpperCase());
        if (o == null || !o.authorised) return UmspServer.reply(20402, "单位信息不存在或未认证", null);
        if (!server.checkValidationCode(server.mobileOf(account), p.getOrDefault("MAC", ""))) {
            return UmspServer.reply(20404, "短信验证码错误", null);
        }
        JSONObject r = toJson(o);
        r.put("LRVerified", true);
        return UmspServer.reply(0, "成功", r);
    }

    /** EBLManage: a business-licence request relayed for an organisation this server holds. */
    private synchronized String ebl(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        String creditNumber = p.getOrDefault("creditNumber", "").toUpperCase();
        if (!creditNumber.isEmpty() && (creditNumber.length() != 18 || !validOrgCode(creditNumber))) {
            return UmspServer.reply(20405, "统一社会信用代码错误:" + creditNumber, null);
        }
        JSONObject r = new JSONObject();
        r.put("bizType", p.getOrDefault("bizType", ""));
        r.put("isBar", p.getOrDefault("isBar", ""));
        r.put("QRContent", p.getOrDefault("QRContent", ""));
        Org o = orgs.get(creditNumber);
        if (o != null && o.authorised) {
            r.put("creditNumber", creditNumber);
            r.put("orgName", o.orgName);
            r.put("LRName", o.lrName);
        } else if (!creditNumber.isEmpty()) {
            return UmspServer.reply(20402, "单位信息不存在或未认证", null);
        }
        return UmspServer.reply(0, "成功", r);
    }

    private static JSONObject toJson(Org o) throws Exception {
        JSONObject r = new JSONObject();
        r.put("orgName", o.orgName);
        r.put("paperType", o.paperType);
        r.put("paperNO", o.paperNO);
        r.put("LRName", o.lrName);
        r.put("LRPaperType", o.lrPaperType);
        r.put("LRPaperNO", o.lrPaperNO);
        r.put("LRMobile", o.lrMobile == null ? "" : o.lrMobile);
        r.put("orgType", o.orgType);
        return r;
    }

    /** 18-character unified social credit code (GB 32100) or 9-character organisation code (GB 11714). */
    static boolean validOrgCode(String code) {
        String c = code.replace("-", "");
        if (c.length() == 18) {
            String alphabet = "0123456789ABCDEFGHJKLMNPQRTUWXY";
            int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                int v = alphabet.indexOf(c.charAt(i));
                if (v < 0) return false;
                sum += v * w[i];
            }
            int check = (31 - sum % 31) % 31;
            return alphabet.charAt(check) == c.charAt(17);
        }
        if (c.length() == 9) {
            int[] w = {3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int i = 0; i < 8; i++) {
                char ch = c.charAt(i);
                int v = Character.isDigit(ch) ? ch - '0' : ch >= 'A' && ch <= 'Z' ? ch - 'A' + 10 : -1;
                if (v < 0) return false;
                sum += v * w[i];
            }
            int check = 11 - sum % 11;
            char expect = check == 10 ? 'X' : check == 11 ? '0' : (char) ('0' + check);
            return c.charAt(8) == expect;
        }
        return false;
    }

    /** 18-digit resident ID number (GB 11643) with its check character. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
