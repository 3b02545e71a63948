package com.alderel.umplus.model;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reply of the UMSP face comparison: result code and message, the person compared and the
 * platform's signature over the result.
 */
// Mapped by its fields alone, so the JSON names are those the fields carry.
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class FaceRecognitionResponse {
	@JsonProperty("Result")
	private String Result;
	@JsonProperty("Return")
	private String Return;
	@JsonProperty("BizSN")
	private String BizSN;
	@JsonProperty("PersonName")
	private String PersonName;
	@JsonProperty("PersonID")
	private String PersonID;
	@JsonProperty("IDPhoto")
	private String IDPhoto;
	@JsonProperty("SignatureAlgorithm")
	private String SignatureAlgorithm;
	@JsonProperty("SignatureValue")
	private String SignatureValue;

	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getReturn() {
		return Return;
	}
	public void setReturn(String returnValue) {
		Return = returnValue;
	}
	public String getBizSN() {
		return BizSN;
	}
	public void setBizSN(String bizSN) {
		BizSN = bizSN;
	}
	public String getPersonName() {
		return PersonName;
	}
	public void setPersonName(String personName) {
		PersonName = personName;
	}
	public String getPersonID() {
		return PersonID;
	}
	public void setPersonID(String personID) {
		PersonID = personID;
	}
	public String getIDPhoto() {
		return IDPhoto;
	}
	public void setIDPhoto(String iDPhoto) {
		IDPhoto = iDPhoto;
	}
	public String getSignatureAlgorithm() {
		return SignatureAlgorithm;
	}
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		SignatureAlgorithm = signatureAlgorithm;
	}
	public String getSignatureValue() {
		return SignatureValue;
	}
	public void setSignatureValue(String signatureValue) {
		SignatureValue = signatureValue;
	}
}
