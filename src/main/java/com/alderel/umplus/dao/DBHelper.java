package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local SQLite store (umplus.db): accounts, certificates, seals, operation logs, apps,
 * licences, certificate apps and organisations. The DAOs call one operation and then close();
 * the next operation opens the database again.
 * The column order of applicence, certappinfo and orginfo is the order AppLicenceDao,
 * CertAppInfoDao and OrgInfoDao read by position; the other tables are read by position in the
 * same way by their DAOs.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "umplus.db";
	private static final int DB_VERSION = 1;

	private static final String[] CREATE_TABLES = {
		"create table account (id integer primary key autoincrement, name text, accountuid text, password text,"
			+ " type integer, status integer, isvalid integer, source integer, logintype integer, savetype integer,"
			+ " certtype integer, appidinfo text, identityname text, identitytype integer, identitycode text,"
			+ " copyidphoto text, mobile text, email text, wechatno text, notifymode integer, orgname text,"
			+ " orgunitname text, countryname text, provincename text, localityname text, postaladdress text,"
			+ " postalcode text, registertime text)",
		"create table cert (id integer primary key autoincrement, sdkid integer, accountname text, certname text,"
			+ " certsn text, certtype text, algtype text, signalg text, certificate text, certchain text,"
			+ " certhash text, enccertificate text, privatekey text, keystore text, enckeystore text,"
			+ " containerid text, devicesn text, envsn text, notbeforetime text, validtime text, savetype integer,"
			+ " fingertype integer, sealsn text, sealstate integer, status integer, uploadstatus integer,"
			+ " certlevel integer, certorgtype integer)",
		"create table sealinfo (id integer primary key autoincrement, sdkid integer, accountname text, sealsn text,"
			+ " sealname text, certsn text, cert text, issuercert text, signal text, vid text, extensions text,"
			+ " notbefore text, notafter text, pictype text, picdata text, picwidth text, picheight text)",
		"create table operationlog (id integer primary key autoincrement, accountname text, type integer,"
			+ " certsn text, message text, sign text, signalg integer, createtime text, invoker text,"
			+ " invokerid text, isupload integer)",
		"create table appinfo (id integer primary key autoincrement, appidinfo text, name text, description text,"
			+ " contactperson text, contactphone text, contactemail text, assigntime text)",
		"create table applicence (id integer primary key autoincrement, appid text, apppackagename text,"
			+ " authkeyiD text, licence text, notBefore text, notAfter text)",
		"create table certappinfo (id integer primary key autoincrement, accountname text, accountuid text,"
			+ " certappinfos text, certsn text)",
		"create table orginfo (id integer primary key autoincrement, commonname text, papertype integer,"
			+ " paperno text, certification integer, lrname text, lrpapertype integer, lrpaperno text,"
			+ " countryname text, provincename text, localityname text, creditnumber text,"
			+ " organizationcode text, icregistrationnumber text, taxationnumber text,"
			+ " institutionsnumber text, insurancenumber text, organizationuid text, accountname text,"
			+ " accountuid text, phoneno text, orgtype integer)"
	};

	public DBHelper(Context context) {
		this(context, DB_NAME);
	}

	protected DBHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	/**
	 * All columns of the rows matching where, in id order; an empty where gives every row.
	 */
	public Cursor query(String table, String where) {
		return query(table, where, null);
	}

	public Cursor query(String table, String where, String[] whereArgs) {
		if (where != null && where.length() == 0) {
			where = null;
		}
		return getWritableDatabase().query(table, null, where, whereArgs, null, null, "id");
	}

	public int update(String table, ContentValues values, String where) {
		return update(table, values, where, null);
	}

	public int update(String table, ContentValues values, String where, String[] whereArgs) {
		return getWritableDatabase().update(table, values, where, whereArgs);
	}

	public int delete(String table, String where) {
		return delete(table, where, null);
	}

	public int delete(String table, String where, String[] whereArgs) {
		return getWritableDatabase().delete(table, where, whereArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getWritableDatabase().rawQuery(sql, selectionArgs);
	}

	// Binding values for a where clause; null binds as "", which no stored account name or key
	// equals
	static String[] args(String... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = values[i] == null ? "" : values[i];
		}
		return args;
	}
}
