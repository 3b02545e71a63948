package com.alderel.umplus.util.umsp;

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
 * HTTP client of the UMSP face services: form posts under this package's trust manager.
 */
public class WebClientUtil {

    /** Set while a scanned code's post is under way; read by the trust manager. */
    public static boolean mBScanPost = false;

    /**
     * Posts the form body (UTF-8, x-www-form-urlencoded) and returns the answer's text.
     */
    public static String getHttpClientPost(String urlPath, String postParam, int timeout) throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] { new MytmArray() }, null);

        RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout)
                .setConnectionRequestTimeout(timeout).setSocketTimeout(timeout).build();
        CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config)
                .setSSLSocketFactory(new SSLConnectionSocketFactory(sslContext)).build();
        try {
            HttpPost post = new HttpPost(urlPath);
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
}
