/*
 * Fetches the venue node from Util.VENUE_URL in the background and renders its HTML body in the
 * given VenueWebView. A progress dialog covers the request, and doInBackground uses getEventData
 * to get the text. It then fills the view's value and uriPath fields and returns the status kept
 * in Excep. onPostExecute then loads the page or shows one of the view's error dialogs, depending
 * on that status.
 */
package com.alnora.JSONParse;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alnora.Util.Util;
import com.alnora.cmacevents.MainActivity;
import com.alnora.webview.SeasonTicketVebView;
import com.alnora.webview.VenueWebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueTask extends AsyncTask<String, Void, String> {
	/**
	 * Stays null when the request produced no body.
	 */
	String JSON;
	public ProgressDialog progress;
	MainActivity mContext;
	VenueWebView venueWebView;
	/**
	 * Status string set by getEventData and possibly changed by doInBackground, then handed to
	 * onPostExecute.
	 */
	String Excep;
	final String UHE = "UHE";
	final String SUCCESS = "SUCCESS"; 
	final String EXE = "EXE"; 
	AlertDialog alertdialog;
	public VenueTask(Context mContext, VenueWebView venueWebView) {
		// Throws ClassCastException unless the context is a MainActivity.
		this.mContext = (MainActivity) mContext;
		this.venueWebView = venueWebView;
	}
	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(mContext, "", "Please Wait..");
		// Cancelable, which is why onPostExecute checks isShowing before loading.
		progress.setCancelable(true);
		
	}

	@Override
	protected String doInBackground(String... params) {
		JSONObject mainObject;
		try {
			// Uses the fixed VENUE_URL; any params passed to execute are unused.
			mainObject = new JSONObject(getEventData(Util.VENUE_URL));
			JSONObject body = mainObject.optJSONObject(Util.TAG_BODY);
			// The und value is turned back into JSON text by getString and then parsed as an
			// array. A missing body leaves body null, and the generic catch below turns the
			// resulting exception into EXE.
			JSONArray und = new JSONArray(body.getString(Util.TAG_UND));		
			// Only element 0 is read, so an empty und array throws JSONException and sets EXE.
			venueWebView.value = und.getJSONObject(0).getString(Util.TAG_VALUE);
			// Read from the top-level object, not from body; optString does not throw when the key
			// is absent.
			venueWebView.uriPath = mainObject.optString(Util.TAG_PATH);
			System.out.println(venueWebView.uriPath +" "+venueWebView.value);	
								
		} catch (JSONException e) {
			Excep = EXE;
			e.printStackTrace();
		}			
		catch (Exception e) {
			// A failed fetch returns null, which ends up here; it keeps the status it set.
			if (Excep.equals(SUCCESS)) {
				Excep = EXE;
			}
			e.printStackTrace();
		}
		return Excep;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (result.equals(SUCCESS)) {
				try {
					// A dialog the user already dismissed means the content is skipped.
					if (progress.isShowing()) {
						progress.dismiss();
						// A null MIME type makes the WebView treat value as text/html, with
						// uriPath as the base for relative links.
						venueWebView.mWebView.loadDataWithBaseURL(venueWebView.uriPath, venueWebView.value, null, "UTF-8", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (result.equals(UHE)) {
				venueWebView.unknownHostExpshowDialog();
			} else if (result.equals(EXE)) {
				venueWebView.unknownExpShowDialog();
			}  else {
				venueWebView.unknownExpShowDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onProgressUpdate(Void... values) {

	}
	public String getEventData(String url) {
		// Set before the request so a status left from an earlier call is discarded.
		Excep = SUCCESS;
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		HttpResponse response;	

		try {
			response = httpclient.execute(httpget);
			if (response != null) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				byte[] jsonData;
				// In-memory streams are read in one go, others in 1024-byte chunks
				if (is instanceof ByteArrayInputStream)
				{     
				   // available() on a ByteArrayInputStream equals the unread byte count, so one
				   // read copies everything.
				   int size = is.available();
				   jsonData = new byte[size];
				   is.read(jsonData, 0, size);

				} else
				{       
				   ByteArrayOutputStream baos = new ByteArrayOutputStream();
				   byte[] buf = new byte[1024];
				   int len;
				   // The loop runs until read returns -1, taking at most 1024 bytes per pass.
				   while ((len = is.read(buf, 0, buf.length)) != -1)
				   {
				      baos.write(buf, 0, len);
				   }
				   jsonData = baos.toByteArray();

				}
				// Uses the platform default charset.
				JSON = new String(jsonData);
				Log.i(SeasonTicketVebView.class.getName(), JSON);
			} else {
				Log.e(SeasonTicketVebView.class.toString(),
						"Failed To Communicate");
			}
		} catch (ClientProtocolException e) {
			// Excep stays SUCCESS and JSON stays null.
			e.printStackTrace();
		} catch (UnknownHostException e) {
			Excep = UHE;
			e.printStackTrace();
		} catch (IOException e) {
			// Unlike the unknown-host case, Excep is left at SUCCESS here; doInBackground's
			// generic catch turns it into EXE when the null text fails to parse.
			e.printStackTrace();
		}
		// Every catch falls through to this shutdown.
		httpclient.getConnectionManager().shutdown();
		return JSON;
	}
}
