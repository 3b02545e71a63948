package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.SealInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the sealinfo table. Every seal is stored under an account name, and the
 * lookups find only that account's seals. The helper is closed before each method returns.
 */
public class SealInfoDao {

	private DBHelper db;

	public SealInfoDao(Context context, boolean bConfig) {
		if (bConfig) {
			db = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}

	/**
	 * Stores the seal under accountName and returns the new id.
	 */
	public int addSeal(SealInfo seal, String accountName) {
		int id = (int) db.insert("sealinfo", toValues(seal, accountName));
		db.close();
		return id;
	}

	public void updateSeal(SealInfo seal, String accountName) {
		db.update("sealinfo", toValues(seal, accountName), "id=? and accountname=?",
				DBHelper.args(String.valueOf(seal.getId()), accountName));
		db.close();
	}

	public SealInfo getSealByID(int id, String accountName) {
		return first(getSeals("id=? and accountname=?", DBHelper.args(String.valueOf(id), accountName)));
	}

	public SealInfo getSealBySealsn(String sealsn, String accountName) {
		return first(getSeals("sealsn=? and accountname=?", DBHelper.args(sealsn, accountName)));
	}

	public SealInfo getSealByCertsn(String certsn, String accountName) {
		return first(getSeals("certsn=? collate nocase and accountname=?", DBHelper.args(certsn, accountName)));
	}

	/**
	 * The account's seals in the order they were stored; empty, never null.
	 */
	public List<SealInfo> getAllSeals(String accountName) {
		return getSeals("accountname=?", DBHelper.args(accountName));
	}

	private static SealInfo first(List<SealInfo> seals) {
		return seals.size() > 0 ? seals.get(0) : null;
	}

	private List<SealInfo> getSeals(String where, String[] args) {
		List<SealInfo> seals = new ArrayList<SealInfo>();
		Cursor result = db.query("sealinfo", where, args);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			seals.add(readSeal(result));
			result.moveToNext();
		}
		result.close();
		db.close();
		return seals;
	}

	private static ContentValues toValues(SealInfo seal, String accountName) {
		ContentValues values = new ContentValues();
		values.put("sdkid", seal.getSdkid());
		values.put("accountname", accountName);
		values.put("sealsn", seal.getSealsn());
		values.put("sealname", seal.getSealname());
		values.put("certsn", seal.getCertsn());
		values.put("cert", seal.getCert());
		values.put("issuercert", seal.getIssuercert());
		values.put("signal", seal.getSignal());
		values.put("vid", seal.getVid());
		values.put("extensions", seal.getExtensions());
		values.put("notbefore", seal.getNotbefore());
		values.put("notafter", seal.getNotafter());
		values.put("pictype", seal.getPictype());
		values.put("picdata", seal.getPicdata());
		values.put("picwidth", seal.getPicwidth());
		values.put("picheight", seal.getPicheight());
		return values;
	}

	// Columns by position, in the table's order (DBHelper)
	private static SealInfo readSeal(Cursor result) {
		SealInfo seal = new SealInfo();
		seal.setId(result.getInt(0));
		seal.setSdkid(result.getInt(1));
		seal.setAccountname(result.getString(2));
		seal.setSealsn(result.getString(3));
		seal.setSealname(result.getString(4));
		seal.setCertsn(result.getString(5));
		seal.setCert(result.getString(6));
		seal.setIssuercert(result.getString(7));
		seal.setSignal(result.getString(8));
		seal.setVid(result.getString(9));
		seal.setExtensions(result.getString(10));
		seal.setNotbefore(result.getString(11));
		seal.setNotafter(result.getString(12));
		seal.setPictype(result.getString(13));
		seal.setPicdata(result.getString(14));
		seal.setPicwidth(result.getString(15));
		seal.setPicheight(result.getString(16));
		return seal;
	}
}
