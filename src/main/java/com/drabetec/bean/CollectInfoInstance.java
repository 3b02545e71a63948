/*
 * Holds one shared record of a capture session: name and id number, image buffers, status flags,
 * four result codes with their messages, and an upload helper thread. getInstance(Context) creates
 * the single instance lazily under a class lock; the no-argument getInstance only returns it.
 * Init, clearResult and clearResultInfo reset the record at three levels, from identity plus
 * results down to the message texts alone. beginHelperThread and endHelperThread start and stop
 * the thread held in mHelperThread.
 */
package com.drabetec.bean;

import android.content.Context;

import com.drabetec.instance.UploadHelperThread;

import java.io.Serializable;

/**
 * 
 * Title: CollectInfoInstance.java
 * Description:  存储采集信息信息
 */
public class CollectInfoInstance implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Clears only name, idcard, selBuffer and bodySuccess before resetting the results. frontId,
	 * the string fields, bBodySuccess, bReset, bCompareFinish, the jpg buffer and the sizes keep
	 * their values.
	 */
	public void Init()
	{
		this.idcard = null;
		this.name = null;
		this.selBuffer = null;
		this.bodySuccess = false;
		clearResult();
	}
	
	/**
	 * Sets all four codes to RT_Default (-123), the value meaning no result yet, and empties their
	 * messages.
	 */
	public void clearResult()
	{
		iCompareSucess = EnumInstance.RT_Default;
		response_l1_code = EnumInstance.RT_Default;
		response_l2_code = EnumInstance.RT_Default;
		response_l3_code = EnumInstance.RT_Default;
		
		strCompareResult = "";
		response_l1_info = "";
		response_l2_info = "";
		response_l3_info = "";
	}
	
	/**
	 * Unlike clearResult, this keeps all four codes and empties only the four message strings.
	 */
	public void clearResultInfo()
	{
		strCompareResult = "";
		response_l1_info = "";
		response_l2_info = "";
		response_l3_info = "";
	}
	
	/**
	 * Holds the single instance; only getInstance(Context) assigns it.
	 */
	private static CollectInfoInstance mInstance = null;
	/**
	 * The constructor is private, so instances only come from getInstance(Context); it runs Init,
	 * so all codes start at RT_Default.
	 */
	private CollectInfoInstance(){
		
		Init();
	}
	 
	/**
	 * Returns null until getInstance(Context) has run at least once.
	 */
	public static CollectInfoInstance getInstance(){
		
		return mInstance;
	}
	
	/**
	 * The first unlocked check skips the lock once the instance exists, and the second check under
	 * the lock stops two racing threads from both creating one. The Context argument is not used.
	 */
	public static CollectInfoInstance getInstance(Context ctx){
		if(mInstance == null){
			synchronized (CollectInfoInstance.class) {
		    if (mInstance == null) {
		    	mInstance = new CollectInfoInstance();
		    	return mInstance;}
		    }
		}
		return mInstance;
	}
	
	private String name;
	private String idcard;
	private byte[] frontId;
	private byte[] selBuffer;
	private boolean bodySuccess;

	private String strAccountName;
	private String strTaskGuid;
	private String strCopyIDPhoto;
	private String strBestPhoto;
	private String strSignatureValue;
	private String strSignatureAlgorithm;
	
	/**
	 * This flag is separate from bodySuccess: Init resets bodySuccess but leaves this flag, bReset
	 * and bCompareFinish alone.
	 */
	private boolean bBodySuccess = false;
	private boolean bReset = false;
	private byte[] JpgBuffer;
	
	private boolean bCompareFinish = false;
	
	/**
	 * Starts at RT_Default; the constructor's call to clearResult also sets the other three codes
	 * to that value.
	 */
	private int iCompareSucess = EnumInstance.RT_Default;	//检测结果
	private int response_l1_code;							//特定错误代码
	private int response_l2_code;							//服务器请求错误代码
	private int response_l3_code;							//风险错误代码
	
	private String strCompareResult;
	private String response_l1_info;
	private String response_l2_info;
	private String response_l3_info;	
	
	private int sHeight;
	private int sWidth;
	
	/**
	 * Set by beginHelperThread and cleared by endHelperThread; setmHelperThread replaces it
	 * without ending the thread already held.
	 */
	private UploadHelperThread mHelperThread;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public byte[] getFrontId() {
		return frontId;
	}
	public void setFrontId(byte[] frontId) {
		this.frontId = frontId;
	}
	public byte[] getSelBuffer() {
		return selBuffer;
	}
	public void setSelBuffer(byte[] selBuffer) {
		this.selBuffer = selBuffer;
	}
	public boolean isBodySuccess() {
		return bodySuccess;
	}
	public void setBodySuccess(boolean bodySuccess) {
		this.bodySuccess = bodySuccess;
	}
	public int getiCompareSucess() {
		return iCompareSucess;
	}
	public void setiCompareSucess(int iCompareSucess) {
		this.iCompareSucess = iCompareSucess;
	}
	public String getStrCompareResult() {
		return strCompareResult;
	}
	public void setStrCompareResult(String strCompareResult) {
		this.strCompareResult = strCompareResult;
	}
	public int getResponse_l1_code() {
		return response_l1_code;
	}
	public void setResponse_l1_code(int response_l1_code) {
		this.response_l1_code = response_l1_code;
	}
	public int getResponse_l2_code() {
		return response_l2_code;
	}
	public void setResponse_l2_code(int response_l2_code) {
		this.response_l2_code = response_l2_code;
	}
	public int getResponse_l3_code() {
		return response_l3_code;
	}
	public void setResponse_l3_code(int response_l3_code) {
		this.response_l3_code = response_l3_code;
	}
	public String getResponse_l1_info() {
		return response_l1_info;
	}
	public void setResponse_l1_info(String response_l1_info) {
		this.response_l1_info = response_l1_info;
	}
	public String getResponse_l2_info() {
		return response_l2_info;
	}
	public void setResponse_l2_info(String response_l2_info) {
		this.response_l2_info = response_l2_info;
	}
	public String getResponse_l3_info() {
		return response_l3_info;
	}
	public void setResponse_l3_info(String response_l3_info) {
		this.response_l3_info = response_l3_info;
	}
	public int getsHeight() {
		return sHeight;
	}
	public void setsHeight(int sHeight) {
		this.sHeight = sHeight;
	}
	public int getsWidth() {
		return sWidth;
	}
	public void setsWidth(int sWidth) {
		this.sWidth = sWidth;
	}
	public String getStrTaskGuid() {
		return strTaskGuid;
	}
	public void setStrTaskGuid(String strTaskGuid) {
		this.strTaskGuid = strTaskGuid;
	}
	public String getStrAccountName() {
		return strAccountName;
	}
	public void setStrAccountName(String strAccountName) {
		this.strAccountName = strAccountName;
	}
	public String getStrCopyIDPhoto() {
		return strCopyIDPhoto;
	}
	public void setStrCopyIDPhoto(String strCopyIDPhoto) {
		this.strCopyIDPhoto = strCopyIDPhoto;
	}
	public String getStrSignatureValue() {
		return strSignatureValue;
	}
	public void setStrSignatureValue(String strSignatureValue) {
		this.strSignatureValue = strSignatureValue;
	}
	public String getStrSignatureAlgorithm() {
		return strSignatureAlgorithm;
	}
	public void setStrSignatureAlgorithm(String strSignatureAlgorithm) {
		this.strSignatureAlgorithm = strSignatureAlgorithm;
	}
	public String getStrBestPhoto() {
		return strBestPhoto;
	}
	public void setStrBestPhoto(String strBestPhoto) {
		this.strBestPhoto = strBestPhoto;
	}
	public boolean isbBodySuccess() {
		return bBodySuccess;
	}
	public void setbBodySuccess(boolean bBodySuccess) {
		this.bBodySuccess = bBodySuccess;
	}
	public byte[] getJpgBuffer() {
		return JpgBuffer;
	}
	public void setJpgBuffer(byte[] jpgBuffer) {
		JpgBuffer = jpgBuffer;
	}
	public boolean isbCompareFinish() {
		return bCompareFinish;
	}
	public void setbCompareFinish(boolean bCompareFinish) {
		this.bCompareFinish = bCompareFinish;
	}
	public boolean isbReset() {
		return bReset;
	}
	public void setbReset(boolean bReset) {
		this.bReset = bReset;
	}

	public UploadHelperThread getmHelperThread() {
		return mHelperThread;
	}

	public void setmHelperThread(UploadHelperThread mHelperThread) {
		this.mHelperThread = mHelperThread;
	}
	
	/**
	 * Overwrites mHelperThread with a newly started thread without ending an earlier one, so each
	 * call should be paired with endHelperThread.
	 */
	public void beginHelperThread(){
		mHelperThread = new UploadHelperThread();
		mHelperThread.start();
	}
	
	/**
	 * Calls ThreadEnd and then drops the reference; a second call does nothing because the field
	 * is then null.
	 */
	public void endHelperThread(){
		if(mHelperThread != null){
			mHelperThread.ThreadEnd();
			mHelperThread = null;
		}
	}
}
