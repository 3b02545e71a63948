package com.alderel.umplus.util.umsp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTP client of the UMSP face services: form posts under this package's trust manager.
 */
public class WebClientUtil {

    /** Set while a scanned code's post is under way; read by the trust manager. */
    public static boolean mBScanPost = false;

    /**
     * Posts the form body (UTF-8, x-www-form-urlencoded) and returns the answer's text.
     */
    public static String getHttpClientPost(String urlPath, String postParam, int timeout) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new MytmArray() }, null);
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
}
