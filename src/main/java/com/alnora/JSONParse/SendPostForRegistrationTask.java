/*
 * Sends one form-encoded POST carrying a registration id to Util.DATABASE_URL off the UI thread,
 * then reports the result to the TransparentActivity that created the task. onPreExecute shows a
 * progress dialog and doInBackground makes the request. onPostExecute runs back on the UI thread,
 * dismisses that dialog and passes the outcome to showDialog.
 */
package com.alnora.JSONParse;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.alnora.Util.Util;
import com.alnora.cmacevents.TransparentActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the GCM registration id to Util.DATABASE_URL and tells TransparentActivity whether the
 * site took it.
 */
public class SendPostForRegistrationTask extends AsyncTask<String, Void, Boolean> {
	TransparentActivity mContext;
	public ProgressDialog progress;

	public SendPostForRegistrationTask(TransparentActivity context) {
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(mContext, "", "Please Wait..");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(Util.DATABASE_URL);
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The id is sent as the single form field regId. If execute was given no argument,
			// indexing params throws inside the try and the task returns false.
			pairs.add(new BasicNameValuePair("regId", params[0]));
			httpPost.setEntity(new UrlEncodedFormEntity(pairs));
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 counts as sent. Any other status, such as 201 or 500, gives false,
			// and so does any exception thrown by the request.
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		// Dismissed before the result dialog opens, so the two dialogs never show together.
		progress.dismiss();
		mContext.showDialog(sent);
	}
}
