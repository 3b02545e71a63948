/*
 * Sends form-encoded POST requests. InitHttpUrl builds the request, setHttpEntity attaches the
 * pairs, and PostandResponse runs it on HttpConnectionManager's client and returns the body, so
 * the calls must come in that order. The session cookie sits in a static field shared by every
 * instance: a 200 response that sets a cookie replaces it, and later InitHttpUrl calls send it.
 */
package com.dalvavex.szt.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

import com.drabetec.util.http.HttpConnectionManager;

public class HttpConnection 
{
	
	public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
		mNameValuePairs = nameValuePairs;
	}

	private List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
	private HttpPost mHttpPost = null;
   /**
    * Holds only the part before the first ';' of the last set-cookie value seen.
    */
   private static String SESSIONID = null;
	
	/*
	 * 设置post url地址
	 */
	public void InitHttpUrl(String url)
	{
		mHttpPost = new HttpPost(url);
		// The cookie is attached only here, so a cookie received later is not added to a request
		// that is already built.
		if(SESSIONID!=null){
			mHttpPost.addHeader("Cookie",SESSIONID);
		}
	}
	
	
	/*
	 * 设置Http的请求发送数据
	 */
	public boolean setHttpEntity()
	{
		// The pairs are encoded as UTF-8. A null or empty list returns false and leaves the
		// request without a body.
		if(mNameValuePairs != null && mNameValuePairs.size() > 0) {
			HttpEntity mHttpRequestEntity = null;
			try {
				mHttpRequestEntity = new UrlEncodedFormEntity(mNameValuePairs,HTTP.UTF_8);
				mHttpPost.setEntity(mHttpRequestEntity);				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}
		
	/*
	 * 发送请求
	 */
	public String PostandResponse()
	{
		String result = "";
		InputStream mInputStream = null;
		try {
			DefaultHttpClient  mHttpClient = HttpConnectionManager.getHttpClient();
			HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
			int statusCode = mHttpResponse.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK)
			{//判断请求是否成功，返回200为正确，404则表示页面丢失，等等
				 Header[] headers = mHttpResponse.getHeaders("set-cookie");
				 // When there are several set-cookie headers the last one wins; "a=b; Path=/" is
				 // stored as "a=b".
				 for (int i=0; i<headers.length; i++) {
			         final String value = headers[i].getValue();
			         // A cookie value without ';' is stored whole.
			         final int semi = value.indexOf(";");
			         SESSIONID = semi >= 0 ? value.substring(0,semi) : value;
			       } 
				 
				 HttpEntity mHttpResponseEntity = mHttpResponse.getEntity();
				 mInputStream = mHttpResponseEntity.getContent();
				 BufferedReader bufferreader = new BufferedReader(new InputStreamReader(mInputStream));
				 String line = "";
				 // readLine drops line endings and the lines are joined with no separator, so the
				 // body comes back as one line.
				 while((line = bufferreader.readLine()) != null)
				 {
					 result = result + line;
				 }
				 return result;
			} 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			result = null;
			return result;
		}
		finally
		{
			try
			{
				if(mInputStream != null)
				{
					mInputStream.close();
				}
				
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// A non-200 status ends here with the empty string, while an exception returns null.
		return result;
		
	}
}
