package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.Cert;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cert table. Every certificate is stored under an account name, and the
 * lookups that take an account name find only that account's certificates. Certificate serial
 * numbers are matched without regard to case. The helper is closed before each method returns.
 */
public class CertDao {

	private DBHelper db;

	/**
	 * bConfig true uses DBHelperConfig, false DBHelper.
	 */
	public CertDao(Context context, boolean bConfig) {
		if (bConfig) {
			db = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}

	/**
	 * Stores the certificate under accountName (the accountname it carries is not used) and
	 * returns the new id.
	 */
	public int addCert(Cert cert, String accountName) {
		ContentValues values = toValues(cert, accountName);
		int id = (int) db.insert("cert", values);
		db.close();
		return id;
	}

	/**
	 * Writes every stored field of the certificate with this id, if it belongs to accountName.
	 */
	public void updateCert(Cert cert, String accountName) {
		ContentValues values = toValues(cert, accountName);
		db.update("cert", values, "id=? and accountname=?", DBHelper.args(String.valueOf(cert.getId()), accountName));
		db.close();
	}

	public void deleteCert(int id, String accountName) {
		db.delete("cert", "id=? and accountname=?", DBHelper.args(String.valueOf(id), accountName));
		db.close();
	}

	/**
	 * Looks the certificate up by id alone, whatever its account; null when there is none.
	 */
	public Cert getCertByID(int id) {
		return getOne("id=?", DBHelper.args(String.valueOf(id)));
	}

	public Cert getCertByID(int id, String accountName) {
		return getOne("id=? and accountname=?", DBHelper.args(String.valueOf(id), accountName));
	}

	public Cert getCertByCertsn(String certsn, String accountName) {
		return getOne("certsn=? collate nocase and accountname=?", DBHelper.args(certsn, accountName));
	}

	public Cert getCertByEnvsn(String envsn, String accountName) {
		return getOne("envsn=? and accountname=?", DBHelper.args(envsn, accountName));
	}

	/**
	 * The account's certificates in the order they were stored; empty, never null.
	 */
	public List<Cert> getAllCerts(String accountName) {
		List<Cert> certs = new ArrayList<Cert>();
		Cursor result = db.query("cert", "accountname=?", DBHelper.args(accountName));
		result.moveToFirst();
		while (!result.isAfterLast()) {
			certs.add(readCert(result));
			result.moveToNext();
		}
		result.close();
		db.close();
		return certs;
	}

	private Cert getOne(String where, String[] args) {
		Cert cert = null;
		Cursor result = db.query("cert", where, args);
		result.moveToFirst();
		if (!result.isAfterLast()) {
			cert = readCert(result);
		}
		result.close();
		db.close();
		return cert;
	}

	private static ContentValues toValues(Cert cert, String accountName) {
		ContentValues values = new ContentValues();
		values.put("sdkid", cert.getSdkid());
		values.put("accountname", accountName);
		values.put("certname", cert.getCertname());
		values.put("certsn", cert.getCertsn());
		values.put("certtype", cert.getCerttype());
		values.put("algtype", cert.getAlgtype());
		values.put("signalg", cert.getSignalg());
		values.put("certificate", cert.getCertificate());
		values.put("certchain", cert.getCertchain());
		values.put("certhash", cert.getCerthash());
		values.put("enccertificate", cert.getEnccertificate());
		values.put("privatekey", cert.getPrivatekey());
		values.put("keystore", cert.getKeystore());
		values.put("enckeystore", cert.getEnckeystore());
		values.put("containerid", cert.getContainerid());
		values.put("devicesn", cert.getDevicesn());
		values.put("envsn", cert.getEnvsn());
		values.put("notbeforetime", cert.getNotbeforetime());
		values.put("validtime", cert.getValidtime());
		values.put("savetype", cert.getSavetype());
		values.put("fingertype", cert.getFingertype());
		values.put("sealsn", cert.getSealsn());
		values.put("sealstate", cert.getSealstate());
		values.put("status", cert.getStatus());
		values.put("uploadstatus", cert.getUploadstatus());
		values.put("certlevel", cert.getCertlevel());
		values.put("certorgtype", cert.getCertOrgType());
		return values;
	}

	// Columns by position, in the table's order (DBHelper)
	private static Cert readCert(Cursor result) {
		Cert cert = new Cert();
		cert.setId(result.getInt(0));
		cert.setSdkid(result.getInt(1));
		cert.setAccountname(result.getString(2));
		cert.setCertname(result.getString(3));
		cert.setCertsn(result.getString(4));
		cert.setCerttype(result.getString(5));
		cert.setAlgtype(result.getString(6));
		cert.setSignalg(result.getString(7));
		cert.setCertificate(result.getString(8));
		cert.setCertchain(result.getString(9));
		cert.setCerthash(result.getString(10));
		cert.setEnccertificate(result.getString(11));
		cert.setPrivatekey(result.getString(12));
		cert.setKeystore(result.getString(13));
		cert.setEnckeystore(result.getString(14));
		cert.setContainerid(result.getString(15));
		cert.setDevicesn(result.getString(16));
		cert.setEnvsn(result.getString(17));
		cert.setNotbeforetime(result.getString(18));
		cert.setValidtime(result.getString(19));
		cert.setSavetype(result.getInt(20));
		cert.setFingertype(result.getInt(21));
		cert.setSealsn(result.getString(22));
		cert.setSealstate(result.getInt(23));
		cert.setStatus(result.getInt(24));
		cert.setUploadstatus(result.getInt(25));
		cert.setCertlevel(result.getInt(26));
		cert.setCertOrgType(result.getInt(27));
		return cert;
	}
}
