package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.AppInfoEx;

/**
 * Reads and writes the appinfo table: the applications known on this device, keyed by their id
 * without dashes. The helper is closed before each method returns.
 */
public class AppInfoDao {

	private DBHelper db;

	public AppInfoDao(Context context, boolean bConfig) {
		if (bConfig) {
			db = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}

	public int addAPPInfo(AppInfoEx appInfo) {
		ContentValues values = new ContentValues();
		values.put("appidinfo", appInfo.getAppidinfo());
		values.put("name", appInfo.getName());
		values.put("description", appInfo.getDescription());
		values.put("contactperson", appInfo.getContactperson());
		values.put("contactphone", appInfo.getContactphone());
		values.put("contactemail", appInfo.getContactemail());
		values.put("assigntime", appInfo.getAssigntime());
		int id = (int) db.insert("appinfo", values);
		db.close();
		return id;
	}

	/**
	 * The first app stored with this id, or null.
	 */
	public AppInfoEx getAppInfoByAppID(String appID) {
		AppInfoEx appInfo = null;
		Cursor result = db.query("appinfo", "appidinfo=?", DBHelper.args(appID));
		result.moveToFirst();
		if (!result.isAfterLast()) {
			// Columns by position: id, appidinfo, name, description, contactperson,
			// contactphone, contactemail, assigntime
			appInfo = new AppInfoEx();
			appInfo.setId(result.getInt(0));
			appInfo.setAppidinfo(result.getString(1));
			appInfo.setName(result.getString(2));
			appInfo.setDescription(result.getString(3));
			appInfo.setContactperson(result.getString(4));
			appInfo.setContactphone(result.getString(5));
			appInfo.setContactemail(result.getString(6));
			appInfo.setAssigntime(result.getString(7));
		}
		result.close();
		db.close();
		return appInfo;
	}
}
