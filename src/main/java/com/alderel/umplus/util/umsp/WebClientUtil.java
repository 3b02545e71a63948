package com.alderel.umplus.util.umsp;

/**
 * HTTP client of the UMSP face services: form posts under this package's trust manager.
 */
public class WebClientUtil {

    /** Set while a scanned code's post is under way; read by the trust manager. */
    public static boolean mBScanPost = false;

    /**
     * Posts the form body (UTF-8, x-www-form-urlencoded) and returns the answer's text; an
     * endpoint name given without a scheme is posted under the UMSP server URL setting.
     */
    public static String getHttpClientPost(String urlPath, String postParam, int timeout) throws Exception {
        return com.alderel.umplus.util.WebClientUtil.post(urlPath, postParam, timeout, new MytmArray());
    }
}
