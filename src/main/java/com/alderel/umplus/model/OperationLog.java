package com.alderel.umplus.model;

/**
 * A login or signing operation done with a certificate (table operationlog), kept per account
 * until uploaded (isupload 1).
 */
public class OperationLog {
	public static final int LOG_TYPE_LOGIN = 1;
	public static final int LOG_TYPE_SIGN = 2;
	public static final int LOG_TYPE_DAO_LOGIN = 3;
	public static final int LOG_TYPE_DAO_SIGN = 4;
	public static final int LOG_TYPE_DAO_LOGIN_INTERNET = 5;

	private int id;
	private int type;
	private String certsn;
	private String message;
	private String sign;
	private int signalg;
	private String createtime;
	private String invoker;
	private String invokerid;
	private int isupload;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCertsn() {
		return certsn;
	}
	public void setCertsn(String certsn) {
		this.certsn = certsn;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public int getSignalg() {
		return signalg;
	}
	public void setSignalg(int signalg) {
		this.signalg = signalg;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getInvoker() {
		return invoker;
	}
	public void setInvoker(String invoker) {
		this.invoker = invoker;
	}
	public String getInvokerid() {
		return invokerid;
	}
	public void setInvokerid(String invokerid) {
		this.invokerid = invokerid;
	}
	public int getIsupload() {
		return isupload;
	}
	public void setIsupload(int isupload) {
		this.isupload = isupload;
	}
}
