package com.alderel.umplus.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.OrgInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

/** Organisations authorised and listed, certificate applications opened and revoked. */
@RunWith(RobolectricTestRunner.class)
public class OrgCertAppTest {

    private UmspHost host;
    private String tokenID;

    @Before
    public void setUp() throws Exception {
        host = new UmspHost();
        tokenID = host.login("13800000003", "110101198001010010");
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void authoriseAnOrganisationListAndVerifyIt() throws Exception {
        String org = "tokenID=" + tokenID + "&orgName=" + URLEncoder.encode("测试科技有限公司", "UTF-8")
                + "&paperType=1&LRName=" + URLEncoder.encode("李四", "UTF-8") + "&LRPaperType=1&LRPaperNO=110101198001010010";

        JSONObject refused = host.json("AuthOrg", org + "&paperNO=91310000MA1FL0001A");
        assertEquals(0, refused.getInt("returnCode"));
        assertFalse(refused.getBoolean("result"));

        JSONObject auth = host.json("AuthOrg", org + "&paperNO=91310000MA1FL0001R");
        assertTrue(auth.toString(), auth.getBoolean("result"));
        @SuppressWarnings("unchecked")
        List<OrgInfo> authorised = (List<OrgInfo>) host.call("getAcountAllAuthOrgInfos", "tokenID=" + tokenID + "&accountName=13800000003");
        assertEquals(1, authorised.size());
        assertEquals("91310000MA1FL0001R", authorised.get(0).getPaperNo());

        JSONObject verified = host.json("VerifyOrg", org + "&paperNO=91310000MA1FL0001R");
        assertEquals("李四", new JSONObject(verified.getString("result")).getString("LRName"));
        JSONObject ebl = host.json("EBLManage", "tokenID=" + tokenID + "&bizType=1&creditNumber=91310000MA1FL0001R");
        assertEquals("测试科技有限公司", new JSONObject(ebl.getString("result")).getString("orgName"));

        assertEquals(0, host.json("AddOrgInfo", "tokenID=" + tokenID + "&orgName=" + URLEncoder.encode("另一单位", "UTF-8")
                + "&paperType=1&paperNO=123456789&certification=0&LRName=x&LRPaperType=1&LRPaperNO=1").getInt("returnCode"));
        @SuppressWarnings("unchecked")
        List<OrgInfo> all = (List<OrgInfo>) host.call("getAcountAllOrgInfos", "tokenID=" + tokenID + "&accountName=13800000003");
        assertEquals(2, all.size());
    }

    @Test
    public void openACertificateApplicationAndRevokeIt() throws Exception {
        int certID = host.applyCert(tokenID, "李四", "110101198001010010", "123456");
        String certSN = new CertDao(RuntimeEnvironment.getApplication(), false).getCertByID(certID).getCertsn();
        JSONObject apps = host.json("QueryAllCertApp", "tokenID=" + tokenID);
        assertTrue(apps.toString(), apps.getJSONObject("result").getString("orgs").contains("1.2.156.10260.4.1.100.1"));

        String app = "tokenID=" + tokenID + "&certID=" + certID + "&appOIDs=";
        JSONObject refused = host.json("ApplyCertAPP", app + "1.2.3");
        assertEquals(10084, refused.getInt("returnCode"));
        assertEquals("查询所有应用列表失败:应用不存在:1.2.3", refused.getString("returnMsg"));

        assertEquals(0, host.json("ApplyCertAPP", app + "1.2.156.10260.4.1.100.1").getInt("returnCode"));
        String bySN = "tokenID=" + tokenID + "&certSN=" + certSN + "&accountName=13800000003";
        assertTrue(((CertAppInfo) host.call("getCertAppInfoByCertSN", bySN)).getCertAppInfos().contains("1.2.156.10260.4.1.100.1"));
        assertEquals(0, host.json("RevokeCertApp", app + "1.2.156.10260.4.1.100.1").getInt("returnCode"));
        assertEquals("[]", ((CertAppInfo) host.call("getCertAppInfoByCertSN", bySN)).getCertAppInfos());
    }
}
