package com.alderel.umplus.model;

/**
 * A certificate held on the device, one row of the cert table. An SM2 certificate pair is two rows:
 * the signing certificate under envsn (the request number) and the encryption certificate under
 * envsn + "-e". privatekey and enckeystore hold keys in the forms PKIUtil describes
 * (it protects and reads them).
 */
public class Cert {
	public static final int STATUS_DOWNLOAD_CERT = 1;
	public static final int STATUS_RENEW_CERT = 2;
	public static final int STATUS_UPLOAD_CERT = 1;
	public static final int STATUS_NO_ORG_TYPE = 0;
	public static final int STATUS_IS_ORG_TYPE = 1;

	private int id;
	private int sdkid;
	private String accountname;
	private String certname;
	private String certsn;
	private String certtype;
	private String algtype;
	private String signalg;
	private String certificate;
	private String certchain;
	private String certhash;
	private String enccertificate;
	private String privatekey;
	private String keystore;
	private String enckeystore;
	private String containerid;
	private String devicesn;
	private String envsn;
	private String notbeforetime;
	private String validtime;
	private int savetype;
	private int fingertype;
	private String sealsn;
	private int sealstate;
	private int status;
	private int uploadstatus;
	private int certlevel;
	private int certOrgType;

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
	public String getCertname() {
		return certname;
	}
	public void setCertname(String certname) {
		this.certname = certname;
	}
	public String getCertsn() {
		return certsn;
	}
	public void setCertsn(String certsn) {
		this.certsn = certsn;
	}
	public String getCerttype() {
		return certtype;
	}
	public void setCerttype(String certtype) {
		this.certtype = certtype;
	}
	public String getAlgtype() {
		return algtype;
	}
	public void setAlgtype(String algtype) {
		this.algtype = algtype;
	}
	public String getSignalg() {
		return signalg;
	}
	public void setSignalg(String signalg) {
		this.signalg = signalg;
	}
	public String getCertificate() {
		return certificate;
	}
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}
	public String getCertchain() {
		return certchain;
	}
	public void setCertchain(String certchain) {
		this.certchain = certchain;
	}
	public String getCerthash() {
		return certhash;
	}
	public void setCerthash(String certhash) {
		this.certhash = certhash;
	}
	public String getEnccertificate() {
		return enccertificate;
	}
	public void setEnccertificate(String enccertificate) {
		this.enccertificate = enccertificate;
	}
	public String getPrivatekey() {
		return privatekey;
	}
	public void setPrivatekey(String privatekey) {
		this.privatekey = privatekey;
	}
	public String getKeystore() {
		return keystore;
	}
	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}
	public String getEnckeystore() {
		return enckeystore;
	}
	public void setEnckeystore(String enckeystore) {
		this.enckeystore = enckeystore;
	}
	public String getContainerid() {
		return containerid;
	}
	public void setContainerid(String containerid) {
		this.containerid = containerid;
	}
	public String getDevicesn() {
		return devicesn;
	}
	public void setDevicesn(String devicesn) {
		this.devicesn = devicesn;
	}
	public String getEnvsn() {
		return envsn;
	}
	public void setEnvsn(String envsn) {
		this.envsn = envsn;
	}
	public String getNotbeforetime() {
		return notbeforetime;
	}
	public void setNotbeforetime(String notbeforetime) {
		this.notbeforetime = notbeforetime;
	}
	public String getValidtime() {
		return validtime;
	}
	public void setValidtime(String validtime) {
		this.validtime = validtime;
	}
	public int getSavetype() {
		return savetype;
	}
	public void setSavetype(int savetype) {
		this.savetype = savetype;
	}
	public int getFingertype() {
		return fingertype;
	}
	public void setFingertype(int fingertype) {
		this.fingertype = fingertype;
	}
	public String getSealsn() {
		return sealsn;
	}
	public void setSealsn(String sealsn) {
		this.sealsn = sealsn;
	}
	public int getSealstate() {
		return sealstate;
	}
	public void setSealstate(int sealstate) {
		this.sealstate = sealstate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getUploadstatus() {
		return uploadstatus;
	}
	public void setUploadstatus(int uploadstatus) {
		this.uploadstatus = uploadstatus;
	}
	public int getCertlevel() {
		return certlevel;
	}
	public void setCertlevel(int certlevel) {
		this.certlevel = certlevel;
	}
	public int getCertOrgType() {
		return certOrgType;
	}
	public void setCertOrgType(int certOrgType) {
		this.certOrgType = certOrgType;
	}
}
