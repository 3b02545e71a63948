/*
 * Reads and writes rows of the applicence table through one helper, either a DBHelperConfig or a
 * DBHelper, chosen per instance. Each public method builds its condition or values and runs one
 * insert, query, update or delete. It then closes any cursor and closes the helper, so no
 * connection stays open between calls. Rows map to AppLicence by column position: id first, then
 * the six text fields.
 */
package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.AppLicence;

import java.util.ArrayList;
import java.util.List;

public class AppLicenceDao {
	
	private DBHelperConfig dbConfig;
	private DBHelper db;
	private boolean bDbConfig = false;
	
	/**
	 * Always uses DBHelper, because the flag is forced to false just before it is tested.
	 */
	public AppLicenceDao(Context context) {
		bDbConfig = false;
		if (bDbConfig){
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
		
	}
	/**
	 * bConfig true routes every call to DBHelperConfig and false routes it to DBHelper. Only the
	 * chosen helper is created; the other field stays null.
	 */
	public AppLicenceDao(Context context,boolean bConfig) {
		bDbConfig = bConfig;
		if (bDbConfig){
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}
	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		// String.valueOf turns null into the text null, so a null key matches rows holding that
		// word. A quote is doubled, so O'Hara becomes O''Hara.
		return String.valueOf(value).replace("'", "''");
	}
	public int addAPPLicence(AppLicence appLicence){
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("appid", appLicence.getAppid());
		values.put("apppackagename", appLicence.getApppackagename());
		values.put("authkeyiD", appLicence.getAuthkeyiD());
		values.put("licence", appLicence.getLicence());
		values.put("notBefore", appLicence.getNotBefore());
		values.put("notAfter", appLicence.getNotAfter());
		if (bDbConfig){
			// The helper's long row id is narrowed to int.
			id = (int) dbConfig.insert("applicence", values);
			dbConfig.close();
		} else {
			id = (int) db.insert("applicence", values);
			db.close();
		}
		return id;
	}
	public AppLicence getAppLicenceByID(int id){
		AppLicence appLicence = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("applicence", "id="+id);
		} else {
			result = db.query("applicence", "id="+id);
		}
		// Only the first row is read. If the cursor is empty, isAfterLast is true and null is
		// returned.
		result.moveToFirst();
		if (!result.isAfterLast()){
			appLicence = new AppLicence();
			// Indexes 0 to 6 must follow the order id, appid, apppackagename, authkeyiD, licence,
			// notBefore, notAfter, or the fields land in the wrong setters.
			appLicence.setId(result.getInt(0));
			appLicence.setAppid(result.getString(1));
			appLicence.setApppackagename(result.getString(2));
			appLicence.setAuthkeyiD(result.getString(3));
			appLicence.setLicence(result.getString(4));
			appLicence.setNotBefore(result.getString(5));
			appLicence.setNotAfter(result.getString(6));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return appLicence;
	}
	/**
	 * Uses the same mapping as getAppLicenceByID but is keyed on appid. If several rows share it,
	 * only the first the cursor returns is used.
	 */
	public AppLicence getAppLicenceByAppID(String appID){
		AppLicence appLicence = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("applicence", "appid='"+escapeSql(appID)+"'");
		} else {
			result = db.query("applicence", "appid='"+escapeSql(appID)+"'");
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			appLicence = new AppLicence();
			appLicence.setId(result.getInt(0));
			appLicence.setAppid(result.getString(1));
			appLicence.setApppackagename(result.getString(2));
			appLicence.setAuthkeyiD(result.getString(3));
			appLicence.setLicence(result.getString(4));
			appLicence.setNotBefore(result.getString(5));
			appLicence.setNotAfter(result.getString(6));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return appLicence;
	}
	public void deleteAppLicenceByAppID(String appID){
		if (bDbConfig){
			dbConfig.delete("applicence", "appid='"+escapeSql(appID)+"'");
			dbConfig.close();
		} else {
			db.delete("applicence", "appid='"+escapeSql(appID)+"'");
			db.close();
		}
	}
	public void updateAppLicence(AppLicence licence){
		ContentValues values = new ContentValues();
		values.put("appid", licence.getAppid());
		values.put("apppackagename", licence.getApppackagename());
		values.put("authkeyiD", licence.getAuthkeyiD());
		values.put("licence", licence.getLicence());
		values.put("notBefore", licence.getNotBefore());
		values.put("notAfter", licence.getNotAfter());
		if (bDbConfig){
			// Every column except id is rewritten, and the row is chosen by the model's id.
			dbConfig.update("applicence", values, "id="+licence.getId());
			dbConfig.close();
		} else {
			db.update("applicence", values, "id="+licence.getId());
			db.close();
		}
	}
	/**
	 * Collects every row the cursor yields but returns only the first. With no rows it returns a
	 * new, empty AppLicence rather than null, unlike the two lookups above.
	 */
	public AppLicence queryAppLicence(){
		List<AppLicence> appliences = new ArrayList<AppLicence>();
		AppLicence applience = new AppLicence();
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("applicence", "");
		} else {
			result = db.query("applicence", "");
		}
		result.moveToFirst();
		while(!result.isAfterLast()){
			applience = new AppLicence();
			applience.setId(result.getInt(0));
			applience.setAppid(result.getString(1));
			applience.setApppackagename(result.getString(2));
			applience.setAuthkeyiD(result.getString(3));
			applience.setLicence(result.getString(4));
			applience.setNotBefore(result.getString(5));
			applience.setNotAfter(result.getString(6));
			appliences.add(applience);
			result.moveToNext();
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		if(appliences.size()>0){
			return appliences.get(0);
		}
		return applience;
	}
	public int getCount(){
		int count = 0;
		Cursor result = null;
		if (bDbConfig){
			// count(*) yields a single row, so the isAfterLast check only guards an empty cursor.
			result = dbConfig.rawQuery("select count(*) from applicence",null);
		} else {
			result = db.rawQuery("select count(*) from applicence",null);
		}
		result.moveToFirst();
		if(!result.isAfterLast()){
			count = result.getInt(0);
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return count;
	}
}
