/*
 * Jackson-mapped holder for one string carried under the JSON key loginRequest, read and written
 * through a single getter and setter pair.
 */
package com.alderel.umplus.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetLoginRequest {
	@JsonProperty("loginRequest")
	private String loginRequest;

	public String getLoginRequest() {
		return loginRequest;
	}

	public void setLoginRequest(String result) {
		this.loginRequest = result;
	}
}
