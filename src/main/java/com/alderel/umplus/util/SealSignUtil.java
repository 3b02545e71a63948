package com.alderel.umplus.util;

/**
 * What the last seal signature used, kept for the seal screens that follow it: the message
 * wrapping ("1" wrapped, "0" plain) and the certificate PIN it was signed with.
 */
public class SealSignUtil {

    public static String strMsgWrapper = "0";
    public static String strCertPwd = "";
}
