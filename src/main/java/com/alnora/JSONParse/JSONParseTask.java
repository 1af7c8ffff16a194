/*
 * Loads the list of upcoming events and, for each one, its detail record, filling a list that the
 * UpcomingEventFragment shows while loading is still under way. doInBackground fetches the event
 * array from Util.URL, builds an AllEventDetails per entry and asks a fresh ParseSupport, which
 * calls back into this task's getEventData, for the detail. After each event, publishProgress
 * hands the growing list to the activity and rebuilds the list adapter. onPostExecute then either
 * runs the GCM registration check or shows an error dialog, based on the Excep status shared with
 * every getEventData call.
 */
package com.alnora.JSONParse;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.alnora.Util.Util;
import com.alnora.baseadapter.EventDetailAdapter;
import com.alnora.cmacevents.MainActivity;
import com.alnora.cmacevents.UpcomingEventFragment;
import com.alnora.getersetter.AllEventDetails;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParseTask extends AsyncTask<String, Void, String> 
{
	MainActivity mContext;
	UpcomingEventFragment ufragments;
	String JSON;
	/**
	 * Overwritten by every getEventData call, including the detail fetches made through
	 * ParseSupport, so it reflects the most recent request.
	 */
	String Excep;
	AlertDialog alertdialog;
	AlertDialog alertDialog;
	final String UHE = "UHE";
	final String SUCCESS = "SUCCESS";
	final String EXE = "EXE";
	String url="";
	public ProgressDialog progress;
	public String nid;
	public String type;
	public String title;
	public String changed;
	String uri;
	/**
	 * Built up on the worker thread, one entry per parsed event.
	 */
	public ArrayList<AllEventDetails> alleventDetailArrayTh = null;
	public AllEventDetails allEventDetail;
	String search="";
	public JSONParseTask(Context context, UpcomingEventFragment ufragments) 
	{
		this.mContext=(MainActivity)context;
		alleventDetailArrayTh=new ArrayList<AllEventDetails>();
		this.ufragments=ufragments;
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
				JSONArray mainArrayObject = new JSONArray(getEventData(Util.URL));
				
				// An exception on any event ends the loop. Events already added stay in the list
				// and remain visible through the last progress update.
				for (int i = 0; i < mainArrayObject.length(); i++) 
				{
					JSONObject json = mainArrayObject.getJSONObject(i);
					allEventDetail=new AllEventDetails();
					
					allEventDetail.setNid(json.getString(Util.TAG_NID));
					allEventDetail.setType(json
							.getString(Util.TAG_TYPE));
					allEventDetail.setTitle(json
							.getString(Util.TAG_TITLE));
					allEventDetail.setChanged(json.getString(Util.TAG_CHANGED));
					allEventDetail.setUri(json.getString(Util.TAG_URI));
					
					// Surrounding whitespace is trimmed from the event's uri and ".json" appended
					// to form the detail request URL.
					uri=json.getString(Util.TAG_URI).trim()+".json";
					// ParseSupport fetches through this task's getEventData, so each detail
					// request resets and updates the same Excep.
					ParseSupport parseSupport=new ParseSupport(this, mContext);
					allEventDetail.setPerEventDataDetails(parseSupport.DataDetail(uri));
					
					alleventDetailArrayTh.add(allEventDetail);
					
					// Triggers onProgressUpdate on the UI thread once per event; three events give
					// three list rebuilds.
					publishProgress();
				}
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
		// SUCCESS only when every fetch, detail fetches included, and every parse succeeded.
		return  Excep;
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
					// The GCM check runs only if the progress dialog is still up, so cancelling it
					// during loading skips registration.
					if(progress.isShowing())
					{
						progress.dismiss();
						
						try
						{
							GCMRegistrar.checkManifest(mContext);
							if (GCMRegistrar.isRegistered(mContext))
							{
								Log.d("info", GCMRegistrar.getRegistrationId(mContext));
							}
							// An empty id means no registration is stored, so the activity is
							// asked to show its registration dialog.
							String regId = GCMRegistrar.getRegistrationId(mContext);
							if (regId.equals(""))
							{
								mContext.showDialogForRegistration();
								Log.d("info", GCMRegistrar.getRegistrationId(mContext));
							}
							else 
							{
								Log.d("info", "already registered as" + regId);
							}
						}
						catch (NullPointerException e) 
						{
							e.printStackTrace();
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
				}
			}
			else if(result.equals(UHE))
			{
				ufragments.unknownHostExpshowDialog();
			}

			else if(result.equals(EXE))
			{
				ufragments.unknownExpShowDialog();
			}

			else
			{
				ufragments.unknownExpShowDialog();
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
		
		if(alleventDetailArrayTh!=null)
        {
        		// Assigns the same list object, not a copy, so the activity sees entries the
        		// worker adds later.
        		mContext.alleventDetailArray = alleventDetailArrayTh;
        }
		
		try 
		{
			// A new adapter is built from GetSearchResults on every update rather than refreshing
			// the old one.
			ufragments.upcomingDetail = ufragments.GetSearchResults();
			ufragments.adapter = new EventDetailAdapter(mContext, ufragments.upcomingDetail);
			ufragments.listView.setAdapter(ufragments.adapter);
			ufragments.adapter.notifyDataSetChanged();
			ufragments.listView.invalidate();
		} 
		catch (NullPointerException e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns the response body as a String, or null when the request throws first. Unlike the
	 * other tasks, it does not log the body. Excep records this call's outcome.
	 */
	public String getEventData(String url) 
	{
		Excep = SUCCESS;
		// Reset because this method runs once per event; without it a failed detail fetch would
		// return the previous event's body.
		JSON = null;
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
			}
		} 
		catch (ClientProtocolException e) 
		{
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
		httpClient.getConnectionManager().shutdown();
		return JSON;
	}
	/**
	 * Downloads the image at the given url as a drawable; returns null on failure.
	 */
	public Drawable LoadImageFromWebOperations(String url, String name) 
	{
		Drawable d = null;
		try 
		{
			// For an http URL, getContent yields an InputStream, which the cast relies on; any
			// failure is swallowed and null is returned.
			InputStream is = (InputStream) new URL(url).getContent();
			d = Drawable.createFromStream(is, name);
			is.close();
		} catch (Exception e)
		{
		} 
		return d;
	}
	public void showDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("Unknown Host?");
		alertDialog.setMessage("Unable to locate host.");
		alertDialog.setPositiveButton("Try Again", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				mContext.loadUpcomingFragment();
			}
		});
		
		// The message view exists only after show() creates the dialog, so centering has to come
		// after it.
		alertdialog = alertDialog.show();
		TextView messageText = (TextView)alertdialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
	}
}
