package com.drabetec.util.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The shared client for uploads: longer timeouts, since a compare may take a while.
 */
public class HttpConnectionManager {
	private static DefaultHttpClient sClient = null;

	public static synchronized DefaultHttpClient getHttpClient() {
		if (sClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			sClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return sClient;
	}
}
