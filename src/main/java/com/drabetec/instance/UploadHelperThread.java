/*
 * Background loop that, until told to exit, posts a single form field to the configured server
 * address with /input appended. It reads the address from SharedPrefCfgInstance.getInstance(),
 * which must already exist.
 */
package com.drabetec.instance;

import com.drabetec.util.BaseThread;
import com.drabetec.util.Check;
import com.drabetec.util.http.HttpConnection;
import com.drabetec.util.http.HttpConnectionHelpManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadHelperThread extends BaseThread{
	private HttpConnection mHttpUpConnection; 
	public UploadHelperThread() {
		mHttpUpConnection=null;
	}
	
	@Override
	public void run() {
		if(mHttpUpConnection==null)
			mHttpUpConnection=new HttpConnection(HttpConnectionHelpManager.getHttpClient());
		while (!IsExit()) {
			// A non-empty response, or a failure to build the request body, waits 1000 ms; only an
			// empty response waits the shorter 500 ms before posting again.
			if(getResult()){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 	
				continue;				
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		}
	}
	
	private boolean getResult(){
		String strUrl = SharedPrefCfgInstance.getInstance().getServHttpProjectUrl();
		strUrl = strUrl + "/input";
		mHttpUpConnection.InitHttpUrl(strUrl);
		if(request()){
			String result = mHttpUpConnection.PostandResponse();
			if (Check.IsStringNULL(result))
				return false;
			return true;
		}
		else
			return true;
	}
	
	private boolean request() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("a",URLEncoder.encode("a")));
		mHttpUpConnection.setNameValuePairs(nameValuePairs);
		return mHttpUpConnection.setHttpEntity();
	}
}
