package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alderel.umsp.stub.PayEndpoints;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Billing answers unpaid; only the test's own call on the server marks an order paid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private UmspHost host;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private static JSONObject result(JSONObject answer) throws Exception {
        return new JSONObject(answer.getString("result"));
    }

    @Test
    public void ordersAreQueriedUnpaid() throws Exception {
        String tokenID = host.login("13800000005", "310101199001011234");
        assertEquals(10084, host.json("AliPay", "tokenID=" + tokenID + "&orderUID=O1&amount=-1").getInt("returnCode"));
        assertEquals("0.01", result(host.json("AliPay", "tokenID=" + tokenID + "&orderUID=O1&amount=0.01")).getString("amount"));
        assertEquals("NOTPAY", result(host.json("QueryPay", "tokenID=" + tokenID + "&orderUID=O1")).getString("trade_state"));
        assertTrue(PayEndpoints.markPaid("O1"));
        assertEquals("SUCCESS", result(host.json("QueryPay", "tokenID=" + tokenID + "&orderUID=O1")).getString("trade_state"));

        String outTradeNo = result(host.json("weChatPayUnifiedorder", "tokenID=" + tokenID + "&requestNumber=R9")).getString("out_trade_no");
        assertEquals("NOTPAY", result(host.json("weChatPayQueryOrder", "tokenID=" + tokenID + "&out_trade_no=" + outTradeNo)).getString("trade_state"));
    }
}
