package com.alderel.umplus.model;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A certificate download reply: the user (signing) certificate, the encryption certificate and
 * its key as the CA sent them (encKey, see PKIUtil), and the chain.
 */
// Mapped by its fields alone, so the JSON names are those the fields carry.
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class DownloadCertResponse {
	@JsonProperty("Result")
	private String Result;
	@JsonProperty("Return")
	private String Return;
	@JsonProperty("UserCert")
	private String UserCert;
	@JsonProperty("EncCert")
	private String EncCert;
	@JsonProperty("EncKey")
	private String EncKey;
	@JsonProperty("EncAlgorithm")
	private String EncAlgorithm;
	@JsonProperty("CertChain")
	private String CertChain;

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
	public String getUserCert() {
		return UserCert;
	}
	public void setUserCert(String userCert) {
		UserCert = userCert;
	}
	public String getEncCert() {
		return EncCert;
	}
	public void setEncCert(String encCert) {
		EncCert = encCert;
	}
	public String getEncKey() {
		return EncKey;
	}
	public void setEncKey(String encKey) {
		EncKey = encKey;
	}
	public String getEncAlgorithm() {
		return EncAlgorithm;
	}
	public void setEncAlgorithm(String encAlgorithm) {
		EncAlgorithm = encAlgorithm;
	}
	public String getCertChain() {
		return CertChain;
	}
	public void setCertChain(String certChain) {
		CertChain = certChain;
	}
}
