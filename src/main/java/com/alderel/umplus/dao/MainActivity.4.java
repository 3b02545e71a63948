package com.alderel.umplus.dao;

import BASE64.BASE64Decoder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alderel.umplus.activity.CertBizsListActivity;
import com.alderel.umplus.activity.DaoActivity;
import com.alderel.umplus.activity.GetSMSCodeActivity;
import com.alderel.umplus.activity.SetCertPwdActivity;
import com.alderel.umplus.func.UniTrustFunc;
import com.alderel.umplus.model.CertBizs;

import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private String strResult = "";
    private String strServiecNo = "";
    private String strCertSN = "";
    String strCertType = "";
    String strAppName = "";
    private String strAccName = "";
    private String strAccPwd = "";
    private String strMsgWrapper = "";
    String strAuthKeyID = "";
    String strSignAlg = "";
    String strSignature = "";
    String strTokenID = "";
    String strCommonName = "";
    String strPaperType = "";
    String strPaperNo = "";
    String strCreditNumber = "";
    String strOrganizationCode = "";
    String strIcRegistrationNumber = "";
    String strTaxationNumber = "";
    String strInstitutionsNumber = "";
    String strInsuranceNumber = "";
    String strAgentName = "";
    String strAgentMobile = "";
    String strAgentPaperType = "1";
    String strAgentPaperNO = "";
    String strAgentEmail = "";
    String strValidity = "3";
    String strCertPwd = "";
    String strDevType = "1";
    private String strCertID = "";
    private String strOldCertPwd = "";
    private String strNewCertPwd = "";
    String strExtInfos = "";
    Boolean bNeedTip = true;
    private Boolean bNeedFaceAuth = false;
    String strUserType = "";
    private String strPicData = "";
    String strPartnerReqNO = "";
    String strCertLevel = "";
    UniTrustFunc uniTrustFunc = null;
    int operateState = 0;

    private void showApplyOrgCertLiteActivity() {
        String strToken = null;
        try {
            strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
        } catch (IOException e) {
            e.printStackTrace();
        }
        strToken = strToken.substring(0, strToken.indexOf("&"));
        Handler mHandler = new Handler(getMainLooper());

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String strRet = uniTrustFunc.applyOrgCertLite(strTokenID,strAuthKeyID,strCommonName,strPaperType,strPaperNo,strCertType,
                                        strCreditNumber,strOrganizationCode,strIcRegistrationNumber,strTaxationNumber,strInstitutionsNumber,strInsuranceNumber,
                                        strAgentPaperType,strAgentPaperNO,strAgentEmail,strAgentName,strAgentMobile,strSignAlg,strSignature,strValidity,strCertPwd,
                                        strDevType,bNeedTip,strExtInfos,strPartnerReqNO,strCertLevel,strPicData);
                                JSONObject jo = new JSONObject();
                                jo.put("returnCode", 0);
                                jo.put("returnMsg", "申请证书成功");
                                jo.put("result", strRet);

                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            } catch (Exception e) {
                                e.printStackTrace();
                                closeProgDlg();
                                JSONObject jo = new JSONObject();
                                try {
                                    jo.put("returnCode", 10024);
                                    jo.put("returnMsg", "申请证书失败:" + e.getMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                String strResult = jo.toString();
                                Result.setPayResult(strResult);
                                ShowResultDlg(operateState);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgDlg();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10024);
                        jo.put("returnMsg", "申请证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };
        thread.start();
    }

    private void showApplyCertByFaceActivity() {
    }

    private void showChangeCertPwdActivity() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("修改证书口令中...");
                        }
                    });
                }
                try {
                    final String strUserType = uniTrustFunc.changeCertPwd(strTokenID,strCertID,strOldCertPwd,strNewCertPwd);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strUserType)) {
                        if ("2".equals(strUserType)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "修改证书保护口令成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10007);
                        jo.put("returnMsg", "修改证书保护口令失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };
        thread.start();
    }

    private void showDeleteCertActivity() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (bNeedTip) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProgDlg("删除证书中...");
                        }
                    });
                }
                try {
                    final String strUserType = uniTrustFunc.deleteCert(strTokenID,strCertID,strCertPwd);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    if (!"".equals(strUserType)) {
                        if ("2".equals(strUserType)) {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 10009);
                            jo.put("returnMsg", "证书不存在");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        } else {
                            JSONObject jo = new JSONObject();
                            jo.put("returnCode", 0);
                            jo.put("returnMsg", "删除证书成功");
                            String strResult = jo.toString();
                            Result.setPayResult(strResult);
                            ShowResultDlg(operateState);
                        }
                    } else {
                        JSONObject jo = new JSONObject();
                        jo.put("returnCode", 10008);
                        jo.put("returnMsg", "证书保护口令错误");
                        String strResult = jo.toString();
                        Result.setPayResult(strResult);
                        ShowResultDlg(operateState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgDlg();
                        }
                    });
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10010);
                        jo.put("returnMsg", "删除证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };

        thread.start();
    }

    private void showCertPwdActivity(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, MResource.getIdByName(MainActivity.this, "style", "dialogNoBg"));

        builder.setTitle("请输入证书密码");
        builder.setCancelable(false);
        View view = LayoutInflater.from(MainActivity.this).inflate(MResource.getIdByName(MainActivity.this, "layout", "set_prikey_pwd"), null);

        builder.setView(view);
        final EditText prikeyPasswordView = (EditText) view.findViewById(MResource.getIdByName(MainActivity.this, "id", "et_prikey_password"));
        final EditText prikeyPassword2View = (EditText) view.findViewById(MResource.getIdByName(MainActivity.this, "id", "et_prikey_password2"));

        prikeyPassword2View.setText("");
        prikeyPasswordView.setText("");
        SpannableString ss = new SpannableString("请输入CA证书密码(6-16位数字或字母)");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prikeyPasswordView.setHint(new SpannedString(ss));
        ss = new SpannableString("再次输入CA证书密码(6-16位数字或字母)");
        ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prikeyPassword2View.setHint(new SpannedString(ss));
        prikeyPasswordView.requestFocus();
        prikeyPasswordView.setFocusable(true);
        prikeyPasswordView.setFocusableInTouchMode(true);
        prikeyPassword2View.setVisibility(View.GONE);
        // type 4 asks for the password twice
        if (type == 4) {
            prikeyPassword2View.setVisibility(View.VISIBLE);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strBtnCertPwd = prikeyPasswordView.getText().toString();
                String strBtnCertPwd2 = prikeyPassword2View.getText().toString();
                String tips = "";

                if (strBtnCertPwd == null || strBtnCertPwd.equals("")) {
                    tips = ("请输入证书保护口令.");
                } else if (type == 4 && strBtnCertPwd2.equals("")) {
                    tips = ("请在次确认证书保护口令.");
                } else if (type == 4 && !strBtnCertPwd.equals(strBtnCertPwd2)) {
                    tips = ("确认口令错误.");
                }
                if (!tips.equals("")) {
                    Toast.makeText(MainActivity.this, tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("DATA", strBtnCertPwd);
                setResult(132, intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("returnCode", 10402);
                    jo.put("returnMsg", "取消输入证书保护口令");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String strResult = jo.toString();
                Result.setPayResult(strResult);
                ShowResultDlg(operateState);
                dialog.dismiss();
                return;
            }
        });
        builder.show();
    }


    private void showGetCertBizs() {
        Handler mHandler = new Handler(getMainLooper());
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           try {
                               ArrayList<CertBizs> crtBizs = uniTrustFunc.getCertBizs(strTokenID);
                               if(crtBizs.size() > 0) {
                                   Intent intent = new Intent(MainActivity.this, CertBizsListActivity.class);
                                   intent.putExtra("CertBizsList",crtBizs);
                                   intent.putExtra("appid",strAppName);
                                   MainActivity.this.startActivityForResult(intent, 16);
                               } else {
                                   JSONObject jo = new JSONObject();
                                   jo.put("returnCode", 10042);
                                   jo.put("returnMsg", "撤销证书失败:无有效撤销证书列表数据");

                                   String strResult = jo.toString();
                                   Result.setPayResult(strResult);
                                   ShowResultDlg(operateState);
                               }
                           } catch (Exception e) {
                               e.printStackTrace();
                               closeProgDlg();
                               JSONObject jo = new JSONObject();
                               try {
                                   jo.put("returnCode", 10042);
                                   jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                               } catch (JSONException e1) {
                                   e1.printStackTrace();
                               }
                               String strResult = jo.toString();
                               Result.setPayResult(strResult);
                               ShowResultDlg(operateState);
                           }
                       }
                   });
                } catch (Exception e) {
                    e.printStackTrace();
                    closeProgDlg();
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("returnCode", 10042);
                        jo.put("returnMsg", "撤销证书失败:" + e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    String strResult = jo.toString();
                    Result.setPayResult(strResult);
                    ShowResultDlg(operateState);
                }
            }
        };

        thread.start();
    }

    private void showSetCertPwdActivity(int type) {
        Intent intent;
        intent = new Intent(MainActivity.this, SetCertPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type+"");
        intent.putExtras(bundle);
        MainActivity.this.startActivityForResult(intent, 14);
    }



    private void showGetMobileActivity() {
        Intent intent;
        intent = new Intent(MainActivity.this, GetSMSCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("appid", strAppName);
        intent.putExtras(bundle);
        MainActivity.this.startActivityForResult(intent, 15);
    }

    final void showCertLoginActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken))
                    throw new Exception("登录令牌非法,无法操作");
                strToken = strToken.substring(0, strToken.indexOf("&"));

                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }

            Intent intent = new Intent(this, DaoActivity.class);
            Bundle extras = new Bundle();
            extras.putString("OriginInfo", strResult);
            extras.putString("ServiecNo", strServiecNo);
            extras.putString("AppName", strAppName);
            extras.putString("OperateState", "1");
            extras.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if (!("".equals(strAccName))) {
                extras.putString("AccountName", strAccName);
            }

            if (!("".equals(strAccPwd))) {
                extras.putString("AccountPwd", strAccPwd);
            }

            if (!("".equals(strCertID))) {
                extras.putString("CertID", strCertID);
            }
            if (!("".equals(strCertPwd))) {
                extras.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 11);//DaoActivity
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10011);
                jo.put("returnMsg", "证书登录失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
    }


    final void showSignActivity() {
        String strToken = "";
        if (!"".equals(strTokenID)) {
            try {
                strToken = new String(new BASE64Decoder().decodeBuffer(strTokenID));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (!"".equals(strToken)) {
                if (!uniTrustFunc.checkUserTokenIDValid(strToken))
                    throw new Exception("登录令牌非法,无法操作");
                strToken = strToken.substring(0, strToken.indexOf("&"));
                if (!uniTrustFunc.checkAppLicence())
                    throw new Exception("应用授权许可码非法或已过期，请联系商务重新申请");
            }
            Intent intent = new Intent(this, DaoActivity.class);
            Bundle extras = new Bundle();
            extras.putString("OriginInfo", strResult);
            extras.putString("ServiecNo", strServiecNo);
            extras.putString("AppName", strAppName);
            extras.putString("CertSN", strCertSN);
            extras.putString("MsgWrapper", strMsgWrapper);
            extras.putString("OperateState", "2");
            extras.putBoolean("NeedFaceAuth", bNeedFaceAuth);
            if ("1".equals(strMsgWrapper)) {
                extras.putString("IsJson", "IsJson");
            }
            if (!("".equals(strCertID))) {
                extras.putString("CertID", strCertID);
            }
            if (!("".equals(strCertPwd))) {
                extras.putString("CertPwd", strCertPwd);
            }
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 12);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject jo = new JSONObject();
            try {
                jo.put("returnCode", 10012);
                jo.put("returnMsg", "数字签名失败:" + e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String strResult = jo.toString();
            Result.setPayResult(strResult);
            ShowResultDlg(operateState);
        }
    }


}
