/*
 * Lists certificates that can be revoked and revokes the one the user picks. The list arrives as a
 * serialized CertBizs list and is turned into maps for ApplicationAdapter. A tap opens a confirm
 * dialog, then SetCertPwdActivity if the certificate is stored locally for the logged-in account,
 * otherwise GetSMSCodeActivity. onActivityResult passes the password or SMS result on to
 * UniTrustFunc.revokeCert or revokeCertByMobile. A reply of "1" returns RESULT_OK; other outcomes
 * go through cancelInputPwd, which returns RESULT_CANCELED with type "35" and any error text.
 */
package com.alderel.umplus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alderel.um.util.CommonConst;
import com.alderel.umplus.adapter.ApplicationAdapter;
import com.alderel.umplus.dao.AccountDao;
import com.alderel.umplus.dao.CertDao;
import com.alderel.umplus.dao.MResource;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.Cert;
import com.alderel.umplus.model.CertBizs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertBizsListActivity extends Activity {

    /**
     * Empty unless the launching intent carries the "CertBizsList" extra.
     */
    private ArrayList<CertBizs> list = new ArrayList<CertBizs>();
    /**
     * Built on the worker thread by getData and read by row position in doApplyCertByCertList.
     */
    private List<Map<String, String>> mApplications;
    private ListView mApplicationsView;

    /**
     * Taken from the "appid" extra, otherwise from the stored PARAM_APPID preference. It is passed
     * on to the SMS screen.
     */
    private String strAppName = "";
    /**
     * Returned as "errmsg" by cancelInputPwd. It stays empty unless a revoke reply sets it.
     */
    private String strErr = "";

    private CertDao mCertDao = null;
    private AccountDao mAccountDao = null;
    /**
     * The password returned by SetCertPwdActivity, used for the local revoke.
     */
    private String strCertPwd = "";
    /**
     * Stays -1 until a locally stored certificate is found. It is sent to revokeCert as a decimal
     * string.
     */
    private int mCertID = -1;
    /**
     * Serial of the tapped row, used by the SMS revoke path.
     */
    private String strCertSN = "";

    //sharedPreferences
    private SharedPreferences sharedPrefs;

    /**
     * Request codes that let onActivityResult tell the password screen from the SMS screen.
     */
    private final int SET_CERT_PWD_CODE = 14;
    private final int GET_SMS_MSG_CODE = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay
        // first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(MResource.getIdByName(this, "layout", "revokecertlist"));
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, MResource.getIdByName(this, "layout", "alderel_pwd_title"));

        //标题栏的显示名称
        TextView textView = (TextView) findViewById(MResource.getIdByName(this, "id", "header_text"));
        textView.setText("撤销证书");

        //后退到上一级界面
        ImageButton cancelScanButton = (ImageButton) this.findViewById(MResource.getIdByName(this, "id", "btn_goback"));
        cancelScanButton.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                cancelInputPwd();
            }
        });

        //初始化sharedPreferences
        sharedPrefs = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
        // The SETTINGS_DB_CONFIG flag puts both DAOs into the same mode.
        if (sharedPrefs.getBoolean("SETTINGS_DB_CONFIG", false)) {
            mAccountDao = new AccountDao(CertBizsListActivity.this, Boolean.TRUE);
            mCertDao = new CertDao(CertBizsListActivity.this, Boolean.TRUE);
        } else {
            mAccountDao = new AccountDao(CertBizsListActivity.this, Boolean.FALSE);
            mCertDao = new CertDao(CertBizsListActivity.this, Boolean.FALSE);
        }

        Intent intent = getIntent();
        // The launching intent must carry extras. Without them getExtras() returns null and this
        // line throws.
        if (intent.getExtras().containsKey("CertBizsList")) {
            list = (ArrayList<CertBizs>) intent.getExtras().getSerializable("CertBizsList");
        }
        if (intent.getExtras().containsKey("appid")) {
            strAppName = intent.getExtras().getString("appid");
        }

        mApplicationsView = (ListView) findViewById(MResource.getIdByName(this, "id", "revokecertlist"));
        // Falls back to the stored application ID when no "appid" extra was given.
        if ("".equals(strAppName)) {
            sharedPrefs = getSharedPreferences("alderel_settings", Context.MODE_PRIVATE);
            strAppName = sharedPrefs.getString(CommonConst.PARAM_APPID, "");
        }

        showCertBizsList();
    }

    private void showCertBizsList() {
        // Bound to the main looper, so UI work from the worker thread and from the dialog runs on
        // the UI thread.
        final Handler handler = new Handler(getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mApplications = getData(list);
                    // Shortcut: with exactly one entry that is stored locally, the list is skipped
                    // and the password screen opens at once with type "35".
                    if (mApplications.size() == 1) {
                        String certSN = mApplications.get(0).get("certSN");
                        Cert mCert = mCertDao.getCertByCertsn(certSN, mAccountDao.getLoginAccount().getName());
                        if (null != mCert) {
                            mCertID = mCert.getId();

                            Intent intent = new Intent(CertBizsListActivity.this, SetCertPwdActivity.class);
                            Bundle b = new Bundle();
                            b.putString("type", "35");
                            intent.putExtras(b);
                            startActivityForResult(intent, SET_CERT_PWD_CODE);
                            // Returning here means the list is never shown.
                            return;
                        }
                    }

                    // The adapter is built on the worker thread, but setAdapter is posted to the
                    // main thread.
                    final ApplicationAdapter adapter = new ApplicationAdapter(CertBizsListActivity.this, mApplications);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mApplicationsView.setAdapter(adapter);
                        }
                    });
                    // A tap passes the row position to the confirm dialog.
                    mApplicationsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            showDeleteCert(handler, position);
                        }
                    });
                } catch (final Exception exc) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A message containing "peer" shows the invalid-server-request toast;
                            // any other failure shows the generic network toast.
                            if (exc.getMessage() != null && exc.getMessage().indexOf("peer") != -1)
                                Toast.makeText(CertBizsListActivity.this,
                                        "无效的服务器请求", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(CertBizsListActivity.this,
                                        "网络连接或访问服务异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        }).start();
    }

    /**
     * Asks for confirmation. The confirm button (确定) is the negative button and starts the revoke
     * flow. Any exception it throws is shown as a toast.
     */
    private void showDeleteCert(final Handler handler, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定撤销证书？");
        builder.setIcon(MResource.getIdByName(CertBizsListActivity.this, "drawable", "alert"));
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    doApplyCertByCertList(handler, position);
                } catch (Exception e) {
                    Toast.makeText(CertBizsListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Copies each CertBizs into a map with 13 string keys, turning non-string fields into text
     * with + "". An empty list gives an empty result.
     */
    private List<Map<String, String>> getData(List<CertBizs> applications) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        for (CertBizs application : applications) {
            map = new HashMap<String, String>();
            map.put("requestNumber", application.getRequestNumber());
            map.put("certSN", application.getCertSN());
            map.put("commonName", application.getCommonName());
            map.put("applyTime", application.getApplyTime());
            map.put("applyStatus", application.getApplyStatus() + "");
            map.put("certType", application.getCertType());
            map.put("deviceUID", application.getDeviceUID() + "");
            map.put("orderUID", application.getOrderUID() + "");
            map.put("deviceNumber", application.getDeviceNumber());
            map.put("deviceType", application.getDeviceType() + "");
            map.put("deviceSys", application.getDeviceSys() + "");
            map.put("deviceSysDes", application.getDeviceSysDes());
            map.put("deviceStatus", application.getDeviceStatus() + "");
            data.add(map);
        }
        return data;
    }

    /**
     * Posted to the main thread. strCertSN is set before branching so the SMS path can use it
     * later.
     */
    private void doApplyCertByCertList(Handler handler, final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                strCertSN = mApplications.get(position).get("certSN");
                // 本地有证书
                Cert mCert = mCertDao.getCertByCertsn(strCertSN, mAccountDao.getLoginAccount().getName());
                if (null != mCert) {
                    mCertID = mCert.getId();

                    Intent intent = new Intent(CertBizsListActivity.this, SetCertPwdActivity.class);
                    Bundle b = new Bundle();
                    b.putString("type", "35");
                    intent.putExtras(b);
                    startActivityForResult(intent, SET_CERT_PWD_CODE);
                } else {
                    //短信认证证书
                    Intent intent = new Intent(CertBizsListActivity.this, GetSMSCodeActivity.class);
                    Bundle b = new Bundle();
                    b.putString("appid", strAppName);
                    intent.putExtras(b);
                    startActivityForResult(intent, GET_SMS_MSG_CODE);
                }
            }
        });
    }

    /**
     * Shared exit for the back key, the go-back button and every failed revoke. It always returns
     * RESULT_CANCELED with type "35" and the current strErr.
     */
    private void cancelInputPwd() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", "35");
        bundle.putString("errmsg", strErr);
        resultIntent.putExtras(bundle);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * Results with any other result code are ignored, and the activity stays open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SET_CERT_PWD_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Only type 35 leads to a revoke; any other type does nothing.
                    int type = Integer.parseInt(bundle.getString("type"));
                    strCertPwd = bundle.getString("pwd");
                    switch (type) {
                        case 35:
                            showRevokeCertActivity();
                            break;
                        default:
                            break;
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    cancelInputPwd();
                }
                break;
            case GET_SMS_MSG_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    bundle.getString("mobile");
                    showRevokeCertByMobileActivity();
                }
                if (resultCode == RESULT_CANCELED) {
                    cancelInputPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 使用证书密码撤销证书
     */
    private void showRevokeCertActivity() {
        // Reply codes: "1" finishes with RESULT_OK; "-1" sets a wrong-password message; "2" sets a
        // certificate-not-found message; anything else, including an empty reply or an exception,
        // cancels with the existing strErr.
        UniTrustFunc uniTrustFunc = new UniTrustFunc(CertBizsListActivity.this, this);

        try {
            // Passes the login account's org name, mCertID as text, the password and false.
            String strRevokeRet = uniTrustFunc.revokeCert(mAccountDao.getLoginAccount().getOrgName(), mCertID + "", strCertPwd, false);
            if (!"".equals(strRevokeRet)) {
                if ("1".equals(strRevokeRet)) {
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    if ("-1".equals(strRevokeRet)) {
                        strErr = "证书密码错误";
                        cancelInputPwd();
                    } else if ("2".equals(strRevokeRet)) {
                        strErr = "指定证书不存在";
                        cancelInputPwd();
                    } else
                        cancelInputPwd();
                }
            } else
                cancelInputPwd();
        } catch (Exception e) {
            e.printStackTrace();
            cancelInputPwd();
        }
    }

    /**
     * 通过短信认证撤销证书
     */
    private void showRevokeCertByMobileActivity() {
        // Revokes by serial after SMS verification. "1" finishes with RESULT_OK, "-1" sets a
        // failure message, and anything else cancels.
        UniTrustFunc uniTrustFunc = new UniTrustFunc(CertBizsListActivity.this, this);

        try {
            String strRevokeRet = uniTrustFunc.revokeCertByMobile(mAccountDao.getLoginAccount().getOrgName(), strCertSN);
            if (!"".equals(strRevokeRet)) {
                if ("1".equals(strRevokeRet)) {
                    Intent resultIntent = new Intent();
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    if ("-1".equals(strRevokeRet)) {
                        strErr = "撤销证书失败";
                        cancelInputPwd();
                    } else
                        cancelInputPwd();
                }
            } else
                cancelInputPwd();
        } catch (Exception e) {
            e.printStackTrace();
            cancelInputPwd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and sent to cancelInputPwd, so the caller receives the cancel
        // result with type "35".
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelInputPwd();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
