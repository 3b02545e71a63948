package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alderel.umplus.activity.CertBizsListActivity;
import com.alderel.umplus.activity.DaoActivity;
import com.alderel.umplus.activity.DaoScanActivity;
import com.alderel.umplus.activity.GetSMSCodeActivity;
import com.alderel.umplus.activity.SetCertPwdActivity;
import com.pelrofen.idcardscancaller.CardScanActivity;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.CertBizs;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.service.GetAppLicenceService;
import com.alderel.umplus.util.WebClientUtil;
import com.alderel.umplus.util.WebUtil;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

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


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any setContentView or Android throws. Every branch
        // below sets its layout only after this point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().getDecorView().setSystemUiVisibility( //全屏显示
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // Every launch must carry an extras bundle, and "OperateState" must be a decimal integer
        // string such as "152". A missing bundle throws NullPointerException and a non-numeric or
        // absent value throws NumberFormatException, both before any branch runs.
        operateState = Integer.parseInt(intent.getExtras().getString("OperateState"));

        // These resets give the fields the values each operation starts from. strCertType becomes
        // the default personal mobile certificate type, strCertLevel becomes "3" and
        // strDelegateePaperType becomes "1", all different from their declared values. They stay
        // in effect in every branch that does not overwrite them.
        strResult = "";                         //明文1.签名数据  2.加密数据
        strServiecNo = "";                      //业务ID或序列号（可选）
        strAppName = "";                        //客户端应用ID（应用直接请求场景下该项为空）
        strCertType = "个人移动证书_ALDEREL";     //证书类型(可选默认个人移动证书_ALDEREL)
        strContainerID = "";                    //Container id(可选)
        strAccountID = "";
        strCertID = "";
        strCertPwd = "";
        strOCRKey = "";
        strPackageName = "";
        strAgentPaperType = "1";                //证件类型（默认身份证）
        strDelegateePaperType = "1";            //证件类型（默认身份证）
        strCertLevel = "3";                     //发证级别
        strSealState = "0";                     //印章签名状态，1单独印章，0文字加印章
        strScanAlgType = "0";                   //扫码算法
        isSealEx = false;

        uniTrustFunc = new UniTrustFunc(MainActivity.this, MainActivity.this);
        getCertChain();
        sharedPrefs = getSharedPreferences("alderel_settings", MODE_PRIVATE);

        // Installed only once per process, because m_bIsInited is static and outlives this
        // activity. The VM policy uses penaltyDeath, so a leaked SQLite object or an unclosed
        // Closeable anywhere in the process kills it. Thread policy violations (disk or network
        // access on the main thread) are only logged.
        if (!m_bIsInited && Build.VERSION.SDK_INT > 9) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                    .penaltyLog().penaltyDeath().build());
            m_bIsInited = true;
        }


        // Codes are compared from top to bottom, and the first equal branch wins. A branch further
        // down with a number already tested above is never reached. In every branch, an extra
        // passed to URLDecoder.decode without a null check is required, because decode throws
        // NullPointerException for a missing key. An extra behind a null check is optional; when
        // it is absent, the field keeps its default.
        if (operateState == 20) {       // App获取开发者服务器后台的授权许可  获取应用授权 20



            // URLDecoder.decode(String) uses the platform default charset (UTF-8 on Android) and
            // turns '+' into a space. Callers must therefore percent-encode values such as Base64
            // signatures: "ab+c" arrives as "ab c" unless it is sent as "ab%2Bc".
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));
            strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID"));
            strPackageName = URLDecoder.decode(intent.getExtras().getString("appPackageName"));

            if (null != intent.getExtras().getString("sigAlg"))
                strSignAlg = URLDecoder.decode(intent.getExtras().getString("sigAlg"));
            if (null != intent.getExtras().getString("signature"))
                strSignature = URLDecoder.decode(intent.getExtras().getString("signature"));

            // getBoolean returns false for a missing key. A caller that leaves out "NeedTip"
            // therefore gets no prompts, even though the field is declared true.
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            bNeedFaceAuth = intent.getExtras().getBoolean("NeedFaceAuth");

            //单向应用的私钥
            strSignPri = URLDecoder.decode(intent.getExtras().getString("SignPri"));
            // PubKey is stored as passed, not URL-decoded, and stays null when absent. SignPri
            // above is decoded and is therefore required.
            strPubKey = intent.getExtras().getString("PubKey");

            //UMSP服务器地址
            strUMSPServerUrl = URLDecoder.decode(intent.getExtras().getString("UMSPServer"));
            //UCM服务器地址
            strUCMServerUrl = intent.getExtras().getString("UCMServer");

            // Both old server addresses, like the UCM address above, are stored as passed, not
            // URL-decoded, and are null when their keys are absent.
            strUMSPServerUrlOld = intent.getExtras().getString("UMSPServerOld");
            strUCMServerUrlOld = intent.getExtras().getString("UCMServerOld");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在获取应用授权许可中,请耐心等待...", false);

            showGetAppLicenceActivity();
        } else if (operateState == 1) { // App获取开发者服务器后台的授权许可  获取登录授权 1



            strAccountID = URLDecoder.decode(intent.getExtras().getString("accountUID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            bNeedFaceAuth = intent.getExtras().getBoolean("NeedFaceAuth");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在获取登录请求中,请耐心等待...", false);

            showLoginRequestActivity();
        } else if (operateState == 31) { // 注册 31



            if (null != intent.getExtras().getString("accountType"))
                strAccountType = URLDecoder.decode(intent.getExtras().getString("accountType"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));

            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            bNeedFaceAuth = intent.getExtras().getBoolean("NeedFaceAuth");

            // Password hash and plain password are both optional and may both be absent, leaving
            // the fields empty.
            if (null != intent.getExtras().getString("pwdHash"))
                strPwdHash = URLDecoder.decode(intent.getExtras().getString("pwdHash"));

            if (null != intent.getExtras().getString("PWD"))
                strPwd = URLDecoder.decode(intent.getExtras().getString("PWD"));

            if (null != intent.getExtras().getString("mobile"))
                strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));
            if (null != intent.getExtras().getString("email"))
                strEmail = URLDecoder.decode(intent.getExtras().getString("email"));
            if (null != intent.getExtras().getString("orgName"))
                strOrgName = URLDecoder.decode(intent.getExtras().getString("orgName"));
            if (null != intent.getExtras().getString("licence"))
                strLicence = URLDecoder.decode(intent.getExtras().getString("licence"));

            if (null != intent.getExtras().getString("authKeyID"))
                strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID"));
            if (null != intent.getExtras().getString("sigAlg"))
                strSignAlg = URLDecoder.decode(intent.getExtras().getString("sigAlg"));
            if (null != intent.getExtras().getString("signature"))
                strSignature = URLDecoder.decode(intent.getExtras().getString("signature"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在注册账户中,请耐心等待...", false);

            showUserRegisterActivity();
        } else if (operateState == 2) { // 登录 2



            strAccountID = URLDecoder.decode(intent.getExtras().getString("accountUID"));
            strLoginRequest = URLDecoder.decode(intent.getExtras().getString("loginRequest"));
            strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID"));
            strSignAlg = URLDecoder.decode(intent.getExtras().getString("sigAlg"));
            strSignature = URLDecoder.decode(intent.getExtras().getString("signature"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            bNeedFaceAuth = intent.getExtras().getBoolean("NeedFaceAuth");

            //单向应用配置
            strSignPri = intent.getExtras().getString("SignPri");

            // In this operation SignPri is stored undecoded and is null when absent, unlike
            // operation 20, where it is decoded and required.
            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在登录中,请耐心等待...", false);

            showUserLoginActivity();
        } else if (operateState == 3) {  // 退出 3



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在退出中,请耐心等待...", true);

            showUserLogoutActivity();
        } else if (operateState == 152) { // 申请个人证书 152



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));
            if (null != intent.getExtras().getString("devType"))
                strDevType = URLDecoder.decode(intent.getExtras().getString("devType"));
            if (null != intent.getExtras().getString("extInfos"))
                strExtInfos = URLDecoder.decode(intent.getExtras().getString("extInfos"));

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingApplyCertView("申请证书中,请耐心等待...");

            // "".equals and length() <= 0 both test for the empty string. strCertPwd cannot be
            // null here, because it starts as "" and is assigned only from a non-null extra. With
            // no password the user is prompted, passing code 152; otherwise the certificate is
            // applied for directly.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                showSetCertPwdActivity(152);
            else
                showApplyCertActivityNew();
        } else if (operateState == 156) {  // 获取账户令牌 新账户模式 156

            // Both extras are optional. With neither, strPaperNo and strAccountName are still
            // empty when showEblGetTokenActivity runs.
            if (null != intent.getExtras().getString("paperNO"))
                strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            if (null != intent.getExtras().getString("personName"))
                strAccountName = URLDecoder.decode(intent.getExtras().getString("personName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在账户登录中,请耐心等待...", false);

            showEblGetTokenActivity();
        } else if (operateState == 96) { // 申请单位证书 96



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));     //使用者名
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));      //证件类型
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));         //证件号码
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));         //证书类型

            strAgentName = URLDecoder.decode(intent.getExtras().getString("agentName"));       //经办人姓名
            strAgentMobile = URLDecoder.decode(intent.getExtras().getString("agentMobile"));   //经办人电话

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            if (null != intent.getExtras().getString("authKeyID"))
                strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID"));

            if (null != intent.getExtras().getString("accountUID"))
                strAccountID = URLDecoder.decode(intent.getExtras().getString("accountUID"));

            if (null != intent.getExtras().getString("partnerReqNO"))
                strPartnerReqNO = URLDecoder.decode(intent.getExtras().getString("partnerReqNO"));

            if (null != intent.getExtras().getString("creditNumber"))
                strCreditNumber = URLDecoder.decode(intent.getExtras().getString("creditNumber"));      //企业注册号

            if (null != intent.getExtras().getString("organizationCode"))
                strOrganizationCode = URLDecoder.decode(intent.getExtras().getString("organizationCode"));  //组织机构代码证

            if (null != intent.getExtras().getString("icRegistrationNumber"))
                strIcRegistrationNumber = URLDecoder.decode(intent.getExtras().getString("icRegistrationNumber")); //企业工商注册证号

            if (null != intent.getExtras().getString("taxationNumber"))
                strTaxationNumber = URLDecoder.decode(intent.getExtras().getString("taxationNumber"));          //国税或者地税号

            if (null != intent.getExtras().getString("institutionsNumber"))
                strInstitutionsNumber = URLDecoder.decode(intent.getExtras().getString("institutionsNumber"));      //事业单位法人证

            if (null != intent.getExtras().getString("insuranceNumber"))
                strInsuranceNumber = URLDecoder.decode(intent.getExtras().getString("insuranceNumber"));         //社会保险登记证号

            if (null != intent.getExtras().getString("agentPaperType"))
                strAgentPaperType = URLDecoder.decode(intent.getExtras().getString("agentPaperType"));      //经办人证件类型

            if (null != intent.getExtras().getString("agentPaperNO"))
                strAgentPaperNO = URLDecoder.decode(intent.getExtras().getString("agentPaperNO"));         //经办人证件号

            if (null != intent.getExtras().getString("agentEmail"))
                strAgentEmail = URLDecoder.decode(intent.getExtras().getString("agentEmail"));      //经办人邮箱地址

            if (null != intent.getExtras().getString("certLevel"))
                strCertLevel = URLDecoder.decode(intent.getExtras().getString("certLevel"));         //发证级别

            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));           //证书有效期

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));            //往证书容器插入证书口令

            if (null != intent.getExtras().getString("devType"))
                strDevType = URLDecoder.decode(intent.getExtras().getString("devType"));            //证书存储设备类型

            if (null != intent.getExtras().getString("extInfos"))
                strExtInfos = URLDecoder.decode(intent.getExtras().getString("extInfos"));

            if (null != intent.getExtras().getString("picData"))
                strPicData = URLDecoder.decode(intent.getExtras().getString("picData"));       //图片数据

            // The null check above keeps "1" only when the key is absent. This line also maps an
            // explicitly empty "agentPaperType" back to "1".
            if ("".equals(strAgentPaperType))
                strAgentPaperType = "1";

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingApplyCertView("申请单位证书中,请耐心等待...");

            showApplyOrgCertLiteActivity();
        } else if (operateState == 5) { // 人脸识别 5



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));         //用户令牌
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));       //证书类型
            strOCRFlag = URLDecoder.decode(intent.getExtras().getString("OCRFlag"));         //拍照权限
            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            // bgcolor and textcolor are taken undecoded and are null when absent.
            strBGColor = intent.getExtras().getString("bgcolor");                             //背景色
            strTextColor = intent.getExtras().getString("textcolor");                         //字体色
            bIsDebug = intent.getExtras().getBoolean("IsDebug");                             //是否需要在调试模式


            if (null != intent.getExtras().getString("authKeyID"))
                strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID")); //认证密钥ID

            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));   //证书有效期
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));     //往证书容器插入证书口令
            if (null != intent.getExtras().getString("devType"))
                strDevType = URLDecoder.decode(intent.getExtras().getString("devType"));     //证书存储设备类型

            if (null != intent.getExtras().getString("OCRKey"))
                strOCRKey = URLDecoder.decode(intent.getExtras().getString("OCRKey"));
            if (null != intent.getExtras().getString("personName"))
                strAccName = URLDecoder.decode(intent.getExtras().getString("personName"));
            if (null != intent.getExtras().getString("personID"))
                strUniCode = URLDecoder.decode(intent.getExtras().getString("personID"));

            if (null != intent.getExtras().getString("personNameEditFlag"))
                strPersonNameEditFlag = URLDecoder.decode(intent.getExtras().getString("personNameEditFlag"));
            if (null != intent.getExtras().getString("personIDEditFlag"))
                strPersonIDEditFlag = URLDecoder.decode(intent.getExtras().getString("personIDEditFlag"));
            if (null != intent.getExtras().getString("personIDDisplayFlag"))
                strPersonIDDisplayFlag = URLDecoder.decode(intent.getExtras().getString("personIDDisplayFlag"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("人脸识别申请证书中,请耐心等待...", false);

            showApplyCertByFaceActivity();
        } else if (operateState == 23) { // 人脸识别 23
            strOCRFlag = URLDecoder.decode(intent.getExtras().getString("OCRFlag"));         //拍照权限
            bBOCRFlag = intent.getExtras().getBoolean("NeedOCRFlag");                       //只返回OCR识别结果
            if (null != intent.getExtras().getString("OCRKey"))
                strOCRKey = URLDecoder.decode(intent.getExtras().getString("OCRKey"));
            if (null != intent.getExtras().getString("copyIDPhoto"))
                strCopyIDPhoto = URLDecoder.decode(intent.getExtras().getString("copyIDPhoto"));
            if (null != intent.getExtras().getString("personName"))
                strAccName = URLDecoder.decode(intent.getExtras().getString("personName"));
            if (null != intent.getExtras().getString("personID"))
                strUniCode = URLDecoder.decode(intent.getExtras().getString("personID"));
            if (null != intent.getExtras().getString("authFlag"))
                strAuthFlag = URLDecoder.decode(intent.getExtras().getString("authFlag"));
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showFaceAuthActivity();
        } else if (operateState == 42) { // 证件认证 42: IDAuth's other authTypes, the face check of commonName / IDNumber
            startActivity(new Intent(intent).setClass(this, MainFaceAuthActivity.class));
            finish();
        } else if (operateState == 6) { // 修改证书口令 6



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            strOldCertPwd = URLDecoder.decode(intent.getExtras().getString("oldCertPWD"));
            strNewCertPwd = URLDecoder.decode(intent.getExtras().getString("newCertPWD"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("修改证书口令中,请耐心等待...", false);

            showChangeCertPwdActivity();
        } else if (operateState == 7) { // 删除证书 7



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("删除证书中,请耐心等待...", false);

            showDeleteCertActivity();
        } else if (operateState == 8) { // 证书登录 8



            // tokenID is optional for certificate login; an absent one is stored as "".
            if (null != intent.getExtras().getString("tokenID"))
                strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            else
                strTokenID = "";

            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));           //客户端应用ID
            strServiecNo = URLDecoder.decode(intent.getExtras().getString("bizSN"));         //业务流水号
            strResult = URLDecoder.decode(intent.getExtras().getString("randomNumber"));     //随机串

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            //证书ID，不为空即是用它
            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("证书登录中,请耐心等待...", true);

            // A password is asked for only when a specific certID was given without a certPWD.
            // With no certID, login goes ahead without a prompt, whatever certPWD holds. The
            // prompt gets code 8 so it knows which operation it serves.
            if (!"".equals(strCertID)) {
                if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                    showSetCertPwdActivity(8);
                else
                    showCertLoginActivity();
            } else
                showCertLoginActivity();
        } else if (operateState == 9) { // 签名(扩展) 9



            if (null != intent.getExtras().getString("tokenID"))
                strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            else
                strTokenID = "";

            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));           //客户端应用ID
            strServiecNo = URLDecoder.decode(intent.getExtras().getString("bizSN"));         //业务流水号

            strResult = URLDecoder.decode(intent.getExtras().getString("message"));          //签名数据
            strMsgWrapper = URLDecoder.decode(intent.getExtras().getString("msgWrapper"));   //本次业务标识 与message的对应关系由调用双方自行规定。(保留字段)

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            //证书ID，不为空即是用它
            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("证书签名中,请耐心等待...", true);

            // Same rule as certificate login: the prompt, with code 9, runs only for a named
            // certificate that came without a password.
            if (!"".equals(strCertID)) {
                if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                    showSetCertPwdActivity(9);
                else
                    showSignActivity();
            } else
                showSignActivity();


        } else if (operateState == 58) { // 签名（批量） 58



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));         //客户端应用ID
            strServiecNo = URLDecoder.decode(intent.getExtras().getString("bizSN"));       //业务流水号

            // Batch signing reads the key "messages", not "message", and keeps the whole decoded
            // string in strResult.
            strResult = URLDecoder.decode(intent.getExtras().getString("messages"));       //签名数据
            strMsgWrapper = URLDecoder.decode(intent.getExtras().getString("msgWrapper")); //本次业务标识 与message的对应关系由调用双方自行规定。(保留字段)

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            //证书ID，不为空即是用它
            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));         //证书ID
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));           //证书口令

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("证书批量签名中,请耐心等待...", true);

            // Same password rule as single signing, with code 58 passed to the prompt.
            if (!"".equals(strCertID)) {
                if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                    showSetCertPwdActivity(58);
                else
                    showSignExActivity();
            } else
                showSignExActivity();


        } else if (operateState == 10) { // 扫码签名 10



            // As in operations 8 and 9, tokenID is optional and falls back to "".
            if (null != intent.getExtras().getString("tokenID"))
                strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));         //用户令牌
            else
                strTokenID = "";

            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));     //客户端应用ID
            strServiecNo = URLDecoder.decode(intent.getExtras().getString("bizSN"));   //应用侧定义的业务流水号
            strScanMode = URLDecoder.decode(intent.getExtras().getString("scanMode")); //扫码笔使用模式

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            if (null != intent.getExtras().getString("scanType"))
                strScanType = URLDecoder.decode(intent.getExtras().getString("scanType"));           //扫码类型

            //回调地址，不为空即是用它
            if (null != intent.getExtras().getString("callbackURL"))
                strCallbackURL = URLDecoder.decode(intent.getExtras().getString("callbackURL"));

            //直接签名，不需要解码
            if (null != intent.getExtras().getString("message"))
                strResult = URLDecoder.decode(intent.getExtras().getString("message"));          //签名数据
            //本次业务标识 与message的对应关系由调用双方自行规定。(保留字段)
            if (null != intent.getExtras().getString("msgWrapper"))
                strMsgWrapper = URLDecoder.decode(intent.getExtras().getString("msgWrapper"));

            //二维码内容，不为空即是用它
            if (null != intent.getExtras().getString("QRContent"))
                strQRContent = URLDecoder.decode(intent.getExtras().getString("QRContent"));

            //证书ID，不为空即是用它
            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));

            // scanMode is required and must be numeric, or parseInt throws. In mode 0 with QR
            // content supplied, missing outer braces are added: "a":1 becomes {"a":1}, "{x"
            // becomes "{x}", and a value that already starts with { and ends with } is left
            // unchanged.
            if ((Integer.parseInt(strScanMode) == 0) && (!"".equals(strQRContent))) {
                if (!strQRContent.startsWith("{"))
                    strQRContent = "{" + strQRContent;
                if (!strQRContent.endsWith("}"))
                    strQRContent = strQRContent + "}";
            }
            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("证书扫码中,请耐心等待...", true);

            // Same password rule as signing, with code 10 passed to the prompt.
            if (!"".equals(strCertID)) {
                if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                    showSetCertPwdActivity(10);
                else
                    showScanActivity();
            } else
                showScanActivity();
        } else if (operateState == 14) { // 枚举证书  14



            if (null != intent.getExtras().getString("tokenID"))
                strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));         //用户令牌
            else
                strTokenID = "";

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("枚举证书中,请耐心等待...", false);

            showEnumCertIDsActivity();

        } else if (operateState == 15) { // 获取证书 15



            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取证书中,请耐心等待...", false);

            showGetCertByIDActivity();

        } else if (operateState == 18) { // 验证证书 18



            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证证书中,请耐心等待...", false);

            showVerifyCertActivity();

        } else if (operateState == 19) { // 验证签名 19
            strResult = URLDecoder.decode(intent.getExtras().getString("message"));
            strSignAlg = URLDecoder.decode(intent.getExtras().getString("sigAlg"));
            strSignature = URLDecoder.decode(intent.getExtras().getString("signature"));
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            strMsgWrapper = URLDecoder.decode(intent.getExtras().getString("msgWrapper"));
            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证签名中,请耐心等待...", false);
            showVerifySignActivity();
        } else if (operateState == 21) { // 单向加密 21



            strResult = URLDecoder.decode(intent.getExtras().getString("message"));      //待加密数据
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));      //证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("数据加密中,请耐心等待...", false);

            showEncryptActivity();

        } else if (operateState == 148) { // 单向加密（新） 148



            strResult = URLDecoder.decode(intent.getExtras().getString("message"));      //待加密数据
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));      //证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("数据加密中,请耐心等待...", false);

            showEncryptActivityNew();

        } else if (operateState == 22) { // 单向解密 22



            strResult = URLDecoder.decode(intent.getExtras().getString("encryptData"));  //密文数据
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));      //证书ID
            strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));      //证书口令

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("数据解密中,请耐心等待...", false);

            showDecryptActivity();

        } else if (operateState == 149) { // 单向解密（新） 149



            strResult = URLDecoder.decode(intent.getExtras().getString("encryptData"));  //密文数据
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));      //证书ID
            strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));      //证书口令

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("数据解密中,请耐心等待...", false);

            showDecryptActivityNew();

        } else if (operateState == 24) { // 获取证书列表 24



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));         //用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在获取证书列表中,请耐心等待...", false);

            showGetCertInfoListActivity();

        } else if (operateState == 147) { // 申请/下载移动证书  147



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            strRequestNumber = URLDecoder.decode(intent.getExtras().getString("requestNumber"));      //申请流水号
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));            //使用者名
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));          //证书类型
            // This branch writes "3" explicitly when certLevel or validity is absent, which
            // matches the defaults set earlier in onCreate.
            if (null != intent.getExtras().getString("certLevel"))
                strCertLevel = URLDecoder.decode(intent.getExtras().getString("certLevel"));     //发证级别
            else
                strCertLevel = "3";

            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));     //证书有效期
            else
                strValidity = "3";

            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            // IsPwdHash is read only in this operation and is false when absent.
            bPwdHash = intent.getExtras().getBoolean("IsPwdHash");

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));     //往证书容器插入证书口令

            if (null != intent.getExtras().getString("devType"))
                strDevType = URLDecoder.decode(intent.getExtras().getString("devType"));     //证书存储设备类型

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("下载证书中,请耐心等待...", false);

            showDownloadCertActivityNew();

        } else if (operateState == 29) {//短信登录申请  29



            strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));         //手机号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在 获取登录短信验证码中,请耐心等待...", false);

            showGetLoginValidationCodeActivity();

        } else if (operateState == 30) {// 短信登录  30



            // The login name goes into strAccName, not strAccountName. The same holds for
            // operations 52, 153, 38 and 155, while registration and account queries fill
            // strAccountName.
            strAccName = URLDecoder.decode(intent.getExtras().getString("accountName"));          //登录名
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("valiationCode"));   //短信验证码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在 短信验证码登录中,请耐心等待...", false);

            showUserLoginByValidationCodeActivity();
        } else if (operateState == 51) {//获取MAC  51



            strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));         //手机号
            strMACType = URLDecoder.decode(intent.getExtras().getString("MACType"));         //服务类型
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));         //客户端应用ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在 获取短信验证码中,请耐心等待...", false);

            showGetMacActivity();

        } else if (operateState == 52) {// MAC 登录  52



            strAccName = URLDecoder.decode(intent.getExtras().getString("accountName"));              //登录名
            // The SMS code arrives under "MAC" here but under "valiationCode" in operation 30;
            // both fill strValiationCode.
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("MAC"));                    //短信验证码
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));                        //客户端应用ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在 短信验证码登录中,请耐心等待...", false);

            showLoginByMacActivity();
        } else if (operateState == 153) {// MAC 登录 新账户模式  153

            strAccName = URLDecoder.decode(intent.getExtras().getString("accountName"));              //登录名
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("MAC"));                    //短信验证码
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));                        //客户端应用ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));                        //证件号码

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在 短信验证码登录中,请耐心等待...", false);

            showLoginByMacActivityNew();
        } else if (operateState == 48) {//申请签名印章 个人印章

            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));               //用户令牌
            strUserType = URLDecoder.decode(intent.getExtras().getString("userType"));          //用户类型
            strUserName = URLDecoder.decode(intent.getExtras().getString("userName"));          //用户姓名
            strSealID = URLDecoder.decode(intent.getExtras().getString("id"));                      //印章ID
            strSealName = URLDecoder.decode(intent.getExtras().getString("sealName"));              //印章名称
            if (null != intent.getExtras().getString("picData"))
                strPicData = URLDecoder.decode(intent.getExtras().getString("picData"));                //签章参数
            strPicType = URLDecoder.decode(intent.getExtras().getString("picType"));                //签章参数

            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));             //签名证书的标识ID
            strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));            //签名证书的口令

            // SealPicPath is stored undecoded and may be null. picData is optional here but
            // required in operation 39.
            strSealPicPath = intent.getExtras().getString("SealPicPath");   //打开的文件地址

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingApplySealView("申请制章中,请耐心等待...");

            showMakeSeal();
        } else if (operateState == 39) {//申请签名印章 单位/机构印章

            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));                //用户令牌
            strUserType = URLDecoder.decode(intent.getExtras().getString("userType"));           //用户类型
            strUserName = URLDecoder.decode(intent.getExtras().getString("userName"));           //用户姓名
            strSealID = URLDecoder.decode(intent.getExtras().getString("id"));                   //印章ID
            strSealName = URLDecoder.decode(intent.getExtras().getString("sealName"));           //印章名称
            // Unlike operation 48, picData is required here.
            strPicData = URLDecoder.decode(intent.getExtras().getString("picData"));             //签章参数
            strPicType = URLDecoder.decode(intent.getExtras().getString("picType"));             //签章参数

            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));              //签名证书的标识ID
            strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));             //签名证书的口令

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingApplySealView("申请印章中,请耐心等待...");

            showApplySeal();
        } else if (operateState == 43) {//枚举签名印章

            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));         //用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("枚举印章中,请耐心等待...", false);

            showEnumSealIDsActivity();
        } else if (operateState == 38) {//账户登录 手机号+密码

            strAccName = URLDecoder.decode(intent.getExtras().getString("accountName"));          //登录名
            strPwd = URLDecoder.decode(intent.getExtras().getString("PWD"));             //密码
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            if (null != intent.getExtras().getString("paperType"))
                strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));          //证件类型
            if (null != intent.getExtras().getString("paperNO"))
                strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));          //证件号码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在账户登录中,请耐心等待...", false);

            showUserLoginByPwdActivity();
        } else if (operateState == 155) {//账户登录 证件号模式

            strAccName = URLDecoder.decode(intent.getExtras().getString("accountName"));          //登录名
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));             //姓名
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            if (null != intent.getExtras().getString("paperType"))
                strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));          //证件类型
            if (null != intent.getExtras().getString("paperNO"))
                strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));          //证件号码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("正在账户登录中,请耐心等待...", false);

            showUserLoginByNoPwdActivity();
        } else if (operateState == 34) { //更新证书



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //证书ID

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));        //证书密码
            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));        //证书有效期
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("更新证书中,请耐心等待...", false);

            // A renewal always needs the certificate password. When none is passed, the prompt
            // runs with code 34.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                showSetCertPwdActivity(34);
            else
                showRenewCertActivity();
        } else if (operateState == 150) { //更新证书（新）



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //证书ID

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));        //证书密码
            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));        //证书有效期
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("更新证书中,请耐心等待...", false);

            // Same rule as operation 34, with code 150 passed to the prompt.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                showSetCertPwdActivity(150);
            else
                showRenewCertActivityNew();
        } else if (operateState == 35) {//撤销证书



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌

            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));        //证书ID
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));//证书口令
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("撤销证书中,请耐心等待...", false);

            // The revoke call runs directly only when both certID and certPWD are present. If
            // either is missing, the certificate business list is fetched instead.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0) || ("".equals(strCertID)))
                showGetCertBizs();
            else
                showRevokeCertActivity();
        } else if (operateState == 151) {//撤销证书（新）



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌

            if (null != intent.getExtras().getString("certID"))
                strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));        //证书ID
            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));//证书口令
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("撤销证书中,请耐心等待...", false);

            // Same rule as operation 35: both certID and certPWD are needed for a direct revoke;
            // otherwise the certificate business list is fetched.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0) || ("".equals(strCertID)))
                showGetCertBizs();
            else
                showRevokeCertActivityNew();
        } else if (operateState == 80) { //变更证书



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //所要变更证书的标识ID
            // The serial number of the certificate to change goes into strCertSN and the target
            // certificate's ID into strCertID. "extensions" fills strExtInfos, the same field
            // other operations fill from "extInfos".
            strCertSN = URLDecoder.decode(intent.getExtras().getString("tbrCertSN"));       //变更证书的标识ID （序列号）

            if (null != intent.getExtras().getString("extensions"))
                strExtInfos = URLDecoder.decode(intent.getExtras().getString("extensions"));  //扩展字段

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));  //证书口令

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("变更证书中,请耐心等待...", false);

            // A certificate change needs the password. When it is missing, the prompt runs with
            // code 80 before the change.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                showSetCertPwdActivity(80);
            else
                showModifyCertActivity();
        } else if (operateState == 79) { //补办证书

            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));        //用户令牌
            strCertSN = URLDecoder.decode(intent.getExtras().getString("tbrCertSN"));       //被补办证书的序列号
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));

            if (null != intent.getExtras().getString("certPWD"))
                strCertPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));  //证书口令
            if (null != intent.getExtras().getString("devType"))
                strDevType = URLDecoder.decode(intent.getExtras().getString("devType"));
            if (null != intent.getExtras().getString("extInfos"))
                strExtInfos = URLDecoder.decode(intent.getExtras().getString("extInfos"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("补办证书中,请耐心等待...", false);

            // The reissued certificate's key is protected with the PIN; without one the prompt
            // runs with code 79.
            if (("".equals(strCertPwd)) || (strCertPwd.length() <= 0))
                showSetCertPwdActivity(79);
            else
                showReissueCertActivity();
        } else if (operateState == 44) {//查询账号是否存在



            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            if (null != intent.getExtras().getString("paperType"))
                strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));           //证件类型
            if (null != intent.getExtras().getString("paperNO"))
                strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));           //证件号码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询账户是否存在中,请耐心等待...", false);

            showIsAccountExistedActivity();
        } else if (operateState == 45) {//获取手机号


            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));


            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取手机号中,请耐心等待...", false);

            showGetMobileActivity();
        } else if (operateState == 46) {//重置证书口令



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));          //证书ID
            if (null != intent.getExtras().getString("newCertPWD"))
                strNewCertPwd = URLDecoder.decode(intent.getExtras().getString("newCertPWD"));        // 新证书密码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("重置证书口令中,请耐心等待...", false);

            // For a reset, the new password is the value that may be missing. When it is absent,
            // the prompt runs with code 46.
            if (("".equals(strNewCertPwd)) || (strNewCertPwd.length() <= 0))
                showSetCertPwdActivity(46);
            else
                showResetCertPwdActivity();


        } else if (operateState == 47) {//重置手机号



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));          //手机号码
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("重置手机号中,请耐心等待...", false);

            showSetMobileActivity();
        } else if (operateState == 49) {//查询电子印章状态



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // The seal type is stored in strUserType. Operations 50, 154, 97 and 107 do the same,
            // so strUserType does not always hold a user type.
            strUserType = URLDecoder.decode(intent.getExtras().getString("sealType"));    //印章类型
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID"));          //印章ID
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询电子印章状态中,请耐心等待...", false);

            showQuerySealStatusActivity();
        } else if (operateState == 50) {//获取电子印章



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strUserType = URLDecoder.decode(intent.getExtras().getString("sealType"));    //印章类型
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID"));          //印章ID
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));//证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取电子印章中,请耐心等待...", false);

            showGetSealActivity();
        } else if (operateState == 154) {//获取电子印章 新账户模式



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strUserType = URLDecoder.decode(intent.getExtras().getString("sealType"));    //印章类型
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));//证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取电子印章中,请耐心等待...", false);

            showGetSealActivityNew();
        } else if (operateState == 33) {//重置账户密码



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));
            strPwd = URLDecoder.decode(intent.getExtras().getString("PWD"));
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("重置账户密码中,请耐心等待...", false);

            showResetUserPasswordActivity();
        } else if (operateState == 53) {//注册个人账户



            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("MAC"));            //短信验证码
            if (null != intent.getExtras().getString("mobile"))
                strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));          //手机号码
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("账户短信验证码注册中,请耐心等待...", false);

            showRegisterPersonalAccountActivity();
        } else if (operateState == 54) {//获取账户认证等级



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户认证等级中,请耐心等待...", false);

            showGetAccountCertificationActivity();
        } else if (operateState == 55) {//设置账户认证等级



            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));               //姓名
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));                //证件类型
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));                   //证件号
            // The certification level goes into strCertification, the same field operation 112
            // fills when adding unit information.
            strCertification = URLDecoder.decode(intent.getExtras().getString("certification"));        //认证等级
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("设置账户认证等级中,请耐心等待...", false);

            showSetAccountCertificationActivity();
        } else if (operateState == 57) {//获取安卓客户端最新信息
            strCientName = URLDecoder.decode(intent.getExtras().getString("clientName"));          //客户端名称
            strCurrentVersion = URLDecoder.decode(intent.getExtras().getString("currentVersion")); //当前版本
            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取客户端最新信息中,请耐心等待...", false);

            showGetClientLatestInfoActivity();
        } else if (operateState == 157) { //获取个人账户信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户信息中,请耐心等待...", false);

            showGetPersonalInfoActivity();

        } else if (operateState == 59) { //获取已登录账户信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));  //帐号名

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取已登录账户信息中,请耐心等待...", false);

            showGetAccountActivity();
        } else if (operateState == 64) { //获取单位账户信息


            // tokenID is optional here. When absent, strTokenID keeps its initial empty value.
            if (null != intent.getExtras().getString("tokenID"))
                strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));  //帐号名
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));    //组织机构代码证号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取已登录账户信息中,请耐心等待...", false);

            showGetAccountExActivity();
        } else if (operateState == 77) { //获取账号信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));  //帐号名

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取已登录账户信息中,请耐心等待...", false);

            showGetLoginAccountActivity();
        } else if (operateState == 60) {//获取账号所有证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));    //证件号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetAccountAllCertActivity();
        } else if (operateState == 73) {//获取账号所有证书信息(不包含印章)
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));    //证件号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetAccountAllCertNoSealActivity();
        } else if (operateState == 61) {//获取账号所有印章
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));    //证件号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有印章中,请耐心等待...", false);

            showGetAccountAllSealActivity();
        } else if (operateState == 62) {//获取账号指定证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定证书中,请耐心等待...", false);

            showGetAccountCertByIDActivity();
        } else if (operateState == 74) {//按信步云流水号获取账户指定证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // Lookups by envSN here, and by certSN and deviceSN below, put their key into
            // strCertID. In these operations strCertID holds that key, not a certificate ID.
            strCertID = URLDecoder.decode(intent.getExtras().getString("envSN"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定证书中,请耐心等待...", false);

            showGetAccountCertByEnvSNActivity();
        } else if (operateState == 75) {//按证书序列号获取账户指定证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // strCertID holds the certificate serial number in this operation.
            strCertID = URLDecoder.decode(intent.getExtras().getString("certSN"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定证书中,请耐心等待...", false);

            showGetAccountCertByCertSNActivity();
        } else if (operateState == 76) {//按设备序列号获取账户指定证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // strCertID holds the device serial number in this operation.
            strCertID = URLDecoder.decode(intent.getExtras().getString("deviceSN"));
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));       //证书类型
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定证书中,请耐心等待...", false);

            showGetAccountCertByDeviceSNActivity();
        } else if (operateState == 63) {//获取账号指定印章信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定印章中,请耐心等待...", false);

            showGetAccountSealByIDActivity();
        } else if (operateState == 65) {//获取账号指定印章信息(按印章流水号)
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // strSealID holds the seal serial number here. In operation 72 it holds a certificate
            // serial number.
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealSN"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定印章中,请耐心等待...", false);

            showGetAccountSealBySealSNActivity();
        } else if (operateState == 72) {//获取账号指定印章信息(按证书序列号)
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            // strSealID holds the certificate serial number in this operation.
            strSealID = URLDecoder.decode(intent.getExtras().getString("certSN"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定印章中,请耐心等待...", false);

            showGetAccountSealByCertSNActivity();
        } else if (operateState == 66) {//微信支付统一下单信息获取
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strRequestNumber = URLDecoder.decode(intent.getExtras().getString("requestNumber"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("微信支付统一下单中,请耐心等待...", false);

            showWeChatPayUnifiedorderActivity();
        } else if (operateState == 67) {//微信支付查询订单信息获取
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strOutTradeNo = URLDecoder.decode(intent.getExtras().getString("out_trade_no"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("微信支付查询订单中,请耐心等待...", false);

            showWeChatPayQueryOrderActivity();
        } else if (operateState == 71) {//获取申请证书请求
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAuthKeyID = URLDecoder.decode(intent.getExtras().getString("authKeyID"));    //认证密钥id
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));                 //使用者名
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));                 //证件类型
            // The key here is "paperNo" with a lowercase o; every other operation reads "paperNO".
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNo"));                       //证件号
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));               //证书类型
            bNeedTip = intent.getExtras().getBoolean("NeedTip");
            bIsDebug = intent.getExtras().getBoolean("IsDebug");
            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));    //有效期机制

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("生成证书请求中,请耐心等待...", false);

            showGetApplyCertRequestActivity();
        } else if (operateState == 78) {//修改证书别名
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));   //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));         //证书id
            strCertAlias = URLDecoder.decode(intent.getExtras().getString("newCertAlias"));   //新证书别名

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("修改证书别名中,请耐心等待...", false);

            showChangeCertAliasActivity();
        } else if (operateState == 81) {//获取自动登录任务结果
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));       //用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("账户自动登录中,请耐心等待...", false);

            showUserAutoLoginActivity();
        } else if (operateState == 83) {//IFAA注册
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));       //用户令牌
            // ifaaReq is optional. An absent request leaves strIFAAReq empty, as on a first call.
            if (null != intent.getExtras().getString("ifaaReq"))
                strIFAAReq = URLDecoder.decode(intent.getExtras().getString("ifaaReq"));   //ifaa请求 首次为空

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("ifaa注册中,请耐心等待...", false);

            showIFAARegisterActivity();
        } else if (operateState == 84) {//IFAA认证
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));       //用户令牌
            if (null != intent.getExtras().getString("ifaaReq"))
                strIFAAReq = URLDecoder.decode(intent.getExtras().getString("ifaaReq"));   //ifaa请求 首次为空

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("ifaa认证中,请耐心等待...", false);

            showIFAAAuthActivity();
        } else if (operateState == 85) {//IFAA注销
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));       //用户令牌
            if (null != intent.getExtras().getString("ifaaReq"))
                strIFAAReq = URLDecoder.decode(intent.getExtras().getString("ifaaReq"));   //ifaa请求 首次为空

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("ifaa注销中,请耐心等待...", false);

            showIFAADeRegisterActivity();
        } else if (operateState == 86) {//查询IFAA注册状态
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));       //用户令牌
            if (null != intent.getExtras().getString("ifaaReq"))
                strIFAAReq = URLDecoder.decode(intent.getExtras().getString("ifaaReq"));   //ifaa请求 首次为空

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询ifaa注册状态中,请耐心等待...", false);

            showCheckIFAAStatusActivity();
        } else if (operateState == 87) {//检测设备是否支持IFAA
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("检测设备是否支持ifaa中,请耐心等待...", false);

            showIsSupportIFAAActivity();
        } else if (operateState == 36) { //生物认证
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("生物认证中,请耐心等待...", false);

            showTouchIDAuthActivity();
        } else if (operateState == 88) {    //获取账户下所有单位信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有单位信息中,请耐心等待...", false);

            showGetAccountAllOrgInfoActivity();
        } else if (operateState == 106) {   //获取账户下所有被授权单位信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有单位信息中,请耐心等待...", false);

            showGetAccountAllAuthOrgInfoActivity();
        } else if (operateState == 89) {    //获取账户指定单位信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));  //证书主题
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户指定单位信息中,请耐心等待...", false);

            showGetAccountOrgInfoByNameActivity();
        } else if (operateState == 90) {    //删除账户指定单位信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));  //证书主题
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("删除账户指定单位信息中,请耐心等待...", false);

            showDeleteOrgInfoByNameActivity();
        } else if (operateState == 91) {
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertSN = URLDecoder.decode(intent.getExtras().getString("certSN"));
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));     //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取证书对应的开通应用中,请耐心等待...", false);

            showGetCertAppInfoByCertSNActivity();
        } else if (operateState == 92) {    //获取证书对应的开通应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));      //证书ID
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName")); //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取证书对应的开通应用中,请耐心等待...", false);

            showGetCertAppInfoByCertIDActivity();
        } else if (operateState == 93) {    //获取账户所有证书开通应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName")); //用户帐号

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取所有证书开通应用中,请耐心等待...", false);

            showGetAllCertAppInfoActivity();
        } else if (operateState == 94) {
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strOrgName = URLDecoder.decode(intent.getExtras().getString("orgName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            // Operation 94 requires the legal representative's name, paper type and number;
            // operation 109 treats all three as optional.
            strLRName = URLDecoder.decode(intent.getExtras().getString("LRName"));
            strLRPaperType = URLDecoder.decode(intent.getExtras().getString("LRPaperType"));
            strLRPaperNO = URLDecoder.decode(intent.getExtras().getString("LRPaperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("单位信息认证中,请耐心等待...", false);

            showAuthOrgActivity();
        } else if (operateState == 109) {//单位证书信息认证  单位名称+证件类型+组织机构代码
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strOrgName = URLDecoder.decode(intent.getExtras().getString("orgName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            if (null != intent.getExtras().getString("LRName"))
                strLRName = URLDecoder.decode(intent.getExtras().getString("LRName"));
            if (null != intent.getExtras().getString("LRPaperType"))
                strLRPaperType = URLDecoder.decode(intent.getExtras().getString("LRPaperType"));
            if (null != intent.getExtras().getString("LRPaperNO"))
                strLRPaperNO = URLDecoder.decode(intent.getExtras().getString("LRPaperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("单位信息认证中,请耐心等待...", false);

            showVerifyOrgActivity();
        } else if (operateState == 131) {//获取单位证书信息  证件类型+证件号码
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("单位信息认证中,请耐心等待...", false);

            showGetOrgInfoActivity();
        } else if (operateState == 112) {//添加单位证书信息
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strOrgName = URLDecoder.decode(intent.getExtras().getString("orgName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strCertification = URLDecoder.decode(intent.getExtras().getString("certification"));
            strLRName = URLDecoder.decode(intent.getExtras().getString("LRName"));
            strLRPaperType = URLDecoder.decode(intent.getExtras().getString("LRPaperType"));
            strLRPaperNO = URLDecoder.decode(intent.getExtras().getString("LRPaperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("添加单位信息中,请耐心等待...", false);

            showAddOrgInfoActivity();
        } else if (operateState == 97) {//设置印章状态
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID")); //印章ID
            strUserType = URLDecoder.decode(intent.getExtras().getString("sealType"));  //印章类型
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));  //签名证书的标识ID
            strSealStatus = URLDecoder.decode(intent.getExtras().getString("sealStatus"));  //设置的印章状态

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("设置印章状态中,请耐心等待...", false);

            showSetSealStatusActivity();
        } else if (operateState == 107) {//撤销电子印章
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));   //用户令牌
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID"));         //印章id
            strUserType = URLDecoder.decode(intent.getExtras().getString("sealType"));         //印章类型
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));         //证书id

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("撤销电子印章中,请耐心等待...", false);

            showRevokeSealActivity();
        } else if (operateState == 101) {//枚举创建的应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询所有应用列表中,请耐心等待...", false);

            showQueryAllCertAppActivity();
        } else if (operateState == 102) {//查询已开通应用列表
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));  //证书ID

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询已开通应用列表中,请耐心等待...", false);

            showQueryCertAppActivity();
        } else if (operateState == 108) {//设置指定证书的开通应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertSN = URLDecoder.decode(intent.getExtras().getString("certSN"));  //证书序列号
            strCertAppInfo = URLDecoder.decode(intent.getExtras().getString("certAPPInfo")); //证书开通应用串

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("设置指定证书的开通应用中,请耐心等待...", false);

            showSetCertAppInfoByCertSNActivity();
        } else if (operateState == 103) {//证书开通应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));  //证书ID
            strAppOids = URLDecoder.decode(intent.getExtras().getString("appOIDs")); //证书开通应用串

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("开通应用中,请耐心等待...", false);

            showApplyCertAppActivity();
        } else if (operateState == 104) {//更新应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));  //证书ID
            strAppOids = URLDecoder.decode(intent.getExtras().getString("appOIDs")); //已有应用串

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("更新应用中,请耐心等待...", false);

            showRenewCertAppActivity();
        } else if (operateState == 105) {//撤销应用
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));  //证书ID
            strAppOids = URLDecoder.decode(intent.getExtras().getString("appOIDs")); //被撤销应用串

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("撤销应用中,请耐心等待...", false);

            showRevokeCertAppActivity();
        } else if (operateState == 115) {    //获取账户下所有证书
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));       //单位名称

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetAccountAllCertByOrgNameActivity();
        } else if (operateState == 98) { //支付宝支付信息获取
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strOrderUid = URLDecoder.decode(intent.getExtras().getString("orderUID"));
            // The amount is kept as the decoded string; nothing here parses it as a number.
            strAmount = URLDecoder.decode(intent.getExtras().getString("amount"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("支付宝支付中,请耐心等待...", false);

            showAliPayActivity();
        } else if (operateState == 99) { //微信支付信息获取
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strOrderUid = URLDecoder.decode(intent.getExtras().getString("orderUID"));
            strAmount = URLDecoder.decode(intent.getExtras().getString("amount"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("微信支付中,请耐心等待...", false);

            showWXPayActivity();
        } else if (operateState == 100) { //查询支付结果
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strOrderUid = URLDecoder.decode(intent.getExtras().getString("orderUID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询支付结果中,请耐心等待...", false);

            showQueryPayActivity();
        } else if (operateState == 113) {//获取银行列表
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取银行列表中,请耐心等待...", false);

            showGetBankListActivity();
        } else if (operateState == 110) {//发起对公打款
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strOrgBankName = URLDecoder.decode(intent.getExtras().getString("orgBankName"));
            strOrgBankNO = URLDecoder.decode(intent.getExtras().getString("orgBankNO"));
            strBankID = URLDecoder.decode(intent.getExtras().getString("bankID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("申请对公打款中,请耐心等待...", false);

            showApplyOrgPayActivity();
        } else if (operateState == 111) {//认证对公打款
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strTxSN = URLDecoder.decode(intent.getExtras().getString("txSN"));
            strAmount = URLDecoder.decode(intent.getExtras().getString("amount"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("认证对公打款中,请耐心等待...", false);

            showAuthOrgPayActivity();
        } else if (operateState == 114) {//查询对公打款
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("查询对公打款中,请耐心等待...", false);

            showQueryOrgPayActivity();
        } else if (operateState == 116) {//验证法定代表人
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("MAC"));            //短信验证码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showAuthLRByMACActivity();
        } else if (operateState == 117) {//验证印章
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strSealID = URLDecoder.decode(intent.getExtras().getString("sealID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showVerifySealActivity();
        } else if (operateState == 118) {//发证方证书是否免费(获取单位证书认证)
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showIsOrgCertFreeActivity();
        } else if (operateState == 119) {//短信通知信构云后台用户
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));
            strNotifyMode = URLDecoder.decode(intent.getExtras().getString("notifyType"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showSendSMSNotifyActivity();
        } else if (operateState == 120) {//更新单位证书是否免费
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertSN = URLDecoder.decode(intent.getExtras().getString("tbrCertSN"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showIsOrgCertFreeUpdateActivity();
        } else if (operateState == 121) {//申请更新证书
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertSN = URLDecoder.decode(intent.getExtras().getString("tbrCertSN"));
            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showRenewCertApplyActivity();
        } else if (operateState == 123) {//授权申请证书
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));
            // In this operation the certificate password goes into strPwd, not strCertPwd.
            // certLevel is required here, while operations 96 and 147 treat it as optional.
            strPwd = URLDecoder.decode(intent.getExtras().getString("certPWD"));
            if (null != intent.getExtras().getString("partnerReqNO"))
                strPartnerReqNO = URLDecoder.decode(intent.getExtras().getString("partnerReqNO"));
            strDelegateeName = URLDecoder.decode(intent.getExtras().getString("delegateeName"));
            strDelegateePaperType = URLDecoder.decode(intent.getExtras().getString("delegateePaperType"));
            strDelegateePaperNO = URLDecoder.decode(intent.getExtras().getString("delegateePaperNO"));
            strDelegateeMobile = URLDecoder.decode(intent.getExtras().getString("delegateeMobile"));

            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));
            strCertType = URLDecoder.decode(intent.getExtras().getString("certType"));
            strCertLevel = URLDecoder.decode(intent.getExtras().getString("certLevel"));
            if (null != intent.getExtras().getString("validity"))
                strValidity = URLDecoder.decode(intent.getExtras().getString("validity"));
            if (null != intent.getExtras().getString("extInfos"))
                strExtInfos = URLDecoder.decode(intent.getExtras().getString("extInfos"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showAuthorizeCertApplicationActivity();
        } else if (operateState == 124) {//获取授权列表
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showGetAuthorizationsActivity();
        } else if (operateState == 125) {//判断账户是否设置过交易口令
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证法定代表人中,请耐心等待...", false);

            showIsPwdSetActivity();
        } else if (operateState == 126) {//根据证书主题获取账户下证书
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));    //用户令牌
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));         //用户帐号
            strCommonName = URLDecoder.decode(intent.getExtras().getString("commonName"));         //证书主题

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetAccountCertsByCommonNameActivity();
        } else if (operateState == 127) {//设置印章状态
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strCertID = URLDecoder.decode(intent.getExtras().getString("certID")); //证书ID
            strSealState = URLDecoder.decode(intent.getExtras().getString("sealState"));  //印章使用状态

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showSetSealStateActivity();
        } else if (operateState == 128) {//查询应用有效性
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showIsValidApplicationActivity();
        } else if (operateState == 129) {//信步云上传数据
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strBizType = URLDecoder.decode(intent.getExtras().getString("bizType"));//业务类型
            strBizTime = URLDecoder.decode(intent.getExtras().getString("bizTime"));//业务时间
            // message and appID are optional; strResult and strAppName stay "" from the reset
            // above when they are absent.
            if (null != intent.getExtras().getString("message"))
                strResult = URLDecoder.decode(intent.getExtras().getString("message"));
            if (null != intent.getExtras().getString("appID"))
                strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showUploadRecordActivity();
        } else if (operateState == 130) {//获取印章图片
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strPaperType = URLDecoder.decode(intent.getExtras().getString("paperType"));
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetSealPicsActivity();
        } else if (operateState == 132) {//获取证书链
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strIssuerName = URLDecoder.decode(intent.getExtras().getString("issuerName"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetCertChainActivity();
        } else if (operateState == 133) {//查询二维码
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strQRCodeSN = URLDecoder.decode(intent.getExtras().getString("qrCodeSN"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetQRCodeSNActivity();
        } else if (operateState == 134) {//获取业务单号
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strSignBizNO = URLDecoder.decode(intent.getExtras().getString("signBizNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showGetSignBizDataActivity();
        } else if (operateState == 135) {//回传签名数据
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strSignBizNO = URLDecoder.decode(intent.getExtras().getString("signBizNO"));
            if (null != intent.getExtras().getString("signValue"))
                strSignValue = URLDecoder.decode(intent.getExtras().getString("signValue"));
            if (null != intent.getExtras().getString("errMsg"))
                strErrMsg = URLDecoder.decode(intent.getExtras().getString("errMsg"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showUploadSignValueActivity();
        } else if (operateState == 136) {//信构云中转EBL请求
            strTokenID = URLDecoder.decode(intent.getExtras().getString("tokenID"));//用户令牌
            strBizType = URLDecoder.decode(intent.getExtras().getString("bizType"));
            if (null != intent.getExtras().getString("isBar"))
                strIsBar = URLDecoder.decode(intent.getExtras().getString("isBar"));
            if (null != intent.getExtras().getString("QRContent"))
                strQRContent = URLDecoder.decode(intent.getExtras().getString("QRContent"));
            if (null != intent.getExtras().getString("creditNumber"))
                strCreditNumber = URLDecoder.decode(intent.getExtras().getString("creditNumber"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取账户所有证书中,请耐心等待...", false);

            showEBLManageActivity();
        } else if (operateState == 137) {//EBL中验证短信验证码
            strMobile = URLDecoder.decode(intent.getExtras().getString("mobile"));         //手机号
            strMACType = URLDecoder.decode(intent.getExtras().getString("MACType"));         //服务类型
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));         //客户端应用ID
            strValiationCode = URLDecoder.decode(intent.getExtras().getString("MAC"));         //短信验证码

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("验证短信验证码中,请耐心等待...", false);

            showVerifyMACActivity();
        } else if (operateState == 138) {//EBL中非登录账户设置登录口令
            strAccountName = URLDecoder.decode(intent.getExtras().getString("accountName"));          //登录名
            strPwd = URLDecoder.decode(intent.getExtras().getString("PWD"));             //密码
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("设置账户口令中,请耐心等待...", false);

            showSetNotLoginAccountPasswordActivity();
        } else if (operateState == 139) {//获取IFAA的签名密钥
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取IFAA私钥中,请耐心等待...", false);

            showGetPriKeyActivity();
        } else if (operateState == 140) {//设置账户身份码
            strPaperNo = URLDecoder.decode(intent.getExtras().getString("paperNO"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取IFAA私钥中,请耐心等待...", false);

            showSetAccountIDCodeActivity();
        } else if (operateState == 141) {//设置应用ID
            strAppName = URLDecoder.decode(intent.getExtras().getString("appID"));

            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("获取IFAA私钥中,请耐心等待...", false);

            showSetAppIDActivity();
        } else {
            bNeedTip = intent.getExtras().getBoolean("NeedTip");

            setContentView(MResource.getIdByName(this, "layout", "alderel_launch_activity"));
            showLoadingView("数据加载中,请耐心等待...", false);

            showCertLoginActivity();
        }
    }

		//是否锁定界面不让用户点击
	
	/**
	 * While bLock is set, back goes to DoResultActivity; otherwise it ends the call with the
	 * cancel result 10030.
	 */
	public void onBackPressed(){
		if(bLock){
			DoResultActivity();
		}else{
			showExitFrame();
		}
		
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back key-down events are consumed here and never reach the default key handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN)
        {
            return true;
        }

        return super.onKeyDown(keyCode,event);
    }

	
	private void showExitFrame(){
		JSONObject jo = new JSONObject();
		
		try {
			jo.put("returnCode", 10030);
			jo.put("returnMsg", "操作取消");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		strResult = jo.toString();
		
		Result.setPayResult(strResult);
		
		// The cancel result is stored before the notify, so a thread waiting on UniTrust.sLock
		// finds it when it wakes.
		synchronized (UniTrust.sLock) {
			try {
				UniTrust.sLock.notify();
			} catch (Exception e) {
				;
			}
		}
		
		finish();
	}

	
	private void showGetAppLicenceActivity(){
		Handler handler = new Handler(getMainLooper());
		
		String strPkgName = "";
		
		try{
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			
			// If the top task cannot be read, a 10025 result is reported and the method ends there.
			strPkgName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			
			try {
				jo.put("returnCode", 10025);
				jo.put("returnMsg", "初始化应用失败:" + ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String strResult = jo.toString();
			
			Result.setPayResult(strResult);
		
			ShowResultDlg(operateState);
			return;
		}
		
		final String _pkgName = strPkgName;
		
		new Thread() {
			public void run() {
				// The progress dialog is skipped for one caller package even when bNeedTip is set.
				if(bNeedTip && !"com.custle.credit".equals(_pkgName)){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在获取应用授权许可中...");
						}
					});
				}
				
				try {
					SharedPreferences.Editor _editor = sharedPrefs.edit();
					
					// With a UMSP URL supplied, the bundled UMSP_Base_Service becomes the old UMSP
					// URL and the UCM keys are left as stored. Otherwise all four URL keys are
					// overwritten from the fields, even when they are empty.
					if (!"".equals(strUMSPServerUrl)) {
						_editor.putString("UMSP_SERVER_URL",
								strUMSPServerUrl);

						String umServiceURLPath = getString(MResource.getIdByName(MainActivity.this, "string", "UMSP_Base_Service"));
						_editor.putString("UMSP_SERVER_URL_OLD", umServiceURLPath);
					}else {
						_editor.putString("UMSP_SERVER_URL",
								strUMSPServerUrl);
						_editor.putString("UCM_SERVER_URL",
								strUCMServerUrl);
						
						_editor.putString("UMSP_SERVER_URL_OLD",
								strUMSPServerUrlOld);
						_editor.putString("UCM_SERVER_URL_OLD",
								strUCMServerUrlOld);
					}
					
					// Reads go to the committed preferences, so this compares the UCM values
					// stored before this edit, not the ones just put on the editor.
					if(sharedPrefs.getString("UCM_SERVER_URL_OLD", "").equals(sharedPrefs.getString("UCM_SERVER_URL", ""))){
						_editor.putBoolean("SETTINGS_DB_CONFIG", false);
					}else{
						_editor.putBoolean("SETTINGS_DB_CONFIG", true);
					}
					
					_editor.putString("PUBLIC_KEY", strPubKey);
					
					// The blocking commit is acceptable because this runs on the worker thread,
					// and it finishes before getAppLicence is called.
					_editor.commit();
					
					// Only a return value of 1 counts as success; any other value reports 10025.
					int iRet = uniTrustFunc.getAppLicence(strAppName, strAuthKeyID, strPackageName, strSignAlg, strSignature, strSignPri);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					if(1 == iRet){
						// The first success stores the request parameters and sets the flag in the
						// same commit. The count therefore grows only while the flag is empty: 0
						// becomes 1 on the first licence and stays there.
						if("".equals(sharedPrefs.getString("GET_APP_LICENCE", ""))){	//第一次获取授权许可
							GetAppLicenceService.mActivity = MainActivity.this;
							
							SharedPreferences.Editor editor = sharedPrefs.edit();
							
							editor.putString("GET_APP_LICENCE", "1");
							editor.putString("appID", strAppName);
							editor.putString("authKeyID", strAuthKeyID);
							editor.putString("appPackageName", strPackageName);
							editor.putString("signAlg", strSignAlg);
							editor.putString("signature", strSignature);
								
							int upCount = sharedPrefs.getInt("GET_APP_LICENCE_COUNT", 0);
							
							upCount ++;
							
							editor.putInt("GET_APP_LICENCE_COUNT", upCount);
									
							editor.commit();
							
							UniTrustFunc.m_Licence = sharedPrefs.getString("licence", "");
						}
						
						Map<String, Boolean> map = new HashMap<String, Boolean>();
						
						JSONObject json = new JSONObject();
						
						// The property is read only when a licence string is present. With no
						// licence it is forced to 0, for example
						// {"hasLicense":false,"property":0}.
						if (!"".equals(UniTrustFunc.m_Licence)) {
							map.put("hasLicense", true);
							json=new JSONObject(map);
							json.put("property", sharedPrefs.getInt("isLicenseProperty", 0));
						}else {
							map.put("hasLicense", false);
							json=new JSONObject(map);
							json.put("property", 0);
						}
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取应用授权许可成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
						
						
						
					}else{
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 10025);
						jo.put("returnMsg", "初始化应用失败");
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
						
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10025);
						jo.put("returnMsg", "初始化应用失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
				
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	
	private void showUserRegisterActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在注册账户中...");
						}
					});
				}
				
				try {
					String strAccountUid = uniTrustFunc.userRegisterFromTPA(strAccountType, strAccountName, strCommonName, strPaperType, strPaperNo, strAppName, strPwd, strPwdHash, strAuthKeyID, strSignAlg, strSignature, strLicence, strMobile, strEmail, strOrgName);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty account UID, no result is recorded and ShowResultDlg is not
					// called.
					if(!"".equals(strAccountUid)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("accountUID", strAccountUid);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "注册账户成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10035);
						jo.put("returnMsg", "注册账户失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	
	private void showLoginRequestActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在获取登录请求中...");
						}
					});
				}
				
				try {
					// This local hides the field of the same name, so the strLoginRequest later
					// passed to loginFromTPA is not changed here.
					String strLoginRequest = uniTrustFunc.getTPALoginRequest(strAccountID);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty login request, no result is recorded and ShowResultDlg is not
					// called.
					if(!"".equals(strLoginRequest)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("loginRequest", strLoginRequest);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取登录请求成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10004);
						jo.put("returnMsg", "获取登录请求失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					
					Result.setPayResult(strResult);
					
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	
	private void showUserLoginActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("正在登录中...");
						}
					});
				}
				
				try {
					String strUserToken = uniTrustFunc.loginFromTPA(strAccountID, strLoginRequest, strSignAlg, strSignature, strAuthKeyID, strSignPri, false);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					// On an empty token, no result is recorded and ShowResultDlg is not called.
					if(!"".equals(strUserToken)){
						Map<String, String> map = new HashMap<String, String>();
						map.put("tokenID", strUserToken);
					   
						JSONObject json=new JSONObject(map);
						
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户登录成功");
						jo.put("result", json);
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10005);
						jo.put("returnMsg", "用户登录失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	
	private void showUserLogoutActivity(){
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				if (bNeedTip){
					handler.post(new Runnable(){
						@Override
						public void run() {
							showProgDlg("账户正在退出中...");
						}
					});
				}
				
				try {
					// On an empty return, no result is recorded.
					String strRet = uniTrustFunc.userLogout(strTokenID);
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					if(!"".equals(strRet)){
						JSONObject jo = new JSONObject();
						
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户退出成功");
						
						String strResult = jo.toString();
						
						Result.setPayResult(strResult);
					
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					handler.post(new Runnable(){
						@Override
						public void run() {
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10006);
						jo.put("returnMsg", "用户退出失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}

	
	/**
	 * strTokenID must be Base64 text. Its decoded form is cut at the first '&'.
	 */
	final void showApplyCertActivityNew(){
		String strToken = null;
		try {
			strToken = new String((new BASE64Decoder()).decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Keeps the text before the first '&', so "abc&def" becomes "abc".
		strToken = strToken.substring(0, strToken.indexOf("&"));
		
		Handler handler = new Handler(getMainLooper());
		
		new Thread() {
			public void run() {
				try {					
					// applyCertNew is posted to the main thread, so the worker thread only posts
					// it. A failure inside applyCertNew is reported by the inner catch on the main
					// thread, and the outer catch sees only failures to post.
					handler.post(new Runnable(){
						@Override
						public void run() {
							try {
								uniTrustFunc.applyCertNew(strTokenID, strAuthKeyID, strCommonName, strPaperType, strPaperNo, strCertType, strSignAlg, strSignature, strValidity, strCertPwd, strDevType, bNeedTip, strExtInfos);
							} catch (Exception e) {
								e.printStackTrace();
								
								closeProgDlg();
								
								JSONObject jo = new JSONObject();
								
								try {
									jo.put("returnCode", 10024);
									jo.put("returnMsg", "申请证书失败:" + e.getMessage());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								
								String strResult = jo.toString();
								
								Result.setPayResult(strResult);
								
								ShowResultDlg(operateState);
							}
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
					
					closeProgDlg();
					
					JSONObject jo = new JSONObject();
					
					try {
						jo.put("returnCode", 10024);
						jo.put("returnMsg", "申请证书失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


    private void showApplyOrgCertLiteActivity() {
        String strToken = null;
        try {
            strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
        } catch (IOException e) {
            e.printStackTrace();
        }
        strToken = strToken.substring(0, strToken.indexOf("&"));
        Handler mHandler = new Handler(getMainLooper());

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String strRet = uniTrustFunc.applyOrgCertLite(strTokenID,strAuthKeyID,strCommonName,strPaperType,strPaperNo,strCertType,
                                        strCreditNumber,strOrganizationCode,strIcRegistrationNumber,strTaxationNumber,strInstitutionsNumber,strInsuranceNumber,
                                        strAgentPaperType,strAgentPaperNO,strAgentEmail,strAgentName,strAgentMobile,strSignAlg,strSignature,strValidity,strCertPwd,
                                        strDevType,bNeedTip,strExtInfos,strPartnerReqNO,strCertLevel,strPicData);
                                JSONObject jo = new JSONObject();
                                jo.put("returnCode", 0);
                                jo.put("returnMsg", "申请证书成功");
                                jo.put("result", strRet);

                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            } catch (Exception e) {
                                e.printStackTrace();
                                closeProgDlg();
                                JSONObject jo = new JSONObject();
                                try {
                                    jo.put("returnCode", 10024);
                                    jo.put("returnMsg", "申请证书失败:" + e.getMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgDlg();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10024);
                        jo.put("returnMsg", "申请证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };
        thread.start();
    }


    private void showApplyCertByFaceActivity() {
        showFaceAuthActivity();
    }

    /**
     * Face check (5, 23): card scan → name and ID → ID photo → liveness → comparison; the last
     * screen answers the caller through Result and UniTrust.sLock.
     */
    private void showFaceAuthActivity() {
        CardScanActivity.strCopyIDPhoto = strCopyIDPhoto;
        Intent intent = new Intent(this, CardScanActivity.class);
        intent.putExtra("ocrFlag", strOCRFlag);
        intent.putExtra("ocrKey", strOCRKey);
        intent.putExtra("OCRFlag", bBOCRFlag.booleanValue());
        intent.putExtra("certtype", strCertType);
        intent.putExtra("validity", strValidity);
        intent.putExtra("certpwd", strCertPwd);
        intent.putExtra("isFaceAuth", "dao");
        intent.putExtra("loginAccount", strAccName);
        intent.putExtra("loginId", strUniCode);
        intent.putExtra("authFlag", strAuthFlag);
        intent.putExtra("personNameEditFlag", strPersonNameEditFlag);
        intent.putExtra("personIDEditFlag", strPersonIDEditFlag);
        intent.putExtra("personIDDisplayFlag", strPersonIDDisplayFlag);
        intent.putExtra("isDebug", bIsDebug.booleanValue());
        startActivity(intent);
        finish();
    }


    private void showChangeCertPwdActivity() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("修改证书口令中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.changeCertPwd(strTokenID,strCertID,strOldCertPwd,strNewCertPwd);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strRet)) {
                        if ("2".equals(strRet)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "修改证书保护口令成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10007);
                        jo.put("returnMsg", "修改证书保护口令失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };
        thread.start();
    }


    private void showDeleteCertActivity() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("删除证书中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.deleteCert(strTokenID,strCertID,strCertPwd);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strRet)) {
                        if ("2".equals(strRet)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "删除证书成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10010);
                        jo.put("returnMsg", "删除证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };

        thread.start();
    }


    private void showCertPwdActivity(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, MResource.getIdByName(MainActivity.this, "style", "dialogNoBg"));

        builder.setTitle("请输入证书密码");
        builder.setCancelable(false);
        View view = LayoutInflater.from(MainActivity.this).inflate(MResource.getIdByName(MainActivity.this, "layout", "set_prikey_pwd"), null);

        builder.setView(view);
        final EditText prikeyPasswordView = (EditText) view.findViewById(MResource.getIdByName(MainActivity.this, "id", "et_prikey_password"));
        final EditText prikeyPassword2View = (EditText) view.findViewById(MResource.getIdByName(MainActivity.this, "id", "et_prikey_password2"));

        prikeyPassword2View.setText("");
        prikeyPasswordView.setText("");
        SpannableString ss = new SpannableString("请输入CA证书密码(6-16位数字或字母)");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prikeyPasswordView.setHint(new SpannedString(ss));
        ss = new SpannableString("再次输入CA证书密码(6-16位数字或字母)");
        ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prikeyPassword2View.setHint(new SpannedString(ss));
        prikeyPasswordView.requestFocus();
        prikeyPasswordView.setFocusable(true);
        prikeyPasswordView.setFocusableInTouchMode(true);
        prikeyPassword2View.setVisibility(View.GONE);
        // type 4 asks for the password twice
        if (type == 4) {
            prikeyPassword2View.setVisibility(View.VISIBLE);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strBtnCertPwd = prikeyPasswordView.getText().toString();
                String strBtnCertPwd2 = prikeyPassword2View.getText().toString();
                String tips = "";

                if (strBtnCertPwd == null || strBtnCertPwd.equals("")) {
                    tips = ("请输入证书保护口令.");
                } else if (type == 4 && strBtnCertPwd2.equals("")) {
                    tips = ("请在次确认证书保护口令.");
                } else if (type == 4 && !strBtnCertPwd.equals(strBtnCertPwd2)) {
                    tips = ("确认口令错误.");
                }
                if (!tips.equals("")) {
                    Toast.makeText(MainActivity.this, tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("DATA", strBtnCertPwd);
                setResult(132, intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("returnCode", 10402);
                    jo.put("returnMsg", "取消输入证书保护口令");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String strResult = jo.toString();
                Result.setPayResult(strResult);
                ShowResultDlg(operateState);
                dialog.dismiss();
                return;
            }
        });
        builder.show();
    }



    private void showGetCertBizs() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           try {
                               ArrayList<CertBizs> crtBizs = uniTrustFunc.getCertBizs(strTokenID);
                               if(crtBizs.size() > 0) {
                                   Intent intent = new Intent(MainActivity.this, CertBizsListActivity.class);
                                   intent.putExtra("CertBizsList",crtBizs);
                                   intent.putExtra("appid",strAppName);
                                   MainActivity.this.startActivityForResult(intent, GET_CERT_BIZS_CODE);
                               } else {
                                   JSONObject jo = new JSONObject();
                                   jo.put("returnCode", 10042);
                                   jo.put("returnMsg", "撤销证书失败:无有效撤销证书列表数据");

                                   String strResult = jo.toString();
                                   Result.setPayResult(strResult);
                                   ShowResultDlg(operateState);
                               }
                           } catch (Exception e) {
                               e.printStackTrace();
                               closeProgDlg();
                               JSONObject jo = new JSONObject();
                               try {
                                   jo.put("returnCode", 10042);
                                   jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                               } catch (JSONException e1) {
                                   e1.printStackTrace();
                               }
                               String strResult = jo.toString();
                               Result.setPayResult(strResult);
                               ShowResultDlg(operateState);
                           }
                       }
                   });
                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgDlg();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };

        thread.start();
    }


    private void showSetCertPwdActivity(int type) {
        Intent intent;
        intent = new Intent(MainActivity.this, SetCertPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type+"");
        intent.putExtras(bundle);
        MainActivity.this.startActivityForResult(intent, SET_CERT_PWD_CODE);
    }




    private void showGetMobileActivity() {
        Intent intent;
        intent = new Intent(MainActivity.this, GetSMSCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appid", strAppName);
        intent.putExtras(bundle);
        MainActivity.this.startActivityForResult(intent, GET_SMS_MSG_CODE);
    }


    final void showCertLoginActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken))
                    throw new Exception("登录令牌非法,无法操作");
                strToken = strToken.substring(0, strToken.indexOf("&"));

                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }

            Intent intent = new Intent(this, DaoActivity.class);
            Bundle extras = new Bundle();
            extras.putString("OriginInfo", strResult);
            extras.putString("ServiecNo", strServiecNo);
            extras.putString("AppName", strAppName);
            extras.putString("OperateState", "1");
            extras.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if (!("".equals(strAccName))) {
                extras.putString("AccountName", strAccName);
            }

            if (!("".equals(strAccPwd))) {
                extras.putString("AccountPwd", strAccPwd);
            }

            if (!("".equals(strCertID))) {
                extras.putString("CertID", strCertID);
            }
            if (!("".equals(strCertPwd))) {
                extras.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 11);//DaoActivity
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10011);
                jo.put("returnMsg", "证书登录失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
    }



    final void showSignActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken))
                    throw new Exception("登录令牌非法,无法操作");
                strToken = strToken.substring(0, strToken.indexOf("&"));
                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }
            Intent intent = new Intent(this, DaoActivity.class);
            Bundle extras = new Bundle();
            extras.putString("OriginInfo", strResult);
            extras.putString("ServiecNo", strServiecNo);
            extras.putString("AppName", strAppName);
            extras.putString("CertSN", strCertSN);
            extras.putString("MsgWrapper", strMsgWrapper);
            extras.putString("OperateState", "2");
            extras.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if ("1".equals(strMsgWrapper)) {
                extras.putString("IsJson", "IsJson");
            }
            if (!("".equals(strCertID))) {
                extras.putString("CertID", strCertID);
            }
            if (!("".equals(strCertPwd))) {
                extras.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 12);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10012);
                jo.put("returnMsg", "数字签名失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
    }


    /**
     * This method checks the login token and the app licence, then opens DaoActivity for batch
     * signing with OperateState "3". Any failure is reported as returnCode 10058.
     */
    private void showSignExActivity() {
        String strToken = null;
        try {
            strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // ************************************校验Token****************************************
        try {
            if (!uniTrustFunc.checkUserTokenIDValid(strToken)) {
                throw new Exception("登录令牌非法,无法操作");
            }
            // The token is cut at its first "&" only after it has passed the validity check. A
            // token with no "&" gives indexOf -1, and substring then throws, which is reported as
            // error 10058.
            strToken = strToken.substring(0, strToken.indexOf("&"));
            // ************************************校验License****************************************
            if (!uniTrustFunc.checkAppLicence())
                throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            // ************************************签名数组格式转换****************************************
            String strFormat = "";
            // When the result JSON holds a "messages" array, it is flattened to a comma-joined
            // string with a trailing comma. For example, ["a","b"] becomes "a,b,". Without that
            // key the string is forwarded as is.
            JSONObject jbRet = new JSONObject(strResult); // 解析数据
            if (jbRet.has("messages")) {
                JSONArray transitListArray = jbRet.getJSONArray("messages");
                for (int i = 0; i < transitListArray.length(); i++) {
                    strFormat = strFormat + (transitListArray.getString(i)) + ",";
                }
                strResult = strFormat;
            }
            // ***********************授权校验成功-->跳转到签名Activity*****************************
            Intent intent = new Intent(this, DaoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("OriginInfo", strResult);
            bd.putString("ServiecNo", strServiecNo);
            bd.putString("AppName", strAppName);
            bd.putString("CertSN", strCertSN);
            bd.putString("MsgWrapper", strMsgWrapper);
            // The IsJson extra is added only when the message wrapper is exactly "1".
            if ("1".equals(strMsgWrapper)) {
                bd.putString("IsJson", "IsJson");
            }
            bd.putString("OperateState", "3");
            bd.putString("IsSignEx", "isSignEx");
            bd.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if (!"".equals(strCertID)) {
                bd.putString("CertID", strCertID);
            }
            if (!"".equals(strCertPwd)) {
                bd.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(bd);
            // The no-animation flag together with overridePendingTransition(0, 0) below opens the
            // signing screen without a transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Request code 0x11 (17) differs from the 0x0d (13) used by the scan flow.
            startActivityForResult(intent, 0x11);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10058);
                jo.put("returnMsg", "批量数字签名失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // This local variable shadows the field, so the field strResult keeps the request data
            // and only the JSON error is passed on.
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }

    }


    /**
     * This method parses scanned QR content into a scan type and its parameters and then opens
     * DaoScanActivity. Any failure is reported as returnCode 10013.
     */
    final void showScanActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ************************************二维码解析Start****************************************
        try {
            // The token and licence checks run only when a token was supplied and decoded to a
            // non-empty string. With no token, the QR content is processed without either check.
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken)) {
                    throw new Exception("登录令牌非法,无法操作");
                }

                strToken = strToken.substring(0, strToken.indexOf("&"));
                // ************************************校验License****************************************
                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }

            // A scan mode that is empty or not a number throws here and is reported as error
            // 10013. Any mode other than 0 skips QR parsing, so the scan type, service number and
            // result keep whatever values they already held.
            if (Integer.parseInt(strScanMode) == 0) {
                // Braces are added only where missing, so both "\"a\":1" and "{\"a\":1}" parse as
                // {"a":1}.
                if (!strQRContent.startsWith("{")) {
                    strQRContent = "{" + strQRContent;
                }
                if (!strQRContent.endsWith("}")) {
                    strQRContent = strQRContent + "}";
                }

                JSONObject jbScan = new JSONObject(strQRContent);
                // A "type" key routes the code to extended sealing only when its value is DIGEST,
                // in any case. Any other type sets nothing here, and the scan type keeps its
                // earlier value.
                if (jbScan.has("type")) {
                    if ("DIGEST".equals(jbScan.getString("type").toUpperCase())) {//扫码扩展签章
                        strScanType = "QRSealEx";
                        // A DIGEST code gets a fresh random lowercase UUID as its service number
                        // instead of a bizSN read from the code.
                        strServiecNo = UUID.randomUUID().toString().toLowerCase();
                        // getString throws JSONException when infoUrl is missing, so a DIGEST code
                        // without it fails the scan with error 10013.
                        strCallbackURL = jbScan.getString("infoUrl");
                        isSealEx = true;
                    }
                } else {
                    // Underscores are stripped from the action name, so an action written as
                    // "QR_Login" still matches "QRLogin" below.
                    strScanType = getScanParam(strQRContent, "actionName", false).replace("_", ""); //二维码内容
                    strServiecNo = getScanParam(strQRContent, "bizSN", false); //二维码内容
                    strCallbackURL = getScanParam(strQRContent, "gsyct_serviceUrl", false);
                    isSealEx = false;
                    // The algorithm name is matched without regard to case: SM2 maps to "2", RSA
                    // to "1", and anything else or a missing key to "0". A value of "0" means
                    // AlgType is left out of the extras.
                    if (jbScan.has("appAlg")) {
                        if ("SM2".equals(jbScan.getString("appAlg").toUpperCase())) {
                            strScanAlgType = "2";
                        } else if ("RSA".equals(jbScan.getString("appAlg").toUpperCase())) {
                            strScanAlgType = "1";
                        } else {
                            strScanAlgType = "0";
                        }
                    } else {
                        strScanAlgType = "0";
                    }
                }

                // Action names are compared without regard to case and mapped to the short type
                // names the scan screen expects. An unmatched action is passed on unchanged.
                if ("QRLogin".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "Login";
                    strResult = getScanParam(strQRContent, "randomNumber", false);
                } else if ("QRSignEx".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "SignEx";
                    strResult = getScanParam(strQRContent, "messages", true);
                    strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                } else if ("QREnvelopeDecrypt".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "EnvelopeDecrypt";
                    strResult = getScanParam(strQRContent, "encryptData", false);
                    strCertSN = getScanParam(strQRContent, "certSN", false);
                } else if ("QRSign".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "Sign";
                    strResult = getScanParam(strQRContent, "message", false);
                    strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                } else if ("QRSeal".toLowerCase().equals(strScanType.toLowerCase())) {
                    if (!isSealEx) {//普通扫一扫印章
                        strScanType = "Seal";
                        JSONObject jb = new JSONObject(strQRContent);
                        // randomNumber is optional for a plain seal. When it is absent, strResult
                        // keeps its previous value.
                        if (jb.has("randomNumber")) {
                            strResult = getScanParam(strQRContent, "randomNumber", false);
                        }
                        strMsgWrapper = getScanParam(strQRContent, "msgWrapper", false);
                        strCertSN = getScanParam(strQRContent, "certSN", false);
                    } else {//扫码扩展签章
                        strScanType = "SealEx";
                        JSONObject jb = new JSONObject(strQRContent);
                        // zwdtAccessToken and certSn are required. getString throws when either is
                        // missing, and the scan then fails with error 10013.
                        strResult = jb.getString("zwdtAccessToken");
                        strMsgWrapper = "1";
                        strCertSN = jb.getString("certSn");
                    }
                } else if ("QRSealEx".toLowerCase().equals(strScanType.toLowerCase())) {
                    strScanType = "SealEx";
                    JSONObject jb = new JSONObject(strQRContent);
                    strResult = jb.getString("zwdtAccessToken");
                    strMsgWrapper = "1";
                    strCertSN = jb.getString("certSn");
                }
            }
            //***********************校验成功后--->跳转到相应的Activity*****************************
            Intent intent = new Intent(this, DaoScanActivity.class);
            Bundle bd = new Bundle();
            bd.putString("ServiecNo", strServiecNo);
            bd.putString("AppName", strAppName);
            bd.putString("OriginInfo", strResult);
            bd.putString("ScanMode", strScanMode);
            bd.putString("CallbackURL", strCallbackURL);
            bd.putString("ScanType", strScanType);
            // Only sign, seal and decrypt types forward MsgWrapper or CertSN. Login forwards
            // neither.
            if (strScanType.equals("Sign")) {
                bd.putString("MsgWrapper", strMsgWrapper);
            } else if (strScanType.equals("SignEx")) {
                bd.putString("MsgWrapper", strMsgWrapper);
            } else if (strScanType.equals("EnvelopeDecrypt")) {
                bd.putString("CertSN", strCertSN);
            } else if (strScanType.equals("Seal")) {
                if (!isSealEx) {
                    bd.putString("CertSN", strCertSN);
                    bd.putString("MsgWrapper", strMsgWrapper);
                } else {
                    bd.putString("CertSN", strCertSN);
                    bd.putString("MsgWrapper", strMsgWrapper);
                }

            } else if (strScanType.equals("SealEx")) {
                bd.putString("CertSN", strCertSN);
                bd.putString("MsgWrapper", strMsgWrapper);
            }
            if (!"".equals(strCertID)) {
                bd.putString("CertID", strCertID);
            }
            if (!"".equals(strCertPwd)) {
                bd.putString("CertPwd", strCertPwd);
            }
            // A value of "0" stands for no algorithm given in the QR code, so the AlgType key is
            // omitted.
            if (!"0".equals(strScanAlgType)) {
                bd.putString("AlgType", strScanAlgType);
            }
            bd.putString("OperateState", "3");
            if (isJSONDate) {
                bd.putString("IsJson", "IsJson");
            }
            intent.putExtras(bd);
            startActivityForResult(intent, 0x0d);

        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10013);
                jo.put("returnMsg", "扫一扫操作失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
        // ************************************二维码解析End****************************************

    }



    private void showEnumCertIDsActivity() {
        // The SDK call runs on a worker thread. Dialog show and close calls are posted to the main
        // looper through this handler.
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("枚举证书中...");
                        }
                    });
                }

                String strCertIDs;
                try {
                    // 枚举证书
                    strCertIDs = uniTrustFunc.enumCertIDs(strTokenID);
                    // The progress dialog is closed whether or not bNeedTip caused it to be shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty ID list is reported as 10009 (certificate not found) rather than as
                    // a success with no certificates.
                    if (!"".equals(strCertIDs)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "枚举证书成功");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        org.json.JSONArray certArray = new org.json.JSONArray();
                        // Empty pieces at the end of a split are dropped. For example, "id1,id2"
                        // gives certs [{"certID":"id1"},{"certID":"id2"}], and "id1," gives a
                        // single entry.
                        for (int i = 0; i < strCertIDs.split(",").length; i++) {
                            arrayList.add(i, strCertIDs.split(",")[i]);
                            JSONObject jo1 = new JSONObject();
                            jo1.put("certID", strCertIDs.split(",")[i]);
                            certArray.put(jo1);
                        }
                        JSONObject jsonObjectArray = new JSONObject();
                        jsonObjectArray.put("certs", certArray);
                        jo.put("result", jsonObjectArray);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10017);
                        jo.put("returnMsg", "枚举证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    private void showGetCertByIDActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("获取证书中...");
                        }
                    });
                }

                String strPemCert;
                try {
                    // 获取证书
                    strPemCert = uniTrustFunc.getCertByID(strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty PEM string is treated as a missing certificate (10009), not as a
                    // failure (10018).
                    if (!"".equals(strPemCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取证书成功");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("cert", strPemCert);
                        JSONObject json = new JSONObject(map);
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);

                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10018);
                        jo.put("returnMsg", "获取证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    private void showVerifyCertActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("验证证书中...");
                        }
                    });
                }

                String strVeriCert;
                try {
                    strVeriCert = uniTrustFunc.verifyCert(strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // verifyCert returns "-1" for a missing certificate (10009), "1" for valid (0)
                    // and "0" for expired (10021). Any other value, or an exception, gives 10022.
                    if ("-1".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else if ("1".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "验证证书成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else if ("0".equals(strVeriCert)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10021);
                        jo.put("returnMsg", "证书已过期");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10022);
                        jo.put("returnMsg", "验证证书失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10022);
                        jo.put("returnMsg", "验证证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    private void showVerifySignActivity() {
        final Handler handler = new Handler(getMainLooper());
        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(() -> showProgDlg("验证签名中..."));
                }
                JSONObject jo = new JSONObject();
                try {
                    // "-1": no such certificate, "1": the signature verifies, "0": it does not.
                    String strVerify = uniTrustFunc.verifySign(strResult, strSignAlg, strSignature, strCertID, strMsgWrapper);
                    if ("-1".equals(strVerify)) {
                        jo.put("returnCode", 10009);
                        jo.put("returnMsg", "证书不存在");
                    } else if ("1".equals(strVerify)) {
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "验证签名成功");
                    } else {
                        jo.put("returnCode", 10023);
                        jo.put("returnMsg", "验证签名失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        jo.put("returnCode", 10023);
                        jo.put("returnMsg", "验证签名失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                handler.post(() -> closeProgDlg());
                Result.setPayResult(jo.toString());
                ShowResultDlg(operateState);
            }
        }.start();
    }


    private void showEncryptActivity() {
        final Handler handler = new Handler(getMainLooper()); // UI线程使用,接口调用扔给子线程做
        new Thread() {
            @Override
            public void run() {

                if (bNeedTip) {
                    handler.post(new Runnable() { // 显示进度条
                        @Override
                        public void run() {
                            showProgDlg("数据加密中...");
                        }
                    });
                }

                String strPemDate;
                try {
                    // The field strResult is the input to encrypt. An empty ciphertext and a
                    // thrown exception both give 10027; only the exception adds its message.
                    strPemDate = uniTrustFunc.encryptDate(strResult, strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strPemDate)) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "数据加密成功");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("encryptData", strPemDate);
                        JSONObject json = new JSONObject(map);
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10027);
                        jo.put("returnMsg", "数据加密失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10027);
                        jo.put("returnMsg", "数据加密失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


	/**
	 * 数据加密（新接口）
	 */
	private void showEncryptActivityNew() {
		// This Handler is bound to the main looper, so dialog calls run on the UI thread while the
		// call to uniTrustFunc stays on the worker thread.
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据加密中...");
						}
					});
				}
				// An empty string from encryptDateNew counts as failure (10027), and so does an
				// exception, which has its message appended.
				try {
					// 数据加密
					final String strPemDate = uniTrustFunc.encryptDateNew(
							strResult, strCertID);
					// The dialog close is posted before the result is reported, on every path.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strPemDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据加密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("encryptData", strPemDate);
						// Success shape:
						// {"returnCode":0,"returnMsg":"数据加密成功","result":{"encryptData":strPemDate}}.
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						// This local shadows the field, so the field strResult still holds the
						// input data after the result is reported.
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10027);
						jo.put("returnMsg", "数据加密失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10027);
						// If the exception has no message, the text ends in "null".
						jo.put("returnMsg", "数据加密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 数据解密（旧接口）
	 */
	private void showDecryptActivity() {
		// The old and new decrypt share code 10028, the result key "message" and the use of
		// strCertPwd; only the UniTrustFunc method called differs.
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据解密中...");
						}
					});
				}
				try {
					// 数据解密
					final String strDate = uniTrustFunc.decryptDate(strResult,
							strCertID, strCertPwd);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据解密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("message", strDate);
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 数据解密（新接口）
	 */
	private void showDecryptActivityNew() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("数据解密中...");
						}
					});
				}
				try {
					// 数据解密
					final String strDate = uniTrustFunc.decryptDateNew(
							strResult, strCertID, strCertPwd);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strDate)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "数据解密成功");
						Map<String, String> map = new HashMap<String, String>();
						map.put("message", strDate);
						JSONObject json = new JSONObject(map);
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10028);
						jo.put("returnMsg", "数据解密失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 获取证书列表
	 */
	private void showGetCertInfoListActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取证书列表中...");
						}
					});
				}
				try {
					// 获取证书列表
					final String strCertLists = uniTrustFunc
							.getCertInfoList(strTokenID);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strCertLists)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取证书下载列表成功");
						// The returned list must parse as a JSON object. Anything else throws
						// JSONException here and is reported as 10031 with the parse message.
						JSONObject jbCertLists = new JSONObject(strCertLists);
						jo.put("result", jbCertLists);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10031);
						jo.put("returnMsg", "获取证书列表失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10031);
						jo.put("returnMsg", "获取证书列表失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 从证书列表下载证书
	 */
	private void showDownloadCertActivityNew() {

		String strToken = null;
		try {
			BASE64Decoder b64Decoder = new BASE64Decoder();
			strToken = new String(b64Decoder.decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}

		strToken = strToken.substring(0, strToken.indexOf("&"));

		final Handler handler = new Handler(getMainLooper());

		// The worker thread only posts; downloadCertByListNew itself runs on the main thread and
		// receives bNeedTip, and no success result is built in this method.
		Thread td = new Thread() {
			public void run() {
				try {
					handler.post(new Runnable() {
						public void run() {
							try {
								uniTrustFunc.downloadCertByListNew(strTokenID,
										strCommonName, strRequestNumber,
										strCertType, strCertPwd, strDevType,
										bNeedTip, strCertLevel, strValidity,
										bPwdHash);
							} catch (Exception e) {
								// This catch runs on the main thread, so closeProgDlg is called
								// directly rather than posted.
								e.printStackTrace();
								closeProgDlg();
								JSONObject jo = new JSONObject();
								try {
									jo.put("returnCode", 10032);
									jo.put("returnMsg", "下载证书失败:"
											+ e.getMessage());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								String strResult = jo.toString();
								Result.setPayResult(strResult);
								ShowResultDlg(operateState);
							}
						}
					});
				} catch (Exception e) {
					// Reached only if posting the runnable throws; exceptions from the download
					// itself go to the inner catch.
					e.printStackTrace();
					closeProgDlg();
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10032);
						jo.put("returnMsg", "下载证书失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 通过手机号获取登录短信验证码，并记住手机号码
	 */
	private void showGetLoginValidationCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取登录短信验证码中...");
						}
					});
				}
				// The int 2 is passed as is, whereas getMAC receives its type as the string
				// strMACType.
				try {
					// 获取登录短信验证码
					final String strValidationCode = uniTrustFunc
							.getLoginValidationCode(strMobile, 2);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strValidationCode)) {
						// The mobile number is saved under "mobile" only when a non-empty code
						// came back. commit blocks until written, and here it runs on the worker
						// thread.
						SharedPreferences.Editor editor = sharedPrefs.edit();

						editor.putString("mobile", strMobile);
						editor.commit();

						Map<String, String> map = new HashMap<String, String>();
						map.put("valiationCode", strValidationCode);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取登录短信验证码成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 通过登录名、客户端名称、手机号、短信验证码，二次验证登录
	 */
	private void showUserLoginByValidationCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在短信验证码登录中...");
						}
					});
				}
				// The argument order is account, app name, code, mobile; loginByMAC takes account,
				// code, app name, and since all are strings a swap would still compile.
				try {
					// 通过登录名、客户端名称、手机号、短信验证码，二次验证登录
					final String strUserToken = uniTrustFunc
							.userLoginByValidationCode(strAccName, strAppName,
									strValiationCode, strMobile);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strUserToken)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("tokenID", strUserToken);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户短信验证码登录成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 获取短信验证码，并记住手机号码
	 */
	private void showGetMacActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在获取短信验证码中...");
						}
					});
				}
				try {
					// 获取短信验证码
					final String strValidationCode = uniTrustFunc.getMAC(
							strMobile, strMACType, strAppName);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strValidationCode)) {
						SharedPreferences.Editor editor = sharedPrefs.edit();

						editor.putString("mobile", strMobile);
						editor.commit();

						Map<String, String> map = new HashMap<String, String>();
						// The result key is "MAC", whereas showGetLoginValidationCodeActivity uses
						// "valiationCode".
						map.put("MAC", strValidationCode);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "获取短信验证码成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						// A failure here shares code 10033 and its message with the login-code
						// request, so callers cannot tell the two apart by code.
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


	/**
	 * 通过用户登录名，短信验证码，客户端名称，二次验证登录
	 */
	private void showLoginByMacActivity() {
		final Handler handler = new Handler(getMainLooper());
		Thread td = new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("正在短信验证码登录中...");
						}
					});
				}
				// The argument order is account, code, app name, which differs from
				// userLoginByValidationCode.
				try {
					// 通过登录名、短信验证码、客户端名称，二次验证登录
					final String strUserToken = uniTrustFunc.loginByMAC(
							strAccName, strValiationCode, strAppName);
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					if (!"".equals(strUserToken)) {
						Map<String, String> map = new HashMap<String, String>();
						// This uses the same "tokenID" key and success text as
						// showUserLoginByValidationCodeActivity.
						map.put("tokenID", strUserToken);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "用户短信验证码登录成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10034);
						jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		td.start();
	}


    /**
     * 短信验证码登录
     */
    private void showLoginByMacActivityNew() {
        // Bound to the main looper, so the dialog calls posted from the worker thread run on the
        // UI thread.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                // bNeedTip is a boxed Boolean that is unboxed here, outside the try. If it were
                // null, the NullPointerException would end the thread before any result is set.
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在短信验证码登录中...");
                        }
                    });
                }
                // uniTrustFunc starts as null. If no instance has been set, this call throws, and
                // the catch below reports code 10034 with the exception message.
                try {
                    //调用短信验证码登录接口
                    String strUserToken = uniTrustFunc.loginByMACNew(strAccName, strValiationCode, strAppName
                            ,strPaperNo);

                    // This close is posted whether or not the progress dialog was shown. Both
                    // posts go through the same main-looper handler, so they run in order and the
                    // show always runs before this close, even when the call returns at once.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Only an exact empty string takes the failure branch.
                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        // The success result has the shape
                        // {"returnCode":0,"returnMsg":"用户短信验证码登录成功","result":{"tokenID":token}}.
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户短信验证码登录成功");
                        jo.put("result", json);

                        // This local hides the field strResult, which this method never writes.
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        // ShowResultDlg is called directly on this worker thread, not through the
                        // handler. At that point the close has only been queued.
                        ShowResultDlg(operateState);
                    } else {
                        JSONObject jo = new JSONObject();
                        // This is the code for an empty token. An exception from the login call
                        // reports the same 10034, with the message appended.
                        jo.put("returnCode", 10034);
                        jo.put("returnMsg", "短信验证码登录失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10034);
                        // If getMessage() returns null, concatenation produces the text "null".
                        // For example, the message becomes "短信验证码登录失败:null".
                        jo.put("returnMsg", "短信验证码登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 用户登录服务（密码方式）
     *
     */
    private void showUserLoginByPwdActivity() {
        // Same flow as the SMS login, but it reports 10005 when an exception is thrown.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    //调用账户口令登录接口
                    String strUserToken = uniTrustFunc.userLoginByPwd(strAccName, strAppName, strPwd, false, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        // This code is shared by all three login variants when the call throws.
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 用户登录服务（免密方式）
     *
     */
    private void showUserLoginByNoPwdActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    //调用免密登录接口
                    String strUserToken = uniTrustFunc.userLoginByNoPwd(strAccName, strAppName, strCommonName, false, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 用户获取登录令牌服务
     *
     */
    private void showEblGetTokenActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在账户登录中...");
                        }
                    });
                }
                try {
                    // Arguments are strPaperNo first, then strAccountName. This uses
                    // strAccountName, not the strAccName read by the other login methods.
                    String strUserToken = uniTrustFunc.eblGetToken(strPaperNo, strAccountName);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    if (!"".equals(strUserToken)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenID", strUserToken);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "用户登录成功");
                        jo.put("result", json);

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10005);
                        jo.put("returnMsg", "用户登录失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 更新证书
     *
     */
    final void showRenewCertActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("更新证书中...");
                        }
                    });
                }

                try {
                    // On success this method writes no result and opens no result dialog. Only the
                    // exception path calls Result.setPayResult. bNeedTip is passed through to
                    // renewCert.
                    uniTrustFunc.renewCert(strTokenID, strCertID, strCertPwd, strValidity, bNeedTip);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        // Shared with showRenewCertActivityNew. A caller cannot tell from the code
                        // which renewal path failed; only returnMsg carries the exception text.
                        jo.put("returnCode", 10041);
                        jo.put("returnMsg", "更新证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 更新证书
     *
     */
    final void showRenewCertActivityNew() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("更新证书中...");
                        }
                    });
                }

                try {
                    // Same as showRenewCertActivity, except that renewCertNew is called. A failure
                    // still reports 10041.
                    uniTrustFunc.renewCertNew(strTokenID, strCertID, strCertPwd, strValidity, bNeedTip);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10041);
                        jo.put("returnMsg", "更新证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 撤销证书
     *
     */
    final void showRevokeCertActivity() {
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("撤销证书中...");
                        }
                    });
                }
                try {
                    String strRet = uniTrustFunc.revokeCert(strTokenID, strCertID, strCertPwd, bNeedTip);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // The returned string maps to a result like this: "2" gives 10009 (certificate
                    // does not exist), an empty string or "-1" (wrong PIN) gives 10042, and any
                    // other value gives 0.
                    if (!"".equals(strRet) && !"-1".equals(strRet)) {
                        if ("2".equals(strRet)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "撤销证书成功");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 撤销证书(新的接口)
     *
     */
    private void showRevokeCertActivityNew() {
        // Same flow and return codes as showRevokeCertActivity, but calls revokeCertNew.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("撤销证书中...");
                        }
                    });
                }
                try {

                    String strRet = uniTrustFunc.revokeCertNew(strTokenID, strCertID, strCertPwd, bNeedTip);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Same mapping as showRevokeCertActivity: "2" gives 10009, an empty string or
                    // "-1" gives 10042, and any other value gives 0.
                    if (!"".equals(strRet) && !"-1".equals(strRet)) {
                        if ("2".equals(strRet)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "撤销证书成功");

                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败");

                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 变更证书
     *
     */
    /**
     * 补办证书
     *
     */
    private void showReissueCertActivity() {
        // Reissues the certificate strCertSN for a new key (reissueCert), which reports its own
        // success. Failures are reported as 10073.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                try {
                    uniTrustFunc.reissueCert(strTokenID, strCertSN, strCommonName, strPaperType, strPaperNo, strCertType, strCertPwd, strDevType, strExtInfos, bNeedTip);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10073);
                        jo.put("returnMsg", "补办证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    private void showModifyCertActivity() {
        // Changes the certificate strCertSN with the extensions given (modifyCert). Failures
        // from that call are reported as 10080.
        final Handler handler = new Handler(getMainLooper());

        new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("变更证书中...");
                        }
                    });
                }

                // This try only guards the post call. modifyCert itself runs later inside the
                // posted Runnable, on the main looper instead of this worker thread. Its
                // exceptions are therefore handled by the inner catch, not by the catch that
                // belongs to this try.
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This block runs on the main thread. It is queued behind any message
                            // already waiting on the handler, including the progress dialog posted
                            // above.
                            try {
                                uniTrustFunc.modifyCert(strTokenID, strCertID, strCertSN, strExtInfos, strCertPwd, bNeedTip);

                                // This is posted from the main thread to itself. It runs after the
                                // enclosing Runnable returns, not straight away.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgDlg();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeProgDlg();
                                    }
                                });

                                JSONObject jo = new JSONObject();
                                try {
                                    // The code is 10080, not the 10041 used by
                                    // showRenewCertActivity.
                                    jo.put("returnCode", 10080);
                                    jo.put("returnMsg", "变更证书失败:" + e.getMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10080);
                        jo.put("returnMsg", "变更证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

								//操作状态

    private void showMakeSeal(){
        // The Handler is bound to the main looper, so dialog calls posted from the worker thread
        // run on the UI thread.
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("申请制章中...");
                        }
                    });
                }

                try {
                    // When a picture path is set, the picture data is loaded from it and
                    // overwrites the strPicData field, so later calls reuse it. With an empty
                    // path, the caller's strPicData and strPicType are sent as they are.
                    if(!"".equals(strSealPicPath)){
                        strPicData = uniTrustFunc.getSealPicData(strSealPicPath);
                    }
                    // makeSeal receives the seal, user and certificate fields as they stand at
                    // this moment. They are read from the worker thread, so values changed
                    // meanwhile on the UI thread may or may not be seen.
                    final String strApplySealID = uniTrustFunc.makeSeal(strTokenID, strUserType, strUserName, strSealID,
                            strSealName,  strPicData, strPicType, strCertID, strCertPwd);
                    // The close is posted before the result JSON is built. If building the JSON
                    // throws, the catch block posts a second close.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Only an empty string counts as failure here. A null return passes this test
                    // and takes the success branch.
                    if(!"".equals(strApplySealID)){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sealID", strApplySealID);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "申请制章成功");
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10051);
                        jo.put("returnMsg", "申请制章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    // put declares the checked JSONException. If it throws, the partly filled
                    // object is still reported.
                    try {
                        jo.put("returnCode", 10051);
                        jo.put("returnMsg", "申请制章失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Applies for a seal with the current field values. Unlike showMakeSeal it never reads
     * strSealPicPath, so strPicData must already hold the picture data.
     */
    private void showApplySeal(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("申请印章中...");
                        }
                    });
                }

                try {
                    final String strApplySealID = uniTrustFunc.applySeal(strTokenID, strUserType, strUserName, strSealID,
                            strSealName,  strPicData, strPicType, strCertID, strCertPwd);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty return is reported as 10038, which is the same code the exception
                    // path uses.
                    if(!"".equals(strApplySealID)){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sealID", strApplySealID);
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "申请印章成功");
                        jo.put("result", json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10038);
                        jo.put("returnMsg", "申请印章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10038);
                        jo.put("returnMsg", "申请印章失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Lists the seal IDs for strTokenID. enumSealIDs returns them as one comma-separated string.
     */
    private void showEnumSealIDsActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("枚举印章中...");
                        }
                    });
                }
                try {
                    final String strSealIDs = uniTrustFunc.enumSealIDs(strTokenID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // An empty string means no seal and is reported as 10039. An exception is
                    // reported with the separate code 10040, so callers can tell the two cases
                    // apart. A null return throws in split and is reported as 10040.
                    if(!"".equals(strSealIDs)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "枚举印章成功");
                        ArrayList<String> arrayList = new ArrayList<String>();
                        JSONArray  arrayList1 = new JSONArray();
                        // Example: "s1,s2" gives sealInfos ["s1","s2"]. Trailing empty parts are
                        // dropped by split, so "s1," gives ["s1"], and "," gives an empty list
                        // while still returning code 0.
                        for (int i = 0; i < strSealIDs.split(",").length; i++) {
                            arrayList.add(i, strSealIDs.split(",")[i]);
                            JSONObject jo1 = new JSONObject();
                            jo1.put("certID", strSealIDs.split(",")[i]);
                            arrayList1.put(jo1);
                        }
                        JSONObject jsonObjectArray = new JSONObject();
                        jsonObjectArray.put("sealInfos",arrayList);
                        jo.put("result",jsonObjectArray);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10039);
                        jo.put("returnMsg", "印章不存在");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10040);
                        jo.put("returnMsg", "枚举印章失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }



    /**
     * Asks whether the account exists for the given name, application and identity document.
     */
    private void showIsAccountExistedActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户是否存在中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.getIsAccountExisted(strAccountName, strAppName, strPaperType, strPaperNo);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Any non-empty reply is success. Both an empty reply and an exception are
                    // reported as 10047.
                    if(!"".equals(strRet)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取账户是否存在成功");
                        // The reply is stored as a plain string and is not parsed as JSON.
                        jo.put("result",strRet);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10047);
                        jo.put("returnMsg", "获取账户是否存在失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10047);
                        jo.put("returnMsg", "获取账户是否存在失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }



    /**
     * Resets the protection password of certificate strCertID to strNewCertPwd.
     */
    private void showResetCertPwdActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("重置证书口令中...");
                        }
                    });
                }
                try {
                    final String  strRet = uniTrustFunc.resetCertPwd(strTokenID, strCertID ,strNewCertPwd);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Return mapping: "" is reported as wrong password (10008), "2" as certificate
                    // not found (10009), and any other non-empty value as success (0).
                    if(!"".equals(strRet)){
                        if("2".equals(strRet)){
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                        else{
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "重置证书保护口令成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        // An exception uses 10049, which is different from both codes for the
                        // empty and "2" replies.
                        jo.put("returnCode", 10049);
                        jo.put("returnMsg", "重置证书保护口令失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Changes the account's mobile number to strMobile.
     */
    private void showSetMobileActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("正在重置手机号中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.setMobile(strTokenID, strMobile);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Any non-empty return counts as success. The returned value itself is not
                    // included in the result.
                    if(!"".equals(strRet)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "重置账户手机号码成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10050);
                        jo.put("returnMsg", "重置账户手机号码失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10050);
                        jo.put("returnMsg", "重置账户手机号码失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Queries the status of seal strSealID.
     */
    private void showQuerySealStatusActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("查询电子印章状态中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.querySealStatus(strTokenID, strUserType, strSealID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    // Only an empty reply counts as failure. Both failure and exception are
                    // reported as 10052.
                    if(!"".equals(strRet)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "查询电子印章状态成功");
                        Map<String, String> map = new HashMap<String, String>();
                        // The returned status is wrapped as {"sealStatus": value} without being
                        // interpreted.
                        map.put("sealStatus", strRet);
                        JSONObject json = new JSONObject(map);
                        jo.put("result",json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Fetches seal strSealID, tied to certificate strCertID.
     */
    private void showGetSealActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            @Override
            public void run() {

                if(bNeedTip){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取电子印章中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.getSeal(strTokenID, strUserType, strSealID, strCertID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if(!"".equals(strRet)){
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取电子印章成功");
                        // The reply must be JSON object text. Anything else makes this constructor
                        // throw JSONException, which the catch reports as 10053 with the parse
                        // message, after the close has already been posted once.
                        JSONObject json = new JSONObject(strRet);
                        jo.put("result",json);
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                    else{
                        JSONObject jo = new JSONObject();
                        // An empty reply and an exception share the code 10053. Only the exception
                        // message adds detail.
                        jo.put("returnCode", 10053);
                        jo.put("returnMsg", "获取电子印章失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10053);
                        jo.put("returnMsg", "获取电子印章失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

	/**
	 * 获取电子印章
	 */
	private void showGetSealActivityNew()
	{
		// The handler is bound to the main looper because the progress dialog may only be shown or
		// closed on the UI thread. The request itself runs on the thread started below.
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() { 
				
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取电子印章中...");
						}
					});
				}
		       	try 
				{
		       		String strRet = uniTrustFunc.getSealNew(strTokenID, strUserType, strCertID);
		       		
		       		// The close is posted whether or not bNeedTip showed a dialog, and before the
		       		// result is recorded.
		       		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
		       		if (!"".equals(strRet))
		       		{
		    			JSONObject jo = new JSONObject();
		    			jo.put("returnCode", 0);
		    			jo.put("returnMsg", "获取电子印章成功");
		    			// The returned text must be valid JSON. A parse failure throws
		    			// JSONException, which the catch reports as code 10053 with the parser's
		    			// message.
		    			JSONObject json = new JSONObject(strRet);
		    			jo.put("result", json);
		    			
		    			String strResult = jo.toString();
		    			Result.setPayResult(strResult);
		    			ShowResultDlg(operateState);
		       		}
		       		else
					{
						// An empty reply is treated as a failure and gets the same code as an
						// exception.
						JSONObject jo = new JSONObject();
		    			jo.put("returnCode", 10053);
		    			jo.put("returnMsg", "获取电子印章失败");
		    			
		    			
		    			String strResult = jo.toString();
		    			Result.setPayResult(strResult);
		    			ShowResultDlg(operateState);
					}
				}
		    	catch (Exception e) 
		    	{  
		    		// The stack trace is printed, and the failure is then reported to the caller
		    		// through Result with code 10053.
		    		e.printStackTrace();  
		    		
		    		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					// put declares the checked JSONException, so it needs its own try inside the
					// catch. If it fails, the object is stored without these keys.
					try
					{
						jo.put("returnCode", 10053);
						jo.put("returnMsg", "获取电子印章失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	
	/**
	 * 重置账户密码
	 */
	private void showResetUserPasswordActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("重置账户密码中...");
						}
					});
				}
				
			   	try 
				{
					// No return value is checked; any outcome short of an exception is reported as
					// success.
					uniTrustFunc.setAccountPassword(strTokenID, strAccountName, strPwd, strAppName);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "重置账户密码成功");
					
					
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
				catch (Exception e) 
				{  
					// Any exception from setAccountPassword, including one for a bad token, ends
					// up here as code 10054.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10054);
						jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 注册账户
	 */
	private void showRegisterPersonalAccountActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在账户短信验证码注册中...");
						}
					});
				}
				
			   	try 
				{
			   		// The account name, app ID, verification code and mobile number come from the
			   		// fields above and are sent as they stand.
			   		String strAccountUid = uniTrustFunc.userRegisterPersonalAccount(strAccountName, strAppName, strValiationCode, strMobile);

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// When the returned UID is empty, no result is recorded and ShowResultDlg is
					// not called.
					if (!"".equals(strAccountUid))
					{
						Map<String, String> map = new HashMap<String, String>();  
						map.put("accountUID", strAccountUid);
				       	JSONObject json = new JSONObject(map);
				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "注册账户成功");
			    		jo.put("result", json);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					// Failures are reported as code 10035, which the catch blocks of the other
					// methods do not use.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10035);
						jo.put("returnMsg", "注册账户失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 获取账户认证等级
	 */
	private void showGetAccountCertificationActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在获取账户认证等级中...");
						}
					});
				}
				
			   	try 
				{
			   		// Appending "" turns the returned value into text, so the empty check below
			   		// skips only an empty string.
			   		String strRet = uniTrustFunc.getAccountCertification(strTokenID, strAccountName, strAppName) + "";

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// As with registration, nothing is recorded and no dialog is shown when the
					// text is empty.
					if (!"".equals(strRet))
					{
						Map<String, String> map = new HashMap<String, String>();  
						map.put("certification", strRet);
				       	JSONObject json = new JSONObject(map);
				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取账户认证等级成功");
			    		jo.put("result", json);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10055);
						jo.put("returnMsg", "获取账户认证等级失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 设置账户认证等级
	 */
	private void showSetAccountCertificationActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在设置账户认证等级中...");
						}
					});
				}
				
			   	try 
				{
					// Integer.parseInt throws NumberFormatException when strCertification is
					// empty, which is its initial value, or is not a whole number. The catch below
					// then reports code 10056. A value of "3" passes 3.
					uniTrustFunc.setAccountCertification(strTokenID, strCommonName, strPaperType, strPaperNo, Integer.parseInt(strCertification));
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					
					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "设置账户认证等级成功");
					
					
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
				catch (Exception e) 
				{  
					// This also covers the NumberFormatException from parseInt above.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10056);
						jo.put("returnMsg", "设置账户认证等级失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 获取客户端最新信息 
	 */
	private void showGetClientLatestInfoActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("正在获取客户端最新信息中...");
						}
					});
				}
				
			   	try 
				{
			   		// strCientName and strCurrentVersion are sent as given; empty strings are not
			   		// rejected here.
			   		String strRet = uniTrustFunc.getClientLatestInfo(strCientName, strCurrentVersion);

					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// An empty reply records nothing and shows no dialog.
					if (!"".equals(strRet))
					{				       				       	
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取客户端最新信息成功");
			    		// The reply is stored as a plain string, not parsed into a nested object
			    		// as in showGetSealActivityNew.
			    		jo.put("result", strRet);
			    			
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
					}
				} 
				catch (Exception e) {  
					// Failures are reported as code 10057.
					e.printStackTrace();  
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10057);
						jo.put("returnMsg", "获取客户端最新信息失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 获取账户信息
	 */
	private void showGetPersonalInfoActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取账户信息中...");
						}
					});
				}
				
			   	try 
				{
			   		// Only the token is sent; the account name plays no part in this query.
			   		String strPersonalInfo = uniTrustFunc.getPersonalInfo(strTokenID);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
			   		if (!"".equals(strPersonalInfo))
			   		{
			    		JSONObject jo = new JSONObject();
			    		jo.put("returnCode", 0);
			    		jo.put("returnMsg", "获取账户信息成功");
			    		// Stored as a string value, so the caller must parse it itself.
			    		jo.put("result", strPersonalInfo);
			    		
			    		String strResult = jo.toString();
			    		Result.setPayResult(strResult);
			    		ShowResultDlg(operateState);
			   		}
			   		else
					{
						// An empty reply uses the same code, 10052, as the exception path below.
						JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10052);
                        jo.put("returnMsg", "查询电子印章状态失败");
                        
                        
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
					}
				} 
			   	catch (Exception e) 
			   	{  
		    		e.printStackTrace();  
		    		
		    		handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try
					{
						jo.put("returnCode", 10052);
						jo.put("returnMsg", "查询电子印章状态失败:" + e.getMessage());
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
			
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} 
			} 
		}.start();  
	}

	
	/**
	 * 获取账户信息
	 */
	private void showGetAccountActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取已登录账户信息中...");
						}
					});
				}
		       	try 
				{
		       		// A null return means no account was found for this token.
		       		Account curAccount = uniTrustFunc.getAccount(strTokenID);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// Whether the account is found or not, a reply is recorded through
					// setPayResultAccount. It gets the account when found and null otherwise,
					// together with strAccountName.
					if (null != curAccount)
					{
			       		JSONObject jo = new JSONObject();
					    jo.put("returnCode", 0);
					    jo.put("returnMsg", "设置账户实名认证成功");
					    
					    String strVal = jo.toString();
				       	Log.d("umsdk", "GetAccount:" + curAccount.toString());
					    Result.setPayResultAccount(curAccount, strAccountName);
					    ShowResultDlg(operateState);
				    }
				    else
				    {
				       	JSONObject jo = new JSONObject();
				    	jo.put("returnCode", 10054);
				    	jo.put("returnMsg", "重置账户密码失败");

				    	Log.d("umsdk", "GetAccount:" + strAccountName + "账户不存在");
				    		
				    	String strVal = jo.toString();
						// A missing account is passed on as null, so the caller receives a reply
						// instead of waiting.
						Result.setPayResultAccount(null, strAccountName);
				    	ShowResultDlg(operateState);
				    }
                }
				catch (Exception e) 
				{  
						// The catch records a null account, just like a missing one, so callers
						// cannot tell the two apart from the account alone.
						e.printStackTrace();
						
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								closeProgDlg();
							}
						});
						JSONObject jo = new JSONObject();
			            try
			            {
							jo.put("returnCode", 10054);
							jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
			            }
			            catch (JSONException e1)
			            {
							e1.printStackTrace();
			            }
	
			            Log.d("umsdk", "GetAccount:" + e.getMessage());
				    		
			            String strVal = jo.toString();
			            // The exception path records the same null account as the not-found path
			            // above.
			            Result.setPayResultAccount(null, strAccountName);
			            ShowResultDlg(operateState);
		        }
		    } 
		}.start();  
	}

	
	/**
	 * 获取个人的账户信息
	 */
	private void showGetAccountExActivity()
	{
		final android.os.Handler handler = new Handler(getMainLooper());  
		new Thread() 
		{  
			public void run() 
			{  
				if (bNeedTip)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgDlg("获取已登录账户信息中...");
						}
					});
				}
		       	try 
				{
		       		// The app ID and paper number are committed before the account query, so they
		       		// stay stored even when getPersonalInfoEx throws. commit writes synchronously,
		       		// which this worker thread absorbs. sharedPrefs must be assigned before this
		       		// method runs.
		       		SharedPreferences.Editor editor = sharedPrefs.edit();			
		       		editor.putString("appID", strAppName);
		       		editor.putString("SETTINGS_PAPER_NO", strPaperNo);
		       		editor.commit();
		       		
		       		// Unlike getAccount, this query sends both the token and the account name.
		       		Account curAccount = uniTrustFunc.getPersonalInfoEx(strTokenID, strAccountName);
					
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							closeProgDlg();
						}
					});
					
					// On null, setPayResultAccount is given null with the account name, the same
					// as on the exception path.
					if (null != curAccount)
					{
					    
			       		JSONObject jo = new JSONObject();
					    jo.put("returnCode", 0);
					    jo.put("returnMsg", "设置账户实名认证成功");
					    
					    String strVal = jo.toString();
				       	Log.d("umsdk", "GetAccountEx:" + curAccount.toString());
					    Result.setPayResultAccount(curAccount, strAccountName);
					    ShowResultDlg(operateState);
				    }
				    else
				    {
				    	JSONObject jo = new JSONObject();
				    	jo.put("returnCode", 10054);
				    	jo.put("returnMsg", "重置账户密码失败");

				    	Log.d("umsdk", "GetAccountEx:" + "账户不存在");
				    		
				    	String strVal = jo.toString();
						Result.setPayResultAccount(null, strAccountName);
				    	ShowResultDlg(operateState);
				    }
                }
				catch (Exception e) 
				{  
						e.printStackTrace();
						
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								closeProgDlg();
							}
						});
						JSONObject jo = new JSONObject();
			            try
			            {
							jo.put("returnCode", 10054);
							jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
			            }
			            catch (JSONException e1)
			            {
							e1.printStackTrace();
			            }
	
			            Log.d("umsdk", "GetAccountEx:" + e.getMessage());
				    		
			            String strVal = jo.toString();
			            Result.setPayResultAccount(null, strAccountName);
			            ShowResultDlg(operateState);
		        }
		    } 
		}.start();  
	}


        //加载账户信息
        private void showGetLoginAccountActivity()
        {
            // Loads the logged-in account for strTokenID on a worker thread. The handler is bound
            // to the main looper, so the dialog calls run on the UI thread. Show and close go
            // through the same handler, so they run in posting order and the close never overtakes
            // the show.
            final Handler handler = new Handler(this.getMainLooper());
            new Thread()
            {
                public void run()
                {
                    if(bNeedTip) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgDlg("获取已登录账户信息中...");
                            }
                        });
                    }
                    try
                    {
                        // This blocking call runs off the UI thread. The fields are read when the
                        // thread reaches this line, not when the method was called, so changing
                        // them in between changes the lookup.
                        final Account curAccount = uniTrustFunc.getLoginAccount(strTokenID);

                        // The progress dialog is dismissed on every path: here when the call
                        // returns, and in the catch block when it throws.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                        // A null account counts as failure and ends the same way as an exception:
                        // Result receives null and code 10054 is built.
                        if (null != curAccount) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "设置账户实名认证成功");


                            jo.toString();
                            String accountModel = curAccount.toString();

                            Log.d("umsdk", "GetAccountEx:"+accountModel);

                            // Result is filled before ShowResultDlg on every branch, so the result
                            // is already stored when ShowResultDlg is called.
                            Result.setPayResultAccount(curAccount, strAccountName);

                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10054);
                            jo.put("returnMsg", "重置账户密码失败");
                            Log.d("umsdk", "GetAccountEx:"+"账户不存在");
                            jo.toString();

                            Result.setPayResultAccount(null, strAccountName);

                            ShowResultDlg(operateState);
                        }
                    } catch (Exception e) {
                        // The try block can fail before or after its own close was posted, so the
                        // close is posted again here. As a result, closeProgDlg may run twice.
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                        JSONObject jo = new JSONObject();
                        // JSONObject.put declares JSONException. This nested try keeps such a
                        // failure from escaping the thread before Result is set and ShowResultDlg
                        // is called.
                        try {
                            jo.put("returnCode", 10054);
                            // getMessage() may return null, which concatenates as the text "null".
                            jo.put("returnMsg", "重置账户密码失败:" + e.getMessage());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Log.d("umsdk", "GetAccountEx:"+e.getMessage());
                        jo.toString();

                        // strAccountName is handed to Result even though getLoginAccount only
                        // received the token.
                        Result.setPayResultAccount(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
            }.start();
        }


    //加载账户所有证书
    private void showGetAccountAllCertActivity()
    {


        // Loads all certificates for the token, account name and paper number. Code 10055 is
        // shared with the no-seal variant, and both use the log tag GetAccountAllCert.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有证书中...");
                        }
                    });
                }
                try
                {

                        // The list is only read after the call returns. The closing Runnable does
                        // not touch it.
                        final List<Cert> curAccountCertList = uniTrustFunc.getAccountAllCert(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // An empty list is non-null and counts as success, in which case the log shows
                    // a count of 0. Only null takes the failure path.
                    if (null != curAccountCertList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllCert:"+"证书个数"+curAccountCertList.size());

                        jo.toString();

                        // On success Result keeps the list as returned, and no filtering happens
                        // here.
                        Result.setPayResultCertList(curAccountCertList, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllCert:"+"无证书");
                        jo.toString();

                        Result.setPayResultCertList(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("umsdk", "GetAccountAllCert:"+e.getMessage());
                    jo.toString();

                    Result.setPayResultCertList(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }



    //加载账户所有证书(不包括印章)
    private void showGetAccountAllCertNoSealActivity()
    {
        // Same flow as the full certificate lookup, but it calls getAccountAllCertNoSeal. Failures
        // use the same 10055 code and log tag, so the two lookups cannot be told apart by code or
        // log line.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有证书中...");
                        }
                    });
                }
                try
                {
                        final List<Cert> curAccountCertList = uniTrustFunc.getAccountAllCertNoSeal(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });

                    // As in the full lookup, an empty list is a success and only null is a
                    // failure.
                    if (null != curAccountCertList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllCert:"+"证书个数"+curAccountCertList.size());

                        jo.toString();

                        Result.setPayResultCertList(curAccountCertList,  strAccountName);

                        ShowResultDlg(operateState);

                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllCert:"+"无证书");

                        jo.toString();

                        Result.setPayResultCertList(null,  strAccountName);
                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    Log.d("umsdk", "GetAccountAllCert:"+e.getMessage());
                    jo.toString();

                    Result.setPayResultCertList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }



    //获取账户所有印章信息
    private void showGetAccountAllSealActivity()
    {

        // Loads seal info for the account. Failures use code 10056, and results go to
        // setPayResultSealInfoList rather than the certificate setters.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户所有印章中...");
                        }
                    });
                }
                try
                {
                        // Unlike the other results this is not final, because no Runnable captures
                        // it.
                        List<SealInfo> curAccountSealList = uniTrustFunc.getAccountAllSealInfo(strTokenID, strAccountName, strPaperNo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // An empty seal list is a success with a count of 0, and only null is a
                    // failure.
                    if (null != curAccountSealList) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        Log.d("umsdk", "GetAccountAllSeal:"+"印章个数"+curAccountSealList.size());
                        jo.toString();

                        Result.setPayResultSealInfoList(curAccountSealList, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10056);
                        jo.put("returnMsg", "设置账户认证等级失败");

                        Log.d("umsdk", "GetAccountAllSeal:"+"无印章");
                        jo.toString();

                        Result.setPayResultSealInfoList(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10056);
                        jo.put("returnMsg", "设置账户认证等级失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    Log.d("umsdk", "GetAccountAllSeal:"+e.getMessage());
                    jo.toString();
                    Result.setPayResultSealInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //加载账户指定证书
    private void showGetAccountCertByIDActivity()
    {


        // Looks up one certificate by strCertID. All four single-certificate lookups share code
        // 10057 and write no Log.d line, so only the stack trace distinguishes their failures.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // Only the token and strCertID are sent, and strAccountName is used solely
                        // as the Result argument.
                        final Cert curAccountCert = uniTrustFunc.getAccountCert(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // A null certificate takes the same outcome as an exception: Result receives
                    // null.
                    if (null != curAccountCert) {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert, strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null, strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        // Same code as the null branch above. The two differ only in the appended
                        // exception message.
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }



                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //根据EnvSN获取账户证书
    private void showGetAccountCertByEnvSNActivity()
    {

        // Same flow as the by-ID lookup, passing strCertID to getAccountCertByEnvSN.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // strCertID is the key here as well, so it must be set to the value this
                        // lookup expects before the method is called.
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByEnvSN(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert, strAccountName);

                        ShowResultDlg(operateState);
                    } else {

                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }




                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);

                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }



    //根据证书SN号加载账户证书
    private void showGetAccountCertByCertSNActivity()
    {

        // Same flow, passing strCertID to getAccountCertByCertSN.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByCertSN(strTokenID, strCertID);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");

                        jo.toString();

                        Result.setPayResultCert(curAccountCert,  strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }




                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    //根据设备SN获取账户证书
    private void showGetAccountCertByDeviceSNActivity()
    {

        // Same flow, but this lookup also passes strCertType, so that field must be set before the
        // method is called.
        final Handler handler = new Handler(this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("获取账户指定证书中...");
                        }
                    });
                }
                try
                {
                        // Reads three fields on the worker thread: strTokenID, strCertID and
                        // strCertType.
                        final Cert curAccountCert = uniTrustFunc.getAccountCertByDeviceSN(strTokenID, strCertID, strCertType);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgDlg();
                            }
                        });
                    // Null and exceptions both end with Result receiving null and code 10057.
                    if (null != curAccountCert) {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");


                        jo.toString();

                        Result.setPayResultCert(curAccountCert,  strAccountName);

                        ShowResultDlg(operateState);
                    } else {
                            JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败");

                        jo.toString();

                        Result.setPayResultCert(null,  strAccountName);

                        ShowResultDlg(operateState);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10057);
                        jo.put("returnMsg", "获取客户端最新信息失败:"+e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }



                    jo.toString();

                    Result.setPayResultCert(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


	private void showGetAccountSealByIDActivity() {
		// The handler is bound to the main looper so the progress dialog is shown and closed on
		// the UI thread while the lookup blocks this worker thread.
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				// When bNeedTip is false no dialog is shown, but closeProgDlg is still posted on
				// every path below.
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfo(strTokenID,strSealID);

					// The dialog is closed before the seal is checked, so it goes away for both
					// found and not-found results.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						// A null seal is how the caller learns the lookup found nothing.
						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					// put is wrapped separately so a JSONException cannot skip the result report
					// below.
					try {
						jo.put("returnCode", 10058);
						// e.getMessage() may be null, which string concatenation renders as
						// "null".
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showGetAccountSealBySealSNActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					// strSealID carries the seal serial number for this lookup.
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfoBySealSN(strTokenID,strSealID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {

						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showGetAccountSealByCertSNActivity() {
		final Handler handler = new Handler(getMainLooper());

		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取账户指定印章中...");
						}
					});
				}
				try {
					// strSealID carries the certificate serial number for this lookup.
					final SealInfo curAccountSeal = uniTrustFunc.getAccountSealInfoByCertSN(strTokenID,strSealID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (null != curAccountSeal) {

						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();

						Result.setPayResultSealInfo(curAccountSeal,strAccountName);
						ShowResultDlg(operateState);

					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();

						Result.setPayResultSealInfo(null,strAccountName);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					jo.toString();

					Result.setPayResultSealInfo(null,strAccountName);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showWeChatPayUnifiedorderActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("微信支付统一下单中...");
						}
					});
				}
				try {
					final String strRet = uniTrustFunc.weChatPayUnifiedorder(strTokenID,strRequestNumber);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					// Only the empty string counts as failure; a null return takes the success
					// branch, and org.json's put with a null value removes the key, so "result"
					// would be absent.
					if (!"".equals(strRet)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "微信支付统一下单成功");
						jo.put("result", strRet);
						String strResult = jo.toString();

						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10059);
						jo.put("returnMsg","证书批量签名操作取消");
						// This local strResult shadows the field of the same name, so the field is
						// not changed.
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10059);
						jo.put("returnMsg", "证书批量签名操作取消:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showWeChatPayQueryOrderActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("微信支付查询订单中...");
						}
					});
				}
				try {
					final String strRet = uniTrustFunc.weChatPayQueryOrder(strTokenID,strOutTradeNo);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (!"".equals(strRet)) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "微信支付查询订单成功");
						jo.put("result", strRet);
						String strResult = jo.toString();

						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else{
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10059);
						jo.put("returnMsg","证书批量签名操作取消");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10059);
						jo.put("returnMsg", "证书批量签名操作取消:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}



	private void showGetApplyCertRequestActivity() {

		// 解码Base64形式的TokenID，取第一个&之前的部分
		String strToken = null;
		try {
			strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The decoded token must contain "&"; with none, indexOf returns -1 and substring throws
		// on the calling thread before any worker starts. A failed decode leaves strToken null and
		// also throws here.
		strToken = strToken.substring(0, strToken.indexOf("&"));

		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {
				try {
					// The certificate request itself runs on the main looper because it is posted;
					// this thread only posts it. The outer catch therefore sees only failures of
					// the post call, and the inner catch handles errors from getApplyCertReq.
					handler.post(new Runnable() {
						public void run() {
							try {
								String strApplyCert = uniTrustFunc.getApplyCertReq(strTokenID,strCommonName,strPaperType,strPaperNo,strCertType,strAuthKeyID,strValidity,bIsDebug);
								if (!"".equals(strApplyCert)) {
									// The request result is returned nested as {"requestNumber":
									// <value>} under "result".
									Map<String, String> map = new HashMap<>();
									map.put("requestNumber", strApplyCert);
									JSONObject json = new JSONObject(map);
									JSONObject jo = new JSONObject();
									jo.put("returnCode", 0);
									jo.put("returnMsg", "获取申请证书请求成功");
									jo.put("result", json);
									String strResult = jo.toString();
									Result.setPayResult(strResult);
									ShowResultDlg(operateState);
								} else {
									JSONObject jo = new JSONObject();
									jo.put("returnCode", 10064);
									jo.put("returnMsg", "获取账户指定证书失败,数据为空");
									String strResult = jo.toString();
									Result.setPayResult(strResult);
									ShowResultDlg(operateState);
								}
							} catch (Exception e) {
								e.printStackTrace();
								closeProgDlg();
								JSONObject jo = new JSONObject();
								try {
									jo.put("returnCode", 10064);
									jo.put("returnMsg", "获取账户指定证书失败:"+e.getMessage());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								String strResult = jo.toString();
								Result.setPayResult(strResult);
								ShowResultDlg(operateState);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					closeProgDlg();
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10064);
						jo.put("returnMsg", "获取账户指定证书失败:"+e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showChangeCertAliasActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("修改证书别名中中...");
						}
					});
				}

				try {
					final String strRet = uniTrustFunc.changeCertAlias(strTokenID,strCertID,strCertAlias);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (!"".equals(strRet)) {
						// The value from changeCertAlias is returned nested as {"MAC": <value>}
						// under "result".
						Map<String, String> map = new HashMap<>();
						map.put("MAC", strRet);
						JSONObject json = new JSONObject(map);
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "修改证书别名成功");
						jo.put("result", json);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10072);
						jo.put("returnMsg", "修改证书别名失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10033);
						jo.put("returnMsg", "获取登录短信验证码失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showUserAutoLoginActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("账户自动登录中...");
						}
					});
				}

				try {
					// A null Boolean here makes the unboxing in the if below throw, which lands in
					// the catch and reports 10074.
					final Boolean isAutoLogin = uniTrustFunc.userAutoLogin(strTokenID);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (isAutoLogin) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "账户自动登录成功");
						// The returned token is read from WebClientUtil.mAuthToken, not from
						// userAutoLogin's return value.
						jo.put("result", WebClientUtil.mAuthToken);
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10074);
						jo.put("returnMsg", "账户自动登录失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10074);
						jo.put("returnMsg", "账户自动登录失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


	private void showIFAARegisterActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("ifaa注册中...");
						}
					});
				}

				try {
					// The result is the Boolean from ifaaRegister; a null value fails when unboxed
					// below and is reported through the catch as 10075.
					final Boolean isRegistered = uniTrustFunc.ifaaRegister(strTokenID,strIFAAReq);

					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});

					if (isRegistered) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "ifaa注册成功");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10075);
						jo.put("returnMsg", "ifaa注册失败");
						String strResult = jo.toString();
						Result.setPayResult(strResult);
						ShowResultDlg(operateState);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}
					});
					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10075);
						jo.put("returnMsg", "ifaa注册失败:"+e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		}.start();
	}


    /**
     * Asks uniTrustFunc to run IFAA authentication with strTokenID and strIFAAReq. Reports 0 when
     * it returns true, and 10076 when it returns false or throws.
     */
    private void showIFAAAuthActivity()
    {
        // Bound to the main looper so the progress dialog is shown and closed on the UI thread
        // while the blocking call runs on the worker thread.
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        // A new thread is started on every call, with no guard. Two calls made close together run
        // concurrently and each publishes its own result. Fields are read when the thread runs,
        // not when this method is called.
        new Thread()
        {
            public void run()
            {
                // The show and close posts go to the same looper, so the close always runs after a
                // show posted earlier.
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("ifaa认证中...");
                        }
                    });
                }

                try
                {
                    // The returned Boolean is unboxed at the if below. A null return throws
                    // NullPointerException there, and that exception is reported through the catch
                    // block as 10076.
                    Boolean isAuthPassed = uniTrustFunc.ifaaAuth(strTokenID, strIFAAReq);
                    // The close is posted before the result is built, so the dialog is dismissed
                    // on both the true and false branches.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A false result and a thrown exception produce the same code, 10076. Only the
                    // exception case adds a suffix to the message.
                    if(isAuthPassed)
                    {
                        //IFAA认证成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa认证成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //IFAA认证失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10076);
                        jo.put("returnMsg", "ifaa认证失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    // The close is posted again here because the exception may come before the
                    // post in the try block ran.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //IFAA认证失败
                    JSONObject jo = new JSONObject();
                    // If put fails, the partly filled object is still published, so a result is
                    // set on every path.
                    try
                    {
                        jo.put("returnCode",10076);
                        // getMessage() can be null, in which case the text becomes
                        // "ifaa认证失败:null".
                        jo.put("returnMsg","ifaa认证失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    // ShowResultDlg runs on this worker thread, not through handler.
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same flow as IFAA authentication but calls ifaaDeRegister. Reports 0 on true, and 10077 on
     * false or on an exception.
     */
    private void showIFAADeRegisterActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("ifaa注销中...");
                        }
                    });
                }

                try
                {
                    // A null Boolean here throws on unboxing and ends in the catch block with code
                    // 10077.
                    Boolean isDeregistered = uniTrustFunc.ifaaDeRegister(strTokenID, strIFAAReq);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    if(isDeregistered)
                    {
                        //IFAA注销成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa注销成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //IFAA注销失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10077);
                        jo.put("returnMsg", "ifaa注销失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //IFAA注销失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10077);
                        jo.put("returnMsg","ifaa注销失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Queries IFAA registration status with strTokenID and strIFAAReq. Reports 0 on true, and
     * 10078 on false or on an exception.
     */
    private void showCheckIFAAStatusActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("查询ifaa注册状态中...");
                        }
                    });
                }

                try
                {
                    Boolean isRegistered = uniTrustFunc.ifaaCheckStatus(strTokenID, strIFAAReq);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A false status and a failed query both report 10078, so callers can tell
                    // them apart only by the message suffix.
                    if(isRegistered)
                    {
                        //查询IFAA注册状态成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "查询ifaa注册状态成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //查询IFAA注册状态失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10078);
                        jo.put("returnMsg", "查询ifaa注册状态失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //查询IFAA注册状态失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10078);
                        jo.put("returnMsg","查询ifaa注册状态失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Checks device IFAA support without using the token or request fields. Reports 0 on true, and
     * 10079 on false or on an exception.
     */
    private void showIsSupportIFAAActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("检测设备是否支持ifaa中...");
                        }
                    });
                }

                try
                {
                    Boolean isSupported = uniTrustFunc.isSupportIFAA();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // "Not supported" and "check threw" share code 10079. Only the exception case
                    // appends getMessage() to the message.
                    if(isSupported)
                    {
                        //设备支持IFAA
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "检测设备是否支持ifaa成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //设备不支持IFAA
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10079);
                        jo.put("returnMsg", "检测设备是否支持ifaa失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //检测设备是否支持IFAA失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10079);
                        jo.put("returnMsg","检测设备是否支持ifaa失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Runs touchIDAuth with strTokenID only; strIFAAReq is not passed. Reports the same codes and
     * messages as IFAA authentication: 0, or 10076.
     */
    private void showTouchIDAuthActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("生物识别中...");
                        }
                    });
                }

                try
                {
                    Boolean isAuthPassed = uniTrustFunc.touchIDAuth(strTokenID);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A null return from touchIDAuth throws on unboxing and is reported as 10076
                    // through the catch block.
                    if(isAuthPassed)
                    {
                        //生物识别成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "ifaa认证成功");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //生物识别失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10076);
                        jo.put("returnMsg", "ifaa认证失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //生物识别失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10076);
                        jo.put("returnMsg","ifaa认证失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Fetches every OrgInfo for strAccountName. Results go through setPayResultOrgInfoList rather
     * than setPayResult, tagged with strAccountName. Failure code is 10055.
     */
    private void showGetAccountAllOrgInfoActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户所有单位信息中...");
                        }
                    });
                }

                try
                {
                    // A null result and a thrown exception are both reported by passing null to
                    // setPayResultOrgInfoList.
                    List<OrgInfo> curAccountOrgInfoList = uniTrustFunc.getAccountAllOrgInfo(strTokenID, strAccountName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // Only null counts as failure. An empty list is non-null, so it takes the
                    // success branch and logs a count of 0.
                    if(!(null == curAccountOrgInfoList))
                    {
                        //获取账户所有单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        Log.d("umsdk", "GetAccountAllOrgInfo:证书个数" + curAccountOrgInfoList.size());
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(curAccountOrgInfoList, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");
                        Log.d("umsdk", "GetAccountAllCert:无证书");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户所有单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10055);
                        jo.put("returnMsg","获取账户认证等级失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    Log.d("umsdk", "GetAccountAllOrgInfo:" + e.getMessage());
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same flow as showGetAccountAllOrgInfoActivity but calls getAccountAllAuthOrgInfo. Shares its
     * codes, messages, log tags and result call.
     */
    private void showGetAccountAllAuthOrgInfoActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户所有单位信息中...");
                        }
                    });
                }

                try
                {
                    List<OrgInfo> curAccountOrgInfoList = uniTrustFunc.getAccountAllAuthOrgInfo(strTokenID, strAccountName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // An empty list is reported as success, the same as in
                    // showGetAccountAllOrgInfoActivity.
                    if(!(null == curAccountOrgInfoList))
                    {
                        //获取账户已认证单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        Log.d("umsdk", "GetAccountAllOrgInfo:证书个数" + curAccountOrgInfoList.size());
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(curAccountOrgInfoList, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10055);
                        jo.put("returnMsg", "获取账户认证等级失败");
                        Log.d("umsdk", "GetAccountAllCert:无证书");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfoList(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户已认证单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10055);
                        jo.put("returnMsg","获取账户认证等级失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    Log.d("umsdk", "GetAccountAllOrgInfo:" + e.getMessage());
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfoList(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Looks up one OrgInfo by strCommonName. Reports 0 on a non-null result, and 10058 on null or
     * on an exception.
     */
    private void showGetAccountOrgInfoByNameActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("获取账户指定单位信息中...");
                        }
                    });
                }

                try
                {
                    // The lookup key is strCommonName, but the result below is recorded under
                    // strAccountName.
                    OrgInfo curAccountOrgInfo = uniTrustFunc.getAccountOrgInfoByCommonName(strTokenID, strCommonName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    // A null OrgInfo is passed to setPayResultOrgInfo, just as on the exception
                    // path.
                    if(!(null == curAccountOrgInfo))
                    {
                        //获取账户指定单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfo(curAccountOrgInfo, strAccountName);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //未获取到指定单位信息
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10058);
                        jo.put("returnMsg", "批量数字签名失败");
                        String strResult = jo.toString();
                        Result.setPayResultOrgInfo(null, strAccountName);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //获取账户指定单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10058);
                        jo.put("returnMsg","批量数字签名失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResultOrgInfo(null, strAccountName);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Deletes the OrgInfo matching strCommonName. Reports 0 on true, and 10058 on false or on an
     * exception, the same code as the lookup by name.
     */
    private void showDeleteOrgInfoByNameActivity()
    {
        final Handler handler = new Handler(MainActivity.this.getMainLooper());
        new Thread()
        {
            public void run()
            {
                if(bNeedTip)
                {
                    handler.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            MainActivity.this.showProgDlg("删除账户指定单位信息中...");
                        }
                    });
                }

                try
                {
                    // deleteOrgInfoByCommonName returns a primitive boolean, so no unboxing can
                    // fail here.
                    boolean bDeleted = uniTrustFunc.deleteOrgInfoByCommonName(strTokenID, strCommonName);
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    if(bDeleted)
                    {
                        //删除账户指定单位信息成功
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "设置账户实名认证成功");
                        String strResult = jo.toString();
                        // Unlike the lookup, deletion publishes only the JSON string; no OrgInfo
                        // is passed to Result.
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }else
                    {
                        //删除账户指定单位信息失败
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10058);
                        jo.put("returnMsg", "批量数字签名失败");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MainActivity.this.closeProgDlg();
                        }
                    });
                    //删除账户指定单位信息失败
                    JSONObject jo = new JSONObject();
                    try
                    {
                        jo.put("returnCode",10058);
                        jo.put("returnMsg","批量数字签名失败:" + e.getMessage());
                    }catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }

	//操作状态，传给结果对话框

	/**
	 * 根据证书SN，获取证书对应的开通应用信息
	 */
	private void showGetCertAppInfoByCertSNActivity() {
		// Bound to the main looper so the progress dialog can be shown and closed from the worker
		// thread below.
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取证书对应的开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getCertAppInfoByCertSN(strTokenID , strCertSN);	//执行操作
	
					// Posted whether or not the progress dialog was shown, so closeProgDlg also
					// runs when bNeedTip is false.
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					// A null return and a thrown exception end the same way: Result gets a null
					// CertAppInfo for this account and SN.
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}

	
	/**
	 * 根据证书ID，获取证书对应的开通应用信息
	 */
	private void showGetCertAppInfoByCertIDActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取证书对应的开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getCertAppInfoByCertID(strTokenID , strCertID);	//执行操作
	
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}

	
	/**
	 * 获取所有证书的开通应用信息
	 */
	private void showGetAllCertAppInfoActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("获取所有证书开通应用中...");							
						}});
				}
				
				try{
					CertAppInfo curCertAppInfo = uniTrustFunc.getAllCertAppInfo(strTokenID);	//执行操作
	
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
			
					if ( null != curCertAppInfo) {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 0);
						jo.put("returnMsg", "设置账户实名认证成功");
						jo.toString();
						
						Result.setPayResultCertAppInfo(curCertAppInfo, strAccountName ,strCertSN);

						ShowResultDlg( operateState );
					} else {
						JSONObject jo = new JSONObject();
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败");
						jo.toString();
						
						Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
	
						ShowResultDlg( operateState );
					}
				}catch (Exception err) {			//发生异常
					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10058);
						jo.put("returnMsg", "批量数字签名失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jo.toString();
					
					Result.setPayResultCertAppInfo(null, strAccountName ,strCertSN);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}

	
	/**
	 * 单位信息认证
	 */
	private void showAuthOrgActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					// A false result is not an exception. It is still saved below and reported
					// with returnCode 0, so callers must read "result".
					boolean bAuthOrg = uniTrustFunc.authOrg(strTokenID , strOrgName , strPaperType , strPaperNo , strLRName , strLRPaperType , strLRPaperNO);	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});
					
					// Saved whether or not the check passed, with an empty LR mobile and org type
					// "1".
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , bAuthOrg , strLRName , strLRPaperType , strLRPaperNO , "" , "1");	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					jo.put("result", bAuthOrg);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常

					err.printStackTrace();
							
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}

	
	/**
	 * 单位信息验证，并保存返回的法人信息和单位类型
	 */
	private void showVerifyOrgActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					String strRet = uniTrustFunc.verifyOrg(strTokenID , strOrgName , strPaperType , strPaperNo , strLRName , strLRPaperType , strLRPaperNO);	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					// The verifyOrg reply must be JSON object text. A parse failure lands in the
					// catch and reports 10081.
					JSONObject jbRet = new JSONObject(strRet);
					// Only keys present in the reply overwrite the fields; absent keys keep the
					// values the caller set.
					if (jbRet.has("LRName")) {
						strLRName = jbRet.getString("LRName");
					}
					if (jbRet.has("LRPaperType")) {
						strLRPaperType = jbRet.getString("LRPaperType");
					}
					if (jbRet.has("LRPaperNO")) {
						strLRPaperNO = jbRet.getString("LRPaperNO");
					}
					if (jbRet.has("LRMobile")) {
						strLRMobile = jbRet.getString("LRMobile");
					}
					// A missing orgType falls back to "1", the default given for strOrgType.
					if (jbRet.has("orgType")) {
						strOrgType = jbRet.getString("orgType");
					}else {
						strOrgType = "1";
					}

					// getString turns a JSON null into the text "null", so the type fields are
					// also checked for "null" below. LR name, paper number and mobile are only
					// checked for a real null.
					if ( null == strLRName) {
						strLRName = "";
					}
					if ( null == strLRPaperNO) {
						strLRPaperNO = "";
					}
					if ( null == strLRMobile) {
						strLRMobile = "";
					}
					if ( null == strOrgType) {
						strOrgType = "1";
					}
					if ( null == strLRPaperType ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strLRPaperType) || "null".equals(strLRPaperType) ) {
						strLRPaperType = "1";
					}
					// strPaperType is the caller's input, not a reply field, yet it gets the same
					// "1" default before saving.
					if ( "".equals(strPaperType) || "null".equals(strPaperType) ) {
						strPaperType = "1";
					}
					
					if ( "".equals(strOrgType) || "null".equals(strOrgType) ) {
						strOrgType = "1";
					}

					// 101 means the logged-in account's ID name equals the legal representative's
					// name. Any exception, including a null ID name failing on equals, leaves 0.
					int orgCertification = 0;
					try {
						String actIDName =uniTrustFunc.getLoginActIDName();
						if ( actIDName.equals(strLRName)) {
							orgCertification = 101;//101表示登录账户即为法人
						}
					}catch (Exception ex) {
						orgCertification = 0;
					}

					boolean certification = false;
					if ( orgCertification == 101 ) {
						certification = true;
					}else {
						certification = false;
					}
					
					// Saves the org as certified only when the login matches the legal
					// representative, with the defaulted types.
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , certification , strLRName , strLRPaperType , strLRPaperNO , strLRMobile , strOrgType);	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					// Holds the raw reply text as a string value, not as a nested JSON object.
					jo.put("result", strRet);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常
					err.printStackTrace();
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						// getMessage() can be null, in which case the message ends in the text
						// "null".
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}

	
	/**
	 * 单位信息查询，并保存返回的单位和法人信息
	 */
	private void showGetOrgInfoActivity() {
		final Handler handler = new Handler(getMainLooper());
		new Thread() {				//启动耗时操作线程
			public void run() {
				if (bNeedTip) {
					handler.post(new Runnable() {
						public void run() {
							showProgDlg("单位信息认证中...");							
						}});
				}
				
				try{
					String strRet = uniTrustFunc.getOrgInfo(strTokenID , strPaperType , strPaperNo );	//执行操作
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					// Unlike verifyOrg, this reply also supplies the org name, which the caller
					// did not pass in.
					JSONObject jbRet = new JSONObject(strRet);
					if (jbRet.has("orgName")) {
						strOrgName = jbRet.getString("orgName");
					}
					if (jbRet.has("LRName")) {
						strLRName = jbRet.getString("LRName");
					}
					if (jbRet.has("LRPaperType")) {
						strLRPaperType = jbRet.getString("LRPaperType");
					}
					if (jbRet.has("LRPaperNO")) {
						strLRPaperNO = jbRet.getString("LRPaperNO");
					}
					if (jbRet.has("LRMobile")) {
						strLRMobile = jbRet.getString("LRMobile");
					}
					if (jbRet.has("orgType")) {
						strOrgType = jbRet.getString("orgType");
					}else {
						strOrgType = "1";
					}

					// A null, empty or "null" org name is replaced with a fixed default name, so
					// addAuthOrg never gets an empty one.
					if ( null == strOrgName) {
						strOrgName = "测试企业";
					}
					if ( null == strLRName) {
						strLRName = "";
					}
					if ( null == strLRPaperNO) {
						strLRPaperNO = "";
					}
					if ( null == strLRMobile) {
						strLRMobile = "";
					}
					if ( null == strOrgType) {
						strOrgType = "1";
					}
					if ( null == strLRPaperType ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strLRPaperType) || "null".equals(strLRPaperType) ) {
						strLRPaperType = "1";
					}
					if ( "".equals(strPaperType) || "null".equals(strPaperType) ) {
						strPaperType = "1";
					}
					
					if ( "".equals(strOrgType) || "null".equals(strOrgType) ) {
						strOrgType = "1";
					}
					if ( "".equals(strOrgName) || "null".equals(strOrgName) ) {
						strOrgName = "测试企业";
					}

					// Same rule as in the verify flow: the org counts as certified only when the
					// login name equals LRName.
					int orgCertification = 0;
					try {
						String actIDName =uniTrustFunc.getLoginActIDName();
						if ( actIDName.equals(strLRName)) {
							orgCertification = 101;//101表示登录账户即为法人
						}
					}catch (Exception ex) {
						orgCertification = 0;
					}

					boolean certification = false;
					if ( orgCertification == 101 ) {
						certification = true;
					}else {
						certification = false;
					}
					
					uniTrustFunc.addAuthOrg(strOrgName , strPaperType , strPaperNo , certification , strLRName , strLRPaperType , strLRPaperNO , strLRMobile , strOrgType);	//保存单位认证信息

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "单位信息认证成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);

					ShowResultDlg( operateState );

				}catch (Exception err) {			//发生异常
					err.printStackTrace();
					
					handler.post(new Runnable() {
						public void run() {
							closeProgDlg();
						}});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10081);
						jo.put("returnMsg", "单位信息认证失败:" + err.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String strResult = jo.toString();
					
					Result.setPayResult(strResult);
					
					ShowResultDlg( operateState );
				}
			}
		}.start();
	}


	// 后台添加单位信息并返回结果
  private void showAddOrgInfoActivity()
  {
    // Handler on the main looper so the dialog calls run on the UI thread; posts run in the order
    // queued, so the show is always handled before the close.
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      // From here on everything runs on the worker thread and reads the fields when it reaches
      // them, so they must be set before this method is called; the uniTrustFunc call blocks only
      // this thread.
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启用progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("添加单位信息中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.addOrgInfo(MainActivity.this.strTokenID, MainActivity.this.strOrgName, MainActivity.this.strPaperType, MainActivity.this.strPaperNo, MainActivity.this.strCertification, MainActivity.this.strLRName, MainActivity.this.strLRPaperType, MainActivity.this.strLRPaperNO);
          // Posted even when bNeedTip is false and no dialog was shown, so closeProgDlg must cope
          // with no open dialog.
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "单位信息认证成功");
          // JSONObject.put with a null value removes the key, so the success payload has no
          // "result" entry, e.g. {"returnCode":0,"returnMsg":"单位信息认证成功"}.
          jo.put("result", null);
          String strResult = jo.toString();

          // The payload is stored before ShowResultDlg is called; ShowResultDlg runs directly on
          // this worker thread, not through the handler.
          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          // put throws the checked JSONException, hence the nested try; if it fails, jo is sent
          // with whatever keys were already set.
          try {
            // Org and seal operations each have their own code: 10081 add org info, 10082 set seal
            // status, 10083 revoke seal.
            jo.put("returnCode", 10081);
            // getMessage() may be null, and string concatenation then appends the text "null"
            // after the colon.
            jo.put("returnMsg", "单位信息认证失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Applies strSealStatus to strSealID and strCertID in the background; reports 0 or 10082.
   */
  private void showSetSealStatusActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("设置印章状态中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.setSealStatus(MainActivity.this.strTokenID, MainActivity.this.strUserType, MainActivity.this.strSealStatus, MainActivity.this.strSealID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "设置印章状态成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10082);
            jo.put("returnMsg", "设置印章状态失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Revokes the seal in the background; reports 0 or 10083.
   */
  private void showRevokeSealActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("撤销电子印章中...");
            }
          });
        }
        try
        {
          // Revocation is setSealStatus with the fixed status "3", so strSealStatus is not read
          // here.
          MainActivity.this.uniTrustFunc.setSealStatus(MainActivity.this.strTokenID, MainActivity.this.strUserType, "3", MainActivity.this.strSealID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "撤销电子印章成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10083);
            jo.put("returnMsg", "撤销电子印章失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Fetches every application for the token, saves the list and reports it; 10084 on an empty
   * reply or exception.
   */
  private void showQueryAllCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("查询所有应用列表中...");
            }
          });
        }
        try
        {
          String strCertApp = MainActivity.this.uniTrustFunc.queryAllCertApp(MainActivity.this.strTokenID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          // An empty reply gives 10084 without a message suffix and without calling
          // addCertAppInfo; a null reply is not equal to "" and takes the success branch.
          if (!"".equals(strCertApp)) {
            Map<String, String> map = new HashMap<>();
            // The reply is stored as a string value, so result looks like {"orgs":"<reply text>"}
            // with any JSON inside escaped rather than nested.
            map.put("orgs", strCertApp);
            JSONObject json = new JSONObject(map);
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "查询所有应用列表成功");
            jo.put("result", json);
            // Saved before the payload is set; if saving throws, the catch reports the whole query
            // as failed with 10084.
            MainActivity.this.uniTrustFunc.addCertAppInfo(MainActivity.this.strTokenID, json.toString());
            String strResult = jo.toString();

            Result.setPayResult(strResult);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          } else {
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败");
            String strResult = jo.toString();

            Result.setPayResult(strResult);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          }
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Fetches the applications opened for strCertID, saves them against that certificate and reports
   * them.
   */
  private void showQueryCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("查询已开通应用列表中...");
            }
          });
        }
        try
        {
          // No empty check here, unlike queryAllCertApp: any reply that does not throw yields
          // returnCode 0.
          String strCertApp = MainActivity.this.uniTrustFunc.queryCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          Map<String, String> map = new HashMap<>();
          map.put("orgs", strCertApp);
          JSONObject json = new JSONObject(map);
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", json);
          // Keyed by strCertID; a throw here turns an answered query into the 10084 failure.
          MainActivity.this.uniTrustFunc.updateCertAppInfoByCertID(MainActivity.this.strTokenID, json.toString(), MainActivity.this.strCertID);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            // 10084 is shared by all six cert-app operations, so the code alone does not tell them
            // apart.
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Stores strCertAppInfo for the certificate named by strCertSN; reports 0 or 10084.
   */
  private void showSetCertAppInfoByCertSNActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("设置指定证书的开通应用中...");
            }
          });
        }
        try
        {
          // strCertAppInfo is passed as given; this method builds no JSON around it.
          MainActivity.this.uniTrustFunc.updateCertAppInfoByCertSN(MainActivity.this.strTokenID, MainActivity.this.strCertAppInfo, MainActivity.this.strCertSN);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Opens the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showApplyCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("开通应用中...");
            }
          });
        }
        try
        {
          // strAppOids goes through as one string; the same field feeds renewCertApp and
          // revokeCertApp.
          MainActivity.this.uniTrustFunc.applyCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Renews the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showRenewCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("更新应用中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.renewCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Revokes the applications in strAppOids for strCertID; reports 0 or 10084.
   */
  private void showRevokeCertAppActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("撤销应用中...");
            }
          });
        }
        try
        {
          MainActivity.this.uniTrustFunc.revokeCertApp(MainActivity.this.strTokenID, MainActivity.this.strCertID, MainActivity.this.strAppOids);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          jo.put("returnCode", 0);
          jo.put("returnMsg", "查询所有应用列表成功");
          jo.put("result", null);
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10084);
            jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          String strResult = jo.toString();

          Result.setPayResult(strResult);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }


  /**
   * Lists the account's certificates and hands the list, not a JSON string, to Result.
   */
  private void showGetAccountAllCertByOrgNameActivity()
  {
    final Handler handler = new Handler(getMainLooper());
    Thread thread = new Thread()
    {
      public void run() {
        if (MainActivity.this.bNeedTip) {
          //启动progressdialog对话框
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.showProgDlg("获取账户所有证书中...");
            }
          });
        }
        try
        {
          // Queried with strAccountName and strCommonName.
          List<Cert> curAccountCertList = MainActivity.this.uniTrustFunc.getAccountAllCertByOrgName(MainActivity.this.strTokenID, MainActivity.this.strAccountName, MainActivity.this.strCommonName);
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          // A non-null list, even an empty one, counts as success; only null takes the 10055
          // branch.
          if(null != curAccountCertList){
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 0);
            jo.put("returnMsg", "设置账户实名认证成功");
            Log.d("umsdk" , "GetAccountAllCert:证书个数" + curAccountCertList.size());
            jo.toString();
            // The list goes through setPayResultCertList together with strAccountName, not through
            // setPayResult.
            Result.setPayResultCertList(curAccountCertList,strAccountName);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          } else {
            JSONObject jo = new JSONObject();
            jo.put("returnCode", 10055);
            jo.put("returnMsg", "获取账户认证等级失败");
            Log.d("umsdk" , "GetAccountAllCert:无证书");
            jo.toString();
            // With no list, null is passed as the list, the same as in the exception path.
            Result.setPayResultCertList(null,strAccountName);
            MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
          }
        } catch (Exception e) {
          e.printStackTrace();
          handler.post(new Runnable()
          {
            public void run() {
              MainActivity.this.closeProgDlg();
            }
          });
          JSONObject jo = new JSONObject();
          try {
            jo.put("returnCode", 10055);
            jo.put("returnMsg", "获取账户认证等级失败:" + e.getMessage());
          } catch (JSONException e1) {
            e1.printStackTrace();
          }
          Log.d("umsdk" , "GetAccountAllCert:" + e.getMessage());
          jo.toString();
          Result.setPayResultCertList(null,strAccountName);
          MainActivity.this.ShowResultDlg(MainActivity.this.operateState);
        }
      }
    };
    thread.start();
  }

   //操作状态

    /**
     * Runs the aliPay call on a new worker thread, then reports the outcome as JSON through
     * Result.setPayResult, followed by ShowResultDlg(operateState). The other show...Activity
     * methods below follow the same pattern with a different call and inputs.
     */
    private void showAliPayActivity(){
        // Handler bound to the main looper, so the dialog calls posted through it run on the UI
        // thread while the call itself runs on the worker.
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    // Show and close are posted to the same handler, so they run in posting order.
                    // The close never runs before the show, even if the call returns at once.
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("支付宝支付中...");
                        }
                    });
                }
                try {
                    // Fields are read when the worker reaches this line, not when the method was
                    // called. Values set after start() but before this point are the ones passed.
                    final String strRet = uniTrustFunc.aliPay(strTokenID, strOrderUid, strAmount);

                    // Posted whether or not bNeedTip showed a dialog, so closeProgDlg must
                    // tolerate having nothing to close.
                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Success shape: returnCode 0 plus the call's raw return string under
                    // "result". The returnMsg text is the same fixed string in every method of
                    // this class.
                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    // Called directly on the worker thread, while the close above is only queued.
                    // It can therefore run before the dialog has closed.
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    // Failure shape: returnCode 10084 and a message with the exception text
                    // appended, with no "result" key. A null exception message is appended as the
                    // text "null".
                    JSONObject jo = new JSONObject();
                    // If a put fails here, the object is still serialised and reported with
                    // whatever keys were set, possibly as "{}".
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same as showAliPayActivity, calling wxPay with the token, order UID and amount.
     */
    private void showWXPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("微信支付中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.wxPay(strTokenID, strOrderUid, strAmount);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling queryPay with only the token and order UID; strAmount is not passed.
     */
    private void showQueryPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.queryPay(strTokenID, strOrderUid);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling getBankList with only the token.
     */
    private void showGetBankListActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("获取银行列表中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.getBankList(strTokenID);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling applyOrgPay with the token, paper type and number, and the three bank
     * fields.
     */
    private void showApplyOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("申请对公打款中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.applyOrgPay(strTokenID, strPaperType, strPaperNo, strOrgBankName, strOrgBankNO, strBankID);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling authOrgPay with the token, strTxSN and strAmount. The progress text is
     * the same as for the payment query.
     */
    private void showAuthOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.authOrgPay(strTokenID, strTxSN, strAmount);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling queryOrgPay with the token, paper type and paper number.
     */
    private void showQueryOrgPayActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("查询支付结果中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.queryOrgPay(strTokenID, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling authLRByMAC with the token, paper type, paper number and
     * strValiationCode.
     */
    private void showAuthLRByMACActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.authLRByMAC(strTokenID, strPaperType, strPaperNo, strValiationCode);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling verifySeal with the token and strSealID.
     */
    private void showVerifySealActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.verifySeal(strTokenID, strSealID);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling isOrgCertFree with the token, paper type and paper number.
     */
    private void showIsOrgCertFreeActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.isOrgCertFree(strTokenID, strPaperType, strPaperNo);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * Same pattern, calling isOrgCertFreeUpdate with the token and strCertSN.
     */
    private void showIsOrgCertFreeUpdateActivity(){
        final Handler handler = new Handler(getMainLooper());
        new Thread(){
            public void run() {
                if(bNeedTip) {
                    handler.post(new Runnable() {
                        public void run() {
                            showProgDlg("验证法定代表人中...");
                        }
                    });
                }
                try {
                    final String strRet = uniTrustFunc.isOrgCertFreeUpdate(strTokenID, strCertSN);

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    jo.put("returnCode", 0);
                    jo.put("returnMsg", "查询所有应用列表成功");
                    jo.put("result", strRet);
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.post(new Runnable() {
                        public void run() {
                            closeProgDlg();
                        }
                    });

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10084);
                        jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        }.start();
    }


    /**
     * 发送短信通知
     */
    private void showSendSMSNotifyActivity()
    {
        // The handler is bound to the main looper explicitly, so dialog calls posted from the
        // worker thread run on the UI thread whichever thread invokes this method.
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// If uniTrustFunc is still null, this throws inside the try and ends in the
	            	// catch with a 10084 result rather than escaping the thread.
	            	String strRet = uniTrustFunc.sendSMSNotify(strTokenID, strMobile, strNotifyMode);
	            	
	            	// This is posted from the same thread after the progress-dialog post, so the
	            	// main looper runs show before close. With bNeedTip false, only the close is
	            	// queued.
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	// A String value is stored as a JSON string, so a JSON reply ends up escaped,
                	// e.g. {"returnCode":0,"returnMsg":"…","result":"{\"k\":1}"}. If strRet is
                	// null, org.json drops the "result" key altogether.
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	// The failure path also closes the dialog and publishes a result, so the caller
            	// gets a JSON outcome whether or not the call threw.
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            // A JSONException here is only logged. The object is still serialized with
	            // whatever keys were added before it, at worst "{}".
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	// e.getMessage() can be null, in which case the concatenation yields the text
	            	// "null" after the colon.
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }


    /**
     * 证书更新申请
     */
    private void showRenewCertApplyActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strCertSN is the only place the certificate serial number field is used.
	            	String strRet = uniTrustFunc.renewCertApply(strTokenID, strCertSN);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }


    /**
     * 授权证书申请
     */
    private void showAuthorizeCertApplicationActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The arguments are positional strings, read from the fields on the worker
	            	// thread at call time. The order must match the parameter order of
	            	// authorizeCertApplication, since a swap would still compile.
	            	String strRet = uniTrustFunc.authorizeCertApplication(strTokenID, strCertID
							, strPwd, strPartnerReqNO, strDelegateeName, strDelegateePaperType
							, strDelegateePaperNO
							, strDelegateeMobile, strCommonName, strPaperType, strPaperNo, strCertType, strCertLevel
							, strValidity, strExtInfos);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	// 10085 is this method's failure code. The other single-result methods use
	            	// 10084, and the certificate lookup uses 10055.
	            	jo.put("returnCode", 10085);
	            	jo.put("returnMsg", "授权证书申请失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }


    /**
     * 获取已授权证书列表
     */
    private void showGetAuthorizationsActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strCertID is shared with authorizeCertApplication and setSealState, so
	            	// changing it affects all three.
	            	String strRet = uniTrustFunc.getAuthorizations(strTokenID, strCertID);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    
    /**
     * 判断指定应用是否设置过证书密码
     */
    private void showIsPwdSetActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The account name and app name go in without a token, unlike the other calls
	            	// here.
	            	String strRet = uniTrustFunc.isPwdSet(strAccountName, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    
    /**
     * 根据昵称获取账户下该昵称的所有证书
     */
    private void showGetAccountCertsByCommonNameActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("获取账户所有证书中...");
		                }
		            });
	        	}
	            try
	            {
	            	// The token, account name and common name are all read from fields at call
	            	// time. An empty common name is passed through as "".
	            	List<Cert> curAccountCertList = uniTrustFunc.getAccountCertsByCommonName(strTokenID, strAccountName, strCommonName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	// A null list and a thrown exception both hand Result a null list. An empty
	            	// but non-null list counts as success and logs a count of 0.
	            	if (curAccountCertList != null)
	            	{
	            		JSONObject jo = new JSONObject();
	                	jo.put("returnCode", 0);
	                	jo.put("returnMsg", "设置账户实名认证成功");
	                	Log.d("umsdk", "GetAccountAllCert:证书个数" + curAccountCertList.size());
	                	jo.toString();
	                	// Result receives the certificate list and the account name directly, not
	                	// the JSON built above.
	                	Result.setPayResultCertList(curAccountCertList, strAccountName);
	                	ShowResultDlg(operateState);
	            	}
	            	else
	            	{
	            		JSONObject jo = new JSONObject();
	                	jo.put("returnCode", 10055);
	                	jo.put("returnMsg", "获取账户认证等级失败");
	                	Log.d("umsdk", "GetAccountAllCert:无证书");
	                	jo.toString();
	                	Result.setPayResultCertList(null, strAccountName);
	                	ShowResultDlg(operateState);
	            	}
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	JSONObject jo = new JSONObject();
	            	try
		            {
		            	jo.put("returnCode", 10055);
		            	jo.put("returnMsg", "获取账户认证等级失败:" + e.getMessage());
		            }
	    			catch (JSONException e1)
	    			{
	    				e1.printStackTrace();
	    			}
	            	Log.d("umsdk", "GetAccountAllCert:" + e.getMessage());
	            	jo.toString();
		            // This matches the null-list branch, so a caller cannot tell an exception from
		            // an absent list by what Result holds.
		            Result.setPayResultCertList(null, strAccountName);
	                ShowResultDlg(operateState);
	            }
	        }
	    }.start();
    }

    
    /**
     * 设置印章是否启用
     */
    private void showSetSealStateActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The call's return value is not used, so the success JSON has no "result"
	            	// key. Returning without an exception is what counts as success.
	            	uniTrustFunc.setSealState(strTokenID, strCertID, strSealState);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    
    /**
     * 判断指定应用是否是有效应用
     */
    private void showIsValidApplicationActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The token and app name are read from fields when the worker thread runs, not
	            	// when this method is called.
	            	String strRet = uniTrustFunc.isValidApplication(strTokenID, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strRet);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    
    /**
     * 上报应用日志
     */
    private void showUploadRecordActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// strResult here is the field, because the success branch declares its own
	            	// local only further down. Whatever the field holds when this line runs is
	            	// what gets uploaded as the record result.
	            	uniTrustFunc.uploadRecord(strTokenID, strBizType, strBizTime, strResult, strAppName);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }

    
    /**
     * 根据证件号获取用户印章图片
     */
    private void showGetSealPicsActivity()
    {
        final Handler handler = new Handler(getMainLooper());
        new Thread() 
	    {
	        public void run() 
	        {
	        	if (bNeedTip)
	        	{
		        	handler.post(new Runnable() 
		            {
		            	public void run() 
		                {
		            		showProgDlg("验证法定代表人中...");
		                }
		            });
	        	}
            try
            {
	            	// The seal-picture string is stored under "result" as is, with the same
	            	// escaping and null rules as the other methods.
	            	String strSealPics = uniTrustFunc.getSealPics(strTokenID, strPaperType, strPaperNo);
	            	
	            	handler.post(new Runnable() 
	                {
	                    public void run() 
	                    {
	                    	closeProgDlg();
	                    }
	                });
	            	
	            	JSONObject jo = new JSONObject();
                	jo.put("returnCode", 0);
                	jo.put("returnMsg", "查询所有应用列表成功");
                	jo.put("result", strSealPics);
                	String strResult = jo.toString();
                	Result.setPayResult(strResult);
                	ShowResultDlg(operateState);
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	
            	handler.post(new Runnable() 
                {
                    public void run() 
                    {
                    	closeProgDlg();
                    }
                });
            	
            	JSONObject jo = new JSONObject();
	            try
	            {
	            	jo.put("returnCode", 10084);
	            	jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
	            }
    			catch (JSONException e1)
    			{
    				e1.printStackTrace();
    			}
    			String strResult = jo.toString();
            	Result.setPayResult(strResult);
            	ShowResultDlg(operateState);
            }
	        }
	    }.start();
    }



	//获取证书链
	private void showGetCertChainActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strRet = uniTrustFunc.getCertChain(strTokenID,strIssuerName);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	//查询二维码SN
	private void showGetQRCodeSNActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strRet = uniTrustFunc.getQRCodeSN(strTokenID,strQRCodeSN);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	//获取签名业务数据
	private void showGetSignBizDataActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strRet = uniTrustFunc.getSignBizData(strTokenID,strSignBizNO);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	//上传签名值
	private void showUploadSignValueActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证法定代表人中...");
						}
					});
				}

				try {

					final String strRet = uniTrustFunc.uploadSignValue(strTokenID,strSignBizNO,strSignValue,strErrMsg);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	private void showEBLManageActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("信构云中转EBL请求中...");
						}
					});
				}

				try {
					final String strRet = uniTrustFunc.eblManage(strTokenID, strBizType, strIsBar, strQRContent, strCreditNumber);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "信构云中转EBL请求成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "信构云中转EBL请求失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	//验证短信验证码
	private void showVerifyMACActivity(){
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("验证短信验证码中...");
						}
					});
				}

				try {

					final String strVerifyMAC = uniTrustFunc.verifyMAC(strTokenID,strMobile,strMACType,strAppName,strValiationCode);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strVerifyMAC);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	private void showSetNotLoginAccountPasswordActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("设置账户口令中...");
						}
					});
				}

				try {

					final String strRet = uniTrustFunc.setNotLoginAccountPassword(strAccountName, strPwd,strAppName);

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strRet);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	private void showGetPriKeyActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {
					final String strPriKey = sharedPrefs.getString("SETTINGS_IFAA_PRIVATE_KEY", "IFAA_PRIVATE_KEY_PLACEHOLDER");

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					jo.put("result", strPriKey);
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	private void showSetAccountIDCodeActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {

					//保存证件号
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("SETTINGS_PAPER_NO", strPaperNo);
					editor.commit();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


	private void showSetAppIDActivity() {
		final Handler handler = new Handler(getMainLooper());
		final Thread thread = new Thread(){
			@Override
			public void run() {

				if (bNeedTip) {
					handler.post(new Runnable(){
						public void run() {
							showProgDlg("获取IFAA私钥中...");
						}
					});
				}

				try {

					//保存应用ID
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("appID", strAppName);
					editor.commit();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					jo.put("returnCode", 0);
					jo.put("returnMsg", "查询所有应用列表成功");
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				} catch (final Exception e) {
					e.printStackTrace();

					handler.post(new Runnable(){
						public void run() {
							closeProgDlg();
						}
					});

					JSONObject jo = new JSONObject();
					try {
						jo.put("returnCode", 10084);
						jo.put("returnMsg", "查询所有应用列表失败:" + e.getMessage());
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String strResult = jo.toString();
					Result.setPayResult(strResult);
					ShowResultDlg(operateState);
				}
			}
		};
		thread.start();
	}


    /**
     * Every branch calls DoResultActivity. For state 12, finish() does not end this method, so the
     * view setup after it still runs on the finishing activity.
     */
    final void ShowResultDlg(int opeState) {

        if (opeState == 12) {

            DoResultActivity();

            TextView textView = null;
            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignLabel"));
            textView.setVisibility(View.VISIBLE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textSignView"));
            textView.setVisibility(View.VISIBLE);
            textView.setText(strSign);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnLabel"));
            textView.setVisibility(View.VISIBLE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "CertSnView"));
            textView.setVisibility(View.VISIBLE);
            textView.setText(strCertSN);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "AppView"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "URLView"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgLabel"));
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(MResource.getIdByName(this, "id", "textOrgView"));
            textView.setVisibility(View.GONE);

            Button button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_ok"));
            button.setVisibility(View.GONE);

            button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_back"));
            button.setVisibility(View.GONE);

            button = (Button) findViewById(MResource.getIdByName(this, "id", "btn_exit"));
            button.setVisibility(View.VISIBLE);
            button.setText("完成");

            // Pressing the button notifies the lock a second time and calls finish() again.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DoResultActivity();
                }
            });

        } else if (opeState == 13) {

            DoResultActivity();
        } else {
            DoResultActivity();
        }
    }


    /**
     * All three branches do the same thing. They are kept apart by state so each can diverge
     * later.
     */
    private void ShowCancelDlg(int opeState) {

        if (opeState == 12) {

            DoResultActivity();
        } else if (opeState == 13) {

            DoResultActivity();
        } else {
            DoResultActivity();
        }
    }


    /**
     * notify() wakes at most one thread waiting on UniTrust.sLock. If none is waiting, the signal
     * is lost. The result must already be stored with Result.setPayResult before this runs, and
     * every caller here does that first.
     */
    private void DoResultActivity() {

        synchronized (UniTrust.sLock) {
            try {
                UniTrust.sLock.notify();
            } catch (Exception e) {
            }
        }
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Each branch reads data.getExtras(), even on cancel, so the launched screen must return
        // an Intent with extras for every result code it sends.
        switch (requestCode) {

            case 11:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    // CertType must be present. Any type without "SM2" (case-insensitive) is
                    // reported as SHA256withRSA.
                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // This reads strResult while it still holds the random number. The reply
                        // built below replaces it, so this map must be filled first.
                        map.put("randomNumber", strResult); //随机数
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);           //登录证书
                        map.put("certSN", strCertSN);       //登录证书序列号
                        map.put("sigAlg", "SM3WithSM2");    //签名算法类型
                        map.put("signature", strSign);//签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书登录成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("randomNumber", strResult); //随机数
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);           //登录证书
                        map.put("certSN", strCertSN);       //登录证书序列号
                        map.put("sigAlg", "SHA256withRSA");    //签名算法类型
                        map.put("signature", strSign);//签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书登录成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                    }

                    // The reply is stored before the dialog runs, because the dialog notifies the
                    // lock that a waiter is blocked on.
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    // Only Code 1 produces a reply. A cancel with any other Code stores nothing,
                    // does not notify and leaves the activity open.
                    if (resState == 1) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 10014);
                            // A missing or empty errMsg falls back to the default cancel text. The
                            // same rule applies in cases 12, 13 and 17.
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "证书登录操作取消");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;

            case 12:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    Date curDate = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String strDate = df.format(curDate);

                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // As in case 11, strResult still holds the original message here. It is
                        // replaced by the reply further down.
                        map.put("message", strResult); //原文
                        map.put("IDNumber",strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN);       //签名证书序列号
                        map.put("sigAlg", "SM3WithSM2");       //签名算法类型
                        map.put("signature", strSign); //签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("message", strResult); //原文
                        map.put("IDNumber",strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN); //签名证书序列号
                        map.put("sigAlg", "SHA256withRSA");  //签名算法类型
                        map.put("signature", strSign);       //签名值
                        JSONObject json = new JSONObject(map);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    }

                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    if (resState == 1) {
                        JSONObject jo = new JSONObject();
                        try {
                            // 10015 marks a cancelled single signature. Login uses 10014 and batch
                            // signing uses 10058.
                            jo.put("returnCode", 10015);
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "证书签名操作取消");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;

            case 13:

                // ScanNew is cleared before the result code is checked, so it is reset even for
                // codes neither branch handles. commit() writes synchronously.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("ScanNew", false);
                editor.commit();

                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    strCertSN = bundle.getString("CertSN");

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("bizSN", strServiecNo); //业务流水号
                    map.put("certSN", strCertSN);      //证书序列号
                    map.put("message", bundle.getString("SignMsg"));   //返回结果
                    JSONObject json = new JSONObject(map);

                    JSONObject jo = new JSONObject();
                    try {
                        // RESULT_OK with a nonzero Code still reports 10016. Every known scan type
                        // gets the same success text. An unknown strScanType leaves returnMsg
                        // unset.
                        if (resState == 0) {
                            jo.put("returnCode", 0);
                            if ("Login".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("Sign".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("SignEx".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("EnvelopeDecrypt".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("Seal".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                            else if ("SealEx".equals(strScanType))
                                jo.put("returnMsg", "扫码数据提交成功");
                        }else{
                            jo.put("returnCode", 10016);
                            jo.put("returnMsg", "扫一扫操作异常");
                        }
                        jo.put("result", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");

                    // On cancel, the result object carries only bizSN.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("bizSN", strServiecNo); //业务流水号
                    JSONObject json = new JSONObject(map);

                    if (resState == 1) {

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 10016);
                            if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            }else{
                                jo.put("returnMsg", "扫一扫操作异常");
                            }
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }

                break;

            case SET_CERT_PWD_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // "type" must be a numeric string, otherwise parseInt throws. It selects the
                    // next screen: 8 login, 9 sign, 58 showSignExActivity, 10 scan, 34 renew, 35
                    // revoke, 46 password reset, 152 apply, 150 renew (new), 80 change, 79
                    // reissue. Any other value falls back to login.
                    int type = Integer.parseInt(bundle.getString("type"));
                    // The password is stored before dispatch, so it is set whichever screen is
                    // launched.
                    strCertPwd = bundle.getString("pwd");
                    if (type == 8) {
                        showCertLoginActivity();
                        return;
                    }
                    if (type == 9) {
                        showSignActivity();
                        return;
                    }
                    if (type == 58) {
                        showSignExActivity();
                        return;
                    }
                    if (type == 10) {
                        showScanActivity();
                        return;
                    }
                    if (type == 34) {
                        showRenewCertActivity();
                        return;
                    }
                    if (type == 35) {
                        showRevokeCertActivity();
                        return;
                    }
                    if (type == 152) {
                        showApplyCertActivityNew();
                        return;
                    }
                    if (type == 150) {
                        showRenewCertActivityNew();
                        return;
                    }
                    if (type == 80) {
                        showModifyCertActivity();
                        return;
                    }
                    if (type == 79) {
                        showReissueCertActivity();
                        return;
                    }
                    if (type == 46) {
                        // For reset, the new password starts as the one just entered.
                        strNewCertPwd = strCertPwd;
                        showResetCertPwdActivity();
                        return;
                    }
                    showCertLoginActivity();
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10402);
                        jo.put("returnMsg", "取消输入证书保护口令");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This local shadows the field, so the field strResult keeps its earlier
                    // value. Cases 15 and 16 do the same.
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                break;
            case GET_SMS_MSG_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // This local shadows the field strMobile. The number only goes into the reply.
                    String strMobile = bundle.getString("mobile");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", strMobile); //手机号
                    JSONObject json = new JSONObject(map);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "获取账户手机号码成功");
                        jo.put("result", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10403);
                        jo.put("returnMsg", "取消输入手机验证码");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                break;
            case GET_CERT_BIZS_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 0);
                        jo.put("returnMsg", "撤销证书成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    // The key here is lowercase "errmsg", unlike "errMsg" in the other cases.
                    String strCancelMsg = bundle.getString("errmsg");
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        // Only an exact empty string selects the default text. Any other value,
                        // missing ones included, is appended after the comma.
                        if("".equals(strCancelMsg)) {
                            jo.put("returnMsg", "撤销证书失败,撤销操作取消");
                        }else{
                            jo.put("returnMsg", "撤销证书失败,"+strCancelMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {

                    bLock = true;

                    Bundle bundle = data.getExtras();
                    strSign = bundle.getString("Sign");
                    strCert = bundle.getString("Cert");
                    strCertSN = bundle.getString("CertSN");
                    resState = bundle.getInt("Code");
                    strUniCode = bundle.getString("UniqueID");
                    strCertType = bundle.getString("CertType");
                    strContainerID = bundle.getString("ContainerID");

                    Date curDate = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    String strDate = df.format(curDate);

                    // strSign is a comma-separated list of signatures. Rebuilding it through split
                    // drops trailing empty parts: "a,b," splits to ["a","b"], becomes "a,b," and
                    // is trimmed to "a,b". An empty strSign gives [""], then ",", then "".
                    String signstr = "";
                    for (int i = 0; i < strSign.split(",").length; i++) {
                        signstr += new String(strSign.split(",")[i]) + ",";
                    }
                    signstr = signstr.substring(0, signstr.lastIndexOf(","));
                    strSign = signstr;
                    // One array entry per signature, so "s1,s2" becomes ["s1","s2"]. A signature
                    // that contains a comma would be split in two.
                    JSONArray signatureArray = new JSONArray();
                    for (int i = 0; i < strSign.split(",").length; i++) {
                        signatureArray.put((new String(strSign.split(",")[i])));
                    }

                    if (strCertType.toUpperCase().contains("SM2")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        // strResult still holds the original messages at this point. It is
                        // replaced by the reply below.
                        map.put("messages", strResult); //原文
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN);       //签名证书序列号
                        map.put("sigAlg", "SM3WithSM2");       //签名算法类型
                        // The map only holds strings, so the signature array is added after the
                        // object is built.
                        JSONObject json = new JSONObject(map);
                        try {
                            json.put("signatures", signatureArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "批量数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("bizSN", strServiecNo); //业务流水号
                        map.put("messages", strResult); //原文
                        map.put("IDNumber", strUniCode);    //数字证书唯一标识
                        map.put("cert", strCert);        //签名证书
                        map.put("certSN", strCertSN); //签名证书序列号
                        map.put("sigAlg", "SHA256withRSA");  //签名算法类型
                        JSONObject json = new JSONObject(map);
                        try {
                            json.put("signatures", signatureArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "批量数字证书签名成功");
                            jo.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        strResult = jo.toString();
                    }

                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    Bundle bundle = data.getExtras();
                    resState = bundle.getInt("Code");
                    if (resState == 1) {

                        JSONObject jo = new JSONObject();
                        try {
                            // Each put has its own try, with the same outcome as the single try in
                            // the other cases.
                            jo.put("returnCode", 10058);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(null != bundle.getString("errMsg") && !"".equals(bundle.getString("errMsg"))) {
                            try {
                                jo.put("returnMsg", bundle.getString("errMsg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            try {
                                jo.put("returnMsg", "证书批量签名操作取消");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowCancelDlg(operateState);
                    }
                }
                break;
        }

    }


    /**
     * Refills the shared WebClientUtil.mCertChainList from the asset CertChain.properties.
     */
    private void getCertChain() {

        InputStream in = null;
        Properties prop = new Properties();
        int certCount = 0;

        // The list is cleared first. If loading fails, it keeps only the entries added before the
        // failure, or stays empty if CertChainNum cannot be read.
        WebClientUtil.mCertChainList.clear();
        try {
            in = this.getAssets().open("CertChain.properties");
            prop.load(in);
            // CertChainNum must be a number. Otherwise parseInt throws, the catch below absorbs it
            // and no entries are added.
            certCount = Integer.parseInt(prop.getProperty("CertChainNum"));

            for (int i = 0; i < certCount; i++) {

                // Keys are CertChain0 up to CertChain(n-1). For CertChainNum=2 that means
                // CertChain0 and CertChain1.
                String chainIndex = String.format("CertChain%s", i + "");
                String chainCont = prop.getProperty(chainIndex);
                // A missing key adds null to the list.
                WebClientUtil.mCertChainList.add(chainCont);
            }

        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                // The stream is closed in every case, including when loading or parsing threw.
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns one field of a scanned code, read as a URL query when the content has "?" and as a
     * JSON object otherwise; an empty content is rejected as a malformed code.
     */
    private String getScanParam(String strContent, String strParam,
                                boolean isArray) throws Exception {
        if ("".equals(strContent)) {
            throw new Exception("二维码格式错误");
        }
        String strRet = "";
        if (strContent.indexOf("?") != -1) {
            // Records which format was parsed last, so callers can branch on it after this call.
            isJSONDate = false;
            Map<String, String> params = WebUtil
                    .getParamURLRequest(strContent);
            // The service URL comes from the URL path, with one leading "{" and one trailing "}"
            // removed if present.
            if (strParam.equals("gsyct_serviceUrl")) {
                strRet = WebUtil.getUrlPath(strContent);
                if (strRet.startsWith("{"))
                    strRet = strRet.substring(1);
                if (strRet.endsWith("}"))
                    strRet = strRet.substring(0, strRet.length() - 1);
            } else if (strParam.equals("actionName")) {
                // The action name is matched anywhere in the content, and QRLogin wins when both
                // names occur; neither gives "".
                if (strContent.indexOf("QRLogin") != -1) {
                    strRet = "QRLogin";
                } else if (strContent.indexOf("QRSign") != -1) {
                    strRet = "QRSign";
                }
            } else if (strParam.equals("msgWrapper")) {
                // An absent or empty msgWrapper in a URL yields "0".
                if (null == params.get(strParam)
                        || "".equals(params.get(strParam)))
                    return "0";
                else
                    return params.get(strParam);
            } else {
                strRet = params.get(strParam);
            }
        } else {
            isJSONDate = true;
            JSONObject jsonObject = new JSONObject(strContent);
            // These three keys must all exist in a JSON code, whichever field is asked for.
            if (!jsonObject.has("gsyct_serviceUrl")
                    || !jsonObject.has("actionName")
                    || !jsonObject.has("bizSN")) {
                throw new Exception("二维码格式错误");
            }

            // In JSON only an absent msgWrapper yields "0"; an empty value is returned as it is.
            if (strParam.equals("msgWrapper")) {
                if (jsonObject.has(strParam))
                    return jsonObject.getString(strParam);
                else
                    return "0";
            }

            if (!jsonObject.has(strParam)) {
                throw new Exception("二维码格式错误");
            }
            if (isArray) {
                // array values are joined with a trailing comma after each item
                JSONArray transitListArray = jsonObject
                        .getJSONArray(strParam);
                for (int i = 0; i < transitListArray.length(); i++) {
                    // For example ["a","b"] gives "a,b,", and an empty array gives "".
                    strRet += transitListArray.getString(i) + ",";
                }
            } else {
                strRet = jsonObject.getString(strParam);
            }
        }
        return strRet;
    }


    /**
     * When isDao is false the launch GIF and default text are shown; otherwise the variant that
     * depends on strTokenID is used.
     */
    private void showLoadingView(String strLoading, boolean isDao) {
        if (!isDao) {
            GifImageView gifImageView = (GifImageView) findViewById(MResource
                    .getIdByName(this, "id", "launch_loading"));
            try {
                GifDrawable gifDrawable = null;
                gifDrawable = new GifDrawable(getResources(), MResource
                        .getIdByName(this, "drawable", "launchloading"));
                gifImageView.setImageDrawable(gifDrawable);
                gifImageView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // If the GIF cannot be loaded, only the image is hidden; the loading text is still
                // set.
                gifImageView.setVisibility(View.GONE);
            }
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setText("数据加载中,请耐心等待...");
        } else {
            showLoadingViewDao(strLoading);
        }
    }


    private void showLoadingApplyCertView(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "cert_download_loading"));
            gifImageView.setImageDrawable(gifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("申请证书中,请耐心等待...");
    }


    private void showLoadingApplySealView(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "apply_seal_loading"));
            gifImageView.setImageDrawable(gifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("申请印章中,请耐心等待...");
    }


    @SuppressLint("NewApi")
    private void showLoadingViewDao(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "launchloading"));
            gifImageView.setImageDrawable(gifDrawable);
            if (!"".equals(strTokenID))
                gifImageView.setVisibility(View.GONE);
            else
                gifImageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("数据加载中,请耐心等待...");
        // With a token, the text is hidden and the bar's background is made fully transparent.
        if (!"".equals(strTokenID)) {
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setVisibility(View.GONE);
            ((LinearLayout) findViewById(MResource.getIdByName(this, "id",
                    "bg_bar"))).setBackgroundColor(0);
            ((LinearLayout) findViewById(MResource.getIdByName(this, "id",
                    "bg_bar"))).getBackground().setAlpha(0);
        } else {
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setVisibility(View.VISIBLE);
        }
    }


    /**
     * The dialog cannot be cancelled by the user, so it stays until closeProgDlg is called.
     */
    final void showProgDlg(final String strMsg) {
        progDialog = new ProgressDialog(this);
        progDialog.setMessage(strMsg);
        progDialog.setCancelable(false);
        // 让ProgressDialog显示
        progDialog.show();
    }


    final void closeProgDlg() {
        if (null != progDialog && progDialog.isShowing()) {
            progDialog.dismiss();
            // Clearing the reference makes later calls do nothing until a new dialog is shown.
            progDialog = null;
        }
    }
}
