package com.alderel.umplus.model;

/**
 * The certificate-app record of an account (table certappinfo): certAppInfos holds the JSON text
 * of the account's certificate apps, optionally tied to one certificate by certSN.
 */
public class CertAppInfo {
	private int id;
	private String accountName;
	private String accountUid;
	private String certAppInfos;
	private String certSN;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getAccountUid() {
		return accountUid;
	}
	public void setAccountUid(String accountUid) {
		this.accountUid = accountUid;
	}
	public String getCertAppInfos() {
		return certAppInfos;
	}
	public void setCertAppInfos(String certAppInfos) {
		this.certAppInfos = certAppInfos;
	}
	public String getCertSN() {
		return certSN;
	}
	public void setCertSN(String certSN) {
		this.certSN = certSN;
	}
}
