package com.alderel.umplus.util;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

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
        String strUrl = urlPath;
        if (strUrl.indexOf("://") == -1) {
            strUrl = mUMSPServerUrl + urlPath;
        }

        RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout).setSocketTimeout(timeout).build();
        CloseableHttpClient client;
        if (strUrl.startsWith("https:")) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new MytmArray() }, null);
            client = HttpClients.custom().setDefaultRequestConfig(config)
                    .setSSLSocketFactory(new SSLConnectionSocketFactory(sslContext)).build();
        } else {
            // plain HTTP: a connection manager without the TLS socket factory (whose classes
            // clash with the platform's org.apache.http copies)
            client = HttpClients.custom().setDefaultRequestConfig(config)
                    .setConnectionManager(new org.apache.http.impl.conn.BasicHttpClientConnectionManager(
                            org.apache.http.config.RegistryBuilder.<org.apache.http.conn.socket.ConnectionSocketFactory>create()
                                    .register("http", org.apache.http.conn.socket.PlainConnectionSocketFactory.getSocketFactory())
                                    .build())).build();
        }
        try {
            HttpPost post = new HttpPost(strUrl);
            post.setEntity(new StringEntity(postParam == null ? "" : postParam,
                    ContentType.create("application/x-www-form-urlencoded", "UTF-8")));
            HttpResponse response = client.execute(post);
            String strBody = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("服务请求失败:" + response.getStatusLine().getStatusCode());
            }
            return strBody;
        } finally {
            client.close();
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
