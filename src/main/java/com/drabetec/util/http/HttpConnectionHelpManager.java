package com.drabetec.util.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A second client for the helper thread's polling, so it never waits behind an upload.
 */
public class HttpConnectionHelpManager {
	private static DefaultHttpClient sClient = null;

	public static synchronized DefaultHttpClient getHttpClient() {
		if (sClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 5000);
			sClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return sClient;
	}
}
