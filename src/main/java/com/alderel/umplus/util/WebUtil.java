package com.alderel.umplus.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses "k=v&k2=v2" request strings and URLs.
 */
public class WebUtil {

    /**
     * Splits the query (the part after "?", or the whole text when it has none) into its pairs.
     * Keys and values are kept as written, still URL-encoded; a key without "=" maps to "".
     */
    public static Map<String, String> getURLRequest(String strUrl) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (null == strUrl) {
            return mapRequest;
        }
        String strParams = strUrl;
        int iPos = strUrl.indexOf("?");
        if (iPos != -1) {
            strParams = strUrl.substring(iPos + 1);
        }
        for (String strPair : strParams.split("[&]")) {
            if ("".equals(strPair)) {
                continue;
            }
            int iEq = strPair.indexOf("=");
            if (iEq == -1) {
                mapRequest.put(strPair, "");
            } else {
                mapRequest.put(strPair.substring(0, iEq), strPair.substring(iEq + 1));
            }
        }
        return mapRequest;
    }

    /**
     * Like getURLRequest, with each value URL-decoded (a scanned code's parameters).
     */
    public static Map<String, String> getParamURLRequest(String strUrl) {
        Map<String, String> mapRequest = getURLRequest(strUrl);
        for (Map.Entry<String, String> entry : mapRequest.entrySet()) {
            try {
                entry.setValue(URLDecoder.decode(entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                // keeps the value as written
            }
        }
        return mapRequest;
    }

    /**
     * The URL without its query: the text before "?".
     */
    public static String getUrlPath(String strUrl) {
        if (null == strUrl) {
            return "";
        }
        int iPos = strUrl.indexOf("?");
        return iPos == -1 ? strUrl : strUrl.substring(0, iPos);
    }
}
