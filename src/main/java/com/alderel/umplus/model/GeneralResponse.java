package com.alderel.umplus.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The common UMSP reply: returnCode (Result), returnMsg (Return) and the optional result text.
 */
// Mapped by its fields alone, so the JSON names are those the fields carry.
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralResponse {
	@JsonProperty("returnCode")
	private String Result;
	@JsonProperty("returnMsg")
	private String Return;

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
}
