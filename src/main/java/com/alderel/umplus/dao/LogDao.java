package com.alderel.umplus.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alderel.umplus.model.OperationLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the operationlog table, each log kept under an account name. The helper is
 * closed before each method returns.
 */
public class LogDao {

	private DBHelper db;

	public LogDao(Context context, boolean bConfig) {
		if (bConfig) {
			db = new DBHelperConfig(context);
		} else {
			db = new DBHelper(context);
		}
	}

	public int addLog(OperationLog log, String accountName) {
		int id = (int) db.insert("operationlog", toValues(log, accountName));
		db.close();
		return id;
	}

	/**
	 * Writes every stored field of the log with this id, if it belongs to accountName.
	 */
	public void updateLog(OperationLog log, String accountName) {
		db.update("operationlog", toValues(log, accountName), "id=? and accountname=?",
				DBHelper.args(String.valueOf(log.getId()), accountName));
		db.close();
	}

	/**
	 * The account's logs in the order they were written; empty, never null.
	 */
	public List<OperationLog> getAllLogs(String accountName) {
		List<OperationLog> logs = new ArrayList<OperationLog>();
		Cursor result = db.query("operationlog", "accountname=?", DBHelper.args(accountName));
		result.moveToFirst();
		while (!result.isAfterLast()) {
			OperationLog log = new OperationLog();
			// Columns by position: id, accountname, type, certsn, message, sign, signalg,
			// createtime, invoker, invokerid, isupload
			log.setId(result.getInt(0));
			log.setType(result.getInt(2));
			log.setCertsn(result.getString(3));
			log.setMessage(result.getString(4));
			log.setSign(result.getString(5));
			log.setSignalg(result.getInt(6));
			log.setCreatetime(result.getString(7));
			log.setInvoker(result.getString(8));
			log.setInvokerid(result.getString(9));
			log.setIsupload(result.getInt(10));
			logs.add(log);
			result.moveToNext();
		}
		result.close();
		db.close();
		return logs;
	}

	private static ContentValues toValues(OperationLog log, String accountName) {
		ContentValues values = new ContentValues();
		values.put("accountname", accountName);
		values.put("type", log.getType());
		values.put("certsn", log.getCertsn());
		values.put("message", log.getMessage());
		values.put("sign", log.getSign());
		values.put("signalg", log.getSignalg());
		values.put("createtime", log.getCreatetime());
		values.put("invoker", log.getInvoker());
		values.put("invokerid", log.getInvokerid());
		values.put("isupload", log.getIsupload());
		return values;
	}
}
