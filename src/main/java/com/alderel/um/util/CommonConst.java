/*
 * Defines shared constants as public static final fields: request parameter keys, QR-scan mode
 * values, certificate type labels, signature algorithm names, certificate storage location codes
 * and the charset for signed strings. Other classes use them as map or preference keys and as
 * fixed values. For example, the revoke list screen reads the stored application ID under
 * PARAM_APPID.
 */
package com.alderel.um.util;

/**
 * 常量信息
 *
 */
public class CommonConst {
    /*基本请求参数*/
    public static final String PARAM_APPID = "appID";
    public static final String PARAM_BIZSN = "bizSN";
    public static final String PARAM_RANDOM_NUMBER = "randomNumber";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_CERT = "cert";
    public static final String PARAM_CERTSN = "certsn";

    /*登录请求特殊参数*/
    public static final String PARAM_MSG_WRAPPER = "msgWrapper";
    /**
     * Key for the signature value in a login request.
     */
    public static final String PARAM_SIGNDATE = "signatureValue";
    public static final String PARAM_SIGNALG = "signatureAlgorithm";
    public static final String PARAM_ACCOUNT_NAME = "accountName";
    public static final String PARAM_ACCOUNT_PWD = "accountPassword";

    /*Scan二维码参数*/
    public static final String PARAM_SCAN_MODE = "scanMode";   //扫描时使用的模式
    public static final String PARAM_SCAN_TYPE = "scanType";   //认证后的业务功能

    /*登录和签名的二维码参数*/
    public static final String PARAM_CALLBACK_URL = "callbackURL";  //认证的回调地址

    //扫描二维码方式的标识
    public static final String PARAM_EXPLICIT = "explicit";
    public static final String PARAM_IMPLICIT = "implicit";

    //其他通用参数
    public static final String PARAM_LOGIN = "login";
    public static final String PARAM_SIGN = "sign";

    //证书类型
    public static final String CERT_TYPE_RSA = "个人移动证书_ALDEREL";//个人RSA移动证书
    public static final String CERT_TYPE_SM2 = "个人移动证书_ALDEREL_SM2";//个人国密移动证书
    public static final String CERT_TYPE_RSA_COMPANY = "单位移动证书_ALDEREL";//企业RSA移动证书
    public static final String CERT_TYPE_SM2_COMPANY = "单位移动证书_ALDEREL_SM2";//企业国密移动证书

    /**
     * RSA mobile certificates sign with SHA-1, while USE_CERT_ALG_RSA selects SHA-256 when an RSA
     * certificate is used.
     */
    public static final String CERT_ALG_RSA = "SHA1withRSA";//RSA移动证书签名算法
    public static final String CERT_ALG_SM2 = "SM3withSM2";//国密移动证书签名算法
    public static final String USE_CERT_ALG_RSA = "SHA256withRSA";//使用RSA证书的签名算法

    /**
     * 数字证书存储位置
     */
    public static final int SAVE_CERT_TYPE_PHONE = 1;//手机
    public static final int SAVE_CERT_TYPE_BLUETOOTH = 2;//蓝牙key
    public static final int SAVE_CERT_TYPE_AUDIO = 3;//音频key
    public static final int SAVE_CERT_TYPE_SIM = 4;//SIM卡

    /**
     * 签名字符串的字符集
     */
    public static final String SIGN_STR_CODE = "UTF-8";
}
