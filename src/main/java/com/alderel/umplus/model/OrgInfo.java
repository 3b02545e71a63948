/*
 * Holds one organization profile: names, paper types and numbers, a legal representative's name
 * and papers, location, a set of registration numbers, and account and phone details. Values enter
 * either through the long constructor or through setters and leave through getters unchanged. The
 * class has no Jackson annotations and does not implement Serializable, and several of its names
 * differ in case from the matching ones in GetOrgInfo.
 */
package com.alderel.umplus.model;

public class OrgInfo {
	/**
	 * id, sdkid and orgType are ints that start at 0. The long constructor never sets them, so
	 * they change only through their setters.
	 */
	private int id;
	private String commonName;
	private int paperType;
	private String paperNo;
	private int certification;
	private String lrName;
	private int lrPaperType;
	private String lrPaperNo;
	private String countryName;
	private String provinceName;
	private String localityName;
	private String creditNumber;
	private String organizationCode;
	private String icRegistrationNumber;
	private String taxationNumber;
	private String institutionsNumber;
	private String insuranceNumber;
	private String organizationUid;
	private String accountName;
	private String accountUid;
	private int sdkid;
	private String phoneno;
	private int orgType;
	
	public int getOrgType() {
		return orgType;
	}
	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}
	public String getPhoneno() {
		return phoneno;
	}
	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}
	public int getSdkid() {
		return sdkid;
	}
	public void setSdkid(int sdkid) {
		this.sdkid = sdkid;
	}
	/**
	 * Leaves every String null and every int 0. It has to be declared explicitly, because
	 * declaring any constructor removes Java's implicit default one.
	 */
	public OrgInfo(){}
	
	/**
	 * Fifteen of the eighteen parameters are Strings, eleven of them in a row from countryName to
	 * phoneno, so swapping two arguments still compiles and silently stores values in the wrong
	 * fields. Arguments must follow this exact order, with phoneno last. The constructor leaves
	 * id, accountName, accountUid, sdkid and orgType at 0 or null, so callers fill those by
	 * setter.
	 */
	public OrgInfo(String commonName, int paperType, String paperNo, int certification, String lrName, int lrPaperType, String lrPaperNo,
			String countryName, String provinceName,String localityName, String creditNumber, String organizationCode, String icRegistrationNumber, String taxationNumber,
			String institutionsNumber, String insuranceNumber, String organizationUid,String phoneno){
		
		this.commonName = commonName;
		this.paperType = paperType;
		this.paperNo = paperNo;
		this.certification = certification;
		this.lrName = lrName;
		this.lrPaperType =lrPaperType;
		this.lrPaperNo = lrPaperNo;
		this.countryName = countryName;
		this.provinceName = provinceName;
		this.localityName = localityName;
		this.creditNumber = creditNumber;
		this.organizationCode =organizationCode;
		this.icRegistrationNumber = icRegistrationNumber;
		this.taxationNumber = taxationNumber;
		this.institutionsNumber = institutionsNumber;
		this.insuranceNumber = insuranceNumber;
		this.organizationUid =organizationUid;
		this.phoneno = phoneno;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCommonName() {
		return commonName;
	}
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	public int getPaperType() {
		return paperType;
	}
	public void setPaperType(int paperType) {
		this.paperType = paperType;
	}
	public String getPaperNo() {
		return paperNo;
	}
	public void setPaperNo(String paperNo) {
		this.paperNo = paperNo;
	}
	public int getCertification() {
		return certification;
	}
	public void setCertification(int certification) {
		this.certification = certification;
	}
	public String getLrName() {
		return lrName;
	}
	public void setLrName(String lrName) {
		this.lrName = lrName;
	}
	public int getLrPaperType() {
		return lrPaperType;
	}
	public void setLrPaperType(int lrPaperType) {
		this.lrPaperType = lrPaperType;
	}
	public String getLrPaperNo() {
		return lrPaperNo;
	}
	public void setLrPaperNo(String lrPaperNo) {
		this.lrPaperNo = lrPaperNo;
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
	public String getCreditNumber() {
		return creditNumber;
	}
	public void setCreditNumber(String creditNumber) {
		this.creditNumber = creditNumber;
	}
	public String getOrganizationCode() {
		return organizationCode;
	}
	public void setOrganizationCode(String organizationCode) {
		this.organizationCode = organizationCode;
	}
	/**
	 * Named icRegistrationNumber here but ICRegistrationNumber in GetOrgInfo, so code copying
	 * between the two classes must map these accessor names by hand.
	 */
	public String getIcRegistrationNumber() {
		return icRegistrationNumber;
	}
	public void setIcRegistrationNumber(String icRegistrationNumber) {
		this.icRegistrationNumber = icRegistrationNumber;
	}
	public String getTaxationNumber() {
		return taxationNumber;
	}
	public void setTaxationNumber(String taxationNumber) {
		this.taxationNumber = taxationNumber;
	}
	public String getInstitutionsNumber() {
		return institutionsNumber;
	}
	public void setInstitutionsNumber(String institutionsNumber) {
		this.institutionsNumber = institutionsNumber;
	}
	public String getInsuranceNumber() {
		return insuranceNumber;
	}
	public void setInsuranceNumber(String insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}
	public String getOrganizationUid() {
		return organizationUid;
	}
	public void setOrganizationUid(String organizationUid) {
		this.organizationUid = organizationUid;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * Spelled accountUid here but AccountUID in GetOrgInfo, so a copy between the two classes must
	 * pair getAccountUID with setAccountUid explicitly.
	 */
	public String getAccountUid() {
		return accountUid;
	}
	public void setAccountUid(String accountUid) {
		this.accountUid = accountUid;
	}
}
