package com.alderel.umplus.model;

/**
 * A seal held on the device, one row of the sealinfo table, stored under an account name.
 */
public class SealInfo {
	private int id;
	private int sdkid;
	private String accountname;
	private String sealsn;
	private String sealname;
	private String certsn;
	private String cert;
	private String issuercert;
	private String signal;
	private String vid;
	private String extensions;
	private String notbefore;
	private String notafter;
	private String pictype;
	private String picdata;
	private String picwidth;
	private String picheight;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSdkid() {
		return sdkid;
	}
	public void setSdkid(int sdkid) {
		this.sdkid = sdkid;
	}
	public String getAccountname() {
		return accountname;
	}
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
	public String getSealsn() {
		return sealsn;
	}
	public void setSealsn(String sealsn) {
		this.sealsn = sealsn;
	}
	public String getSealname() {
		return sealname;
	}
	public void setSealname(String sealname) {
		this.sealname = sealname;
	}
	public String getCertsn() {
		return certsn;
	}
	public void setCertsn(String certsn) {
		this.certsn = certsn;
	}
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getIssuercert() {
		return issuercert;
	}
	public void setIssuercert(String issuercert) {
		this.issuercert = issuercert;
	}
	public String getSignal() {
		return signal;
	}
	public void setSignal(String signal) {
		this.signal = signal;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getExtensions() {
		return extensions;
	}
	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}
	public String getNotbefore() {
		return notbefore;
	}
	public void setNotbefore(String notbefore) {
		this.notbefore = notbefore;
	}
	public String getNotafter() {
		return notafter;
	}
	public void setNotafter(String notafter) {
		this.notafter = notafter;
	}
	public String getPictype() {
		return pictype;
	}
	public void setPictype(String pictype) {
		this.pictype = pictype;
	}
	public String getPicdata() {
		return picdata;
	}
	public void setPicdata(String picdata) {
		this.picdata = picdata;
	}
	public String getPicwidth() {
		return picwidth;
	}
	public void setPicwidth(String picwidth) {
		this.picwidth = picwidth;
	}
	public String getPicheight() {
		return picheight;
	}
	public void setPicheight(String picheight) {
		this.picheight = picheight;
	}
}
