/*
 * Reads and writes app settings in the default SharedPreferences of the Context given to the first
 * getInstance(Context) call, and keeps that one object in a static field so the upload threads can
 * reach it through getInstance(). Login data (remember flag, name, ID card number and a
 * comma-joined history of up to five names) uses the key constants declared here. Server address,
 * project number, action and difficulty options and the frame display flag instead take their keys
 * and defaults from string resources looked up by name through MResource. The lifecycle methods
 * only toggle a flag, and preferences are usable as soon as the object is built.
 */
package com.drabetec.instance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabetec.util.BaseModuleInterface;
import com.drabetec.util.Check;
import com.alderel.umplus.dao.MResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class SharedPrefCfgInstance implements BaseModuleInterface{
	
	/**
	 * Keys for the login data; the history key holds the names joined with commas, oldest first.
	 */
	public static final String SP_KEY_RE_LOGININFO="RE_LOGININFO";
	public static final String SP_KEY_NAME="NAME";
	public static final String SP_KEY_IDCARD="IDCARD";
	public static final String SP_KEY_LOGINHISTROY="LOGINHISTROY";
	
	
	public int getActionNum(){
		return actionNum;
	}
	
	public void setActionNum(int num){
		actionNum=num;
	}

	private boolean mInit = false;
	private Context mContext;
	/**
	 * Starts at 3 and lives only in memory through getActionNum and setActionNum; it is not saved
	 * to preferences and getActionCount does not read it.
	 */
	private int actionNum=3;
	private static SharedPrefCfgInstance mInstance = null;
	private SharedPreferences mPreferences;
	private SharedPrefCfgInstance(Context ctx) {
		mContext = ctx;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	/**
	 * Returns null until getInstance(Context) has created the object, so the upload threads depend
	 * on that call having happened first.
	 */
	public static SharedPrefCfgInstance getInstance(){
		return mInstance;
	}
	
	/**
	 * Only the first call builds the object; the Context passed on any later call is ignored, and
	 * the first one is kept for all resource lookups.
	 */
	public static BaseModuleInterface getInstance(Context ctx){
		if(mInstance == null){
			mInstance = new SharedPrefCfgInstance(ctx);
		}
		return mInstance;
	}
	
	/* 是否记住登录信息*/
	public void setRemLogin(Boolean isRem){
		// Each setter writes only when preferences were obtained, and uses commit, which writes
		// synchronously on the calling thread.
		if(mPreferences != null){
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean(SP_KEY_RE_LOGININFO, isRem);
			editor.commit();
		}
	}
	
	/*记住登录名，最多保留5条*/
	@SuppressLint("CommitPrefEdits")
	public void setLoginHis(String loginName){

		// Appends a new name and keeps at most five, dropping the oldest: with history a,b,c,d,e,
		// adding f gives six entries, index 0 is removed and b,c,d,e,f is saved. A name already
		// present is not added again and keeps its position.
		boolean isSame=false;
		if(mPreferences != null){
			SharedPreferences.Editor editor = mPreferences.edit();
			String info=getLoginHis();
			ArrayList<String> infoList = null;
			if(info == null){
				infoList=new ArrayList<String>();
			}
			else{
				infoList=new ArrayList<String>(Arrays.asList(info.split(",")));
			}
			
			for(int i=0;i<infoList.size();i++){
				if(infoList.get(i).equals(loginName)) isSame=true;
			}
			if(!isSame) infoList.add(loginName);
			if(infoList.size()>5) infoList.remove(0);
			info=convertToString(infoList);
	
			editor.putString(SP_KEY_LOGINHISTROY, info);
			editor.commit();
		}
	}
	
	public String getLoginHis(){
		return mPreferences != null ? mPreferences.getString(SP_KEY_LOGINHISTROY, null) : null;
	}
	

	public Boolean isRemLogin(){
		return mPreferences != null ? mPreferences.getBoolean(SP_KEY_RE_LOGININFO, false) : null;
	}
	
	/**
	 * Joins without a trailing separator: [a, b] becomes a,b, and an empty list becomes an empty
	 * string.
	 */
	private String convertToString(ArrayList<String> list){
	     StringBuilder sb = new StringBuilder();
	     String delim = "";
	     for (String s : list) {
	         sb.append(delim);
	         sb.append(s);
	         delim = ",";
	     }
	     return sb.toString();
	}
	
	public String getUserName(){
		// Returns an empty string when nothing is stored, but null when preferences are
		// unavailable.
		return mPreferences != null ? mPreferences.getString(SP_KEY_NAME, "") : null;
	}
	
	public String getUserIdcard(){
		return mPreferences != null ? mPreferences.getString(SP_KEY_IDCARD, "") : null;
	}
	
	public void setLoginInfo(String name, String idcard){
		if(mPreferences != null){
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(SP_KEY_NAME, name);
			editor.putString(SP_KEY_IDCARD, idcard);
			editor.commit();
		}
	}	
	
	public String getServHttpProjectUrl() {
		String strServAddress ;
		if(mPreferences != null){
			// The preference key and its fallback both come from string resources, so a saved
			// address wins and the resource default is used otherwise.
			strServAddress = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "server_address_key")), mContext.getString(MResource.getIdByName(mContext, "string", "server_address_defvalue")));
		}else{
			strServAddress = mContext.getString(MResource.getIdByName(mContext, "string", "server_address_defvalue"));	
		}
		return strServAddress;
	}
	
	public int getBestPhotoCount(){
		if(mPreferences != null){
			String strBestPhotoCount = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "bestphoto_count_key")), mContext.getString(MResource.getIdByName(mContext, "string", "auto_bestphoto_count_defvalue")));
			// The setting is stored as text and turned into an int by Check.IsNum; getActionCount
			// and getDiffLevel read their settings the same way.
			return Check.IsNum(strBestPhotoCount);
		}else{
			return Check.IsNum(mContext.getString(MResource.getIdByName(mContext, "string", "auto_bestphoto_count_defvalue")));
		}
	}
	
	//获取比对服务器地址
	public String getFaceRecognitionUrl(){
		// Not a preference: the value comes straight from a string resource, so it changes only
		// with the app's resources.
		return mContext.getString(MResource.getIdByName(mContext, "string", "UMSP_Service_FaceRecognition"));
	}
	
	//获取比对服务器,不需要登录
	public String getFaceRecognitionWithoutLoginUrl() {
		return mContext.getString(MResource.getIdByName(mContext, "string", "UMSP_Service_FaceRecognitionWithoutLogin"));
	}
	
	//获取比对项目编号
	public String getProjectLicense() {
		String strProjectId = null;
		if(mPreferences != null){
			strProjectId = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "project_id_key")), mContext.getString(MResource.getIdByName(mContext, "string", "project_id_defvalue")));
		}else{
			strProjectId = mContext.getString(MResource.getIdByName(mContext, "string", "project_id_defvalue"));
		}
		return strProjectId;
	}
	
	//是否开启tick选项
	public boolean isOpenTick() {
		String result=null;
		if(mPreferences != null){
			result = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "is_open_tick_key")),mContext.getString(MResource.getIdByName(mContext, "string", "is_open_tick_default_value")));
		}
		// Enabled only when the stored or default text is exactly 开启; any other text gives false.
		if(result.equals("开启")){
			return true;
		}
		return false;
	}
	
	//获取动作数量
	public int getActionCount() {
		if(mPreferences != null){
			String strActionCount = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "action_count_options_key")), mContext.getString(MResource.getIdByName(mContext, "string", "action_count_default_value")));
			return Check.IsNum(strActionCount);
		}else{
			return Check.IsNum(mContext.getString(MResource.getIdByName(mContext, "string", "action_count_default_value")));
		}
	}
	
	//获取难度
	public int getDiffLevel() {
		if(mPreferences != null){
			String strDiffLevel = mPreferences.getString(mContext.getString(MResource.getIdByName(mContext, "string", "difficulty_level_options_key")), mContext.getString(MResource.getIdByName(mContext, "string", "difficulty_level_default_value")));
			return Check.IsNum(strDiffLevel);
		}else{
			return Check.IsNum(mContext.getString(MResource.getIdByName(mContext, "string", "difficulty_level_default_value")));
		}		
	}
	
	//获取动作
	@SuppressLint("NewApi") 
	public int getActionOptions(){
		int actiontype=0;
		if(mPreferences != null){
			// Each selected option is a numeric string, and the result is their bitwise OR: a set
			// holding 1 and 4 gives 5. No saved selection yields 0, and a non-numeric entry makes
			// Integer.parseInt throw.
			Set<String> options=mPreferences.getStringSet(mContext.getString(MResource.getIdByName(mContext, "string", "action_options_key")), null);
			if(options != null){
				for (Iterator<String> iterator = options.iterator(); iterator.hasNext();) {  
				    String next = iterator.next();  
				    actiontype |= Integer.parseInt(next);
				}
			}	
		}else{
			// Without preferences, the method returns 7 and reads no option.
			actiontype=7;
		}
		return actiontype;
	}
	
	//是否显示帧率信息（演示模式）
	public boolean IsFrameShow() {
		String strDefault = mContext.getString(MResource.getIdByName(mContext, "string", "frame_show_defvalue"));
		String strKey = mContext.getString(MResource.getIdByName(mContext, "string", "frame_show_key"));
		// A switch stores a Boolean, a list a String; the default is text.
		Object value = mPreferences != null ? mPreferences.getAll().get(strKey) : null;
		// Only text equal to true, ignoring case, gives true, so a stored Boolean and a stored
		// string are both handled.
		return Boolean.parseBoolean(String.valueOf(value != null ? value : strDefault));
	}

	@Override
	public boolean Init() {
		// Init and Release only change mInit; nothing in this class checks it.
		mInit = true;
		return true;
	}

	@Override
	public boolean IsInit() {
		return mInit;
	}

	@Override
	public String getLastError() {
		return null;
	}

	@Override
	public boolean Release() {
		mInit = false;
		return true;
	}
}
