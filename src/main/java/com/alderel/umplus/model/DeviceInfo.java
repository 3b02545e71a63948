/*
 * Holds one device record: its number, three integer codes, a text description and the owning
 * account identifier, with no logic beyond plain getters and setters. The same six fields, with
 * the same names and types, also appear in CertBizs.
 */
package com.alderel.umplus.model;

public class DeviceInfo {
	private String deviceNumber;
	/**
	 * The int fields default to 0, so an unset code reads as 0.
	 */
	private int deviceType;
	private int deviceSys;
	private String deviceSysDes;
	private int deviceStatus;
	private String accountUID;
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
