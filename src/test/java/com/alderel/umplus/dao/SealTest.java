package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.alderel.umplus.model.SealInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Base64;

import javax.imageio.ImageIO;

/** A seal made with a certificate applied for, read back, its status queried and revoked. */
@RunWith(RobolectricTestRunner.class)
public class SealTest {

    private UmspHost host;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void makeSealReadItBackAndRevokeIt() throws Exception {
        String tokenID = host.login("13800000002", "310101199001011234");
        int certID = host.applyCert(tokenID, "张三", "310101199001011234", "123456");
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String seal = "tokenID=" + tokenID + "&userType=1&userName=" + URLEncoder.encode("张三", "UTF-8")
                + "&id=310101199001011234&sealName=" + URLEncoder.encode("张三之印", "UTF-8")
                + "&picData=" + URLEncoder.encode(Base64.getEncoder().encodeToString(png.toByteArray()), "UTF-8")
                + "&picType=png&certID=" + certID;

        JSONObject refused = host.json("MakeSeal", seal + "&certPWD=654321");
        assertEquals(10051, refused.getInt("returnCode"));
        assertEquals("申请制章失败:证书口令错误", refused.getString("returnMsg"));

        JSONObject made = host.json("MakeSeal", seal + "&certPWD=123456");
        assertEquals(made.toString(), 0, made.getInt("returnCode"));
        String sealID = made.getJSONObject("result").getString("sealID");

        SealInfo kept = (SealInfo) host.call("getAccountSealInfoBySealSN", "tokenID=" + tokenID + "&sealSN=" + sealID + "&accountName=13800000002");
        assertEquals("张三之印", kept.getSealname());
        assertEquals(new CertDao(RuntimeEnvironment.getApplication(), false).getCertByID(certID).getCertsn(), kept.getCertsn());
        assertEquals("40", kept.getPicwidth());

        String status = "tokenID=" + tokenID + "&sealType=1&sealID=" + sealID;
        assertEquals("1", host.json("QuerySealStatus", status).getJSONObject("result").getString("sealStatus"));
        assertEquals(0, host.json("RevokeSeal", status + "&certID=" + certID).getInt("returnCode"));
        assertEquals("3", host.json("QuerySealStatus", status).getJSONObject("result").getString("sealStatus"));
        assertFalse(new JSONObject(host.json("verifySeal", "tokenID=" + tokenID + "&sealID=" + sealID).getString("result"))
                .getBoolean("verifyResult"));
    }
}
