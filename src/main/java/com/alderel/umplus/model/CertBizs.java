/*
 * Carries one certificate application record together with the device and account fields it is
 * tied to, as a serializable bean of plain getters and setters. Only the certificate serial number
 * is changed on the way in or out: it is lowercased both when set and when read, so any lookup
 * against it must use lowercase input.
 */
package com.alderel.umplus.model;

import java.io.Serializable;

public class CertBizs implements Serializable{
	/**
	 * Kept fixed so that a stored or transmitted instance can still be read after compatible field
	 * changes; changing this number makes older serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = -5053412967314724078L;
	private String requestNumber;
	private String certSN;
	private String commonName;
	private String applyTime;
	/**
	 * A primitive int, so it reads 0 until set, and 0 cannot be told apart from never assigned.
	 */
	private int applyStatus;
	private String certType;
	private String deviceUID;
	private String orderUID;
	
	/**
	 * These six fields repeat DeviceInfo's fields by name and type, so device data can be copied
	 * across setter by setter.
	 */
	private String deviceNumber;
	private int deviceType;
	private int deviceSys;
	private String deviceSysDes;
	private int deviceStatus;
	private String accountUID;
	public String getRequestNumber() {
		return requestNumber;
	}
	public void setRequestNumber(String requestNumber) {
		this.requestNumber = requestNumber;
	}
	public String getCertSN() {
		// Lower-cased again on every read, so the result is lowercase whatever path set the field.
		// A field that was never set is returned as null.
		return certSN == null ? null : certSN.toLowerCase();
	}
	public void setCertSN(String certSN) {
		// The argument must be non-null, because toLowerCase is called on it directly; for example
		// "3F0A" is stored as "3f0a".
		this.certSN = certSN.toLowerCase();
	}
	public String getCommonName() {
		return commonName;
	}
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public int getApplyStatus() {
		return applyStatus;
	}
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getDeviceUID() {
		return deviceUID;
	}
	public void setDeviceUID(String deviceUID) {
		this.deviceUID = deviceUID;
	}
	public String getOrderUID() {
		return orderUID;
	}
	public void setOrderUID(String orderUID) {
		this.orderUID = orderUID;
	}
	public String getDeviceNumber() {
		return deviceNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public int getDeviceSys() {
		return deviceSys;
	}
	public void setDeviceSys(int deviceSys) {
		this.deviceSys = deviceSys;
	}
	public String getDeviceSysDes() {
		return deviceSysDes;
	}
	public void setDeviceSysDes(String deviceSysDes) {
		this.deviceSysDes = deviceSysDes;
	}
	public int getDeviceStatus() {
		return deviceStatus;
	}
	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
	public String getAccountUID() {
		return accountUID;
	}
	public void setAccountUID(String accountUID) {
		this.accountUID = accountUID;
	}
	
}
