package com.alderel.umplus.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alderel.umplus.model.Account;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.SealInfo;
import com.alderel.umplus.util.WebUtil;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each operation fills an Intent to MainActivity with the request parameters and an OperateState
 * value. It starts the activity, blocks on sLock, and then reads the outcome from Result. The set
 * methods instead copy lists of seals, certificates or accounts and reply with a JSON string
 * holding returnCode and returnMsg.
 */
public class UniTrust {
	private Activity mContext = null;
	/**
	 * This holds the last string returned by the pay and set methods. The certificate lookups
	 * never change it.
	 */
	private String mStrResValue = "";
	private boolean mBNeedTip = true;
	/**
	 * This lock is shared by every UniTrust instance. Every lookup and pay method waits on it
	 * after starting MainActivity, so a notify on it can wake a waiter from any of them.
	 */
	public static final Object sLock = new Object();

	/**
	 * 通过证书ID获取账户证书
	 * @param strarams URL参数串，包含tokenID、certID、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByID(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			// URLEncoder.encode leaves letters, digits and '_' unchanged, so every key looked up
			// here is used exactly as written. A missing or empty value returns null before the
			// activity is started, and the first failing check stops the rest.
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("certID")) || "".equals(mapRequest.get(URLEncoder.encode("certID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("certID",mapRequest.get(URLEncoder.encode("certID")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			// The lookup methods send the same extras apart from the lookup key and this
			// OperateState value ("62", "74", "75", "76").
			extras.putString("OperateState","62");
			// This passes the instance's mBNeedTip flag, which starts as true.
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			// With mContext null, this method throws before any activity runs, and the catch below
			// returns null.
			mContext.startActivity(intent);
			// The calling thread waits here until some other code calls notify on sLock. Calling
			// this from the main thread also blocks the thread that would run the activity just
			// started.
			synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					// An interrupt during the wait is rethrown as a plain Exception. The outer
					// catch then turns it into a null return.
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		// The certificate is read from Result only after the wait ends. An early return or a
		// caught exception yields null and never reads Result.
		return Result.getPayResultCert();
	}

	/**
	 * 通过环境序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、envSN、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByEnvSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("envSN")) || "".equals(mapRequest.get(URLEncoder.encode("envSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("envSN",mapRequest.get(URLEncoder.encode("envSN")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","74");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			mContext.startActivity(intent);
			synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}

	/**
	 * 通过证书序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、certSN、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByCertSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("certSN")) || "".equals(mapRequest.get(URLEncoder.encode("certSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("certSN",mapRequest.get(URLEncoder.encode("certSN")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","75");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			mContext.startActivity(intent);
			synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}

	/**
	 * 通过设备序列号获取账户证书
	 * @param strarams URL参数串，包含tokenID、deviceSN、certType、accountName
	 * @return 返回账户证书，失败返回null
	 */
	public Cert getAccountCertByDeviceSN(String strarams) {
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("tokenID",mapRequest.get(URLEncoder.encode("tokenID")));
			if(null == mapRequest.get(URLEncoder.encode("deviceSN")) || "".equals(mapRequest.get(URLEncoder.encode("deviceSN")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("deviceSN",mapRequest.get(URLEncoder.encode("deviceSN")));
			if(null == mapRequest.get(URLEncoder.encode("certType")) || "".equals(mapRequest.get(URLEncoder.encode("certType")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("certType",mapRequest.get(URLEncoder.encode("certType")));
			if(null == mapRequest.get(URLEncoder.encode("accountName")) || "".equals(URLEncoder.encode(mapRequest.get("accountName")))) {
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg", "请求参数格式错误");
				return null;
			}
			extras.putString("accountName",mapRequest.get(URLEncoder.encode("accountName")));
			extras.putString("OperateState","76");
			extras.putBoolean("NeedTip",mBNeedTip);
			intent.putExtras(extras);
			mContext.startActivity(intent);
			synchronized (sLock) {
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}

			}
		}catch(Exception ex){
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,"+ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		return Result.getPayResultCert();
	}

	/**
	 * 调起微信支付下单
	 * @param strarams URL参数串，包含tokenID、requestNumber
	 * @return 返回下单结果
	 */
	public String weChatPayUnifiedorder(String strarams)
	{
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();

			// Unlike the certificate lookups, a missing or empty parameter here returns a JSON
			// string with returnCode 10001 rather than null.
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));

			if(null == mapRequest.get(URLEncoder.encode("requestNumber")) || "".equals(mapRequest.get(URLEncoder.encode("requestNumber"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}

			extras.putString("requestNumber", mapRequest.get(URLEncoder.encode("requestNumber")));
			extras.putString("OperateState", "66");
			extras.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(extras);
			mContext.startActivity(intent);

			synchronized (sLock)
			{
				try {
					// This blocks until notify on sLock, as in the certificate lookups. An
					// interrupt ends in the 10501 JSON below.
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}
			}
		}
		catch (Exception ex)
		{
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg","调用操作异常,"+ ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Error replies put the exception message after the comma in returnMsg.
			return jo.toString();
		}
		// The pay result is read from Result only after the wait ends, and it is also kept in
		// mStrResValue.
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	/**
	 * 调起微信支付查询订单
	 * @param strarams URL参数串，包含tokenID、out_trade_no
	 * @return 返回查询订单结果
	 */
	public String weChatPayQueryOrder(String strarams)
	{
		String strErr = "";
		try
		{
			Map<String, String> mapRequest = WebUtil.getURLRequest(strarams);
			Intent intent =new Intent(mContext, MainActivity.class);
			Bundle extras=new Bundle();
			if(null == mapRequest.get(URLEncoder.encode("tokenID")) || "".equals(mapRequest.get(URLEncoder.encode("tokenID"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}
			extras.putString("tokenID", mapRequest.get(URLEncoder.encode("tokenID")));

			if(null == mapRequest.get(URLEncoder.encode("out_trade_no")) || "".equals(mapRequest.get(URLEncoder.encode("out_trade_no"))))
			{
				JSONObject jo = new JSONObject();
				jo.put("returnCode", 10001);
				jo.put("returnMsg","请求参数格式错误");
				return jo.toString();
			}

			extras.putString("out_trade_no", mapRequest.get(URLEncoder.encode("out_trade_no")));
			extras.putString("OperateState", "67");
			extras.putBoolean("NeedTip", mBNeedTip);
			intent.putExtras(extras);
			mContext.startActivity(intent);

			synchronized (sLock)
			{
				try {
					sLock.wait();
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception(e.getMessage());
				}
			}
		}
		catch (Exception ex)
		{
			JSONObject jo = new JSONObject();
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg","调用操作异常,"+ ex.getMessage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		mStrResValue = Result.getPayResult();
		return mStrResValue;
	}

	/**
	 * 将印章列表逐个保存到本地数据库
	 * @param m_SealInfoList 印章列表
	 * @return 返回结果
	 */
	public String setAllSealInfos(List<SealInfo> m_SealInfoList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			// Without mContext no DAO can be built, so this returns returnCode 10061 and writes
			// nothing.
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}
			SealInfoDao mSealInfoDao = new SealInfoDao(mContext, false);
			if(null != m_SealInfoList) {
				for (SealInfo actSealInfo : m_SealInfoList) {
					SealInfo sWapResultSealInfo = new SealInfo();
					sWapResultSealInfo.setAccountname(actSealInfo.getAccountname());
					sWapResultSealInfo.setCert(actSealInfo.getCert());
					sWapResultSealInfo.setCertsn(actSealInfo.getCertsn());
					sWapResultSealInfo.setExtensions(actSealInfo.getExtensions());
					sWapResultSealInfo.setIssuercert(actSealInfo.getIssuercert());
					sWapResultSealInfo.setNotafter(actSealInfo.getNotafter());
					sWapResultSealInfo.setNotbefore(actSealInfo.getNotbefore());
					sWapResultSealInfo.setPicdata(actSealInfo.getPicdata());
					sWapResultSealInfo.setPicheight(actSealInfo.getPicheight());
					sWapResultSealInfo.setPictype(actSealInfo.getPictype());
					sWapResultSealInfo.setPicwidth(actSealInfo.getPicwidth());
					sWapResultSealInfo.setSealname(actSealInfo.getSealname());
					sWapResultSealInfo.setSealsn(actSealInfo.getSealsn());
					sWapResultSealInfo.setSignal(actSealInfo.getSignal());
					sWapResultSealInfo.setVid(actSealInfo.getVid());
					sWapResultSealInfo.setId(actSealInfo.getId());
					// Both id and sdkid on the stored seal take the source seal's id.
					sWapResultSealInfo.setSdkid(actSealInfo.getId());
					// Each seal is stored under its own account name, so one list may hold seals
					// of several accounts.
					mSealInfoDao.addSeal(sWapResultSealInfo, actSealInfo.getAccountname());
				}
			}
		}catch (Exception ex) {
			// An exception stops the loop. Seals already added stay stored while the reply reports
			// 10501, and this message carries no exception text.
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list also reaches this point, so it reports code 0 with nothing saved.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有印章成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}

	/**
	 * 将证书列表逐个保存到本地数据库
	 * @param m_CertList 证书列表
	 * @return 返回结果
	 */
	public String setAllCerts(List<Cert> m_CertList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}

			// The DAO is built once and reused for every certificate in the list.
			CertDao mCertDao = new CertDao(mContext, false);

			if(null != m_CertList) {
				for (Cert actCert : m_CertList) {
					Cert sWapResultCert = new Cert();
					sWapResultCert.setAccountname(actCert.getAccountname());
					sWapResultCert.setAlgtype(actCert.getAlgtype());
					sWapResultCert.setCertchain(actCert.getCertchain());
					sWapResultCert.setCerthash(actCert.getCerthash());
					sWapResultCert.setCertificate(actCert.getCertificate());
					sWapResultCert.setCertname(actCert.getCertname());
					sWapResultCert.setCertsn(actCert.getCertsn());
					sWapResultCert.setCerttype(actCert.getCerttype());
					sWapResultCert.setContainerid(actCert.getContainerid());
					sWapResultCert.setDevicesn(actCert.getDevicesn());
					sWapResultCert.setEnccertificate(actCert.getEnccertificate());
					sWapResultCert.setEnckeystore(actCert.getEnckeystore());
					sWapResultCert.setEnvsn(actCert.getEnvsn());
					sWapResultCert.setFingertype(actCert.getFingertype());
					sWapResultCert.setKeystore(actCert.getKeystore());
					sWapResultCert.setNotbeforetime(actCert.getNotbeforetime());
					sWapResultCert.setPrivatekey(actCert.getPrivatekey());
					sWapResultCert.setSavetype(actCert.getSavetype());
					sWapResultCert.setSealsn(actCert.getSealsn());
					sWapResultCert.setSealstate(actCert.getSealstate());
					sWapResultCert.setSignalg(actCert.getSignalg());
					sWapResultCert.setStatus(actCert.getStatus());
					sWapResultCert.setUploadstatus(actCert.getUploadstatus());
					sWapResultCert.setValidtime(actCert.getValidtime());
					// Only sdkid takes the source id here. The new Cert's own id is never set from
					// the source.
					sWapResultCert.setSdkid(actCert.getId());
					// Each certificate is stored under its own account name.
					mCertDao.addCert(sWapResultCert, actCert.getAccountname());
				}
			}

		}catch (Exception ex) {
			// Certificates added before the failing one stay stored, though the reply reports
			// 10501.
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list reports code 0 with nothing saved.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有证书成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}

	/**
	 * 逐个复制账户列表中的账户信息
	 * @param accountList 账户列表
	 * @return 返回结果
	 */
	public String setAllAcounts(List<Account> accountList) {
		String strErr = "";
		JSONObject jo = new JSONObject();
		try {
			// A null mContext returns 10061 even though this loop itself never uses the context.
			if(null == mContext) {
				jo.put("returnCode", 10061);
				jo.put("returnMsg", "获取已登录账户信息失败");
				return jo.toString();
			}

			if(null != accountList) {
				for (Account act : accountList) {
					Account curAct = new Account();
					curAct.setAppIDInfo(act.getAppIDInfo());
					curAct.setCertType(act.getCertType());
					curAct.setCopyIDPhoto(act.getCopyIDPhoto());
					curAct.setCountryName(act.getCountryName());
					curAct.setEmail(act.getEmail());
					curAct.setIdentityCode(act.getIdentityCode());
					curAct.setIdentityName(act.getIdentityName());
					curAct.setIdentityType(act.getIdentityType());
					curAct.setIsValid(act.getIsValid());
					curAct.setLocalityName(act.getLocalityName());
					curAct.setLoginType(act.getLoginType());
					curAct.setMobile(act.getMobile());
					curAct.setName(act.getName());
					curAct.setNotifyMode(act.getNotifyMode());
					curAct.setOrgName(act.getOrgName());
					curAct.setOrgUnitName(act.getOrgUnitName());
					curAct.setPassword(act.getPassword());
					curAct.setPostalAddress(act.getPostalAddress());
					curAct.setPostalCode(act.getPostalCode());
					curAct.setProvinceName(act.getProvinceName());
					curAct.setRegisterTime(act.getRegisterTime());
					curAct.setSaveType(act.getSaveType());
					curAct.setSource(act.getSource());
					// The copy's status is always -1, whatever the source status was.
					curAct.setStatus(-1);
					curAct.setType(act.getType());
					curAct.setWeChatNo(act.getWeChatNo());
					// accountuid takes the account name, not any id from the source.
					curAct.setAccountuid(act.getName());
				}
			}

		}catch (Exception ex) {
			try {
				jo.put("returnCode", 10501);
				jo.put("returnMsg", "调用操作异常,");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo.toString();
		}
		// A null or empty list reports code 0.
		try {
			jo.put("returnCode", 0);
			jo.put("returnMsg", "获取所有账户成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrResValue = jo.toString();
		return mStrResValue;
	}


}
