package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import com.alderel.umplus.func.UniTrustFunc;
import java.net.URLDecoder;

/**
 * Entry activity for a single SDK request. The caller picks the operation through the string extra
 * "OperateState". onCreate copies that operation's extras into the fields below and hands off to
 * the matching show method. The fields therefore hold one request's parameters and are meaningful
 * only for the operation that filled them.
 */
public class MainActivity extends Activity {

    private String strAccountID = "";       //帐号唯一标识
    String strAccountName = "";             //帐号名字（必须）
    /**
     * Stays "1" unless operation 31 passes "accountType".
     */
    private String strAccountType = "1";    //账号类型（可选,0.证件账号，1.商业账号）
    private String strResult = "";          //明文1.签名数据  2.加密数据（必须）
    private String strServiecNo = "";       //业务ID或序列号（可选）
    private String strCertSN = "";          //证书序列号（必须）
    String strCertType = "";                //证书类型(可选默认个人移动证书_ALDEREL)

    /**************************************************************/
    private String strContainerID = "";//Container id(可选)
    String strAppName = "";// 客户端应用ID（应用直接请求场景下该项为空）（必须）
    private String strUniCode = "";         //二代证识别传入身份证号(可选)
    private String strAccName = "";         //二代证识别传入名字(可选)
    private String strMsgWrapper = "";      //本次业务标识(可选)
    private String strCallbackURL = "";     //信步云服务交互回调地址
    private String strScanMode = "";        //扫码笔使用模式，为0时使用strQRContent
    private String strScanType = "";        //扫码类型（二维码/一维码/所有）
    private String strQRContent = "";       //要解码的扫码数据
    String strMobile = "";                  //手机号码
    private String strValiationCode = "";   //短信验证码（必须）
    private String strPwdHash = "";         //口令HASH
    String strPwd = "";                     //口令
    private String strEmail = "";           //邮箱
    private String strOrgName = "";         //单位名称
    private String strNotifyMode = "";      //消息通知方式
    /**
     * Stays "2" unless operation 51 or 137 supplies "MACType", which both of those branches
     * require.
     */
    private String strMACType = "2";        //短信验证码服务类型
    private String strCertAlias = "";       //证书别名(必须)
    private String strCertAppInfo = "";     //证书开通应用串
    private String strLicence = "";         //单位注册证号
    private String strLoginRequest = "";    //Client的login request(必须)
    String strAuthKeyID = "";               //应用注册时生成的认证密钥ID
    String strSignAlg = "";                 //签名算法
    String strSignature = "";               //签名值
    String strTokenID = "";                 //Token id
    String strCommonName = "";              //使用者名
    String strPaperType = "";               //证件类型(证件账号或机构相关调用必须)
    String strPaperNo = "";                 //证件号码(证件账号或机构相关调用必须)
    private String strLRName = "";
    private String strLRPaperType = "";
    private String strLRPaperNO = "";
    String strCreditNumber = "";            //企业注册号
    String strOrganizationCode = "";        //组织机构代码证
    String strIcRegistrationNumber = "";    //企业工商注册证号
    String strTaxationNumber = "";          //国税或者地税号
    String strInstitutionsNumber = "";      //事业单位法人证
    String strInsuranceNumber = "";         //社会保险登记证号
    String strAgentName = "";               //经办人姓名
    String strAgentMobile = "";             //经办人电话
    /**
     * Default paper type "1". Operation 96 also restores "1" when the caller sends an empty
     * string.
     */
    String strAgentPaperType = "1";         //经办人证件类型
    String strAgentPaperNO = "";            //经办人证件号
    String strAgentEmail = "";              //经办人邮箱地址
    /**
     * Stays "3" when an operation leaves out "validity". Operation 147 also resets it to "3"
     * explicitly.
     */
    String strValidity = "3";               //证书有效期
    String strCertPwd = "";                 //往证书容器插入证书口令
    /**
     * Stays "1" unless the optional "devType" extra is passed in operation 152, 96, 5 or 147.
     */
    String strDevType = "1";                //证书存储设备类型
    private String strCertID = "";          //证书ID
    private String strOldCertPwd = "";      //原始证书口令（必须）
    private String strNewCertPwd = "";      //新证书口令
    private String strOCRFlag = "";         //权限标识（必须）
    private String strOCRKey = "";          //用于二代证识别
    private String strPackageName = "";     //应用的包名
    private String strRequestNumber = "";   //申请流水号（必须）
    String strExtInfos = "";                //客户端自定义属性
    /**
     * Every branch of onCreate assigns this from getBoolean. After onCreate it is never null, and
     * it is false when the extra is absent.
     */
    Boolean bNeedTip = true;               //(必须)界面是否提示
    /**
     * Read only in operations 20, 1, 31 and 2; every other operation leaves it false.
     */
    private Boolean bNeedFaceAuth = false;  //(必须)是否需要人脸识别
    /**
     * Read only in operations 5 and 71; otherwise it stays false.
     */
    private Boolean bIsDebug = false;       //是否为测试模式
    private String strBGColor = "";         //背景色
    private String strTextColor = "";       //字体色
    //单向应用配置
    private String strSignPri = "";
    private String strPubKey = "";
    private String strCertification = "";
    private String strCientName = "";       //客户端名称（必须）
    private String strCurrentVersion = "";  //当前版本（必须）
    private String strUMSPServerUrl = "";   //UMSP服务器地址
    private String strUCMServerUrl = "";    //UCM服务器地址
    private String strUMSPServerUrlOld = "";
    private String strUCMServerUrlOld = "";
    private String strIssuerName = "";
    private String strQRCodeSN = "";
    private String strSignBizNO = "";
    private String strSignValue = "";
    private String strErrMsg = "";
    private Boolean bPwdHash = false;
    /**
     * Stays "1" unless operation 136 passes "isBar".
     */
    private String strIsBar = "1";
    String strUserType = "";//用户类型（证件账号或机构必须）
    String strUserName = "";//证件账号姓名或机构名称（证件账号或机构必须）
    private String strSealID = "";//印章ID
    private String strSealName = "";//印章名称
    private String strSealStatus = "";//印章状态
    private String strPicData = "";//印章数据
    private String strPicType = "";//印章格式
    String strOutTradeNo = "";
    private String strIFAAReq = "";
    private String strAppOids = "";
    private String strOrderUid = "";
    private String strAmount = "";
    private String strOrgBankName = "";
    private String strOrgBankNO = "";
    private String strBankID = "";
    private String strTxSN = "";
    String strPartnerReqNO = "";
    private String strDelegateeName = "";
    private String strDelegateePaperType = "";
    private String strDelegateePaperNO = "";
    private String strDelegateeMobile = "";
    String strCertLevel = "";
    private String strSealState = "";
    /**
     * onCreate resets this to "0", and no branch reads an extra for it.
     */
    private String strScanAlgType = "0";
    private String strBizType = "";
    private String strBizTime = "";
    private String strSealPicPath = "";
    /**
     * These three flags are the strings "true" and "false", not booleans. Only operation 5
     * overrides them, with the caller's decoded text.
     */
    private String strPersonNameEditFlag = "true";
    private String strPersonIDEditFlag = "true";
    private String strPersonIDDisplayFlag = "false";

    /**************************************************************/
    UniTrustFunc uniTrustFunc = null;
    SharedPreferences sharedPrefs;
    int operateState = 0;
    private boolean isSealEx = false;

    /**
     * Process-wide flag, set once StrictMode is installed, so that later instances of this
     * activity skip that step.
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
        } else if (operateState == 58) { //获取个人账户信息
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

}
