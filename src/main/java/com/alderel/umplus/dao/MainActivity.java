package com.alderel.umplus.dao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import com.alderel.umplus.func.UniTrustFunc;

/**
 * Every String field starts as "" rather than null, so unset values can be concatenated or
 * compared without a null check. Fields with no access modifier are package-private and can be set
 * by other classes in com.alderel.umplus.dao.
 */
public class MainActivity extends Activity
{
    private String strAccountID = "";

    String strAccountName = "";          // APP身份唯一标签

    private String strAccountType = "1";          // 客户帐号类型：1：企业 2：银行；(必填)

    ////////////////////////////////////////////////////////////
    // 服务参数
    ////////////////////////////////////////////////////////////

    private String strResult = "";

    private String strSign = "";

    private String strServiecNo = "";

    private String strCertSN = "";

    String strCertType = "";

    private String strContainerID = "";

    private String strCert = "";

    String strAppName = "";     // 调用者标识，用于请求的来源参数

    private String strAppURL = "";

    private String strSource = "";

    private String strUniCode = "";

    private String strAccName = "";

    private String strAccPwd = "";

    private String strMsgWrapper = "";

    private String strCallbackURL = "";

    private String strScanMode = "";

    private String strScanType = "";

    private String strDecryptMsg = "";          // 解密后的明文信息；

    private String strQRContent = "";          // QR code vision1的明文信息；

    String strMobile = "";          // 用户手机号码：若为“”，则在申请3级 vision2证书时由用户自己输入；

    private String strValiationCode = "";

    private String strPwdHash = "";

    String strPwd = "";         // APP服务密码：若为“”，则在申请3级vision2证书时由 用户自己输入；

    private String strEmail = "";

    private String strOrgName = "";

    private String strNotifyMode = "";

    private String strMACType = "2";                   // MAC1或MAC2的算法类型(参数不可缺)

    private String strCertAlias = "";

    private String strCertAppInfo = "";          // 证书应用信息；

    private String strLicence = "";
    private String strLoginRequest = "";

    ////////////////////////////////////////////////////////////
    // UniTrust Signature Service (USS) 参数
    ////////////////////////////////////////////////////////////

    String strAuthKeyID = "";

    String strSignAlg = "";

    String strSignature = "";

    String strTokenID = "";

    ////////////////////////////////////////////////////////////
    // UMSP-parameters
    ////////////////////////////////////////////////////////////

    String strCommonName = "";          // (必填)

    String strPaperType = "";           // 1-营业执照等号码 2-组织机构代码证号 3-登录号（仅2.0注册时支持） 4 税务证号（仅2.0注册时支持） 5 社保证号（仅2.0注册时支持） // （必填）

    String strPaperNo = "";             // 上述证件相关号码 // （必填）

    private String strLRName = "";              // 法人姓名 // （3类天威选项）

    private String strLRPaperType = "";         // 法人证件类型 三类天威USCC必填，1：身份证 6:其他； // （3类天威选项）

    private String strLRPaperNO = "";           // 法人证件号码 // （3类天威选项）

    private String strLRMobile = "";            // 法人手机号码 // （3类天威选项）

    private String strOrgType = "";             // 有3类天威：专用证，普通证；都没有走2.0流程

    String strCreditNumber = "";        // 统一信用代码； // (Opt0)

    String strOrganizationCode = "";    // 组织机构代码号 // (Opt0)

    String strIcRegistrationNumber = "";    // 工商证号； // (Opt0)

    String strTaxationNumber = "";      // 税务证号； // (Opt0)

    String strInstitutionsNumber = ""; // 事业法人证号； // (Opt0)

    String strInsuranceNumber = "";     // 社保证号； // (Opt0)

    String strAgentName = "";             // 操作代办人姓名(Opt3) //（3类天威新增项，如果没有填写，将默认为法人姓名）

    String strAgentMobile = "";         // 操作代办人手机号 。 (Opt3) //（3类天威新增项，如果没有填写，将默认为法人手机号码）

    String strAgentPaperType = "1";       // 操作代办人证件类型： //（3类天威新增项，如果没有填写，将默认为法人证件类型）
    // 证件类型为“1：身份证”，证件号码长度需为15位或18位，且为数字类型；
    // 证件类型为“3：驾驶证”，证件号码长度需为12位，且最后一位为字母；

    String strAgentPaperNO = "";          // 操作代办人证件号。                 (Opt3) //（3类天威新增项，如果没有填写，将默认为法人证件号码）

    String strAgentEmail = "";            // 操作代办人邮箱。                (Opt3) //（3类天威新增项，如果没有填写，将默认为法人邮箱）

    String strValidity = "3";           // 证书有效期限；（单位：年）                     // 默认3年

    String strCertPwd = "";             // 证书运行密码；

    String strDevType = "1";              // USB类型：1：usbkey 其它：非USBkey类型 	// 默认usbkey
    // 3类天威新增选项：UnboundUSB、Computer、Software、IPhone、MobileAndroid、WindowsPhone、SwingCard、PPSDK

    private String strCertID = "";              // 直接申请证书 则不填；

    private String strOldCertPwd = "";

    private String strNewCertPwd = "";

    private String strItemNo = "";

    private String strCertChain = "";

    private String strOCRFlag = "";

    private String strOCRKey = "";

    /**
     * A text flag, not a boolean, so compare it as the string "true". The person edit and display
     * flags further down follow the same rule.
     */
    private String strAuthFlag = "true";

    private String strCopyIDPhoto = "";                 // "BO人脸":"TRUE"    增加此参数时表明启用取证件照，证书拷贝功能；

    private String strPackageName = "";

    private String strRequestNumber = "";                //流水号

    String strExtInfos = "";

    /**
     * Boxed Boolean, unlike isJSONDate below: assigning null here would make any unboxing test
     * throw a NullPointerException, so keep it true or false.
     */
    Boolean bNeedTip = true;    // 普通app或系统app UI：true；H5：false

    private Boolean bNeedFaceAuth = false;                // 是否需要人脸认证：true，表示需要，采用H5方式；false：不需要

    private Boolean bBOCRFlag = false;                // 是否需要根据OCR识别结果返回证书组织身份信息：true，表示需要；false：不需要,

    private Boolean bIsDebug = false;
    private boolean isJSONDate = false;

    private String strBGColor = "";
    private String strTextColor = "";
    private String strSignPri = "";                 //预申请的私钥断口号  -1通用接口
    private String strPubKey = "";

    private String strCertification = "";
    private String strCientName = "";
    private String strCurrentVersion = "";
    private int actionNumber = 3;
    private String strUMSPServerUrl = "";
    private String strUCMServerUrl = "";
    private String strUMSPServerUrlOld = "";
    private String strUCMServerUrlOld = "";
    private String strIssuerName = "";
    private String strQRCodeSN = "";
    private String strSignBizNO = "";
    private String strSignValue = "";

    private String strErrMsg = "";

    private Boolean bPwdHash = false;

    /**
     * Kept as a String because the codes have leading zeros. "01" and "02" would both lose that
     * zero if parsed to an int, and "01" would then clash with "1".
     */
    private String strAuthType = "10";           // 业务受理授权认证方式；
    // 仅二维码验证：“01”#仅证件照验证：“02”
    //  二维码验证 + 证件照验证 + 活体检测：“03”
    //  二维码验证 + 密码验证：“10”
    //  二维码验证 + 证件照验证 + 活体检测 + 密码验证：“20”
    //  二维码验证 + 密码验证 + 人脸验证：“11”

    private String strIsBar = "1";                //0条形码 1二维码  默认二维码

    String strUserType = "";

    String strUserName = "";

    private String strSealID = "";

    private String strSealName = "";

    private String strSealStatus = "";

    private String strPicData = "";

    private String strPicType = "";

    String strOutTradeNo = "";                   // 1-19位数字或字母；

    private String strIFAAReq = "";
    private String strAppOids = "";
    private String strOrderUid = ""; // 26个字母和数字组合
    private String strAmount = ""; // 1-8位数字

    private String strOrgUID = "";
    private String strOrgBankName = "";
    private String strOrgBankNO = "";
    private String strBankID = "";
    private String strTxSN = "";

    String strPartnerReqNO = "";            // 合作伙伴流水号 ；

    private String strDelegateeName = "";                 // 被代办人姓名 // （编辑证书有效）
    private String strDelegateePaperType = "";            // 被代办人证件类型 // （编辑证书有效）
    private String strDelegateePaperNO = "";              // 被代办人证件号码 // （编辑证书有效）
    private String strDelegateeMobile = "";               // 被代办人手机号码 // （编辑证书有效）

    String strCertLevel = "";           // 1：1级别；  3：3级别

    private String strSealState = "";

    private String strScanAlgType = "0";           // 0-天威识别方式 1-华视微讯识别方式

    private String strBizType = "";
    private String strBizTime = "";

    private String strSealPicPath = "";

    // App工程可根据实际场景，传入实名后个人信息编辑标志
    private String strPersonNameEditFlag = "true";
    private String strPersonIDEditFlag = "true";
    private String strPersonIDDisplayFlag = "false";

    /**
     * Null until assigned, so it must be created before any call through it.
     */
    UniTrustFunc uniTrustFunc = null;

    private ProgressDialog progDialog = null;

    /**
     * Not initialised, so it stays null until it is assigned.
     */
    SharedPreferences sharedPrefs;

    private Intent intentAppService = null;

    /**
     * Static, while the codes below are per instance. Both groups are fixed ints that only need to
     * stay distinct from the others they are compared against.
     */
    private static final int LOGIN_SIGN_FAILURE = 1;
    private static final int LOGIN_SIGN_SUCCESS = 2;

    private final int LOG_TYPE_LOGIN = 11;
    private final int LOG_TYPE_SIGN = 12;
    /**
     * Takes 17 because 14 to 16 are already used by the codes after it. Any new code must avoid
     * the whole range 11 to 17.
     */
    private final int LOG_TYPE_SIGNEX = 17;
    private final int LOG_TYPE_SCAN = 13;
    private final int SET_CERT_PWD_CODE = 14;               // Set password;
    private final int GET_SMS_MSG_CODE = 15;
    private final int GET_CERT_BIZS_CODE = 16;

    /**
     * Both class names below sit inside this package name, so a change to it must be made to all
     * three together.
     */
    private final String UM_PACKAGE_NAME = "com.alderel.umandroid";
    private final String UM_CLASS_NAME = "com.alderel.umandroid.DaoActivity";
    private final String UM_SCAN_CLASS_NAME = "com.alderel.umandroid.DaoScanActivity";

    private final String LOGIN_RESULT_OK_DESC = "数字证书登录成功";
    private final String SIGN_RESULT_OK_DESC = "数字证书签名成功";

    private final String SCAN_LOGIN_RESULT_OK_DESC = "扫码登录成功";
    private final String SCAN_SIGN_RESULT_OK_DESC = "扫码签名成功";

    int operateState = 0;
    private int resState = 1;

    private boolean bLock = false;
    private boolean isSealEx = false;

    /**
     * Static, so the flag is shared by every instance of this activity in the process and survives
     * the activity being recreated. It has no volatile or locking, so it is meant to be read and
     * written on one thread.
     */
    public static boolean m_bIsInited = false;

}
