package com.alderel.umplus.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reply of UMSP_Service_GetAppInfo: returnCode, returnMsg and the application's details.
 */
// Mapped by its fields alone, so the JSON names are those the fields carry.
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfo {
	@JsonProperty("returnCode")
	private String Result;
	@JsonProperty("returnMsg")
	private String Return;
	@JsonProperty("appID")
	private String appID;
	@JsonProperty("name")
	private String name;
	@JsonProperty("visibility")
	private int visibility;
	@JsonProperty("description")
	private String description;
	@JsonProperty("contactPerson")
	private String contactPerson;
	@JsonProperty("contactPhone")
	private String contactPhone;
	@JsonProperty("contactEmail")
	private String contactEmail;
	@JsonProperty("assignTime")
	private String assignTime;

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
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getVisibility() {
		return visibility;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getAssignTime() {
		return assignTime;
	}
	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}
}
