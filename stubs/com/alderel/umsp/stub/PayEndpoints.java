// Stand-in for the UMSP platform's billing (AliPay, WXPay, QueryPay, WeChatPayUnifiedorder,
// WeChatPayQueryOrder, GetBankList, ApplyOrgPay, AuthOrgPay, QueryOrgPay): it records the orders
// and transfers it is sent and answers every one of them unpaid. Only a test's own Java call
// (markPaid) can mark one paid; no request can. Not the platform's code: a small replacement for
// runs and tests on loopback.
package com.alderel.umsp.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayEndpoints {

    static final class Order {
        String account, orderNo, channel, amount, paperNO, bankName;
        boolean paid;
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> banks = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static PayEndpoints last;

    static void register(UmspServer server) {
        PayEndpoints g = new PayEndpoints();
        g.banks.put("102", "中国工商银行");
        g.banks.put("103", "中国农业银行");
        g.banks.put("104", "中国银行");
        g.banks.put("105", "中国建设银行");
        last = g;
        server.handle("AliPay", p -> g.pay(server, p, "alipay"));
        server.handle("WXPay", p -> g.pay(server, p, "wxpay"));
        server.handle("QueryPay", p -> g.query(server, p, "orderUID"));
        server.handle("WeChatPayUnifiedorder", p -> g.unifiedorder(server, p));
        server.handle("WeChatPayQueryOrder", p -> g.query(server, p, "out_trade_no"));
        server.handle("GetBankList", p -> g.bankList(server, p));
        server.handle("ApplyOrgPay", p -> g.applyOrgPay(server, p));
        server.handle("AuthOrgPay", p -> g.authOrgPay(server, p));
        server.handle("QueryOrgPay", p -> g.queryOrgPay(server, p));
    }

    /** The test's own call: marks an order or transfer paid. Never reached by a request. */
    public static synchronized boolean markPaid(String orderNo) {
        Order o = last == null ? null : last.orders.get(orderNo);
        if (o == null) return false;
        o.paid = true;
        return true;
    }

    private synchronized String pay(UmspServer server, Map<String, String> p, String channel) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String orderUID = p.getOrDefault("orderUID", "");
        String amount = p.getOrDefault("amount", "");
        if (orderUID.isEmpty()) return UmspServer.reply(20601, "订单号为空", null);
        if (!validAmount(amount)) return UmspServer.reply(20602, "金额错误:" + amount, null);
        Order o = orders.get(orderUID);
        if (o == null) {
            o = new Order();
            o.account = account;
            o.orderNo = orderUID;
            orders.put(orderUID, o);
        }
        o.channel = channel;
        o.amount = new BigDecimal(amount).setScale(2).toPlainString();
        JSONObject r = orderJson(o);
        r.put("payInfo", "out_trade_no=" + o.orderNo + "&total_amount=" + o.amount + "&channel=" + channel);
        return UmspServer.reply(0, "成功", r);
    }

    private synchronized String unifiedorder(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String requestNumber = p.getOrDefault("requestNumber", "");
        if (requestNumber.isEmpty()) return UmspServer.reply(20603, "申请流水号为空", null);
        Order o = new Order();
        o.account = account;
        o.orderNo = "WX" + requestNumber + String.format("%04d", orders.size() + 1);
        o.channel = "wxpay";
        orders.put(o.orderNo, o);
        JSONObject r = new JSONObject();
        r.put("out_trade_no", o.orderNo);
        r.put("requestNumber", requestNumber);
        r.put("prepay_id", "wx" + SealEndpoints.hex(SealEndpoints.digest(o.orderNo.getBytes("UTF-8"))).substring(0, 24));
        r.put("trade_state", "NOTPAY");
        return UmspServer.reply(0, "成功", r);
    }

    private synchronized String query(UmspServer server, Map<String, String> p, String key) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Order o = orders.get(p.getOrDefault(key, ""));
        if (o == null || !o.account.equals(account)) return UmspServer.reply(20604, "订单不存在:" + p.getOrDefault(key, ""), null);
        JSONObject r = orderJson(o);
        r.put("trade_state", o.paid ? "SUCCESS" : "NOTPAY");
        return UmspServer.reply(0, "成功", r);
    }

    private synchronized String bankList(UmspServer server, Map<String, String> p) throws Exception {
        if (server.accountOf(p) == null) return UmspServer.invalidToken();
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : banks.entrySet()) {
            JSONObject o = new JSONObject();
            o.put("bankID", e.getKey());
            o.put("bankName", e.getValue());
            list.put(o);
        }
        JSONObject r = new JSONObject();
        r.put("banks", list);
        return UmspServer.reply(0, "成功", r);
    }

    /** ApplyOrgPay: records a verification transfer of a random small amount to the organisation's account. */
    private synchronized String applyOrgPay(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        String bankID = p.getOrDefault("bankID", "");
        String bankNO = p.getOrDefault("orgBankNO", "");
        if (!banks.containsKey(bankID)) return UmspServer.reply(20605, "银行不存在:" + bankID, null);
        if (!bankNO.matches("\\d{8,30}")) return UmspServer.reply(20606, "银行账号错误:" + bankNO, null);
        if (p.getOrDefault("paperNO", "").isEmpty()) return UmspServer.reply(20607, "证件号码为空", null);
        Order o = new Order();
        o.account = account;
        o.orderNo = "TX" + System.currentTimeMillis() + orders.size();
        o.channel = "orgpay";
        o.amount = new BigDecimal(1 + random.nextInt(99)).movePointLeft(2).toPlainString();
        o.paperNO = p.get("paperNO");
        o.bankName = p.getOrDefault("orgBankName", "");
        orders.put(o.orderNo, o);
        JSONObject r = new JSONObject();
        r.put("txSN", o.orderNo);
        r.put("payStatus", "0");
        return UmspServer.reply(0, "成功", r);
    }

    /** AuthOrgPay: the organisation reports the amount it received; only a transfer marked paid can match. */
    private synchronized String authOrgPay(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Order o = orders.get(p.getOrDefault("txSN", ""));
        if (o == null || !"orgpay".equals(o.channel)) return UmspServer.reply(20604, "打款记录不存在", null);
        if (!o.paid) return UmspServer.reply(20608, "对公打款未到账", null);
        if (!validAmount(p.getOrDefault("amount", "")) || new BigDecimal(p.get("amount")).compareTo(new BigDecimal(o.amount)) != 0) {
            return UmspServer.reply(20609, "打款金额不符", null);
        }
        JSONObject r = new JSONObject();
        r.put("txSN", o.orderNo);
        r.put("authResult", true);
        return UmspServer.reply(0, "成功", r);
    }

    private synchronized String queryOrgPay(UmspServer server, Map<String, String> p) throws Exception {
        String account = server.accountOf(p);
        if (account == null) return UmspServer.invalidToken();
        Order found = null;
        for (Order o : orders.values()) {
            if ("orgpay".equals(o.channel) && o.account.equals(account) && o.paperNO.equals(p.getOrDefault("paperNO", ""))) found = o;
        }
        if (found == null) return UmspServer.reply(20604, "打款记录不存在", null);
        JSONObject r = new JSONObject();
        r.put("txSN", found.orderNo);
        r.put("bankName", found.bankName);
        r.put("payStatus", found.paid ? "1" : "0");
        return UmspServer.reply(0, "成功", r);
    }

    private static JSONObject orderJson(Order o) throws Exception {
        JSONObject r = new JSONObject();
        r.put("orderUID", o.orderNo);
        r.put("amount", o.amount == null ? "" : o.amount);
        r.put("channel", o.channel);
        r.put("payStatus", o.paid ? "1" : "0");
        return r;
    }

    private static boolean validAmount(String amount) {
        return amount.matches("\\d{1,9}(\\.\\d{1,2})?") && new BigDecimal(amount).signum() > 0;
    }
}
