package com.alderel.umplus.func;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.alderel.sm2utils.JPkcs10CertReq;
import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.AppLicenceDao;
import com.alderel.umplus.dao.CertAppInfoDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.dao.OrgInfoDao;
import com.alderel.umplus.dao.Result;
import com.alderel.umplus.dao.SealInfoDao;
import com.alderel.umplus.dao.UniTrust;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.AppLicence;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.CertBizs;
import com.alderel.umplus.model.DownloadCertResponse;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.PKIUtil;
import com.alderel.umplus.util.WebClientUtil;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.spongycastle.asn1.ASN1Encoding;
import org.spongycastle.asn1.pkcs.CertificationRequest;
import org.spongycastle.asn1.pkcs.CertificationRequestInfo;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * The SDK's work behind MainActivity: each member sends its request to the UMSP platform (the
 * endpoint names UMSP_Service_* under the UMSP_SERVER_URL setting) and returns what its caller
 * expects; a refused request throws an Exception with the platform's message.
 * No anonymous classes here: the UniTrustFunc$N files of the build are compiled beside it.
 */
public class UniTrustFunc {

    /** Licence of the application (GET_APP_LICENCE flow). */
    public static String m_Licence = "";

    Activity mActivity;
    Context mContext;
    AccountDao mAccountDao;
    CertDao mCertDao;
    boolean m_bDownloadCert = false;

    private SharedPreferences sharedPrefs;
    private ProgressDialog mProgDlg;

    public UniTrustFunc(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        sharedPrefs = context.getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
        boolean bConfig = sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false);
        mAccountDao = new AccountDao(context, Boolean.valueOf(bConfig));
        mCertDao = new CertDao(context, Boolean.valueOf(bConfig));
        WebClientUtil.mUMSPServerUrl = getUMSPServerUrl();
    }

    /**
     * The UMSP server URL setting; the bundled UMSP_Base_Service when none is set.
     */
    private String getUMSPServerUrl() {
        String strUrl = sharedPrefs.getString("UMSP_SERVER_URL", "");
        if (null == strUrl || "".equals(strUrl))
            strUrl = mContext.getString(MResource.getIdByName(mContext, "string", "UMSP_Base_Service"));
        return strUrl;
    }

    /**
     * Posts the named pairs to the UMSP endpoint strService and returns the answer's text.
     */
    private String umspPost(String strService, String... params) throws Exception {
        String timeout = mContext.getString(MResource.getIdByName(mContext, "string", "WebService_Timeout"));
        String urlPath = getUMSPServerUrl() + mContext.getString(MResource.getIdByName(mContext, "string", strService));
        StringBuilder postParam = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (postParam.length() > 0)
                postParam.append("&");
            postParam.append(params[i]).append("=")
                    .append(URLEncoder.encode(null == params[i + 1] ? "" : params[i + 1], "UTF-8"));
        }
        try {
            return WebClientUtil.getHttpClientPost(urlPath, postParam.toString(), Integer.parseInt(timeout));
        } catch (Exception e) {
            throw new Exception("连接服务异常:" + e.getMessage());
        }
    }

    /**
     * umspPost, then the answer as JSON; any returnCode other than 0 throws with its message.
     */
    private JSONObject umspRequest(String strService, String... params) throws Exception {
        JSONObject jb = JSONObject.fromObject(umspPost(strService, params));
        String resultStr = jb.getString("returnCode");
        String returnStr = jb.optString("returnMsg");
        if (!"0".equals(resultStr))
            throw new Exception(WebClientUtil.getUMSPRetMsg(resultStr, returnStr));
        return jb;
    }

    /** Base64 of the SHA-256 of the password, as the platform keeps it. */
    private String getPWDHash(String strPwd) throws Exception {
        if (null == strPwd)
            strPwd = "";
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return Base64.getEncoder().encodeToString(md.digest(strPwd.getBytes("UTF-8")));
    }

    /** An Account from the platform's account JSON. */
    private Account toAccount(JSONObject info) {
        Account act = new Account();
        act.setAccountuid(info.optString("accountUID"));
        act.setName(info.optString("accountName"));
        act.setType(info.optInt("accountType"));
        act.setIdentityName(info.optString("commonName"));
        act.setIdentityType(info.optInt("paperType"));
        act.setIdentityCode(info.optString("paperNO"));
        act.setMobile(info.optString("mobile"));
        act.setEmail(info.optString("email"));
        act.setOrgName(info.optString("orgName"));
        act.setAppIDInfo(info.optString("appID"));
        act.setRegisterTime(info.optString("registerTime"));
        act.setIsValid(info.optInt("certification"));
        return act;
    }

    /**
     * Keeps the account of a successful login on the device as the logged-in account (status 1,
     * with the password it logged in with) and returns the login's tokenID.
     */
    private String saveLoginAccount(JSONObject jb, String strPwd, String strAppName) throws Exception {
        JSONObject result = jb.getJSONObject("result");
        Account act = toAccount(result.getJSONObject("account"));
        act.setPassword(strPwd);
        act.setLoginType(1);
        mAccountDao.setLoginAccount(act);
        return result.getString("tokenID");
    }

    final void showProgDlg(String strMsg) {
        if (null == mProgDlg) {
            mProgDlg = new ProgressDialog(mActivity);
            mProgDlg.setCancelable(false);
        }
        mProgDlg.setMessage(strMsg);
        mProgDlg.show();
    }

    final void changeProgDlg(String strMsg) {
        if (null != mProgDlg)
            mProgDlg.setMessage(strMsg);
    }

    final void hideProgDlg() {
        if (null != mProgDlg && mProgDlg.isShowing())
            mProgDlg.dismiss();
    }

    public void addAuthOrg(String strOrgName, String strPaperType, String strPaperNo, boolean bAuthOrg, String strLRName, String strLRPaperType, String strLRPaperNO, String strLRMobile, String strOrgType) throws Exception {
        Account act = mAccountDao.getLoginAccount();
        if (null == act)
            throw new Exception("账户未登录");
        OrgInfo orgInfo = new OrgInfo(strOrgName, toInt(strPaperType, 1), strPaperNo, bAuthOrg ? 1 : 0, strLRName,
                toInt(strLRPaperType, 1), strLRPaperNO, "", "", "", "", "", "", "", "", "", "", strLRMobile);
        orgInfo.setOrgType(toInt(strOrgType, 1));
        saveOrgInfo(orgInfo, act);
    }

    public void addCertAppInfo(String strTokenID, String strCertAppInfo) throws Exception {
        saveCertAppInfo(strCertAppInfo, "");
    }

    public void addOrgInfo(String strTokenID, String strOrgName, String strPaperType, String strPaperNo, String strCertification, String strLRName, String strLRPaperType, String strLRPaperNO) throws Exception {
        Account act = mAccountDao.getLoginAccount();
        if (null == act)
            throw new Exception("账户未登录");
        if (null == strOrgName || "".equals(strOrgName) || null == strPaperNo || "".equals(strPaperNo))
            throw new Exception("单位名称或证件号码为空");
        OrgInfo orgInfo = new OrgInfo(strOrgName, toInt(strPaperType, 1), strPaperNo, Integer.parseInt(strCertification), strLRName,
                toInt(strLRPaperType, 1), strLRPaperNO, "", "", "", "", "", "", "", "", "", "", "");
        orgInfo.setOrgType(1);
        saveOrgInfo(orgInfo, act);
    }

    public String aliPay(String strTokenID, String strOrderUid, String strAmount) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_AliPay", "tokenID", strTokenID, "orderUID", strOrderUid, "amount", strAmount);
        return jb.getJSONObject("result").toString();
    }

    public void applyCertApp(String strTokenID, String strCertID, String strAppOids) throws Exception {
        changeCertApp("UMSP_Service_ApplyCertApp", strTokenID, strCertID, strAppOids);
    }


    public void applyCertNew(String strTokenID, String strAuthKeyID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strSignAlg, String strSignature, String strValidity, String strCertPwd, String strDevType, Boolean bNeedTip, String strExtInfos) throws Exception {
        // Runs on the main thread: the application and the download go on in UniTrustFunc$2 / $3,
        // which store the result and wake UniTrust themselves.
        m_strTokenID = strTokenID;
        new UniTrustFunc$2(this, new Handler(mActivity.getMainLooper()), strTokenID, strAuthKeyID, strCommonName,
                strPaperType, strPaperNo, strCertType, strSignAlg, strSignature, strValidity, strCertPwd, strDevType,
                null != bNeedTip && bNeedTip, strExtInfos).start();
    }


    public String applyOrgCertLite(String strTokenID, String strAuthKeyID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strCreditNumber, String strOrganizationCode, String strIcRegistrationNumber, String strTaxationNumber, String strInstitutionsNumber, String strInsuranceNumber, String strAgentPaperType, String strAgentPaperNO, String strAgentEmail, String strAgentName, String strAgentMobile, String strSignAlg, String strSignature, String strValidity, String strCertPwd, String strDevType, Boolean bNeedTip, String strExtInfos, String strPartnerReqNO, String strCertLevel, String strPicData) throws Exception {
        // The application only: its request number comes back in the result, and the certificate is
        // fetched with DownloadCertNew.
        JSONObject jb = umspRequest("UMSP_Service_ApplyOrgCertLite", "tokenID", strTokenID, "authKeyID", strAuthKeyID,
                "commonName", strCommonName, "paperType", strPaperType, "paperNO", strPaperNo, "certType", strCertType,
                "creditNumber", strCreditNumber, "organizationCode", strOrganizationCode,
                "icRegistrationNumber", strIcRegistrationNumber, "taxationNumber", strTaxationNumber,
                "institutionsNumber", strInstitutionsNumber, "insuranceNumber", strInsuranceNumber,
                "agentPaperType", strAgentPaperType, "agentPaperNO", strAgentPaperNO, "agentEmail", strAgentEmail,
                "agentName", strAgentName, "agentMobile", strAgentMobile, "sigAlg", strSignAlg, "signature", strSignature,
                "validity", strValidity, "devType", strDevType, "extInfos", strExtInfos, "partnerReqNO", strPartnerReqNO,
                "certLevel", strCertLevel, "picData", strPicData);
        return jb.getString("result");
    }

    public String applyOrgPay(String strTokenID, String strPaperType, String strPaperNo, String strOrgBankName, String strOrgBankNO, String strBankID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_ApplyOrgPay", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo,
                "orgBankName", strOrgBankName, "orgBankNO", strOrgBankNO, "bankID", strBankID);
        return jb.getJSONObject("result").toString();
    }

    public String applySeal(String strTokenID, String strUserType, String strUserName, String strSealID, String strSealName, String strPicData, String strPicType, String strCertID, String strCertPwd) throws Exception {
        return requestSeal("UMSP_Service_ApplySeal", strTokenID, strUserType, strUserName, strSealID, strSealName, strPicData, strPicType, strCertID, strCertPwd);
    }

    public String authLRByMAC(String strTokenID, String strPaperType, String strPaperNo, String strValiationCode) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_AuthLRByMAC", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo, "MAC", strValiationCode);
        return jb.getJSONObject("result").toString();
    }

    public boolean authOrg(String strTokenID, String strOrgName, String strPaperType, String strPaperNo, String strLRName, String strLRPaperType, String strLRPaperNO) throws Exception {
        JSONObject jb = JSONObject.fromObject(umspPost("UMSP_Service_AuthOrg", "tokenID", strTokenID, "orgName", strOrgName, "paperType", strPaperType,
                "paperNO", strPaperNo, "LRName", strLRName, "LRPaperType", strLRPaperType, "LRPaperNO", strLRPaperNO));
        // A refused authorisation is an answer (false); only a failed request throws.
        if ("1016".equals(jb.getString("returnCode")))
            throw new Exception(WebClientUtil.getUMSPRetMsg("1016", jb.optString("returnMsg")));
        return "0".equals(jb.getString("returnCode"));
    }

    public String authOrgPay(String strTokenID, String strTxSN, String strAmount) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_AuthOrgPay", "tokenID", strTokenID, "txSN", strTxSN, "amount", strAmount);
        return jb.getJSONObject("result").toString();
    }


    public String authorizeCertApplication(String strTokenID, String strCertID, String strPwd, String strPartnerReqNO, String strDelegateeName, String strDelegateePaperType, String strDelegateePaperNO, String strDelegateeMobile, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strCertLevel, String strValidity, String strExtInfos) throws Exception {
        // The delegation is signed with the delegating certificate's key, opened with its PIN.
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            throw new Exception("证书不存在");
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strPwd, mContext))
            throw new Exception("证书保护口令错误");
        String strMsg = strDelegateeName + "&" + strDelegateePaperNO + "&" + strCommonName + "&" + strPaperNo;
        JSONObject jb = umspRequest("UMSP_Service_AuthorizeCertApplication", "tokenID", strTokenID,
                "certSN", cert.getCertsn(), "partnerReqNO", strPartnerReqNO, "delegateeName", strDelegateeName,
                "delegateePaperType", strDelegateePaperType, "delegateePaperNO", strDelegateePaperNO,
                "delegateeMobile", strDelegateeMobile, "commonName", strCommonName, "paperType", strPaperType,
                "paperNO", strPaperNo, "certType", strCertType, "certLevel", strCertLevel, "validity", strValidity,
                "extInfos", strExtInfos, "message", strMsg, "signature", signWithCert(cert, strMsg, strPwd));
        return jb.getString("result");
    }


    public String changeCertAlias(String strTokenID, String strCertID, String strCertAlias) throws Exception {
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            throw new Exception("证书不存在");
        cert.setCertname(strCertAlias);
        mCertDao.updateCert(cert, mAccountDao.getLoginAccount().getName());
        return null == strCertAlias ? "" : strCertAlias;
    }


    public String changeCertPwd(String strTokenID, String strCertID, String strOldCertPwd, String strNewCertPwd) throws Exception {
        // "2": no such certificate; "": the old PIN is wrong; "1": changed.
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            return "2";
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strOldCertPwd, mContext))
            return "";
        String strKey = PKIUtil.protectPrivateKey(PKIUtil.getPrivateKey(cert.getPrivatekey(), strOldCertPwd, mContext), strNewCertPwd, mContext);
        setPrivateKey(cert, strKey);
        return "1";
    }

    public boolean checkAppLicence() throws Exception {
        // A licence stored for this application, issued for its package and in its validity period.
        String strAppID = sharedPrefs.getString("appID", "");
        if ("".equals(strAppID))
            return false;
        AppLicence licence = appLicenceDao().getAppLicenceByAppID(strAppID);
        if (null == licence || null == licence.getLicence() || "".equals(licence.getLicence()))
            return false;
        if (!licence.getLicence().equals(sharedPrefs.getString("licence", "")))
            return false;
        if (!sharedPrefs.getString("appPackageName", "").equals(licence.getApppackagename()))
            return false;
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long now = System.currentTimeMillis();
            return format.parse(licence.getNotBefore()).getTime() <= now && now <= format.parse(licence.getNotAfter()).getTime();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean checkUserTokenIDValid(String strToken) throws Exception {
        try {
            // Callers pass the token Base64-decoded ("...&account"); the platform knows it encoded.
            umspRequest("UMSP_Service_GetAccountInfo", "tokenID", Base64.getEncoder().encodeToString(strToken.getBytes("UTF-8")));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String decryptDate(String strResult, String strCertID, String strCertPwd) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            throw new Exception("证书不存在");
        if (!com.alderel.umplus.util.PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext))
            throw new Exception("证书密码错误");
        return com.alderel.umplus.util.PKIUtil.envelopeDecrypt(cert.getPrivatekey(), strResult, cert.getEnckeystore(), strCertPwd, mContext);
    }

    public String decryptDateNew(String strResult, String strCertID, String strCertPwd) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            throw new Exception("证书不存在");
        // the new call uses the pair's encryption certificate (envsn "-e") when there is one
        Cert encCert = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", cert.getAccountname());
        if (null != encCert)
            cert = encCert;
        if (!com.alderel.umplus.util.PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext))
            throw new Exception("证书密码错误");
        return com.alderel.umplus.util.PKIUtil.envelopeDecrypt(cert.getPrivatekey(), strResult, cert.getEnckeystore(), strCertPwd, mContext);
    }


    public String deleteCert(String strTokenID, String strCertID, String strCertPwd) throws Exception {
        // "2": no such certificate; "": the PIN given is wrong; "1": removed from the device.
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            return "2";
        if (null != strCertPwd && !"".equals(strCertPwd) && !PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext))
            return "";
        String strActName = mAccountDao.getLoginAccount().getName();
        Cert enccert = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", strActName);
        if (null != enccert)
            mCertDao.deleteCert(enccert.getId(), strActName);
        mCertDao.deleteCert(cert.getId(), strActName);
        return "1";
    }

    public boolean deleteOrgInfoByCommonName(String strTokenID, String strCommonName) throws Exception {
        if (null == orgInfoDao().getOrgInfoByCommonName(strCommonName))
            return false;
        orgInfoDao().deleteOrgInfoByCommonName(strCommonName);
        return true;
    }


    public void downloadCertByListNew(String strTokenID, String strCommonName, String strRequestNumber, String strCertType, String strCertPwd, String strDevType, Boolean bNeedTip, String strCertLevel, String strValidity, Boolean bPwdHash) throws Exception {
        m_strTokenID = strTokenID;
        m_strP10Pwd = strCertPwd;
        new UniTrustFunc$47(this, null != bNeedTip && bNeedTip, new Handler(mActivity.getMainLooper()), strRequestNumber,
                strCertType, strCommonName, strCertLevel, strCertPwd, null != bPwdHash && bPwdHash, strTokenID, strDevType,
                strValidity).start();
    }

    public String eblGetToken(String strPaperNo, String strAccountName) throws Exception {
        // Both values are optional: the identity code set with setAccountIdentityCode stands in
        // for a missing paperNO.
        if (null == strPaperNo || "".equals(strPaperNo))
            strPaperNo = sharedPrefs.getString("SETTINGS_PAPER_NO", "");
        JSONObject jb = umspRequest("UMSP_Service_PreLogin", "accountName", strAccountName, "commonName", strAccountName,
                "paperNO", strPaperNo, "appID", sharedPrefs.getString("appID", ""));
        return saveLoginAccount(jb, "", "");
    }

    public String encryptDate(String strResult, String strCertID) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            throw new Exception("证书不存在");
        return com.alderel.umplus.util.PKIUtil.envelopeEncrypt(cert.getCertificate(), strResult.getBytes("UTF-8"));
    }

    public String encryptDateNew(String strResult, String strCertID) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            throw new Exception("证书不存在");
        // the new call uses the pair's encryption certificate (envsn "-e") when there is one
        Cert encCert = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", cert.getAccountname());
        if (null != encCert)
            cert = encCert;
        return com.alderel.umplus.util.PKIUtil.envelopeEncrypt(cert.getCertificate(), strResult.getBytes("UTF-8"));
    }

    public String enumCertIDs(String strTokenID) throws Exception {

        Account act = "".equals(strTokenID) ? mAccountDao.getLoginAccount() : getLoginAccount(strTokenID);
        if (null == act)
            throw new Exception("获取已登录账户信息失败");
        String strCertIDs = "";
        for (Cert cert : mCertDao.getAllCerts(act.getName())) {
            if (cert.getStatus() == Cert.STATUS_DOWNLOAD_CERT || cert.getStatus() == Cert.STATUS_RENEW_CERT)
                strCertIDs = strCertIDs + cert.getId() + ",";
        }
        return strCertIDs;
    }

    public String enumSealIDs(String strTokenID) throws Exception {
        umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID);
        StringBuilder sealIDs = new StringBuilder();
        for (SealInfo seal : sealInfoDao().getAllSeals(mAccountDao.getLoginAccount().getName())) {
            if (sealIDs.length() > 0)
                sealIDs.append(",");
            sealIDs.append(seal.getSealsn());
        }
        return sealIDs.toString();
    }

    public Account getAccount(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID);
        return toAccount(jb.getJSONObject("result"));
    }

    public List<OrgInfo> getAccountAllAuthOrgInfo(String strTokenID, String strAccountName) throws Exception {
        return orgInfoDao().getAuthOrgInfosByActName(strAccountName);
    }

    public List<Cert> getAccountAllCert(String strTokenID, String strAccountName, String strPaperNo) throws Exception {

        getLoginAccount(strTokenID);
        return mCertDao.getAllCerts(strAccountName);
    }

    public List<Cert> getAccountAllCertByOrgName(String strTokenID, String strAccountName, String strOrgName) throws Exception {

        getLoginAccount(strTokenID);
        List<Cert> certs = new ArrayList<Cert>();
        for (Cert cert : mCertDao.getAllCerts(strAccountName)) {
            if (strOrgName.equals(certSubjectItem(cert, org.spongycastle.asn1.x500.style.BCStyle.O))
                    || strOrgName.equals(certSubjectItem(cert, org.spongycastle.asn1.x500.style.BCStyle.CN)))
                certs.add(cert);
        }
        return certs;
    }

    public List<Cert> getAccountAllCertNoSeal(String strTokenID, String strAccountName, String strPaperNo) throws Exception {

        getLoginAccount(strTokenID);
        List<Cert> certs = new ArrayList<Cert>();
        for (Cert cert : mCertDao.getAllCerts(strAccountName)) {
            if (null == cert.getSealsn() || "".equals(cert.getSealsn()))
                certs.add(cert);
        }
        return certs;
    }

    public List<OrgInfo> getAccountAllOrgInfo(String strTokenID, String strAccountName) throws Exception {
        return orgInfoDao().getOrgInfosByActName(strAccountName);
    }

    public List<SealInfo> getAccountAllSealInfo(String strTokenID, String strAccountName, String strPaperNo) throws Exception {
        return sealInfoDao().getAllSeals(strAccountName);
    }

    public Cert getAccountCert(String strTokenID, String strCertID) throws Exception {

        Account act = getLoginAccount(strTokenID);
        return null == act ? null : mCertDao.getCertByID(Integer.parseInt(strCertID), act.getName());
    }

    public Cert getAccountCertByCertSN(String strTokenID, String strCertSN) throws Exception {

        Account act = getLoginAccount(strTokenID);
        return null == act ? null : mCertDao.getCertByCertsn(strCertSN, act.getName());
    }

    public Cert getAccountCertByDeviceSN(String strTokenID, String strDeviceSN, String strCertType) throws Exception {

        Account act = getLoginAccount(strTokenID);
        if (null == act)
            return null;
        for (Cert cert : mCertDao.getAllCerts(act.getName())) {
            if (strDeviceSN.equals(cert.getDevicesn()) && null != cert.getCerttype()
                    && cert.getCerttype().toUpperCase().contains(strCertType.toUpperCase()))
                return cert;
        }
        return null;
    }

    public Cert getAccountCertByEnvSN(String strTokenID, String strEnvSN) throws Exception {

        Account act = getLoginAccount(strTokenID);
        return null == act ? null : mCertDao.getCertByEnvsn(strEnvSN, act.getName());
    }

    public String getAccountCertification(String strTokenID, String strAccountName, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAccountCertification", "tokenID", strTokenID,
                "accountName", strAccountName, "appID", strAppName);
        return jb.getJSONObject("result").getString("certification");
    }

    public List<Cert> getAccountCertsByCommonName(String strTokenID, String strAccountName, String strCommonName) throws Exception {

        getLoginAccount(strTokenID);
        List<Cert> certs = new ArrayList<Cert>();
        for (Cert cert : mCertDao.getAllCerts(strAccountName)) {
            if (strCommonName.equals(certSubjectItem(cert, org.spongycastle.asn1.x500.style.BCStyle.CN)))
                certs.add(cert);
        }
        return certs;
    }

    /** One item (CN, O, ...) of a stored certificate's subject; "" when it has none. */
    private static String certSubjectItem(Cert cert, org.spongycastle.asn1.ASN1ObjectIdentifier oid) {
        try {
            org.spongycastle.asn1.x500.RDN[] rdns = org.spongycastle.asn1.x509.Certificate
                    .getInstance(Base64.getMimeDecoder().decode(cert.getCertificate())).getSubject().getRDNs(oid);
            return rdns.length == 0 ? "" : org.spongycastle.asn1.x500.style.IETFUtils.valueToString(rdns[0].getFirst().getValue());
        } catch (Exception e) {
            return "";
        }
    }

    public OrgInfo getAccountOrgInfoByCommonName(String strTokenID, String strCommonName) throws Exception {
        return orgInfoDao().getOrgInfoByCommonName(strCommonName);
    }

    public SealInfo getAccountSealInfo(String strTokenID, String strSealID) throws Exception {
        return sealInfoDao().getSealByID(Integer.parseInt(strSealID), mAccountDao.getLoginAccount().getName());
    }

    public SealInfo getAccountSealInfoByCertSN(String strTokenID, String strCertSN) throws Exception {
        return sealInfoDao().getSealByCertsn(strCertSN, mAccountDao.getLoginAccount().getName());
    }

    public SealInfo getAccountSealInfoBySealSN(String strTokenID, String strSealSN) throws Exception {
        return sealInfoDao().getSealBySealsn(strSealSN, mAccountDao.getLoginAccount().getName());
    }

    public CertAppInfo getAllCertAppInfo(String strTokenID) throws Exception {
        return certAppInfoDao().getAllCertAppInfo();
    }

    public int getAppLicence(String strAppName, String strAuthKeyID, String strPackageName, String strSignAlg, String strSignature, String strSignPri) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAppLicence", "appID", strAppName, "authKeyID", strAuthKeyID,
                "appPackageName", strPackageName, "signAlg", strSignAlg, "signature", strSignature);
        JSONObject result = jb.getJSONObject("result");
        appLicenceDao().deleteAppLicenceByAppID(strAppName);
        AppLicence licence = new AppLicence();
        licence.setAppid(strAppName);
        licence.setApppackagename(strPackageName);
        licence.setAuthkeyiD(strAuthKeyID);
        licence.setLicence(result.getString("licence"));
        licence.setNotBefore(result.getString("notBefore"));
        licence.setNotAfter(result.getString("notAfter"));
        appLicenceDao().addAPPLicence(licence);
        sharedPrefs.edit().putString("licence", licence.getLicence())
                .putInt("isLicenseProperty", result.optInt("property", 0)).commit();
        m_Licence = licence.getLicence();
        return 1;
    }


    public String getApplyCertReq(String strTokenID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strAuthKeyID, String strValidity, Boolean bIsDebug) throws Exception {
        // Applies for the certificate and returns the application's request number (the key pair
        // and the download come later, by DownloadCertNew).
        JSONObject jb = JSONObject.fromObject(applyCert_JSON(strTokenID, strAuthKeyID, strCommonName, strPaperType,
                strPaperNo, strCertType, "", "", strValidity, "", ""));
        if (!"0".equals(jb.getString("returnCode")))
            throw new Exception(WebClientUtil.getUMSPRetMsg(jb.getString("returnCode"), jb.optString("returnMsg")));
        return JSONObject.fromObject(jb.getString("result")).optString("requestNumber");
    }


    public String getAuthorizations(String strTokenID, String strCertID) throws Exception {
        Cert cert = getLocalCert(strCertID);
        JSONObject jb = umspRequest("UMSP_Service_GetAuthorizations", "tokenID", strTokenID,
                "certSN", null == cert ? "" : cert.getCertsn());
        return jb.getString("result");
    }

    public String getBankList(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetBankList", "tokenID", strTokenID);
        return jb.getJSONObject("result").getJSONArray("banks").toString();
    }

    public CertAppInfo getCertAppInfoByCertID(String strTokenID, String strCertID) throws Exception {
        return certAppInfoDao().getCertAppInfoByCertSN(getLoginCert(strCertID).getCertsn());
    }

    public CertAppInfo getCertAppInfoByCertSN(String strTokenID, String strCertSN) throws Exception {
        return certAppInfoDao().getCertAppInfoByCertSN(strCertSN);
    }



    public ArrayList<CertBizs> getCertBizs(String strTokenID) throws Exception {
        // The account's certificates that can still be revoked.
        JSONObject jb = umspRequest("UMSP_Service_GetCertBizs", "tokenID", strTokenID);
        ArrayList<CertBizs> list = new ArrayList<CertBizs>();
        JSONArray ja = JSONArray.fromObject(jb.getString("result"));
        for (int i = 0; i < ja.size(); i++) {
            JSONObject item = ja.getJSONObject(i);
            CertBizs biz = new CertBizs();
            biz.setRequestNumber(item.optString("requestNumber"));
            biz.setCertSN(item.optString("certSN"));
            biz.setCommonName(item.optString("commonName"));
            biz.setApplyTime(item.optString("applyTime"));
            biz.setApplyStatus(item.optInt("applyStatus"));
            biz.setCertType(item.optString("certType"));
            biz.setDeviceUID(item.optString("deviceUID"));
            biz.setOrderUID(item.optString("orderUID"));
            biz.setDeviceNumber(item.optString("deviceNumber"));
            biz.setDeviceType(item.optInt("deviceType"));
            biz.setDeviceSys(item.optInt("deviceSys"));
            biz.setDeviceSysDes(item.optString("deviceSysDes"));
            biz.setDeviceStatus(item.optInt("deviceStatus"));
            list.add(biz);
        }
        return list;
    }

    public String getCertByID(String strCertID) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert || null == cert.getCertificate() || "".equals(cert.getCertificate()))
            return "";
        String strBase64 = Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(cert.getCertificate()));
        StringBuilder strPem = new StringBuilder("-----BEGIN CERTIFICATE-----\n");
        for (int i = 0; i < strBase64.length(); i += 64)
            strPem.append(strBase64, i, Math.min(strBase64.length(), i + 64)).append("\n");
        return strPem.append("-----END CERTIFICATE-----").toString();
    }


    public String getCertChain(String strTokenID, String strIssuerName) throws Exception {
        // The chain the platform gives for the issuer; the chains shipped in CertChain.properties
        // when the platform has none.
        JSONObject jb = JSONObject.fromObject(umspPost("UMSP_Service_GetCertChain", "tokenID", strTokenID, "issuerName", strIssuerName));
        if ("0".equals(jb.getString("returnCode")))
            return jb.getString("result");
        if (!"10404".equals(jb.getString("returnCode")) || WebClientUtil.mCertChainList.isEmpty())
            throw new Exception(WebClientUtil.getUMSPRetMsg(jb.getString("returnCode"), jb.optString("returnMsg")));
        StringBuilder chain = new StringBuilder();
        for (String strCert : WebClientUtil.mCertChainList) {
            if (null == strCert)
                continue;
            if (chain.length() > 0)
                chain.append(",");
            chain.append(strCert);
        }
        return chain.toString();
    }

    public String getCertInfoList(String strTokenID) throws Exception {

        Account act = getLoginAccount(strTokenID);
        if (null == act)
            throw new Exception("获取已登录账户信息失败");
        net.sf.json.JSONArray certs = new net.sf.json.JSONArray();
        for (Cert cert : mCertDao.getAllCerts(act.getName())) {
            JSONObject jo = new JSONObject();
            jo.put("certID", cert.getId() + "");
            jo.put("certSN", cert.getCertsn());
            jo.put("certType", cert.getCerttype());
            jo.put("commonName", certSubjectItem(cert, org.spongycastle.asn1.x500.style.BCStyle.CN));
            jo.put("notBefore", cert.getNotbeforetime());
            jo.put("notAfter", cert.getValidtime());
            jo.put("status", cert.getStatus() + "");
            certs.add(jo);
        }
        JSONObject jbList = new JSONObject();
        jbList.put("certs", certs);
        return jbList.toString();
    }

    public String getClientLatestInfo(String strClientName, String strCurrentVersion) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAppLatestVersion", "clientName", strClientName,
                "currentVersion", strCurrentVersion);
        return jb.getString("result");
    }

    public String getIsAccountExisted(String strAccountName, String strAppName, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsAccountExisted", "accountName", strAccountName,
                "appID", strAppName, "paperType", strPaperType, "paperNO", strPaperNo);
        return jb.getString("result");
    }

    public Account getLoginAccount(String strTokenID) throws Exception {
        umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID);
        return mAccountDao.getLoginAccount();
    }

    public String getLoginActIDName() throws Exception {
        return mAccountDao.getLoginAccount().getIdentityName();
    }

    public String getLoginValidationCode(String strMobile, int iMACType) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetValidationCode", "mobile", strMobile,
                "MACType", iMACType + "", "appID", sharedPrefs.getString("appID", ""));
        return jb.getJSONObject("result").getString("MACSN");
    }

    public String getMAC(String strMobile, String strMACType, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetValidationCode", "mobile", strMobile,
                "MACType", strMACType, "appID", strAppName);
        return jb.getJSONObject("result").getString("MACSN");
    }

    public String getOrgInfo(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetOrgInfo", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo);
        return jb.getJSONObject("result").toString();
    }

    public String getPersonalInfo(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetPersonalInfo", "tokenID", strTokenID);
        return jb.getString("result");
    }

    public Account getPersonalInfoEx(String strTokenID, String strAccountName) throws Exception {
        // appID and the paper number were stored by the caller just before this call.
        JSONObject jb = umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID,
                "accountName", strAccountName, "paperNO", sharedPrefs.getString("SETTINGS_PAPER_NO", ""),
                "appID", sharedPrefs.getString("appID", ""));
        return toAccount(jb.getJSONObject("result"));
    }

    public String getQRCodeSN(String strTokenID, String strQRCodeSN) throws Exception {

        JSONObject jb = umspRequest("UMSP_Service_GetQRCodeInfo", "tokenID", strTokenID, "qrCodeSN", strQRCodeSN);
        return jb.getString("result");
    }

    public String getSeal(String strTokenID, String strUserType, String strSealID, String strCertID) throws Exception {
        Cert cert = getLoginCert(strCertID);
        JSONObject seal = umspRequest("UMSP_Service_QuerySeal", "tokenID", strTokenID, "sealType", strUserType, "sealID", strSealID).getJSONObject("result");
        if (!seal.getString("certSN").equals(cert.getCertsn()))
            throw new Exception("印章与证书不匹配");
        saveSeal(seal, cert);
        return seal.toString();
    }

    public String getSealNew(String strTokenID, String strUserType, String strCertID) throws Exception {
        Cert cert = getLoginCert(strCertID);
        JSONObject seal = umspRequest("UMSP_Service_QuerySeal", "tokenID", strTokenID, "sealType", strUserType, "certSN", cert.getCertsn()).getJSONObject("result");
        saveSeal(seal, cert);
        return seal.toString();
    }

    public String getSealPicData(String strSealPicPath) throws Exception {
        java.io.File file = new java.io.File(strSealPicPath);
        if (!file.isFile())
            throw new Exception("印章图片不存在:" + strSealPicPath);
        return Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(file.toPath()));
    }

    public String getSealPics(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetSealPics", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo);
        return jb.getJSONObject("result").getJSONArray("sealPics").toString();
    }

    public String getSignBizData(String strTokenID, String strSignBizNO) throws Exception {

        JSONObject jb = umspRequest("UMSP_Service_GetSignBizData", "tokenID", strTokenID, "signBizNO", strSignBizNO);
        return jb.getString("result");
    }

    public String getTPALoginRequest(String strAccountID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetTPALoginRequest", "accountUID", strAccountID);
        return jb.getJSONObject("result").getString("loginRequest");
    }

    public Boolean ifaaAuth(String strTokenID, String strIFAAReq) throws Exception {
        String strPriKey = sharedPrefs.getString("SETTINGS_IFAA_PRIVATE_KEY", "");
        if ("".equals(strPriKey))
            throw new Exception("IFAA未注册");
        // the device key signs only for the user's fingerprint
        if (!touchIDAuth(strTokenID))
            throw new Exception("指纹识别失败");
        String strData = (null == strIFAAReq ? "" : strIFAAReq) + "|" + System.currentTimeMillis();
        java.security.Signature signer = java.security.Signature.getInstance("SHA256withECDSA");
        signer.initSign(java.security.KeyFactory.getInstance("EC").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(Base64.getDecoder().decode(strPriKey))));
        signer.update(strData.getBytes("UTF-8"));
        umspRequest("UMSP_Service_IFAAProxy", "tokenID", strTokenID, "operation", "auth", "ifaaReq", strIFAAReq,
                "data", strData, "signature", Base64.getEncoder().encodeToString(signer.sign()));
        return true;
    }

    public Boolean ifaaCheckStatus(String strTokenID, String strIFAAReq) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IFAAProxy", "tokenID", strTokenID, "operation", "status", "ifaaReq", strIFAAReq);
        return jb.getJSONObject("result").getBoolean("registered");
    }

    public Boolean ifaaDeRegister(String strTokenID, String strIFAAReq) throws Exception {
        umspRequest("UMSP_Service_IFAAProxy", "tokenID", strTokenID, "operation", "deregister", "ifaaReq", strIFAAReq);
        sharedPrefs.edit().remove("SETTINGS_IFAA_PRIVATE_KEY").commit();
        return true;
    }

    public Boolean ifaaRegister(String strTokenID, String strIFAAReq) throws Exception {
        if (!isSupportIFAA())
            throw new Exception("设备不支持IFAA");
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        java.security.KeyPair keyPair = generator.generateKeyPair();
        umspRequest("UMSP_Service_IFAAProxy", "tokenID", strTokenID, "operation", "register", "ifaaReq", strIFAAReq,
                "publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        sharedPrefs.edit().putString("SETTINGS_IFAA_PRIVATE_KEY", Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded())).commit();
        return true;
    }


    public String isOrgCertFree(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsOrgCertFree", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo);
        return jb.getString("result");
    }


    public String isOrgCertFreeUpdate(String strTokenID, String strCertSN) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsOrgCertFreeUpdate", "tokenID", strTokenID, "tbrCertSN", strCertSN);
        return jb.getString("result");
    }

    public String isPwdSet(String strAccountName, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsPwdSet", "accountName", strAccountName, "appID", strAppName);
        return jb.getString("result");
    }

    public Boolean isSupportIFAA() throws Exception {
        android.hardware.fingerprint.FingerprintManager fingerprintManager =
                (android.hardware.fingerprint.FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        return null != fingerprintManager && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public String isValidApplication(String strTokenID, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsValidApplication", "tokenID", strTokenID, "appID", strAppName);
        return jb.getJSONObject("result").toString();
    }

    public String loginByMAC(String strAccName, String strValiationCode, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_LoginByDynamicCode", "accountName", strAccName,
                "MAC", strValiationCode, "appID", strAppName);
        return saveLoginAccount(jb, "", strAppName);
    }

    public String loginByMACNew(String strAccName, String strValiationCode, String strAppName, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_LoginByDynamicCode", "accountName", strAccName,
                "MAC", strValiationCode, "appID", strAppName, "paperNO", strPaperNo, "newAccount", "1");
        return saveLoginAccount(jb, "", strAppName);
    }

    public String loginFromTPA(String strAccountID, String strLoginRequest, String strSignAlg, String strSignature, String strAuthKeyID, String strSignPri, boolean bIsAuto) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_LoginFromTPA", "accountUID", strAccountID,
                "loginRequest", strLoginRequest, "sigAlg", strSignAlg, "signature", strSignature,
                "authKeyID", strAuthKeyID);
        return saveLoginAccount(jb, "", "");
    }

    public String makeSeal(String strTokenID, String strUserType, String strUserName, String strSealID, String strSealName, String strPicData, String strPicType, String strCertID, String strCertPwd) throws Exception {
        return requestSeal("UMSP_Service_MakeSeal", strTokenID, strUserType, strUserName, strSealID, strSealName, strPicData, strPicType, strCertID, strCertPwd);
    }

    public String queryAllCertApp(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_QueryAllCertApp", "tokenID", strTokenID);
        return jb.getJSONObject("result").getJSONArray("apps").toString();
    }

    public String queryCertApp(String strTokenID, String strCertID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_QueryCertApp", "tokenID", strTokenID, "certSN", getLoginCert(strCertID).getCertsn());
        return jb.getJSONObject("result").getJSONArray("apps").toString();
    }

    public String queryOrgPay(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_QueryOrgPay", "tokenID", strTokenID, "paperType", strPaperType, "paperNO", strPaperNo);
        return jb.getJSONObject("result").toString();
    }

    public String queryPay(String strTokenID, String strOrderUid) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_QueryPay", "tokenID", strTokenID, "orderUID", strOrderUid);
        return jb.getJSONObject("result").toString();
    }

    public String querySealStatus(String strTokenID, String strUserType, String strSealID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_QuerySeal", "tokenID", strTokenID, "sealType", strUserType, "sealID", strSealID);
        return jb.getJSONObject("result").getString("sealStatus");
    }


    public void renewCert(String strTokenID, String strCertID, String strCertPwd, String strValidity, Boolean bNeedTip) throws Exception {
        renewCertFlow(strTokenID, strCertID, strCertPwd, strValidity, null != bNeedTip && bNeedTip, false);
    }

    public void renewCertApp(String strTokenID, String strCertID, String strAppOids) throws Exception {
        changeCertApp("UMSP_Service_RenewCertApp", strTokenID, strCertID, strAppOids);
    }


    public String renewCertApply(String strTokenID, String strCertSN) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_RenewCertApply", "tokenID", strTokenID, "tbrCertSN", strCertSN);
        return jb.getString("result");
    }


    public void renewCertNew(String strTokenID, String strCertID, String strCertPwd, String strValidity, Boolean bNeedTip) throws Exception {
        renewCertFlow(strTokenID, strCertID, strCertPwd, strValidity, null != bNeedTip && bNeedTip, true);
    }


    public String resetCertPwd(String strTokenID, String strCertID, String strNewCertPwd) throws Exception {
        // No old PIN: the platform confirms the login, and the key's device-bound copy (keystore)
        // is protected with the new PIN. "2": no such certificate.
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            return "2";
        umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID);
        if (null == cert.getKeystore() || "".equals(cert.getKeystore()))
            return "";
        String strKey = PKIUtil.protectPrivateKey(PKIUtil.getPrivateKey(cert.getKeystore(), "", mContext), strNewCertPwd, mContext);
        setPrivateKey(cert, strKey);
        return "1";
    }



    public String revokeCert(String strTokenID, String strCertID, String strCertPwd, Boolean bNeedTip) throws Exception {
        // "1": revoked; "-1": wrong PIN; "2": no such certificate; "": the platform refused. The
        // request is signed with the certificate's key, which proves the PIN to the platform.
        Cert cert = getLocalCert(strCertID);
        if (null == cert)
            return "2";
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext))
            return "-1";
        boolean bTip = null != bNeedTip && bNeedTip;
        if (bTip)
            mActivity.runOnUiThread(new UniTrustFunc$43(this));
        try {
            String strMsg = "RevokeCert&" + cert.getCertsn() + "&" + System.currentTimeMillis();
            JSONObject jb = JSONObject.fromObject(umspPost("UMSP_Service_RevokeCert", "tokenID", strTokenID,
                    "certSN", cert.getCertsn(), "message", strMsg, "signature", signWithCert(cert, strMsg, strCertPwd)));
            if (bTip)
                mActivity.runOnUiThread(new UniTrustFunc$44(this));
            if (!"0".equals(jb.getString("returnCode")))
                return "";
            setCertStatus(cert, STATUS_REVOKED_CERT);
            return "1";
        } catch (Exception e) {
            if (bTip)
                mActivity.runOnUiThread(new UniTrustFunc$45(this));
            throw e;
        }
    }

    public void revokeCertApp(String strTokenID, String strCertID, String strAppOids) throws Exception {
        changeCertApp("UMSP_Service_RevokeCertApp", strTokenID, strCertID, strAppOids);
    }



    public String revokeCertByMobile(String strOrgName, String strCertSN) throws Exception {
        // After GetSMSCodeActivity: the platform revokes when the mobile that just passed its SMS code
        // check is the certificate holder's. "1": revoked; "-1": refused.
        String strMobile = sharedPrefs.getString("mobile", "");
        JSONObject jb = JSONObject.fromObject(umspPost("UMSP_Service_RevokeCert", "certSN", strCertSN, "mobile", strMobile));
        if (!"0".equals(jb.getString("returnCode")))
            return "-1";
        Cert cert = mCertDao.getCertByCertsn(strCertSN, mAccountDao.getLoginAccount().getName());
        if (null != cert)
            setCertStatus(cert, STATUS_REVOKED_CERT);
        return "1";
    }



    public String revokeCertNew(String strTokenID, String strCertID, String strCertPwd, Boolean bNeedTip) throws Exception {
        return revokeCert(strTokenID, strCertID, strCertPwd, bNeedTip);
    }

    public String sendSMSNotify(String strTokenID, String strMobile, String strNotifyMode) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_SendSMSNotify", "tokenID", strTokenID, "mobile", strMobile, "notifyType", strNotifyMode);
        return jb.getJSONObject("result").toString();
    }

    public void setAccountCertification(String strTokenID, String strCommonName, String strPaperType, String strPaperNo, int iCertification) throws Exception {
        umspRequest("UMSP_Service_SetAccountVerification", "tokenID", strTokenID, "commonName", strCommonName,
                "paperType", strPaperType, "paperNO", strPaperNo, "certification", iCertification + "");
    }

    public void setAccountPassword(String strTokenID, String strAccountName, String strPwd, String strAppName) throws Exception {
        umspRequest("UMSP_Service_SetAccountPassword", "tokenID", strTokenID, "accountName", strAccountName,
                "pwdHash", getPWDHash(strPwd), "appID", strAppName);
    }

    public String setMobile(String strTokenID, String strMobile) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_SetMobile", "tokenID", strTokenID, "mobile", strMobile);
        return jb.getString("returnCode");
    }

    public String setNotLoginAccountPassword(String strAccountName, String strPwd, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_SetAccountPassword", "accountName", strAccountName,
                "pwdHash", getPWDHash(strPwd), "appID", strAppName);
        return jb.getString("returnCode");
    }

    public void setSealState(String strTokenID, String strCertID, String strSealState) throws Exception {
        Cert cert = getLoginCert(strCertID);
        cert.setSealstate(Integer.parseInt(strSealState));
        mCertDao.updateCert(cert, mAccountDao.getLoginAccount().getName());
    }

    public void setSealStatus(String strTokenID, String strSealType, String strSealStatus, String strSealID, String strCertID) throws Exception {
        Cert cert = getLoginCert(strCertID);
        umspRequest("UMSP_Service_SetSealStatus", "tokenID", strTokenID, "sealType", strSealType, "sealStatus", strSealStatus,
                "sealID", strSealID, "certSN", cert.getCertsn());
        JSONObject seal = umspRequest("UMSP_Service_QuerySeal", "tokenID", strTokenID, "sealType", strSealType, "sealID", strSealID).getJSONObject("result");
        saveSeal(seal, cert);
    }

    public Boolean touchIDAuth(String strTokenID) throws Exception {
        if (!isSupportIFAA())
            throw new Exception("设备不支持指纹识别");
        android.hardware.fingerprint.FingerprintManager fingerprintManager =
                (android.hardware.fingerprint.FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        TouchIDCallback callback = new TouchIDCallback();
        fingerprintManager.authenticate(null, new android.os.CancellationSignal(), 0, callback,
                new android.os.Handler(android.os.Looper.getMainLooper()));
        if (!callback.done.await(60, java.util.concurrent.TimeUnit.SECONDS))
            throw new Exception("指纹识别超时");
        if (null != callback.error)
            throw new Exception(callback.error);
        return callback.succeeded;
    }

    public void updateCertAppInfoByCertID(String strTokenID, String strCertAppInfo, String strCertID) throws Exception {
        saveCertAppInfo(strCertAppInfo, getLoginCert(strCertID).getCertsn());
    }

    public void updateCertAppInfoByCertSN(String strTokenID, String strCertAppInfo, String strCertSN) throws Exception {
        saveCertAppInfo(strCertAppInfo, strCertSN);
    }

    public void uploadRecord(String strTokenID, String strBizType, String strBizTime, String strResult, String strAppName) throws Exception {

        umspRequest("UMSP_Service_UploadRecord", "tokenID", strTokenID, "bizType", strBizType, "bizTime", strBizTime,
                "message", strResult, "appID", strAppName);
    }

    public String uploadSignValue(String strTokenID, String strSignBizNO, String strSignValue, String strErrMsg) throws Exception {

        JSONObject jb = umspRequest("UMSP_Service_UploadSignValue", "tokenID", strTokenID, "signBizNO", strSignBizNO,
                "signValue", strSignValue, "errMsg", strErrMsg);
        return jb.getString("result");
    }

    public Boolean userAutoLogin(String strTokenID) throws Exception {
        // Logs the stored account in again; the new token is left in WebClientUtil.mAuthToken.
        Account act = mAccountDao.getLoginAccount();
        if (null == act || null == act.getName())
            return false;
        JSONObject jb = umspRequest("UMSP_Service_Login", "tokenID", strTokenID, "accountName", act.getName(),
                "pwdHash", getPWDHash(act.getPassword()), "appID", sharedPrefs.getString("appID", ""));
        WebClientUtil.mAuthToken = saveLoginAccount(jb, act.getPassword(), "");
        return true;
    }

    public String userLoginByNoPwd(String strAccName, String strAppName, String strCommonName, boolean bIsAuto, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_PreLogin", "accountName", strAccName, "commonName", strCommonName,
                "paperType", strPaperType, "paperNO", strPaperNo, "appID", strAppName);
        return saveLoginAccount(jb, "", strAppName);
    }

    public String userLoginByPwd(String strAccName, String strAppName, String strPwd, boolean bIsAuto, String strPaperType, String strPaperNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_Login", "accountName", strAccName, "pwdHash", getPWDHash(strPwd),
                "paperType", strPaperType, "paperNO", strPaperNo, "appID", strAppName);
        return saveLoginAccount(jb, strPwd, strAppName);
    }

    public String userLoginByValidationCode(String strAccName, String strAppName, String strValiationCode, String strMobile) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_LoginByDynamicCode", "accountName", strAccName,
                "mobile", strMobile, "MAC", strValiationCode, "appID", strAppName);
        return saveLoginAccount(jb, "", strAppName);
    }

    public String userLogout(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_Logout", "tokenID", strTokenID);
        Account act = mAccountDao.getLoginAccount();
        if (null != act) {
            act.setStatus(Account.STATUS_LOGOUT);
            mAccountDao.update(act);
        }
        return jb.getString("returnCode");
    }

    public String userRegisterFromTPA(String strAccountType, String strAccountName, String strCommonName, String strPaperType, String strPaperNo, String strAppName, String strPwd, String strPwdHash, String strAuthKeyID, String strSignAlg, String strSignature, String strLicence, String strMobile, String strEmail, String strOrgName) throws Exception {
        // A plain password is sent as its hash; a given hash is sent as it is.
        if ((null == strPwdHash || "".equals(strPwdHash)) && null != strPwd && !"".equals(strPwd))
            strPwdHash = getPWDHash(strPwd);
        JSONObject jb = umspRequest("UMSP_Service_RegisterPersonalAccountFromTPA", "accountType", strAccountType,
                "accountName", strAccountName, "commonName", strCommonName, "paperType", strPaperType,
                "paperNO", strPaperNo, "appID", strAppName, "pwdHash", strPwdHash, "authKeyID", strAuthKeyID,
                "sigAlg", strSignAlg, "signature", strSignature, "licence", strLicence, "mobile", strMobile,
                "email", strEmail, "orgName", strOrgName);
        return jb.getJSONObject("result").getString("accountUID");
    }

    public String userRegisterPersonalAccount(String strAccountName, String strAppName, String strValiationCode, String strMobile) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_RegisterPersonalAccount", "accountName", strAccountName,
                "appID", strAppName, "MAC", strValiationCode, "mobile", strMobile);
        return jb.getJSONObject("result").getString("accountUID");
    }

    public String verifyCert(String strCertID) throws Exception {

        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            return "-1";
        int iRet;
        if (null != cert.getCerttype() && cert.getCerttype().toUpperCase().contains("SM2"))
            iRet = com.alderel.umplus.util.PKIUtil.verifySM2Certificate(cert.getCertificate(), cert.getCertchain());
        else
            iRet = com.alderel.umplus.util.PKIUtil.verifyCertificate(cert.getCertificate(), cert.getCertchain());
        // PKIUtil: 0 valid, 1 outside its validity, -1 not verified
        return iRet == 0 ? "1" : (iRet == 1 ? "0" : "2");
    }

    /**
     * Checks a signature over message with the held certificate certID: "-1" no such certificate,
     * "1" it verifies, "0" it does not. msgWrapper "1": message is Base64 of the signed bytes,
     * otherwise its UTF-8 text was signed.
     */
    public String verifySign(String strMessage, String strSignAlg, String strSignature, String strCertID, String strMsgWrapper) throws Exception {
        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID));
        if (null == cert)
            return "-1";
        if (null == java.security.Security.getProvider("SC"))
            java.security.Security.addProvider(new org.spongycastle.jce.provider.BouncyCastleProvider());
        java.security.cert.X509Certificate x509 = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                .getInstance("X.509", "SC").generateCertificate(new java.io.ByteArrayInputStream(
                        Base64.getMimeDecoder().decode(cert.getCertificate())));
        byte[] data = "1".equals(strMsgWrapper) ? Base64.getMimeDecoder().decode(strMessage) : strMessage.getBytes("UTF-8");
        java.security.Signature signature = java.security.Signature.getInstance(strSignAlg, "SC");
        signature.initVerify(x509.getPublicKey());
        signature.update(data);
        return signature.verify(Base64.getMimeDecoder().decode(strSignature)) ? "1" : "0";
    }

    public String verifyMAC(String strTokenID, String strMobile, String strMACType, String strAppName, String strValiationCode) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_VerifyMobile", "mobile", strMobile, "MACType", strMACType,
                "appID", strAppName, "MAC", strValiationCode);
        return jb.getString("returnCode");
    }

    public String verifyOrg(String strTokenID, String strOrgName, String strPaperType, String strPaperNo, String strLRName, String strLRPaperType, String strLRPaperNO) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_VerifyOrg", "tokenID", strTokenID, "orgName", strOrgName, "paperType", strPaperType,
                "paperNO", strPaperNo, "LRName", strLRName, "LRPaperType", strLRPaperType, "LRPaperNO", strLRPaperNO);
        return jb.getJSONObject("result").toString();
    }

    public String verifySeal(String strTokenID, String strSealID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_VerifySeal", "tokenID", strTokenID, "sealID", strSealID);
        return jb.getJSONObject("result").toString();
    }

    public String weChatPayQueryOrder(String strTokenID, String strOutTradeNo) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_WeChatPayQueryOrder", "tokenID", strTokenID, "out_trade_no", strOutTradeNo);
        return jb.getJSONObject("result").toString();
    }

    public String weChatPayUnifiedorder(String strTokenID, String strRequestNumber) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_WeChatPayUnifiedorder", "tokenID", strTokenID, "requestNumber", strRequestNumber);
        return jb.getJSONObject("result").toString();
    }

    public String wxPay(String strTokenID, String strOrderUid, String strAmount) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_WXPay", "tokenID", strTokenID, "orderUID", strOrderUid, "amount", strAmount);
        return jb.getJSONObject("result").toString();
    }

    // ---- Certificate download flow (UniTrustFunc$N helpers call these) ----

    boolean loginUMSPService(String strAccountName, String strPwd) throws Exception {
        try {
            umspRequest("UMSP_Service_Login", "accountName", strAccountName, "pwdHash", getPWDHash(strPwd),
                    "appID", sharedPrefs.getString("appID", ""));
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    String downloadCert_JSON(String strRequestNumber) throws Exception {
        return umspPost("UMSP_Service_QueryCertApplyStatus", "tokenID", m_strTokenID, "requestNumber", strRequestNumber);
    }


    String createSM2P10(String strCommonName, String strRequestNumber, String strCertType, String strAlgType, String strCertLevel) throws Exception {
        // An SM2 key pair (sm2p256v1) and its PKCS#10 signed SM3withSM2; the key waits on the device
        // under the request number (keepP10Key).
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "SC");
        kpg.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair kp = kpg.generateKeyPair();
        JPkcs10CertReq req = new JPkcs10CertReq();
        CertificationRequestInfo reqInfo = req.makeSM2CertReqInfo(p10Subject(strCommonName), kp.getPublic().getEncoded());
        Signature sig = Signature.getInstance("SM3WITHSM2", "SC");
        sig.initSign(kp.getPrivate());
        sig.update(reqInfo.getEncoded(ASN1Encoding.DER));
        String strP10 = req.makeSM2Pkcs10String(reqInfo, sig.sign());
        keepP10Key(kp.getPrivate(), strCommonName, strRequestNumber, strCertType, strAlgType, strCertLevel);
        return strP10;
    }


    String createRSAP10(String strCommonName, String strRequestNumber, String strCertType, String strAlgType, String strCertLevel) throws Exception {
        // An RSA 2048 key pair and its PKCS#10 signed sha1WithRSA; the key waits as for SM2.
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "SC");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        JPkcs10CertReq req = new JPkcs10CertReq();
        byte[] bPubkey = SubjectPublicKeyInfo.getInstance(kp.getPublic().getEncoded()).getPublicKeyData().getBytes();
        CertificationRequestInfo reqInfo = req.makeCertReqInfo(new X500Principal(p10Subject(strCommonName)), bPubkey);
        Signature sig = Signature.getInstance("SHA1WITHRSA", "SC");
        sig.initSign(kp.getPrivate());
        sig.update(reqInfo.getEncoded(ASN1Encoding.DER));
        CertificationRequest p10 = req.makeCertReq(reqInfo, req.makeCertReqAlgo(), req.makeCertReqSign(sig.sign()));
        keepP10Key(kp.getPrivate(), strCommonName, strRequestNumber, strCertType, strAlgType, strCertLevel);
        return Base64.getEncoder().encodeToString(p10.getEncoded());
    }


    String downloadCert_getCert(String strRequestNumber, String strP10) throws Exception {
        // Uploads the P10 (with this device's id, which the certificate carries) and fetches the
        // certificate it was issued for.
        JSONObject jb = JSONObject.fromObject(umspPost("UMSP_Service_UploadPkcs10", "tokenID", m_strTokenID,
                "requestNumber", strRequestNumber, "pkcs10", strP10, "deviceID", PKIUtil.getDeviceID(mContext)));
        if (!"0".equals(jb.getString("returnCode")))
            return jb.toString();
        return umspPost("UMSP_Service_DownloadCert", "tokenID", m_strTokenID, "requestNumber", strRequestNumber);
    }


    void handleDownCert(String strRequestNumber, DownloadCertResponse dcResponse, String strCertType, String strCertPwd, boolean isShowTip, boolean bPwdHash) {
        storeDownCert(strRequestNumber, dcResponse, strCertType);
    }


    void handleDownCertByList(String strRequestNumber, DownloadCertResponse dcResponse, String strCertType, String strCertPwd, boolean isShowTip, boolean bPwdHash) {
        storeDownCert(strRequestNumber, dcResponse, strCertType);
    }


    void getCert_downloadCert_cb(String strRequestNumber, DownloadCertResponse dcResponse) {
        // A certificate issued before: its key already waits under the request number.
        Cert cert = mCertDao.getCertByEnvsn(strRequestNumber, mAccountDao.getLoginAccount().getName());
        storeDownCert(strRequestNumber, dcResponse, null == cert ? "" : cert.getCerttype());
    }


    void downloadCertByList(String strTokenID, String strCommonName, String strRequestNumber, String strCertType, String strCertPwd, String strDevType, boolean isShowTip, String strCertLevel, String strValidity, boolean bPwdHash) {
        m_strTokenID = strTokenID;
        m_strP10Pwd = strCertPwd;
        new UniTrustFunc$46(this, isShowTip, new Handler(mActivity.getMainLooper()), strRequestNumber, strCertType,
                strCommonName, strCertLevel, strCertPwd, bPwdHash, strTokenID, strDevType, strValidity).start();
    }


    String renewCertUpload(String strRequestNumber) throws Exception {
        // Tells the platform that the certificate of the request reached the device.
        return umspPost("UMSP_Service_SetSuccessStatus", "tokenID", m_strTokenID, "requestNumber", strRequestNumber);
    }


    void handleRenewCert(String strEnvSn, DownloadCertResponse dcResponse, int iSaveType, int actCertType, Cert cert, String strPwd, String strOrderId) {
        // Main thread: the renewed certificate and its new key replace the old ones in the same row
        // (its id stays), then UniTrustFunc$38 / $40 / $41 report it.
        try {
            String strActName = mAccountDao.getLoginAccount().getName();
            Cert newKey = mCertDao.getCertByEnvsn(strEnvSn, strActName);
            Cert oldEnc = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", strActName);
            if (null != oldEnc)
                mCertDao.deleteCert(oldEnc.getId(), strActName);
            cert.setPrivatekey(newKey.getPrivatekey());
            cert.setKeystore(newKey.getKeystore());
            cert.setEnvsn(strEnvSn);
            cert.setSavetype(iSaveType);
            fillCert(cert, dcResponse);
            cert.setStatus(Cert.STATUS_RENEW_CERT);
            if (newKey.getId() != cert.getId())
                mCertDao.deleteCert(newKey.getId(), strActName);
            mCertDao.updateCert(cert, strActName);
            addEncCert(cert, dcResponse);
            hideProgDlg();
            if (actCertType == 2)
                new Thread(m_bRenewNew ? new UniTrustFunc$41(this, strEnvSn, strOrderId) : new UniTrustFunc$40(this, strEnvSn, strOrderId)).start();
            else
                new Thread(new UniTrustFunc$38(this, strEnvSn, strOrderId)).start();
        } catch (Exception e) {
            hideProgDlg();
            finishResult(10041, "更新证书失败:" + e.getMessage(), null);
        }
    }


    void handleReissueCert(String strEnvSn, DownloadCertResponse dcResponse, int actCertType, String strPwd) {
        // Main thread: the re-signed certificate is stored with the key made for it; the certificate
        // it replaces (revoked by the platform) leaves the device. UniTrustFunc$39 / $42 report it.
        try {
            String strActName = mAccountDao.getLoginAccount().getName();
            Cert cert = mCertDao.getCertByEnvsn(strEnvSn, strActName);
            fillCert(cert, dcResponse);
            cert.setStatus(Cert.STATUS_DOWNLOAD_CERT);
            mCertDao.updateCert(cert, strActName);
            addEncCert(cert, dcResponse);
            Cert old = mCertDao.getCertByID(m_iReissueCertID, strActName);
            if (null != old && old.getId() != cert.getId()) {
                Cert oldEnc = mCertDao.getCertByEnvsn(old.getEnvsn() + "-e", strActName);
                if (null != oldEnc)
                    mCertDao.deleteCert(oldEnc.getId(), strActName);
                mCertDao.deleteCert(old.getId(), strActName);
            }
            hideProgDlg();
            new Thread(actCertType == 2 ? new UniTrustFunc$42(this, strEnvSn) : new UniTrustFunc$39(this, strEnvSn)).start();
        } catch (Exception e) {
            hideProgDlg();
            finishResult(10080, "变更证书失败:" + e.getMessage(), null);
        }
    }

    // ---- Certificate helpers ----

    /** Status of a certificate the platform revoked (not offered for use). */
    static final int STATUS_REVOKED_CERT = 3;

    /** Token of the certificate flow in progress (the download threads send it). */
    String m_strTokenID = "";

    /** PIN that createSM2P10 / createRSAP10 protect the new key with. */
    String m_strP10Pwd = "";

    /** renewCertNew (reported by UniTrustFunc$41) rather than renewCert. */
    private boolean m_bRenewNew = false;

    /** The certificate that the change in progress replaces. */
    private int m_iReissueCertID = -1;

    /** The logged-in account's certificate of the id, or null. */
    private Cert getLocalCert(String strCertID) {
        try {
            return mCertDao.getCertByID(Integer.parseInt(strCertID.trim()), mAccountDao.getLoginAccount().getName());
        } catch (Exception e) {
            return null;
        }
    }

    private void setCertStatus(Cert cert, int iStatus) {
        cert.setStatus(iStatus);
        mCertDao.updateCert(cert, mAccountDao.getLoginAccount().getName());
    }

    /** The key protected anew, in the certificate's row and its encryption row. */
    private void setPrivateKey(Cert cert, String strKey) {
        String strActName = mAccountDao.getLoginAccount().getName();
        cert.setPrivatekey(strKey);
        mCertDao.updateCert(cert, strActName);
        Cert enccert = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", strActName);
        if (null != enccert) {
            enccert.setPrivatekey(strKey);
            mCertDao.updateCert(enccert, strActName);
        }
    }

    /** Base64 signature of the UTF-8 message with the certificate's key (SM3withSM2 or SHA256withRSA). */
    private String signWithCert(Cert cert, String strMsg, String strPwd) throws Exception {
        if (cert.getCerttype().toUpperCase().contains("SM2"))
            return PKIUtil.signSM2(strMsg.getBytes("UTF-8"), cert.getPrivatekey(), strPwd, mContext);
        return PKIUtil.signRSA(strMsg.getBytes("UTF-8"), cert.getPrivatekey(), strPwd, mContext);
    }

    /** The subject DN of a P10: CN = the common name. */
    private static String p10Subject(String strCommonName) {
        return "CN=" + strCommonName.replace("\\", "\\\\").replace(",", "\\,").replace("+", "\\+")
                .replace("\"", "\\\"").replace("<", "\\<").replace(">", "\\>").replace(";", "\\;").replace("=", "\\=");
    }

    /** The common name of a stored certificate's subject. */
    private static String subjectCN(Cert cert) throws Exception {
        X500Name name = X500Name.getInstance(org.spongycastle.asn1.x509.Certificate.getInstance(
                Base64.getMimeDecoder().decode(cert.getCertificate())).getSubject());
        RDN[] rdns = name.getRDNs(BCStyle.CN);
        return rdns.length > 0 ? IETFUtils.valueToString(rdns[0].getFirst().getValue()) : cert.getCertname();
    }

    /**
     * The new key of a P10 waits under its request number, protected with m_strP10Pwd (privatekey)
     * and with no PIN (keystore, the copy a PIN reset opens).
     */
    private void keepP10Key(PrivateKey key, String strCommonName, String strRequestNumber, String strCertType, String strAlgType, String strCertLevel) throws Exception {
        String strActName = mAccountDao.getLoginAccount().getName();
        Cert cert = mCertDao.getCertByEnvsn(strRequestNumber, strActName);
        boolean bNew = null == cert;
        if (bNew)
            cert = new Cert();
        cert.setAccountname(strActName);
        cert.setCertname(strCommonName);
        cert.setCerttype(strCertType);
        cert.setAlgtype("2".equals(strAlgType) ? "SM2" : "RSA");
        cert.setSignalg(strAlgType);
        cert.setEnvsn(strRequestNumber);
        cert.setDevicesn(PKIUtil.getDeviceID(mContext));
        cert.setStatus(0);
        try {
            cert.setCertlevel(Integer.parseInt(strCertLevel));
        } catch (Exception e) {
            cert.setCertlevel(3);
        }
        cert.setPrivatekey(PKIUtil.protectPrivateKey(key, m_strP10Pwd, mContext));
        cert.setKeystore(PKIUtil.protectPrivateKey(key, "", mContext));
        if (bNew)
            mCertDao.addCert(cert, strActName);
        else
            mCertDao.updateCert(cert, strActName);
    }

    /** The certificate, its serial number, validity, hash and chain from a download. */
    private void fillCert(Cert cert, DownloadCertResponse dcResponse) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(dcResponse.getUserCert());
        X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509", "SC")
                .generateCertificate(new ByteArrayInputStream(der));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        cert.setCertificate(Base64.getEncoder().encodeToString(der));
        cert.setCertsn(x509.getSerialNumber().toString(16).toUpperCase());
        cert.setNotbeforetime(sdf.format(x509.getNotBefore()));
        cert.setValidtime(sdf.format(x509.getNotAfter()));
        cert.setCerthash(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(der)));
        cert.setCertchain(dcResponse.getCertChain());
        cert.setEnccertificate(dcResponse.getEncCert());
    }

    /** An SM2 pair's encryption certificate in its own row (envsn + "-e"), when the platform sent one. */
    private void addEncCert(Cert cert, DownloadCertResponse dcResponse) {
        if (null == dcResponse.getEncCert() || "".equals(dcResponse.getEncCert()))
            return;
        String strActName = mAccountDao.getLoginAccount().getName();
        Cert enccert = mCertDao.getCertByEnvsn(cert.getEnvsn() + "-e", strActName);
        boolean bNew = null == enccert;
        if (bNew)
            enccert = new Cert();
        enccert.setAccountname(strActName);
        enccert.setCertname(cert.getCertname());
        enccert.setCerttype(cert.getCerttype());
        enccert.setAlgtype(cert.getAlgtype());
        enccert.setSignalg(cert.getSignalg());
        enccert.setEnvsn(cert.getEnvsn() + "-e");
        enccert.setDevicesn(cert.getDevicesn());
        enccert.setCertificate(dcResponse.getEncCert());
        enccert.setEnckeystore(dcResponse.getEncKey());
        enccert.setPrivatekey(cert.getPrivatekey());
        enccert.setCertchain(cert.getCertchain());
        enccert.setStatus(cert.getStatus());
        enccert.setCertlevel(cert.getCertlevel());
        enccert.setCertOrgType(cert.getCertOrgType());
        if (bNew)
            mCertDao.addCert(enccert, strActName);
        else
            mCertDao.updateCert(enccert, strActName);
    }

    /**
     * Main thread, after a download: stores the certificate with the key that waited for it, tells the
     * platform it arrived, and reports {certID, certSN, requestNumber} (returnCode 0) or 10032.
     */
    private void storeDownCert(String strRequestNumber, DownloadCertResponse dcResponse, String strCertType) {
        try {
            String strActName = mAccountDao.getLoginAccount().getName();
            Cert cert = mCertDao.getCertByEnvsn(strRequestNumber, strActName);
            if (null == cert)
                throw new Exception("私钥未存放在本设备上");
            fillCert(cert, dcResponse);
            cert.setStatus(Cert.STATUS_DOWNLOAD_CERT);
            cert.setCertOrgType(strCertType.toUpperCase().contains("个人") ? Cert.STATUS_NO_ORG_TYPE : Cert.STATUS_IS_ORG_TYPE);
            mCertDao.updateCert(cert, strActName);
            addEncCert(cert, dcResponse);
            JSONObject jb = JSONObject.fromObject(renewCertUpload(strRequestNumber));
            if ("0".equals(jb.getString("returnCode"))) {
                cert.setUploadstatus(Cert.STATUS_UPLOAD_CERT);
                mCertDao.updateCert(cert, strActName);
            }
            hideProgDlg();
            JSONObject jo = new JSONObject();
            jo.put("certID", cert.getId() + "");
            jo.put("certSN", cert.getCertsn());
            jo.put("requestNumber", strRequestNumber);
            finishResult(0, "下载证书成功", jo);
        } catch (Exception e) {
            hideProgDlg();
            finishResult(10032, "下载证书失败:" + e.getMessage(), null);
        }
    }

    /** Stores the result for UniTrust, wakes it and closes the screen. */
    void finishResult(int iCode, String strMsg, JSONObject result) {
        JSONObject jo = new JSONObject();
        jo.put("returnCode", iCode);
        jo.put("returnMsg", strMsg);
        if (null != result)
            jo.put("result", result);
        Result.setPayResult(jo.toString());
        synchronized (UniTrust.sLock) {
            try {
                UniTrust.sLock.notify();
            } catch (Exception e) {
            }
        }
        mActivity.finish();
    }

    /** A DownloadCertResponse of a download's result, with the chain of the certificate type. */
    DownloadCertResponse makeDownloadCertResponse(String strRet, String strMsg, JSONObject jbRet, String strCertType) {
        String strName;
        if (strCertType.toUpperCase().contains("个人"))
            strName = strCertType.toUpperCase().contains("SM2") ? "UMSP_SM2_CERT_CHAIN" : "UMSP_RSA_CERT_CHAIN";
        else
            strName = strCertType.toUpperCase().contains("SM2") ? "UMSP_SM2_CERT_CHAIN_ORG" : "UMSP_RSA_CERT_CHAIN_ORG";
        DownloadCertResponse dcResponse = new DownloadCertResponse();
        dcResponse.setReturn(strRet);
        dcResponse.setResult(strMsg);
        dcResponse.setUserCert(jbRet.getString("userCert"));
        dcResponse.setEncCert(jbRet.optString("encCert"));
        dcResponse.setEncKey(jbRet.optString("encKey"));
        dcResponse.setEncAlgorithm(jbRet.optString("encAlgorithm"));
        dcResponse.setCertChain(mContext.getString(MResource.getIdByName(mContext, "string", strName)));
        return dcResponse;
    }

    /** The application sent to the platform (ApplyCert). */
    String applyCert_JSON(String strTokenID, String strAuthKeyID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strSignAlg, String strSignature, String strValidity, String strDevType, String strExtInfos) throws Exception {
        return umspPost("UMSP_Service_ApplyCert", "tokenID", strTokenID, "authKeyID", strAuthKeyID,
                "commonName", strCommonName, "paperType", strPaperType, "paperNO", strPaperNo, "certType", strCertType,
                "sigAlg", strSignAlg, "signature", strSignature, "validity", strValidity, "devType", strDevType,
                "extInfos", strExtInfos);
    }

    /**
     * Renewal (renewCert, renewCertNew): the PIN is checked, the platform opens a renewal, a new key
     * and P10 go up, and the renewed certificate is stored on the main thread (UniTrustFunc$22).
     */
    private void renewCertFlow(String strTokenID, String strCertID, String strCertPwd, String strValidity, boolean bTip, boolean bNew) throws Exception {
        m_strTokenID = strTokenID;
        m_bRenewNew = bNew;
        Handler handler = new Handler(mActivity.getMainLooper());
        if (bTip)
            handler.post(new UniTrustFunc$20(this));
        Cert cert = getLocalCert(strCertID);
        if (null == cert) {
            handler.post(new UniTrustFunc$21(this));
            throw new Exception("证书不存在");
        }
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext)) {
            handler.post(new UniTrustFunc$23(this));
            throw new Exception("证书保护口令错误");
        }
        try {
            JSONObject jb = umspRequest("UMSP_Service_RenewCert", "tokenID", strTokenID, "certSN", cert.getCertsn(), "validity", strValidity);
            JSONObject jbRet = JSONObject.fromObject(jb.getString("result"));
            String strEnvSn = jbRet.getString("requestNumber");
            String strOrderId = jbRet.optString("orderUID");
            if (bTip)
                handler.post(bNew ? new UniTrustFunc$31(this) : new UniTrustFunc$30(this));
            boolean bSM2 = cert.getCerttype().toUpperCase().contains("SM2");
            m_strP10Pwd = strCertPwd;
            String strP10 = bSM2 ? createSM2P10(subjectCN(cert), strEnvSn, cert.getCerttype(), "2", cert.getCertlevel() + "")
                    : createRSAP10(subjectCN(cert), strEnvSn, cert.getCerttype(), "1", cert.getCertlevel() + "");
            if (bTip)
                handler.post(bNew ? new UniTrustFunc$37(this) : new UniTrustFunc$36(this));
            JSONObject jd = JSONObject.fromObject(downloadCert_getCert(strEnvSn, strP10));
            String resultStr = jd.getString("returnCode");
            String retMsg = WebClientUtil.getUMSPRetMsg(resultStr, jd.optString("returnMsg"));
            if (!"0".equals(resultStr))
                throw new Exception(retMsg);
            DownloadCertResponse dcResponse = makeDownloadCertResponse(resultStr, retMsg, JSONObject.fromObject(jd.getString("result")), cert.getCerttype());
            handler.post(new UniTrustFunc$22(this, strEnvSn, dcResponse, cert, bSM2 ? 2 : 1, strCertPwd, strOrderId));
        } catch (Exception e) {
            handler.post(new UniTrustFunc$24(this));
            throw e;
        }
    }

    /**
     * Change of a certificate (operation 80): the platform re-signs the holder's certificate with the
     * extensions given, for a new key; UniTrustFunc$27 stores it on the main thread.
     */
    public void modifyCert(String strTokenID, String strCertID, String strCertSN, String strExtensions, String strCertPwd, Boolean bNeedTip) throws Exception {
        m_strTokenID = strTokenID;
        boolean bTip = null != bNeedTip && bNeedTip;
        Handler handler = new Handler(mActivity.getMainLooper());
        if (bTip)
            handler.post(new UniTrustFunc$25(this));
        Cert cert = getLocalCert(strCertID);
        if (null == cert) {
            handler.post(new UniTrustFunc$26(this));
            throw new Exception("证书不存在");
        }
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext)) {
            handler.post(new UniTrustFunc$28(this));
            throw new Exception("证书保护口令错误");
        }
        try {
            JSONObject jb = umspRequest("UMSP_Service_ModifyCert", "tokenID", strTokenID, "tbrCertSN", strCertSN, "extensions", strExtensions);
            m_iReissueCertID = cert.getId();
            resignCert(handler, bTip, JSONObject.fromObject(jb.getString("result")).getString("requestNumber"),
                    subjectCN(cert), cert.getCerttype(), cert.getCertlevel() + "", strCertPwd);
        } catch (Exception e) {
            handler.post(new UniTrustFunc$29(this));
            throw e;
        }
    }

    /**
     * Reissue (operation 79) of a certificate that may no longer be on the device: the platform
     * revokes it and opens an application for its holder; a new key and P10 go up, and
     * UniTrustFunc$27 stores the new certificate on the main thread.
     */
    public void reissueCert(String strTokenID, String strCertSN, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strCertPwd, String strDevType, String strExtInfos, Boolean bNeedTip) throws Exception {
        m_strTokenID = strTokenID;
        boolean bTip = null != bNeedTip && bNeedTip;
        Handler handler = new Handler(mActivity.getMainLooper());
        if (bTip)
            handler.post(new UniTrustFunc$25(this));
        try {
            JSONObject jb = umspRequest("UMSP_Service_ReissueCert", "tokenID", strTokenID, "tbrCertSN", strCertSN,
                    "commonName", strCommonName, "paperType", strPaperType, "paperNO", strPaperNo, "certType", strCertType,
                    "devType", strDevType, "extInfos", strExtInfos);
            Cert old = mCertDao.getCertByCertsn(strCertSN, mAccountDao.getLoginAccount().getName());
            m_iReissueCertID = null == old ? -1 : old.getId();
            resignCert(handler, bTip, JSONObject.fromObject(jb.getString("result")).getString("requestNumber"),
                    strCommonName, strCertType, "3", strCertPwd);
        } catch (Exception e) {
            handler.post(new UniTrustFunc$29(this));
            throw e;
        }
    }

    /** A new key and P10 for the re-signing request, the certificate fetched, stored by UniTrustFunc$27. */
    private void resignCert(Handler handler, boolean bTip, String strEnvSn, String strCommonName, String strCertType, String strCertLevel, String strCertPwd) throws Exception {
        if (bTip)
            handler.post(new UniTrustFunc$32(this));
        boolean bSM2 = strCertType.toUpperCase().contains("SM2");
        m_strP10Pwd = strCertPwd;
        String strP10 = bSM2 ? createSM2P10(strCommonName, strEnvSn, strCertType, "2", strCertLevel)
                : createRSAP10(strCommonName, strEnvSn, strCertType, "1", strCertLevel);
        JSONObject jd = JSONObject.fromObject(downloadCert_getCert(strEnvSn, strP10));
        String resultStr = jd.getString("returnCode");
        String retMsg = WebClientUtil.getUMSPRetMsg(resultStr, jd.optString("returnMsg"));
        if (!"0".equals(resultStr))
            throw new Exception(retMsg);
        DownloadCertResponse dcResponse = makeDownloadCertResponse(resultStr, retMsg, JSONObject.fromObject(jd.getString("result")), strCertType);
        handler.post(new UniTrustFunc$27(this, strEnvSn, dcResponse, bSM2 ? 2 : 1, strCertPwd));
    }

    // Seals, organisations, certificate apps, payments, IFAA, notices, EBL and licence.

    public String eblManage(String strTokenID, String strBizType, String strIsBar, String strQRContent, String strCreditNumber) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_EBLManage", "tokenID", strTokenID, "bizType", strBizType, "isBar", strIsBar,
                "QRContent", strQRContent, "creditNumber", strCreditNumber);
        return jb.getJSONObject("result").toString();
    }

    private static int toInt(String strValue, int iDefault) {
        try {
            return Integer.parseInt(strValue);
        } catch (Exception e) {
            return iDefault;
        }
    }

    private SealInfoDao sealInfoDao() {
        return new SealInfoDao(mContext, sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false));
    }

    private OrgInfoDao orgInfoDao() {
        return new OrgInfoDao(mContext, sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false));
    }

    private CertAppInfoDao certAppInfoDao() {
        return new CertAppInfoDao(mContext, sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false));
    }

    private AppLicenceDao appLicenceDao() {
        return new AppLicenceDao(mContext, sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false));
    }

    /** The logged-in account's certificate with this ID; throws when there is none. */
    private Cert getLoginCert(String strCertID) throws Exception {
        Account act = mAccountDao.getLoginAccount();
        if (null == act)
            throw new Exception("账户未登录");
        Cert cert = mCertDao.getCertByID(Integer.parseInt(strCertID), act.getName());
        if (null == cert)
            throw new Exception("证书不存在:" + strCertID);
        return cert;
    }

    /** MakeSeal / ApplySeal with the certificate the seal is bound to; keeps the seal and returns its ID. */
    private String requestSeal(String strService, String strTokenID, String strUserType, String strUserName, String strSealID, String strSealName, String strPicData, String strPicType, String strCertID, String strCertPwd) throws Exception {
        Cert cert = getLoginCert(strCertID);
        if (!PKIUtil.verifyPin(cert.getPrivatekey(), strCertPwd, mContext))
            throw new Exception("证书口令错误");
        JSONObject jb = umspRequest(strService, "tokenID", strTokenID, "userType", strUserType, "userName", strUserName, "id", strSealID,
                "sealName", strSealName, "picData", strPicData, "picType", strPicType, "certSN", cert.getCertsn(), "cert", cert.getCertificate());
        String strNewSealID = jb.getJSONObject("result").getString("sealID");
        JSONObject seal = umspRequest("UMSP_Service_QuerySeal", "tokenID", strTokenID, "sealType", strUserType, "sealID", strNewSealID).getJSONObject("result");
        saveSeal(seal, cert);
        return strNewSealID;
    }

    /** Keeps the platform's seal on the device (SealInfoDao) and marks its certificate with it. */
    private void saveSeal(JSONObject seal, Cert cert) throws Exception {
        String strActName = mAccountDao.getLoginAccount().getName();
        SealInfoDao sealInfoDao = sealInfoDao();
        SealInfo sealInfo = sealInfoDao.getSealBySealsn(seal.getString("sealID"), strActName);
        boolean bNew = null == sealInfo;
        if (bNew)
            sealInfo = new SealInfo();
        sealInfo.setAccountname(strActName);
        sealInfo.setSealsn(seal.getString("sealID"));
        sealInfo.setSealname(seal.getString("sealName"));
        sealInfo.setCertsn(seal.getString("certSN"));
        sealInfo.setCert(seal.getString("cert"));
        sealInfo.setSignal(seal.getString("signal"));
        sealInfo.setVid(seal.getString("sealSN"));
        sealInfo.setExtensions(seal.toString());
        sealInfo.setNotbefore(seal.getString("notBefore"));
        sealInfo.setNotafter(seal.getString("notAfter"));
        sealInfo.setPictype(seal.getString("picType"));
        sealInfo.setPicdata(seal.getString("picData"));
        sealInfo.setPicwidth(seal.getString("picWidth"));
        sealInfo.setPicheight(seal.getString("picHeight"));
        if (bNew)
            sealInfoDao().addSeal(sealInfo, strActName);
        else
            sealInfoDao().updateSeal(sealInfo, strActName);
        cert.setSealsn(seal.getString("sealID"));
        cert.setSealstate(toInt(seal.getString("sealStatus"), 0));
        mCertDao.updateCert(cert, strActName);
    }

    /** Adds the organisation to the account's list, or replaces the one with the same name. */
    private void saveOrgInfo(OrgInfo orgInfo, Account act) {
        OrgInfo old = orgInfoDao().getOrgInfoByCommonName(orgInfo.getCommonName());
        if (null == old) {
            orgInfoDao().addOrgInfo(orgInfo, act.getName(), act.getAccountuid());
        } else {
            orgInfo.setId(old.getId());
            orgInfoDao().updateOrgInfoByActName(orgInfo, act.getName(), act.getAccountuid());
        }
    }

    /** Keeps the application list of a certificate (or, under certSN "", all applications). */
    private void saveCertAppInfo(String strCertAppInfo, String strCertSN) throws Exception {
        Account act = mAccountDao.getLoginAccount();
        if (null == act)
            throw new Exception("账户未登录");
        boolean bOld = "".equals(strCertSN) ? null != certAppInfoDao().getAllCertAppInfo() : null != certAppInfoDao().getCertAppInfoByCertSN(strCertSN);
        if (bOld)
            certAppInfoDao().updateCertAppInfoByCertSN(strCertAppInfo, strCertSN);
        else
            certAppInfoDao().addCertAppInfo(strCertAppInfo, act.getName(), act.getAccountuid(), strCertSN);
    }

    /** ApplyCertApp / RenewCertApp / RevokeCertApp for a certificate; keeps the applications it then has. */
    private void changeCertApp(String strService, String strTokenID, String strCertID, String strAppOids) throws Exception {
        Cert cert = getLoginCert(strCertID);
        JSONObject jb = umspRequest(strService, "tokenID", strTokenID, "certSN", cert.getCertsn(), "appOIDs", strAppOids);
        saveCertAppInfo(jb.getJSONObject("result").getJSONArray("apps").toString(), cert.getCertsn());
    }

    /** The fingerprint reader's answer to touchIDAuth. */
    static class TouchIDCallback extends android.hardware.fingerprint.FingerprintManager.AuthenticationCallback {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        volatile boolean succeeded = false;
        volatile String error = null;

        @Override
        public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
            succeeded = true;
            done.countDown();
        }

        @Override
        public void onAuthenticationFailed() {
            done.countDown();
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            error = "指纹识别失败:" + errString;
            done.countDown();
        }
    }
}
