package com.alderel.umplus.model;

/**
 * A UMSP account known on the device, one row of the account table. Status 1 marks the account
 * logged in on this device, -1 logged out (AccountDao.getLoginAccount returns the logged-in one).
 */
public class Account {
	public static final int STATUS_LOGIN = 1;
	public static final int STATUS_LOGOUT = -1;

	private int id;
	private String name;
	private String accountuid;
	private String password;
	private int type;
	private int status;
	private int isValid;
	private int source;
	private int loginType;
	private int saveType;
	private int certType;
	private String appIDInfo;
	private String identityName;
	private int identityType;
	private String identityCode;
	private String copyIDPhoto;
	private String mobile;
	private String email;
	private String weChatNo;
	private int notifyMode;
	private String orgName;
	private String orgUnitName;
	private String countryName;
	private String provinceName;
	private String localityName;
	private String postalAddress;
	private String postalCode;
	private String registerTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAccountuid() {
		return accountuid;
	}
	public void setAccountuid(String accountuid) {
		this.accountuid = accountuid;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getIsValid() {
		return isValid;
	}
	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public int getSaveType() {
		return saveType;
	}
	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}
	public int getCertType() {
		return certType;
	}
	public void setCertType(int certType) {
		this.certType = certType;
	}
	public String getAppIDInfo() {
		return appIDInfo;
	}
	public void setAppIDInfo(String appIDInfo) {
		this.appIDInfo = appIDInfo;
	}
	public String getIdentityName() {
		return identityName;
	}
	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}
	public int getIdentityType() {
		return identityType;
	}
	public void setIdentityType(int identityType) {
		this.identityType = identityType;
	}
	public String getIdentityCode() {
		return identityCode;
	}
	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}
	public String getCopyIDPhoto() {
		return copyIDPhoto;
	}
	public void setCopyIDPhoto(String copyIDPhoto) {
		this.copyIDPhoto = copyIDPhoto;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWeChatNo() {
		return weChatNo;
	}
	public void setWeChatNo(String weChatNo) {
		this.weChatNo = weChatNo;
	}
	public int getNotifyMode() {
		return notifyMode;
	}
	public void setNotifyMode(int notifyMode) {
		this.notifyMode = notifyMode;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgUnitName() {
		return orgUnitName;
	}
	public void setOrgUnitName(String orgUnitName) {
		this.orgUnitName = orgUnitName;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getLocalityName() {
		return localityName;
	}
	public void setLocalityName(String localityName) {
		this.localityName = localityName;
	}
	public String getPostalAddress() {
		return postalAddress;
	}
	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}
	public String getPostalCode() {
		return postalCode;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
}
