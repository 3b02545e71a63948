package com.drabetec.bean;

/**
 * 
 * Title: EnumInstance.java
 * Description: 声明静态变量，如动作参数等
 */
public class EnumInstance {
	/**
	 * Result codes: zero means success, and every failure or undecided state is negative.
	 */
	public static final int RT_Success = 0;// 成功
	public static final int RT_Unsure = -1;// 结果不明确，人工处理，防止误判
	public static final int RT_Fail = -2;// 失败
	public static final int RT_Unqualified = -3;// 不合格
	
	public static final int RT_Body_Fail = -4;//人体动作检测失败
	public static final int RT_Timeout = -5;//超时，服务调用超时
	public static final int RT_Compare_Error = -6;// 比对发生错误
	
	public static final int RT_Name_NotMatch = -12;// 姓名不匹配，采集信息与身份证不匹配
	public static final int RT_Id_NotMatch = -13;// 身份证号码不匹配
	public static final int RT_NOIdPhoto = -14;// 身份证上无照片
	public static final int RT_BestPhoto_Fail = -15;// 最佳照片获取失败
	public static final int RT_Start_Fail = -16;// 启动服务失败
	public static final int RT_Format_NotMatch = -17;// 证件号码与姓名 格式不匹配
	
	public static final int RT_Checkface_Fail = -26;// 核身失败（检测到假体）
	public static final int RT_CheckMult_Face = -27;// 存在多个人脸
	
	/**
	 * CollectInfoInstance.clearResult resets every code to this value, so it marks a result not
	 * yet set.
	 */
	public static final int RT_Default = -123;//缺省值（正式用户接入请勿使用）
	
	public static final int RT_CancelNet = -120;//网络请求取消
 
	/**
	 * Number of attempts made for a servlet call.
	 */
	public static final int THREAD_TRY_COUNT = 3;// servlet调用失败重次数
	
	public static final float ALPHA_FULL = 1.0f;//完全不透明
	public static final float ALPHA_HALF = 0.5f;//半透明
	
	public static final float MAX_SO_PHOTO_SUPPORT_SIZE = 640.0f;//SO请求图片的最大支持宽度640
}
