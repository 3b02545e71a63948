package com.alderel.umplus.util;

import java.util.ArrayList;
import java.util.List;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTP client of the UMSP platform: form posts, the platform's return messages, and the values
 * the platform hands back that other screens read (auth token, certificate chain).
 */
public class WebClientUtil {

    /** Token of the last automatic login (UserAutoLogin). */
    public static String mAuthToken = "";

    /** Certificate chain read from the asset CertChain.properties. */
    public static List<String> mCertChainList = new ArrayList<String>();

    /**
     * The UMSP server URL setting (UMSP_SERVER_URL); an endpoint name given without a scheme is
     * posted under it.
     */
    public static String mUMSPServerUrl = "";

    /**
     * Posts the form body (UTF-8, x-www-form-urlencoded) and returns the answer's text.
     */
    public static String getHttpClientPost(String urlPath, String postParam, int timeout) throws Exception {
        return post(urlPath, postParam, timeout, new MytmArray());
    }

    /**
     * The post of both WebClientUtil classes, each under its own trust manager.
     */
    public static String post(String urlPath, String postParam, int timeout, TrustManager trustManager) throws Exception {
        String strUrl = urlPath;
        if (strUrl.indexOf("://") == -1) {
            strUrl = mUMSPServerUrl + urlPath;
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
        }
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write((postParam == null ? "" : postParam).getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            if (code != 200) {
                throw new Exception("服务请求失败:" + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The message to show for a platform return code: the platform's own text, or the code when
     * the platform sent none.
     */
    public static String getUMSPRetMsg(String resultStr, String returnStr) {
        if (null == returnStr || "".equals(returnStr) || "null".equals(returnStr)) {
            return "服务返回错误(" + resultStr + ")";
        }
        return returnStr;
    }
}
