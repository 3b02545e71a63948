package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the account table. An account is keyed by its name; the account logged in on
 * this device is the one whose status is Account.STATUS_LOGIN. The helper is closed before each
 * method returns.
 */
public class AccountDao {

	private DBHelper db;

	/**
	 * Always uses DBHelper, as the other DAOs' one-argument constructors do.
	 */
	public AccountDao(Context context) {
		db = new DBHelper(context);
	}

	public AccountDao(Context context, boolean bConfig) {
		if (bConfig) {
			db = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}

	public int addAccount(Account account) {
		int id = (int) db.insert("account", toValues(account));
		db.close();
		return id;
	}

	/**
	 * Writes every stored field into the row with the account's name.
	 */
	public void update(Account account) {
		db.update("account", toValues(account), "name=?", DBHelper.args(account.getName()));
		db.close();
	}

	/**
	 * The number of accounts logged in on this device (0 or 1 while logins go through
	 * setLoginAccount).
	 */
	public int count() {
		int count = 0;
		Cursor result = db.rawQuery("select count(*) from account where status=?",
				DBHelper.args(String.valueOf(Account.STATUS_LOGIN)));
		result.moveToFirst();
		if (!result.isAfterLast()) {
			count = result.getInt(0);
		}
		result.close();
		db.close();
		return count;
	}

	/**
	 * The account logged in on this device, or null when none is.
	 */
	public Account getLoginAccount() {
		List<Account> accounts = getAccounts("status=?", DBHelper.args(String.valueOf(Account.STATUS_LOGIN)));
		if (accounts.size() > 0) {
			return accounts.get(accounts.size() - 1);
		}
		return null;
	}

	/**
	 * Stores the account (adding it when its name is new) as the one logged in, and marks every
	 * other account logged out.
	 */
	public void setLoginAccount(Account account) {
		ContentValues logout = new ContentValues();
		logout.put("status", Account.STATUS_LOGOUT);
		db.update("account", logout, "name<>?", DBHelper.args(account.getName()));
		account.setStatus(Account.STATUS_LOGIN);
		if (db.update("account", toValues(account), "name=?", DBHelper.args(account.getName())) == 0) {
			db.insert("account", toValues(account));
		}
		db.close();
	}

	private List<Account> getAccounts(String where, String[] args) {
		List<Account> accounts = new ArrayList<Account>();
		Cursor result = db.query("account", where, args);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			accounts.add(readAccount(result));
			result.moveToNext();
		}
		result.close();
		db.close();
		return accounts;
	}

	private static ContentValues toValues(Account account) {
		ContentValues values = new ContentValues();
		values.put("name", account.getName());
		values.put("accountuid", account.getAccountuid());
		values.put("password", account.getPassword());
		values.put("type", account.getType());
		values.put("status", account.getStatus());
		values.put("isvalid", account.getIsValid());
		values.put("source", account.getSource());
		values.put("logintype", account.getLoginType());
		values.put("savetype", account.getSaveType());
		values.put("certtype", account.getCertType());
		values.put("appidinfo", account.getAppIDInfo());
		values.put("identityname", account.getIdentityName());
		values.put("identitytype", account.getIdentityType());
		values.put("identitycode", account.getIdentityCode());
		values.put("copyidphoto", account.getCopyIDPhoto());
		values.put("mobile", account.getMobile());
		values.put("email", account.getEmail());
		values.put("wechatno", account.getWeChatNo());
		values.put("notifymode", account.getNotifyMode());
		values.put("orgname", account.getOrgName());
		values.put("orgunitname", account.getOrgUnitName());
		values.put("countryname", account.getCountryName());
		values.put("provincename", account.getProvinceName());
		values.put("localityname", account.getLocalityName());
		values.put("postaladdress", account.getPostalAddress());
		values.put("postalcode", account.getPostalCode());
		values.put("registertime", account.getRegisterTime());
		return values;
	}

	// Columns by position, in the table's order (DBHelper)
	private static Account readAccount(Cursor result) {
		Account account = new Account();
		account.setId(result.getInt(0));
		account.setName(result.getString(1));
		account.setAccountuid(result.getString(2));
		account.setPassword(result.getString(3));
		account.setType(result.getInt(4));
		account.setStatus(result.getInt(5));
		account.setIsValid(result.getInt(6));
		account.setSource(result.getInt(7));
		account.setLoginType(result.getInt(8));
		account.setSaveType(result.getInt(9));
		account.setCertType(result.getInt(10));
		account.setAppIDInfo(result.getString(11));
		account.setIdentityName(result.getString(12));
		account.setIdentityType(result.getInt(13));
		account.setIdentityCode(result.getString(14));
		account.setCopyIDPhoto(result.getString(15));
		account.setMobile(result.getString(16));
		account.setEmail(result.getString(17));
		account.setWeChatNo(result.getString(18));
		account.setNotifyMode(result.getInt(19));
		account.setOrgName(result.getString(20));
		account.setOrgUnitName(result.getString(21));
		account.setCountryName(result.getString(22));
		account.setProvinceName(result.getString(23));
		account.setLocalityName(result.getString(24));
		account.setPostalAddress(result.getString(25));
		account.setPostalCode(result.getString(26));
		account.setRegisterTime(result.getString(27));
		return account;
	}
}
