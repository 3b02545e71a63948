/*
 * Integer status codes for the program: zero means success and each other outcome has its own
 * negative value. They cover liveness and face comparison, identity checks, timeouts, and
 * validation of the ID number, name, photo and client type. Two further constants set a thread
 * check count and an image size limit.
 */
package com.dalvavex.szt.struct;

public class EnumInstance {
	/**
	 * Results are matched against these by value, so each code must stay unique, and RT_Success is
	 * the only non-negative one.
	 */
	public  static final int RT_Success = 0;  			//成功
	public  static final int RT_Unsure        = -1 ;    //不可信、类型不作要求
	public  static final int RT_Fail       = -2 ;      //失败
	public  static final int RT_Unqualified         = -3;//图像不合格
    public  static final int RT_Body_Fail         = -4;//活体检测失败

	public  static final int RT_Timeout   = -5;    //超时
	public  static final int RT_Compare_Error     = -6;    //人脸比对不通过
	public  static final int RT_Police_Error              = -7  ; //警务云不通过
	public  static final int RT_IDPhoto_Fail  = -8; //无证件照
	public  static final int RT_Compare_Timeout   = -9;    //人脸比对超时
	public  static final int RT_Police_Timeout     = -10;//警务云超时;
	public  static final int RT_Session_Timeout=-11;//会话过期
	public  static final int RT_Name_NotMatch=-12;//姓名不一致
	public  static final int RT_Id_NotMatch=-13;//身份证号不一致
	public  static final int RT_NOIdPhoto=-14;//无证件照
	public  static final int RT_BestPhoto_Fail  = -15; //处理最优照失败
	public  static final int RT_Start_Fail=-16;//启动失败

	/**
	 * Input validation codes start at -20; -17 to -19 are not assigned here.
	 */
	public  static final int RT_NO_INDENTY_CODE=-20;//无证件号码
	public  static final int RT_Format_INDENTY_CODE=-21;//身份证号码不合法
	public  static final int RT_NO_INDENTY_NAME=-22;//无证件姓名
	public  static final int RT_Format_INDENTY_NAME=-23;//姓名不合法
	public  static final int RT_NO_PHOTO=-24;//无人像照片
	public  static final int RT_Format_PHOTO=-25;//人像不合法
	public  static final int RT_CHECK_FACE_FAIL=-26;//人脸检测失败
	public  static final int RT_CHECK_FACE_MORE=-27;//多人脸
	public  static final int RT_Format_CLIENT_TYPE=-28;//终端类型不合法
	public  static final int RT_CLIENT_TYPE_NotMatch=-29;//终端类型不匹配


	public static final int THREAD_TRY_COUNT=1;//检查当前线程次数

	public  static final int MAX_SO_PHOTO_SUPPORT_SIZE = 1000; // 最大检测图像
	
}
