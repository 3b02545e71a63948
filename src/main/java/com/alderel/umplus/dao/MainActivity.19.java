package com.alderel.umplus.dao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alderel.umplus.util.WebUtil;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends Activity {

    String strTokenID = "";

    private boolean isJSONDate = false;

    private ProgressDialog progDialog = null;

    /**
     * Returns one field of a scanned code, read as a URL query when the content has "?" and as a
     * JSON object otherwise; an empty content is rejected as a malformed code.
     */
    private String getScanParam(String strContent, String strParam,
                                boolean isArray) throws Exception {
        if ("".equals(strContent)) {
            throw new Exception("二维码格式错误");
        }
        String strRet = "";
        if (strContent.indexOf("?") != -1) {
            // Records which format was parsed last, so callers can branch on it after this call.
            isJSONDate = false;
            Map<String, String> params = WebUtil
                    .getParamURLRequest(strContent);
            // The service URL comes from the URL path, with one leading "{" and one trailing "}"
            // removed if present.
            if (strParam.equals("gsyct_serviceUrl")) {
                strRet = WebUtil.getUrlPath(strContent);
                if (strRet.startsWith("{"))
                    strRet = strRet.substring(1);
                if (strRet.endsWith("}"))
                    strRet = strRet.substring(0, strRet.length() - 1);
            } else if (strParam.equals("actionName")) {
                // The action name is matched anywhere in the content, and QRLogin wins when both
                // names occur; neither gives "".
                if (strContent.indexOf("QRLogin") != -1) {
                    strRet = "QRLogin";
                } else if (strContent.indexOf("QRSign") != -1) {
                    strRet = "QRSign";
                }
            } else if (strParam.equals("msgWrapper")) {
                // An absent or empty msgWrapper in a URL yields "0".
                if (null == params.get(strParam)
                        || "".equals(params.get(strParam)))
                    return "0";
                else
                    return params.get(strParam);
            } else {
                strRet = params.get(strParam);
            }
        } else {
            isJSONDate = true;
            JSONObject jsonObject = new JSONObject(strContent);
            // These three keys must all exist in a JSON code, whichever field is asked for.
            if (!jsonObject.has("gsyct_serviceUrl")
                    || !jsonObject.has("actionName")
                    || !jsonObject.has("bizSN")) {
                throw new Exception("二维码格式错误");
            }

            // In JSON only an absent msgWrapper yields "0"; an empty value is returned as it is.
            if (strParam.equals("msgWrapper")) {
                if (jsonObject.has(strParam))
                    return jsonObject.getString(strParam);
                else
                    return "0";
            }

            if (!jsonObject.has(strParam)) {
                throw new Exception("二维码格式错误");
            }
            if (isArray) {
                // array values are joined with a trailing comma after each item
                JSONArray transitListArray = jsonObject
                        .getJSONArray(strParam);
                for (int i = 0; i < transitListArray.length(); i++) {
                    // For example ["a","b"] gives "a,b,", and an empty array gives "".
                    strRet += transitListArray.getString(i) + ",";
                }
            } else {
                strRet = jsonObject.getString(strParam);
            }
        }
        return strRet;
    }

    /**
     * When isDao is false the launch GIF and default text are shown; otherwise the variant that
     * depends on strTokenID is used.
     */
    private void showLoadingView(String strLoading, boolean isDao) {
        if (!isDao) {
            GifImageView gifImageView = (GifImageView) findViewById(MResource
                    .getIdByName(this, "id", "launch_loading"));
            try {
                GifDrawable gifDrawable = null;
                gifDrawable = new GifDrawable(getResources(), MResource
                        .getIdByName(this, "drawable", "launchloading"));
                gifImageView.setImageDrawable(gifDrawable);
                gifImageView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // If the GIF cannot be loaded, only the image is hidden; the loading text is still
                // set.
                gifImageView.setVisibility(View.GONE);
            }
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setText("数据加载中,请耐心等待...");
        } else {
            showLoadingViewDao(strLoading);
        }
    }

    private void showLoadingApplyCertView(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "cert_download_loading"));
            gifImageView.setImageDrawable(gifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("申请证书中,请耐心等待...");
    }

    private void showLoadingApplySealView(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "apply_seal_loading"));
            gifImageView.setImageDrawable(gifDrawable);
            gifImageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("申请印章中,请耐心等待...");
    }

    @SuppressLint("NewApi")
    private void showLoadingViewDao(String strLoading) {
        GifImageView gifImageView = (GifImageView) findViewById(MResource
                .getIdByName(this, "id", "launch_loading"));
        try {
            GifDrawable gifDrawable = null;
            gifDrawable = new GifDrawable(getResources(), MResource
                    .getIdByName(this, "drawable", "launchloading"));
            gifImageView.setImageDrawable(gifDrawable);
            if (!"".equals(strTokenID))
                gifImageView.setVisibility(View.GONE);
            else
                gifImageView.setVisibility(View.GONE);
        } catch (Exception ex) {
            gifImageView.setVisibility(View.GONE);
        }
        ((TextView) findViewById(MResource.getIdByName(this, "id",
                "loading_txt"))).setText("数据加载中,请耐心等待...");
        // With a token, the text is hidden and the bar's background is made fully transparent.
        if (!"".equals(strTokenID)) {
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setVisibility(View.GONE);
            ((LinearLayout) findViewById(MResource.getIdByName(this, "id",
                    "bg_bar"))).setBackgroundColor(0);
            ((LinearLayout) findViewById(MResource.getIdByName(this, "id",
                    "bg_bar"))).getBackground().setAlpha(0);
        } else {
            ((TextView) findViewById(MResource.getIdByName(this, "id",
                    "loading_txt"))).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until closeProgDlg is called.
     */
    final void showProgDlg(final String strMsg) {
        progDialog = new ProgressDialog(this);
        progDialog.setMessage(strMsg);
        progDialog.setCancelable(false);
        // 让ProgressDialog显示
        progDialog.show();
    }

    final void closeProgDlg() {
        if (null != progDialog && progDialog.isShowing()) {
            progDialog.dismiss();
            // Clearing the reference makes later calls do nothing until a new dialog is shown.
            progDialog = null;
        }
    }

}
