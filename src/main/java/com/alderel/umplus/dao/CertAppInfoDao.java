/*
 * Stores and looks up rows of the certappinfo table, which links a certappinfos text to an account
 * name, an account uid and a certificate serial. Each instance sends all work to one helper, a
 * DBHelperConfig or a DBHelper picked at construction, and closes it after every call. Lookups by
 * id, account name, account uid or serial read only the first matching row into a CertAppInfo and
 * return null when nothing matches. Columns map by position: id, accountname, accountuid,
 * certappinfos, certsn. Updates and deletes by a text key affect every row that matches it.
 */
package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.CertAppInfo;

public class CertAppInfoDao {
	
	private DBHelperConfig dbConfig;
	private DBHelper db;
	private boolean bDbConfig = false;
	
	/**
	 * Always uses DBHelper, since the flag is reset to false just before the test.
	 */
	public CertAppInfoDao(Context context) {
		bDbConfig = false;
		if (bDbConfig){
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
		
	}
	/**
	 * bConfig picks the helper for the object's whole life; the other helper field stays null.
	 */
	public CertAppInfoDao(Context context,boolean bConfig) {
		bDbConfig = bConfig;
		if (bDbConfig){
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}
	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		// A null key becomes the four letters null through String.valueOf. A quote is doubled, so
		// it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * All four values are stored as given. The int result is the helper's long insert id,
	 * narrowed.
	 */
	public int addCertAppInfo(String certAppInfo,String accountName,String accountUid,String certsn){
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("accountname", accountName);
		values.put("accountuid", accountUid);
		values.put("certappinfos", certAppInfo);
		values.put("certsn", certsn);
		if (bDbConfig){
			id = (int) dbConfig.insert("certappinfo", values);
			dbConfig.close();
		} else {
			id = (int) db.insert("certappinfo", values);
			db.close();
		}
		return id;
	}
	public CertAppInfo getCertAppInfoByID(int id){
		CertAppInfo certAppInfo = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("certappinfo", "id="+id);
		} else {
			result = db.query("certappinfo", "id="+id);
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			certAppInfo = new CertAppInfo();
			// Positions 0 to 4 must follow the table's column order. A change there means changing
			// these setters in every lookup.
			certAppInfo.setId(result.getInt(0));
			certAppInfo.setAccountName(result.getString(1));
			certAppInfo.setAccountUid(result.getString(2));
			certAppInfo.setCertAppInfos(result.getString(3));
			certAppInfo.setCertSN(result.getString(4));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return certAppInfo;
	}
	/**
	 * If several rows share the account name, only the first returned is used and the rest are
	 * ignored.
	 */
	public CertAppInfo getCertAppInfoByActName(String accountName){
		CertAppInfo certAppInfo = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("certappinfo", "accountname='"+escapeSql(accountName)+"'");
		} else {
			result = db.query("certappinfo", "accountname='"+escapeSql(accountName)+"'");
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			certAppInfo = new CertAppInfo();
			certAppInfo.setId(result.getInt(0));
			certAppInfo.setAccountName(result.getString(1));
			certAppInfo.setAccountUid(result.getString(2));
			certAppInfo.setCertAppInfos(result.getString(3));
			certAppInfo.setCertSN(result.getString(4));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return certAppInfo;
	}
	public CertAppInfo getCertAppInfoByActUid(String accountUid){
		CertAppInfo certAppInfo = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("certappinfo", "accountuid='"+escapeSql(accountUid)+"'");
		} else {
			result = db.query("certappinfo", "accountuid='"+escapeSql(accountUid)+"'");
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			certAppInfo = new CertAppInfo();
			certAppInfo.setId(result.getInt(0));
			certAppInfo.setAccountName(result.getString(1));
			certAppInfo.setAccountUid(result.getString(2));
			certAppInfo.setCertAppInfos(result.getString(3));
			certAppInfo.setCertSN(result.getString(4));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return certAppInfo;
	}
	public CertAppInfo getCertAppInfoByCertSN(String certSN){
		CertAppInfo certAppInfo = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("certappinfo", "certsn='"+escapeSql(certSN)+"'");
		} else {
			result = db.query("certappinfo", "certsn='"+escapeSql(certSN)+"'");
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			certAppInfo = new CertAppInfo();
			certAppInfo.setId(result.getInt(0));
			certAppInfo.setAccountName(result.getString(1));
			certAppInfo.setAccountUid(result.getString(2));
			certAppInfo.setCertAppInfos(result.getString(3));
			certAppInfo.setCertSN(result.getString(4));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return certAppInfo;
	}
	/**
	 * Returns one record, not a list: the first row whose certsn equals the empty SQL literal, or
	 * null when no row has it.
	 */
	public CertAppInfo getAllCertAppInfo(){
		CertAppInfo certAppInfo = null;
		Cursor result = null;
		if (bDbConfig){
			result = dbConfig.query("certappinfo", "certsn=''");
		} else {
			result = db.query("certappinfo", "certsn=''");
		}
		result.moveToFirst();
		if (!result.isAfterLast()){
			certAppInfo = new CertAppInfo();
			certAppInfo.setId(result.getInt(0));
			certAppInfo.setAccountName(result.getString(1));
			certAppInfo.setAccountUid(result.getString(2));
			certAppInfo.setCertAppInfos(result.getString(3));
			certAppInfo.setCertSN(result.getString(4));
		}
		result.close();
		if (bDbConfig){
			dbConfig.close();
		} else {
			db.close();
		}
		return certAppInfo;
	}
	/**
	 * Rewrites certappinfos on every row with this account name. accountname is also written, but
	 * with the value it was matched by, so it stays the same.
	 */
	public void updateCertAppInfoByActName(String certAppInfo,String accountName){
		ContentValues values = new ContentValues();
		values.put("accountname", accountName);
		values.put("certappinfos", certAppInfo);
		if (bDbConfig){
			dbConfig.update("certappinfo", values, "accountname='" + escapeSql(accountName)+"'" );
			dbConfig.close();
		} else {
			db.update("certappinfo", values, "accountname='" + escapeSql(accountName)+"'" );
			db.close();
		}
	}
	/**
	 * Works like the name-keyed update but matches on accountuid, which is likewise written back
	 * unchanged.
	 */
	public void updateCertAppInfoByActUid(String certAppInfo,String accountUid){
		ContentValues values = new ContentValues();
		values.put("accountuid", accountUid);
		values.put("certappinfos", certAppInfo);
		if (bDbConfig){
			dbConfig.update("certappinfo", values, "accountuid='" + escapeSql(accountUid)+"'" );
			dbConfig.close();
		} else {
			db.update("certappinfo", values, "accountuid='" + escapeSql(accountUid)+"'" );
			db.close();
		}
	}
	/**
	 * Only certappinfos changes; account name and uid keep their stored values.
	 */
	public void updateCertAppInfoByCertSN(String certAppInfo,String certSN){
		ContentValues values = new ContentValues();
		values.put("certappinfos", certAppInfo);
		if (bDbConfig){
			dbConfig.update("certappinfo", values, "certsn='" + escapeSql(certSN)+"'" );
			dbConfig.close();
		} else {
			db.update("certappinfo", values, "certsn='" + escapeSql(certSN)+"'" );
			db.close();
		}
	}
	
	/**
	 * id is an int, so the condition is built without quoting or escaping.
	 */
	public void deleteCertAppInfo(int id){
		if (bDbConfig){
			dbConfig.delete("certappinfo", "id=" + id);
			dbConfig.close();
		} else {
			db.delete("certappinfo", "id=" + id);
			db.close();
		}
	}
	/**
	 * Removes every row with this serial, not just the first one a lookup would return.
	 */
	public void deleteCertAppInfoByCertSN(String certSN){
		if (bDbConfig){
			dbConfig.delete("certappinfo", "certsn='" + escapeSql(certSN)+"'");
			dbConfig.close();
		} else {
			db.delete("certappinfo", "certsn='" + escapeSql(certSN)+"'");
			db.close();
		}
	}
}
