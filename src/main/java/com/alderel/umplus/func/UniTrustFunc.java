package com.alderel.umplus.func;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.CertBizs;
import com.alderel.umplus.model.DownloadCertResponse;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.WebClientUtil;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.sf.json.JSONObject;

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
        act.setType(info.optString("accountType"));
        act.setIdentityName(info.optString("commonName"));
        act.setIdentityType(info.optString("paperType"));
        act.setIdentityCode(info.optString("paperNO"));
        act.setMobile(info.optString("mobile"));
        act.setEmail(info.optString("email"));
        act.setOrgName(info.optString("orgName"));
        act.setAppIDInfo(info.optString("appID"));
        act.setRegisterTime(info.optString("registerTime"));
        act.setIsValid(info.optString("certification"));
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
        act.setLoginType("1");
        act.setStatus(1);
        mAccountDao.saveLoginAccount(act);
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
        throw new Exception("not yet written");
    }

    public void addCertAppInfo(String arg1, String arg2) throws Exception {
        throw new Exception("not yet written");
    }

    public void addOrgInfo(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8) throws Exception {
        throw new Exception("not yet written");
    }

    public String aliPay(String strTokenID, String strOrderUid, String strAmount) throws Exception {
        throw new Exception("not yet written");
    }

    public void applyCertApp(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public void applyCertNew(String strTokenID, String strAuthKeyID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strSignAlg, String strSignature, String strValidity, String strCertPwd, String strDevType, Boolean bNeedTip, String strExtInfos) throws Exception {
        throw new Exception("not yet written");
    }

    public String applyOrgCertLite(String strTokenID, String strAuthKeyID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strCreditNumber, String strOrganizationCode, String strIcRegistrationNumber, String strTaxationNumber, String strInstitutionsNumber, String strInsuranceNumber, String strAgentPaperType, String strAgentPaperNO, String strAgentEmail, String strAgentName, String strAgentMobile, String strSignAlg, String strSignature, String strValidity, String strCertPwd, String strDevType, Boolean bNeedTip, String strExtInfos, String strPartnerReqNO, String strCertLevel, String strPicData) throws Exception {
        throw new Exception("not yet written");
    }

    public String applyOrgPay(String strTokenID, String strPaperType, String strPaperNo, String strOrgBankName, String strOrgBankNO, String strBankID) throws Exception {
        throw new Exception("not yet written");
    }

    public String applySeal(String strTokenID, String strUserType, String strUserName, String strSealID, String strSealName, String strPicData, String strPicType, String strCertID, String strCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public String authLRByMAC(String strTokenID, String strPaperType, String strPaperNo, String strValiationCode) throws Exception {
        throw new Exception("not yet written");
    }

    public boolean authOrg(String strTokenID, String strOrgName, String strPaperType, String strPaperNo, String strLRName, String strLRPaperType, String strLRPaperNO) throws Exception {
        throw new Exception("not yet written");
    }

    public String authOrgPay(String strTokenID, String strTxSN, String strAmount) throws Exception {
        throw new Exception("not yet written");
    }

    public String authorizeCertApplication(String strTokenID, String strCertID, String strPwd, String strPartnerReqNO, String strDelegateeName, String strDelegateePaperType, String strDelegateePaperNO, String strDelegateeMobile, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strCertLevel, String strValidity, String strExtInfos) throws Exception {
        throw new Exception("not yet written");
    }

    public String changeCertAlias(String strTokenID, String strCertID, String strCertAlias) throws Exception {
        throw new Exception("not yet written");
    }

    public String changeCertPwd(String strTokenID, String strCertID, String strOldCertPwd, String strNewCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public boolean checkAppLicence() throws Exception {
        throw new Exception("not yet written");
    }

    public boolean checkUserTokenIDValid(String strToken) throws Exception {
        try {
            umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strToken);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String decryptDate(String strResult, String strCertID, String strCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public String decryptDateNew(String strResult, String strCertID, String strCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public String deleteCert(String strTokenID, String strCertID, String strCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public boolean deleteOrgInfoByCommonName(String strTokenID, String strCommonName) throws Exception {
        throw new Exception("not yet written");
    }

    public void downloadCertByListNew(String strTokenID, String strCommonName, String strRequestNumber, String strCertType, String strCertPwd, String strDevType, Boolean bNeedTip, String strCertLevel, String strValidity, Boolean bPwdHash) throws Exception {
        throw new Exception("not yet written");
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
        throw new Exception("not yet written");
    }

    public String encryptDateNew(String strResult, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String enumCertIDs(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public String enumSealIDs(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public Account getAccount(String strTokenID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAccountInfo", "tokenID", strTokenID);
        return toAccount(jb.getJSONObject("result"));
    }

    public List<OrgInfo> getAccountAllAuthOrgInfo(String strTokenID, String strAccountName) throws Exception {
        throw new Exception("not yet written");
    }

    public List<Cert> getAccountAllCert(String strTokenID, String strAccountName, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public List<Cert> getAccountAllCertByOrgName(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public List<Cert> getAccountAllCertNoSeal(String strTokenID, String strAccountName, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public List<OrgInfo> getAccountAllOrgInfo(String strTokenID, String strAccountName) throws Exception {
        throw new Exception("not yet written");
    }

    public List<SealInfo> getAccountAllSealInfo(String strTokenID, String strAccountName, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public Cert getAccountCert(String strTokenID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public Cert getAccountCertByCertSN(String strTokenID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public Cert getAccountCertByDeviceSN(String strTokenID, String strCertID, String strCertType) throws Exception {
        throw new Exception("not yet written");
    }

    public Cert getAccountCertByEnvSN(String strTokenID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getAccountCertification(String strTokenID, String strAccountName, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAccountCertification", "tokenID", strTokenID,
                "accountName", strAccountName, "appID", strAppName);
        return jb.getJSONObject("result").getString("certification");
    }

    public List<Cert> getAccountCertsByCommonName(String strTokenID, String strAccountName, String strCommonName) throws Exception {
        throw new Exception("not yet written");
    }

    public OrgInfo getAccountOrgInfoByCommonName(String strTokenID, String strCommonName) throws Exception {
        throw new Exception("not yet written");
    }

    public SealInfo getAccountSealInfo(String strTokenID, String strSealID) throws Exception {
        throw new Exception("not yet written");
    }

    public SealInfo getAccountSealInfoByCertSN(String strTokenID, String strSealID) throws Exception {
        throw new Exception("not yet written");
    }

    public SealInfo getAccountSealInfoBySealSN(String strTokenID, String strSealID) throws Exception {
        throw new Exception("not yet written");
    }

    public CertAppInfo getAllCertAppInfo(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public int getAppLicence(String strAppName, String strAuthKeyID, String strPackageName, String strSignAlg, String strSignature, String strSignPri) throws Exception {
        throw new Exception("not yet written");
    }

    public String getApplyCertReq(String strTokenID, String strCommonName, String strPaperType, String strPaperNo, String strCertType, String strAuthKeyID, String strValidity, Boolean bIsDebug) throws Exception {
        throw new Exception("not yet written");
    }

    public String getAuthorizations(String strTokenID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getBankList(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public CertAppInfo getCertAppInfoByCertID(String strTokenID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public CertAppInfo getCertAppInfoByCertSN(String strTokenID, String strCertSN) throws Exception {
        throw new Exception("not yet written");
    }

    public ArrayList<CertBizs> getCertBizs(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getCertByID(String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getCertChain(String strTokenID, String strIssuerName) throws Exception {
        throw new Exception("not yet written");
    }

    public String getCertInfoList(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getClientLatestInfo(String strCientName, String strCurrentVersion) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetAppLatestVersion", "clientName", strCientName,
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
        throw new Exception("not yet written");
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
        throw new Exception("not yet written");
    }

    public String getSeal(String strTokenID, String strUserType, String strSealID, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getSealNew(String strTokenID, String strUserType, String strCertID) throws Exception {
        throw new Exception("not yet written");
    }

    public String getSealPicData(String strSealPicPath) throws Exception {
        throw new Exception("not yet written");
    }

    public String getSealPics(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public String getSignBizData(String strTokenID, String strSignBizNO) throws Exception {
        throw new Exception("not yet written");
    }

    public String getTPALoginRequest(String strAccountID) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_GetTPALoginRequest", "accountUID", strAccountID);
        return jb.getJSONObject("result").getString("loginRequest");
    }

    public Boolean ifaaAuth(String strTokenID, String strIFAAReq) throws Exception {
        throw new Exception("not yet written");
    }

    public Boolean ifaaCheckStatus(String strTokenID, String strIFAAReq) throws Exception {
        throw new Exception("not yet written");
    }

    public Boolean ifaaDeRegister(String strTokenID, String strIFAAReq) throws Exception {
        throw new Exception("not yet written");
    }

    public Boolean ifaaRegister(String strTokenID, String strIFAAReq) throws Exception {
        throw new Exception("not yet written");
    }

    public String isOrgCertFree(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public String isOrgCertFreeUpdate(String strTokenID, String strCertSN) throws Exception {
        throw new Exception("not yet written");
    }

    public String isPwdSet(String strAccountName, String strAppName) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_IsPwdSet", "accountName", strAccountName, "appID", strAppName);
        return jb.getString("result");
    }

    public Boolean isSupportIFAA() throws Exception {
        throw new Exception("not yet written");
    }

    public String isValidApplication(String strTokenID, String strAppName) throws Exception {
        throw new Exception("not yet written");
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
        throw new Exception("not yet written");
    }

    public String queryAllCertApp(String arg1) throws Exception {
        throw new Exception("not yet written");
    }

    public String queryCertApp(String arg1, String arg2) throws Exception {
        throw new Exception("not yet written");
    }

    public String queryOrgPay(String strTokenID, String strPaperType, String strPaperNo) throws Exception {
        throw new Exception("not yet written");
    }

    public String queryPay(String strTokenID, String strOrderUid) throws Exception {
        throw new Exception("not yet written");
    }

    public String querySealStatus(String strTokenID, String strUserType, String strSealID) throws Exception {
        throw new Exception("not yet written");
    }

    public void renewCert(String strTokenID, String strCertID, String strCertPwd, String strValidity, Boolean bNeedTip) throws Exception {
        throw new Exception("not yet written");
    }

    public void renewCertApp(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public String renewCertApply(String strTokenID, String strCertSN) throws Exception {
        throw new Exception("not yet written");
    }

    public void renewCertNew(String strTokenID, String strCertID, String strCertPwd, String strValidity, Boolean bNeedTip) throws Exception {
        throw new Exception("not yet written");
    }

    public String resetCertPwd(String strTokenID, String strCertID, String strNewCertPwd) throws Exception {
        throw new Exception("not yet written");
    }

    public String revokeCert(String strTokenID, String strCertID, String strCertPwd, Boolean bNeedTip) throws Exception {
        throw new Exception("not yet written");
    }

    public void revokeCertApp(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public String revokeCertByMobile(String strOrgName, String strCertSN) throws Exception {
        throw new Exception("not yet written");
    }

    public String revokeCertNew(String strTokenID, String strCertID, String strCertPwd, Boolean bNeedTip) throws Exception {
        throw new Exception("not yet written");
    }

    public String sendSMSNotify(String strTokenID, String strMobile, String strNotifyMode) throws Exception {
        throw new Exception("not yet written");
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
        throw new Exception("not yet written");
    }

    public void setSealStatus(String arg1, String arg2, String arg3, String arg4, String arg5) throws Exception {
        throw new Exception("not yet written");
    }

    public Boolean touchIDAuth(String strTokenID) throws Exception {
        throw new Exception("not yet written");
    }

    public void updateCertAppInfoByCertID(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public void updateCertAppInfoByCertSN(String arg1, String arg2, String arg3) throws Exception {
        throw new Exception("not yet written");
    }

    public void uploadRecord(String strTokenID, String strBizType, String strBizTime, String strResult, String strAppName) throws Exception {
        throw new Exception("not yet written");
    }

    public String uploadSignValue(String strTokenID, String strSignBizNO, String strSignValue, String strErrMsg) throws Exception {
        throw new Exception("not yet written");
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
            act.setStatus(-1);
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
        throw new Exception("not yet written");
    }

    public String verifyMAC(String strTokenID, String strMobile, String strMACType, String strAppName, String strValiationCode) throws Exception {
        JSONObject jb = umspRequest("UMSP_Service_VerifyMobile", "mobile", strMobile, "MACType", strMACType,
                "appID", strAppName, "MAC", strValiationCode);
        return jb.getString("returnCode");
    }

    public String verifyOrg(String strTokenID, String strOrgName, String strPaperType, String strPaperNo, String strLRName, String strLRPaperType, String strLRPaperNO) throws Exception {
        throw new Exception("not yet written");
    }

    public String verifySeal(String strTokenID, String strSealID) throws Exception {
        throw new Exception("not yet written");
    }

    public String weChatPayQueryOrder(String strTokenID, String strRequestNumber) throws Exception {
        throw new Exception("not yet written");
    }

    public String weChatPayUnifiedorder(String strTokenID, String strRequestNumber) throws Exception {
        throw new Exception("not yet written");
    }

    public String wxPay(String strTokenID, String strOrderUid, String strAmount) throws Exception {
        throw new Exception("not yet written");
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
        throw new Exception("not yet written");
    }

    String createSM2P10(String strCommonName, String strRequestNumber, String strCertType, String strAlgType, String strCertLevel) throws Exception {
        throw new Exception("not yet written");
    }

    String createRSAP10(String strCommonName, String strRequestNumber, String strCertType, String strAlgType, String strCertLevel) throws Exception {
        throw new Exception("not yet written");
    }

    String downloadCert_getCert(String strRequestNumber, String strP10) throws Exception {
        throw new Exception("not yet written");
    }

    void handleDownCert(String strRequestNumber, DownloadCertResponse dcResponse, String strCertType, String strCertPwd, boolean isShowTip, boolean bPwdHash) {
    }

    void handleDownCertByList(String strRequestNumber, DownloadCertResponse dcResponse, String strCertType, String strCertPwd, boolean isShowTip, boolean bPwdHash) {
    }

    void getCert_downloadCert_cb(String strRequestNumber, DownloadCertResponse dcResponse) {
    }

    void downloadCertByList(String strTokenID, String strCommonName, String strRequestNumber, String strCertType, String strCertPwd, String strDevType, boolean isShowTip, String strCertLevel, String strValidity, boolean bPwdHash) {
    }

    private String renewCertUpload(String strRequestNumber) throws Exception {
        throw new Exception("not yet written");
    }

    private void handleRenewCert(String strEnvSn, DownloadCertResponse dcResponse, String strSaveType, int actCertType, Cert cert, String strPwd, String strOrderId) {
    }

    private void handleReissueCert(String strEnvSn, DownloadCertResponse dcResponse, int actCertType, String strPwd) {
    }

    // ---- Accessors the helper classes UniTrustFunc$N were built against ----

    static void access$800(UniTrustFunc func) {
        func.hideProgDlg();
    }

    static void access$8(UniTrustFunc func) {
        func.hideProgDlg();
    }

    static void access$900(UniTrustFunc func, String strMsg) {
        func.changeProgDlg(strMsg);
    }

    static CertDao access$1000(UniTrustFunc func) {
        return func.mCertDao;
    }

    static void access$1100(UniTrustFunc func, String strRequestNumber, DownloadCertResponse dcResponse, String strCertType, String strCertPwd, boolean isShowTip, boolean bPwdHash) {
        func.handleDownCert(strRequestNumber, dcResponse, strCertType, strCertPwd, isShowTip, bPwdHash);
    }

    static Activity access$1200(UniTrustFunc func) {
        return func.mActivity;
    }

    static String access$2000(UniTrustFunc func, String strRequestNumber) throws Exception {
        return func.renewCertUpload(strRequestNumber);
    }

    static void access$2100(UniTrustFunc func, String strEnvSn, DownloadCertResponse dcResponse, String strSaveType, int actCertType, Cert cert, String strPwd, String strOrderId) {
        func.handleRenewCert(strEnvSn, dcResponse, strSaveType, actCertType, cert, strPwd, strOrderId);
    }

    static void access$2300(UniTrustFunc func, String strEnvSn, DownloadCertResponse dcResponse, int actCertType, String strPwd) {
        func.handleReissueCert(strEnvSn, dcResponse, actCertType, strPwd);
    }
}
