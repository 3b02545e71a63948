package com.alderel.umplus.dao;

import android.content.Context;

/**
 * The same store as DBHelper in a database of its own (umplus_config.db), chosen by the DAOs
 * when the SETTINGS_DB_CONFIG setting is on. Its records are apart from DBHelper's.
 */
public class DBHelperConfig extends DBHelper {

	private static final String DB_NAME = "umplus_config.db";

	public DBHelperConfig(Context context) {
		super(context, DB_NAME);
	}
}
