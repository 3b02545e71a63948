package com.alderel.umplus.util;

/**
 * 常量信息
 *
 */
public class CommonConst {
    /**
     * AppID handed to the collaborative-key library; UniTrust sets it from each request's appID.
     */
    public static String JSHECACCISTD_SM2_APPID = "";
}
