/*
 * Serializable record of one person's verification task. It holds identity fields, the best photo
 * and its JPEG bytes, liveness and comparison flags, the comparison result text and code, a
 * signature and a copy of the ID photo. Apart from the constructor's defaults it is plain getters
 * and setters with no checks, so callers decide the order in which fields are filled.
 */
package com.dalvavex.szt.struct;

import java.io.Serializable;

public class PersonTask implements Serializable {
	/**
	 * A fixed serial version keeps earlier serialized instances readable across compatible field
	 * changes; changing this value makes them unreadable.
	 */
	private static final long serialVersionUID = -6727632914900429249L;
	private String strTaskGuid;
    private String strPersonId;
	private String strPersonName;
	private String strBestPhoto;
	private boolean bBodySuccess;
	private boolean bReset;
	private byte[] JpgBuffer;
	private boolean bCompareFinish;
	private String strCompareResult;
	private int iCompareSucess;
	private String strSignatureValue;
	private String strCopyIDPhoto;
	private String strAccountName;
	
	public String getStrAccountName() {
		return strAccountName;
	}
	public void setStrAccountName(String strAccountName) {
		this.strAccountName = strAccountName;
	}
	public boolean isbReset() {
		return bReset;
	}
	public void setbReset(boolean bReset) {
		this.bReset = bReset;
	}
	public String getStrTaskGuid() {
		return strTaskGuid;
	}
	public void setStrTaskGuid(String strTaskGuid) {
		this.strTaskGuid = strTaskGuid;
	}
	public String getStrPersonId() {
		return strPersonId;
	}
	public void setStrPersonId(String strPersonId) {
		this.strPersonId = strPersonId;
	}

	public String getStrPersonName() {
		return strPersonName;
	}
	public void setStrPersonName(String strPersonName){
		this.strPersonName = strPersonName;
	}
	/**
	 * Every flag starts false, the result text starts empty rather than null, and the comparison
	 * code starts at -123, a value that none of the EnumInstance codes use. The other strings stay
	 * null until set.
	 */
	public PersonTask(){
		bBodySuccess =false;
		bReset = false;
		JpgBuffer = null;
		bCompareFinish = false;
        strCompareResult = "";
        iCompareSucess = -123;
	}
	public String getStrBestPhoto() {
		return strBestPhoto;
	}
	public void setStrBestPhoto(String strBestPhoto) {
		this.strBestPhoto = strBestPhoto;
	}
	public String getStrCompareResult() {
		return strCompareResult;
	}
	public void setStrCompareResult(String strCompareResult) {
		this.strCompareResult = strCompareResult;
	}
	public int getiCompareSucess() {
		return iCompareSucess;
	}
	public void setiCompareSucess(int iCompareSucess) {
		this.iCompareSucess = iCompareSucess;
	}
	public boolean isbBodySuccess() {
		return bBodySuccess;
	}
	public void setbBodySuccess(boolean bBodySuccess) {
		this.bBodySuccess = bBodySuccess;
	}
	public boolean isbCompareFinish() {
		return bCompareFinish;
	}
	public void setbCompareFinish(boolean bCompareFinish) {
		this.bCompareFinish = bCompareFinish;
	}
	public byte[] getJpgBuffer() {
		return JpgBuffer;
	}
	/**
	 * Stores the caller's array itself, not a copy, so later writes to that array show through
	 * getJpgBuffer.
	 */
	public void setJpgBuffer(byte[] jpgBuffer) {
		JpgBuffer = jpgBuffer;
	}
	public String getStrSignatureValue() {
		return strSignatureValue;
	}
	public void setStrSignatureValue(String strSignatureValue) {
		this.strSignatureValue = strSignatureValue;
	}
	public String getStrCopyIDPhoto() {
		return strCopyIDPhoto;
	}
	public void setStrCopyIDPhoto(String strCopyIDPhoto) {
		this.strCopyIDPhoto = strCopyIDPhoto;
	}
  
	
}
