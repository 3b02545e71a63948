package com.drabetec.util.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * One form POST at a time over a given client; breakOff aborts the request under way.
 */
public class HttpConnection {
	private final DefaultHttpClient mClient;
	private HttpPost mHttpPost = null;
	private List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();

	public HttpConnection(DefaultHttpClient client) {
		mClient = client;
	}

	public void InitHttpUrl(String url) {
		mHttpPost = new HttpPost(url);
	}

	public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
		mNameValuePairs = nameValuePairs;
	}

	/** False when there is nothing to send or the form can't be built. */
	public boolean setHttpEntity() {
		if (mHttpPost == null || mNameValuePairs == null || mNameValuePairs.isEmpty()) {
			return false;
		}
		try {
			mHttpPost.setEntity(new UrlEncodedFormEntity(mNameValuePairs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		return true;
	}

	/** The reply body; "" for a non-200 status, null when the request failed or was aborted. */
	public String PostandResponse() {
		HttpPost post = mHttpPost;
		if (post == null) {
			return null;
		}
		try {
			HttpResponse response = mClient.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				EntityUtils.consumeQuietly(response.getEntity());
				return "";
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void breakOff() {
		if (mHttpPost != null) {
			mHttpPost.abort();
		}
	}
}
