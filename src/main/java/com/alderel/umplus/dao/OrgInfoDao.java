/*
 * Stores and reads organization records in an "orginfo" table through one of two helper objects,
 * DBHelper or DBHelperConfig, chosen once when the object is built. Each public method builds a
 * WHERE clause as a string, calls insert, query, update or delete on the chosen helper, and closes
 * that helper before returning. Query methods turn rows into OrgInfo objects by reading columns by
 * position, so they all depend on one fixed column order from id at 0 to orgtype at 21. String
 * filters are quoted through sqlString, while integer ids are appended directly.
 */
package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

public class OrgInfoDao {
	/**
	 * Set only when bDbConfig is false; every method branches on the same flag, so whichever of
	 * these two helpers was not built stays null and is never touched.
	 */
	private DBHelper db;
	private DBHelperConfig dbConfig;
	/**
	 * Decides which helper each method uses; it is fixed by the constructor and never changed
	 * afterwards.
	 */
	private boolean bDbConfig = false;
	
	/**
	 * Resets the flag to false before testing it, so this constructor always builds a DBHelper and
	 * leaves dbConfig null.
	 */
	public OrgInfoDao(Context context){
		bDbConfig = false;
		if (bDbConfig) {
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}
	
	/**
	 * Passing true routes every later call to DBHelperConfig, and false routes it to DBHelper.
	 */
	public OrgInfoDao(Context context, boolean bConfig){
		bDbConfig = bConfig;
		if (bDbConfig) {
			dbConfig = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}
	
	// Quotes a value as an SQL string literal, doubling embedded single quotes
	private static String sqlString(String value){
		// String.valueOf turns a null argument into the text null, so a null filter becomes the
		// literal 'null' rather than SQL NULL; for example O'Brien becomes 'O''Brien', which keeps
		// the quote inside the literal.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	/**
	 * Writes every field except the id as a new row and returns the value the helper's insert
	 * gives back, narrowed to int; the helper is closed before returning.
	 */
	public int addOrgInfo(OrgInfo orgInfo, String accountName, String accountUid){
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("commonname", orgInfo.getCommonName());
		values.put("papertype", orgInfo.getPaperType());
		values.put("paperno", orgInfo.getPaperNo());
		values.put("certification", orgInfo.getCertification());
		values.put("lrname", orgInfo.getLrName());
		values.put("lrpapertype", orgInfo.getLrPaperType());
		values.put("lrpaperno", orgInfo.getLrPaperNo());
		values.put("countryname", orgInfo.getCountryName());
		values.put("provincename", orgInfo.getProvinceName());
		values.put("localityname", orgInfo.getLocalityName());
		values.put("creditnumber", orgInfo.getCreditNumber());
		values.put("organizationcode", orgInfo.getOrganizationCode());
		values.put("icregistrationnumber", orgInfo.getIcRegistrationNumber());
		values.put("taxationnumber", orgInfo.getTaxationNumber());
		values.put("institutionsnumber", orgInfo.getInstitutionsNumber());
		values.put("insurancenumber", orgInfo.getInsuranceNumber());
		values.put("organizationuid", orgInfo.getOrganizationUid());
		// The account columns come from the two parameters, not from orgInfo, so any account name
		// or uid already set on orgInfo is ignored here.
		values.put("accountname", accountName);
		values.put("accountuid", accountUid);
		values.put("phoneno", orgInfo.getPhoneno());
		values.put("orgtype", orgInfo.getOrgType());
		
		if (bDbConfig) {
			// The helper's insert result is cast from long to int, so the returned id keeps only
			// the low 32 bits of that value.
			id = (int)dbConfig.insert("orginfo", values);
			dbConfig.close();
		} else {
			id = (int)db.insert("orginfo", values);
			db.close();
		}
		
		return id;
	}
	
	/**
	 * Looks up a single row by its integer id and returns null when no row matches.
	 */
	public OrgInfo getOrgInfoByID(int id){
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			// The id is numeric, so it is appended unquoted; for id 7 the clause is id=7.
			result = dbConfig.query("orginfo", "id="+id);
		} else {
			result = db.query("orginfo", "id="+id);
		}
		
		// On an empty cursor moveToFirst leaves it with no current row and isAfterLast reports
		// true, so the block below is skipped and null is returned.
		result.moveToFirst();
        if (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	// Columns are read by position: 0 id, 1 commonname, 2 papertype, 3 paperno, 4
        	// certification, 5 to 7 the lr fields, 8 to 10 the place names, 11 to 17 the numbers
        	// and organizationuid, 18 accountname, 19 accountuid, 20 phoneno, 21 orgtype. Adding
        	// or reordering table columns shifts every index in all the query methods.
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        }
        // The cursor is closed before the helper so the result set is released while its
        // connection is still available.
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orginfo;
	}
	
	/**
	 * Only the first matching row is read; if several rows share the name, the others are ignored
	 * and which one comes first depends on the query's row order.
	 */
	public OrgInfo getOrgInfoByCommonName(String commonName){
		OrgInfo orginfo = null;
		Cursor result = null;

		if (bDbConfig) {
			// The name is wrapped by sqlString so embedded quotes cannot end the literal early.
			result = dbConfig.query("orginfo", "commonname=" + sqlString(commonName));
		} else {
			result = db.query("orginfo", "commonname=" + sqlString(commonName));
		}

		result.moveToFirst();
        if (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orginfo;
	}
	
	/**
	 * Behaves like getOrgInfoByCommonName but matches the paperno column, returning the first
	 * match or null.
	 */
	public OrgInfo getOrgInfoByPaperNo(String paperNo){
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			result = dbConfig.query("orginfo", "paperno=" + sqlString(paperNo));
		} else {
			result = db.query("orginfo", "paperno=" + sqlString(paperNo));
		}

		result.moveToFirst();
        if (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orginfo;
	}
	
	/**
	 * Returns every row whose accountname equals the argument, as a new list that is empty rather
	 * than null when nothing matches.
	 */
	public List<OrgInfo> getOrgInfosByActName(String accountName){
		List<OrgInfo> orgList = new ArrayList<OrgInfo> ();
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			result = dbConfig.query("orginfo", "accountname=" + sqlString(accountName));
		} else {
			result = db.query("orginfo", "accountname=" + sqlString(accountName));
		}

		result.moveToFirst();
        // moveToFirst on an empty cursor leaves isAfterLast true, so the loop body never runs and
        // the empty list is returned.
        while (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        	// A fresh OrgInfo is created for each row before it is added, so list entries never
        	// share one object.
        	orgList.add(orginfo);
            // Advancing the cursor is what ends the loop; without it the same row would be added
            // forever.
            result.moveToNext();
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orgList;
	}
	
	/**
	 * Selects the same rows as getOrgInfosByActName but keeps only those whose certification
	 * column is non-zero; for rows with certification 0, 1 and 2 the list holds the last two.
	 */
	public List<OrgInfo> getAuthOrgInfosByActName(String accountName){
		List<OrgInfo> orgList = new ArrayList<OrgInfo> ();
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			result = dbConfig.query("orginfo", "accountname=" + sqlString(accountName));
		} else {
			result = db.query("orginfo", "accountname=" + sqlString(accountName));
		}

		result.moveToFirst();
        while (!result.isAfterLast()) {
        	// Filtering happens here in Java on column 4 rather than in the WHERE clause, so every
        	// row of the account is still fetched from the database.
        	if (result.getInt(4) != 0) {
            	orginfo = new OrgInfo();
            	orginfo.setId(result.getInt(0));
            	orginfo.setCommonName(result.getString(1));
            	orginfo.setPaperType(result.getInt(2));
            	orginfo.setPaperNo(result.getString(3));
            	orginfo.setCertification(result.getInt(4));
            	orginfo.setLrName(result.getString(5));
            	orginfo.setLrPaperType(result.getInt(6));
            	orginfo.setLrPaperNo(result.getString(7));
            	orginfo.setCountryName(result.getString(8));
            	orginfo.setProvinceName(result.getString(9));
            	orginfo.setLocalityName(result.getString(10));
            	orginfo.setCreditNumber(result.getString(11));
            	orginfo.setOrganizationCode(result.getString(12));
            	orginfo.setIcRegistrationNumber(result.getString(13));
            	orginfo.setTaxationNumber(result.getString(14));
            	orginfo.setInstitutionsNumber(result.getString(15));
            	orginfo.setInsuranceNumber(result.getString(16));
            	orginfo.setOrganizationUid(result.getString(17));
            	orginfo.setAccountName(result.getString(18));
            	orginfo.setAccountUid(result.getString(19));
            	orginfo.setPhoneno(result.getString(20));
            	orginfo.setOrgType(result.getInt(21));
            	orgList.add(orginfo);
			}
            // The cursor advances outside the if, so rows that fail the certification test are
            // still stepped past and the loop still ends.
            result.moveToNext();
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orgList;
	}
	
	/**
	 * Same row mapping as getOrgInfosByActName, but it matches on the accountuid column.
	 */
	public List<OrgInfo> getOrgInfosByActUid(String accountUid){
		List<OrgInfo> orgList = new ArrayList<OrgInfo> ();
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			result = dbConfig.query("orginfo", "accountuid=" + sqlString(accountUid));
		} else {
			result = db.query("orginfo", "accountuid=" + sqlString(accountUid));
		}

		result.moveToFirst();
        while (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        	orgList.add(orginfo);
            result.moveToNext();
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orgList;
	}
	
	/**
	 * Returns every row whose lrname equals the argument, in a list that may be empty.
	 */
	public List<OrgInfo> getOrgInfosByLRName(String lrName){
		List<OrgInfo> orgList = new ArrayList<OrgInfo> ();
		OrgInfo orginfo = null;
		Cursor result = null;
		
		if (bDbConfig) {
			result = dbConfig.query("orginfo", "lrname=" + sqlString(lrName));
		} else {
			result = db.query("orginfo", "lrname=" + sqlString(lrName));
		}

		result.moveToFirst();
        while (!result.isAfterLast()) {
        	orginfo = new OrgInfo();
        	orginfo.setId(result.getInt(0));
        	orginfo.setCommonName(result.getString(1));
        	orginfo.setPaperType(result.getInt(2));
        	orginfo.setPaperNo(result.getString(3));
        	orginfo.setCertification(result.getInt(4));
        	orginfo.setLrName(result.getString(5));
        	orginfo.setLrPaperType(result.getInt(6));
        	orginfo.setLrPaperNo(result.getString(7));
        	orginfo.setCountryName(result.getString(8));
        	orginfo.setProvinceName(result.getString(9));
        	orginfo.setLocalityName(result.getString(10));
        	orginfo.setCreditNumber(result.getString(11));
        	orginfo.setOrganizationCode(result.getString(12));
        	orginfo.setIcRegistrationNumber(result.getString(13));
        	orginfo.setTaxationNumber(result.getString(14));
        	orginfo.setInstitutionsNumber(result.getString(15));
        	orginfo.setInsuranceNumber(result.getString(16));
        	orginfo.setOrganizationUid(result.getString(17));
        	orginfo.setAccountName(result.getString(18));
        	orginfo.setAccountUid(result.getString(19));
        	orginfo.setPhoneno(result.getString(20));
        	orginfo.setOrgType(result.getInt(21));
        	orgList.add(orginfo);
            result.moveToNext();
        }
        result.close();
        
        if (bDbConfig) {
        	dbConfig.close();
		} else {
			db.close();
		}

		return orgList;
	}
	
	/**
	 * Despite the method name, the row to change is picked by orgInfo.getId(); accountName and
	 * accountUid are only written as new column values and do not select the row.
	 */
	public void updateOrgInfoByActName(OrgInfo orgInfo, String accountName, String accountUid){
		ContentValues values = new ContentValues();
		values.put("commonname", orgInfo.getCommonName());
		values.put("papertype", orgInfo.getPaperType());
		values.put("paperno", orgInfo.getPaperNo());
		values.put("certification", orgInfo.getCertification());
		values.put("lrname", orgInfo.getLrName());
		values.put("lrpapertype", orgInfo.getLrPaperType());
		values.put("lrpaperno", orgInfo.getLrPaperNo());
		values.put("countryname", orgInfo.getCountryName());
		values.put("provincename", orgInfo.getProvinceName());
		values.put("localityname", orgInfo.getLocalityName());
		values.put("creditnumber", orgInfo.getCreditNumber());
		values.put("organizationcode", orgInfo.getOrganizationCode());
		values.put("icregistrationnumber", orgInfo.getIcRegistrationNumber());
		values.put("taxationnumber", orgInfo.getTaxationNumber());
		values.put("institutionsnumber", orgInfo.getInstitutionsNumber());
		values.put("insurancenumber", orgInfo.getInsuranceNumber());
		values.put("organizationuid", orgInfo.getOrganizationUid());
		values.put("accountname", accountName);
		values.put("accountuid", accountUid);
		values.put("phoneno", orgInfo.getPhoneno());
		values.put("orgtype", orgInfo.getOrgType());
		// Every column except id is overwritten, so a caller must fill all fields of orgInfo;
		// unset fields are written as whatever the getters return.
		if (bDbConfig) {
			// The id is appended unquoted; if no row has that id, no row is changed.
			dbConfig.update("orginfo", values, "id=" + orgInfo.getId());
			dbConfig.close();
		} else {
			db.update("orginfo", values, "id=" + orgInfo.getId());
			db.close();
		}
	}
	
	/**
	 * Removes the row with the given id and closes the helper; an id with no row removes nothing.
	 */
	public void deleteOrgInfo(int id){
		if (bDbConfig) {
			dbConfig.delete("orginfo", "id=" + id);
			dbConfig.close();
		} else {
			db.delete("orginfo", "id=" + id);
			db.close();
		}
	}
	
	/**
	 * Removes every row whose commonname equals the quoted argument, not only the first, unlike
	 * getOrgInfoByCommonName which reads just one.
	 */
	public void deleteOrgInfoByCommonName(String commonName){
		if (bDbConfig) {
			dbConfig.delete("orginfo", "commonname=" + sqlString(commonName));
			dbConfig.close();
		} else {
			db.delete("orginfo", "commonname=" + sqlString(commonName));
			db.close();
		}
	}
}
