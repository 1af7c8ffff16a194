/*
 * Fetches a JSON document from Util.CONCESSIONS_URL on a background thread and shows the HTML it
 * carries in the ConcessionWebView's WebView. onPreExecute shows a cancelable progress dialog.
 * doInBackground reads the body through getEventData and parses it into the view's value and
 * uriPath fields. onPostExecute then loads the page or shows an error dialog, depending on the
 * status string in Excep, which is one of UHE, SUCCESS or EXE.
 */
package com.alnora.JSONParse;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alnora.Util.Util;
import com.alnora.cmacevents.MainActivity;
import com.alnora.webview.ConcessionWebView;
import com.alnora.webview.SeasonTicketVebView;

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

public class ConcessionTask extends AsyncTask<String, Void, String> 
{
	MainActivity mContext;
	ConcessionWebView concessionWebView;
	/**
	 * Status handed from getEventData through doInBackground to onPostExecute; getEventData sets
	 * it to SUCCESS before its request, and the catch blocks may overwrite it.
	 */
	String Excep;
	AlertDialog alertdialog;
	String JSON;
	final String UHE = "UHE";
	final String SUCCESS = "SUCCESS";
	final String EXE = "EXE";
	public ProgressDialog progress;
	
	public ConcessionTask(Context context, ConcessionWebView concessionWebView) 
	{
		// The context must be a MainActivity; any other Context throws ClassCastException here.
		this.mContext=(MainActivity)context;
		this.concessionWebView=concessionWebView;
	}
	@Override
	protected void onPreExecute()
	{
		progress = ProgressDialog.show(mContext, "", "Please Wait..");
		progress.setCancelable(true);
	}
	@Override
	protected String doInBackground(String... params) 
	{
		try
		{

			JSONObject mainJsonObject=new JSONObject(getEventData(Util.CONCESSIONS_URL));
			JSONObject body=mainJsonObject.optJSONObject(Util.TAG_BODY);
			// getString turns whatever the entry holds into text, which is then parsed again as an
			// array, and only element 0's value is kept. A missing body object makes this line
			// throw, and the generic catch reports EXE.
			JSONArray und=new JSONArray(body.getString(Util.TAG_UND));
			concessionWebView.value=und.getJSONObject(0).getString(Util.TAG_VALUE);
			// optString gives an empty string when the path is absent, so a missing path becomes
			// an empty base URL rather than an error.
			concessionWebView.uriPath=mainJsonObject.optString(Util.TAG_PATH);
			System.out.println(concessionWebView.uriPath+" "+concessionWebView.value);

		}
		catch(JSONException e)
		{
			Excep = EXE;
			e.printStackTrace();
		}
		catch(Exception e)
		{
			// A failed fetch returns null, which ends up here; it keeps the status it set.
			if(Excep.equals(SUCCESS))
			{
				Excep = EXE;
			}
			e.printStackTrace();
		}
		return Excep;
	}
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		try
		{
			if(result.equals(SUCCESS))
			{
				try
				{
					// The page loads only while the dialog is still showing, so after the user
					// cancels it the content is parsed but never displayed.
					if(progress.isShowing())
					{
						progress.dismiss();
						concessionWebView.mWebView.loadDataWithBaseURL(concessionWebView.uriPath, concessionWebView.value, null,"UTF-8",null);			
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else if(result.equals(UHE))
			{
				concessionWebView.unknownHostExpshowDialog();
			}

			else if(result.equals(EXE))
			{
				concessionWebView.unknownExpShowDialog();
			}

			else
			{
				concessionWebView.unknownExpShowDialog();
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onProgressUpdate(Void... values)
	{
	}
	public String getEventData(String url) 
	{
		Excep = SUCCESS;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try 
		{
			HttpResponse response = httpClient.execute(httpGet);

			if (response != null) 
			{
				
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				byte[] data;
				int size = 1024;
				// A ByteArrayInputStream already holds the whole body, so one read of available()
				// bytes takes it all. Other streams are drained in 1024-byte chunks; a 2500-byte
				// body may arrive as 1024, 1024 and 452 bytes before read returns -1.
				if (is instanceof ByteArrayInputStream)
				{
					size = is.available();
					data = new byte[size];
					is.read(data, 0, size);
				} 
				else 
				{
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					data = new byte[size];
					int len;
					while ((len = is.read(data, 0, size)) != -1)
					{
						bos.write(data, 0, len);
					}
					data = bos.toByteArray();
				}
				JSON = new String(data);
				Log.i(SeasonTicketVebView.class.getName(), JSON);
			
			}
			else
			{
				Log.e(SeasonTicketVebView.class.toString(), "Failed To Communicate");
			}
		} 
		catch (ClientProtocolException e) 
		{
			// Leaves Excep at SUCCESS, so doInBackground's generic catch is what turns this
			// failure into EXE.
			e.printStackTrace();
		} 
		catch (UnknownHostException e) 
		{
			Excep = UHE;
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			Excep = EXE;
			e.printStackTrace();
		}
		// Reached after success and after each of the three handled exceptions, so the client's
		// connections are released before JSON is returned.
		httpClient.getConnectionManager().shutdown();
		return JSON;
	}
	
}
