package com.alderel.umplus.dao;

import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertAppInfo;
import com.alderel.umplus.model.OrgInfo;
import com.alderel.umplus.model.SealInfo;

import java.util.List;

/**
 * The answer of the last operation, handed from MainActivity (and the threads it starts) to the
 * UniTrust call waiting on UniTrust.sLock. Set before the notify, read after the wait.
 */
public class Result {

    private static volatile String payResult = "";
    private static volatile Account payResultAccount;
    private static volatile Cert payResultCert;
    private static volatile List<Cert> payResultCertList;
    private static volatile SealInfo payResultSealInfo;
    private static volatile List<SealInfo> payResultSealInfoList;
    private static volatile OrgInfo payResultOrgInfo;
    private static volatile List<OrgInfo> payResultOrgInfoList;
    private static volatile CertAppInfo payResultCertAppInfo;

    public static String getPayResult() {
        return payResult;
    }

    public static void setPayResult(String strResult) {
        payResult = strResult;
    }

    public static Account getPayResultAccount() {
        return payResultAccount;
    }

    public static void setPayResultAccount(Account account, String strAccountName) {
        payResultAccount = account;
    }

    public static Cert getPayResultCert() {
        return payResultCert;
    }

    public static void setPayResultCert(Cert cert, String strAccountName) {
        payResultCert = cert;
    }

    public static List<Cert> getPayResultCertList() {
        return payResultCertList;
    }

    public static void setPayResultCertList(List<Cert> certList, String strAccountName) {
        payResultCertList = certList;
    }

    public static SealInfo getPayResultSealInfo() {
        return payResultSealInfo;
    }

    public static void setPayResultSealInfo(SealInfo sealInfo, String strAccountName) {
        payResultSealInfo = sealInfo;
    }

    public static List<SealInfo> getPayResultSealInfoList() {
        return payResultSealInfoList;
    }

    public static void setPayResultSealInfoList(List<SealInfo> sealInfoList, String strAccountName) {
        payResultSealInfoList = sealInfoList;
    }

    public static OrgInfo getPayResultOrgInfo() {
        return payResultOrgInfo;
    }

    public static void setPayResultOrgInfo(OrgInfo orgInfo, String strAccountName) {
        payResultOrgInfo = orgInfo;
    }

    public static List<OrgInfo> getPayResultOrgInfoList() {
        return payResultOrgInfoList;
    }

    public static void setPayResultOrgInfoList(List<OrgInfo> orgInfoList, String strAccountName) {
        payResultOrgInfoList = orgInfoList;
    }

    public static CertAppInfo getPayResultCertAppInfo() {
        return payResultCertAppInfo;
    }

    public static void setPayResultCertAppInfo(CertAppInfo certAppInfo, String strAccountName, String strCertSN) {
        payResultCertAppInfo = certAppInfo;
    }
}
