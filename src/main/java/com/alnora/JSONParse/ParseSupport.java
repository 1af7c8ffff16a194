/*
 * Turns one event's detail JSON into a PerEventDataDetail. DataDetail fetches the document through
 * the owning JSONParseTask's getEventData, which updates that task's status, and then reads each
 * known field the same way: the field's TAG_UND text is parsed as an array and element 0's
 * TAG_VALUE is taken, with "NA" stored when the field is absent or empty. Image entries are
 * handled separately: each file name is stored and its image is downloaded through the activity.
 * JSONException propagates to the task, whose catch reports EXE.
 */
package com.alnora.JSONParse;

import android.content.Context;
import android.util.Log;

import com.alnora.Util.Util;
import com.alnora.cmacevents.MainActivity;
import com.alnora.getersetter.PerEventDataDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseSupport 
{
	MainActivity mContext;
	PerEventDataDetail perEventDataDetail;
	/**
	 * Supplies the HTTP fetch; it must be the task that is running, because the fetch sets that
	 * task's Excep.
	 */
	JSONParseTask jsonTask;
	
	public ParseSupport(JSONParseTask jsonTask,Context context)
	{
		this.mContext=(MainActivity)context;
		this.jsonTask=jsonTask;
	}
	public PerEventDataDetail DataDetail(String uri) throws JSONException 
	{
		// Runs on the caller's thread, which from JSONParseTask is the background thread, so
		// network work here is allowed.
		JSONObject secondJsonObject=new JSONObject(jsonTask.getEventData(uri));			
			
		perEventDataDetail=new PerEventDataDetail();
		 
		JSONObject field_performance_date=secondJsonObject.optJSONObject(Util.TAG_FIELD_PERFORMANCE_DATE);
		 // optJSONObject returns null when the field is missing or holds a non-object such as an
		 // array, and length()>0 also rejects {}; each of these stores "NA".
		 if(field_performance_date!=null && field_performance_date.length()>0)
		 {
			// A present field without TAG_UND throws JSONException here, aborting the whole event
			// list in JSONParseTask with status EXE.
			JSONArray field_performance_date_ele=new JSONArray(field_performance_date.getString(Util.TAG_UND));
					
			String field_performance_date_ele_a=field_performance_date_ele.getJSONObject(0).getString(Util.TAG_VALUE);
			Log.i("field_performance_date_ele", field_performance_date_ele_a);
			perEventDataDetail.setField_performance_date_value(field_performance_date_ele_a);
		}
		else
		{
			perEventDataDetail.setField_performance_date_value("NA");
		}		 
		 JSONObject field_performance_time=secondJsonObject.optJSONObject(Util.TAG_FIELD_PERFORMANCE_TIME);
		 if(field_performance_time!=null && field_performance_time.length()>0)
		 {
			JSONArray field_performance_time_ele=new JSONArray(field_performance_time.getString(Util.TAG_UND));
	
			String field_performance_time_ele_a=field_performance_time_ele.getJSONObject(0).getString(Util.TAG_VALUE);
			Log.i("field_performance_time_ele", field_performance_time_ele_a);
			perEventDataDetail.setField_performance_time_value(field_performance_time_ele_a);
		}
		else
		{
			perEventDataDetail.setField_performance_time_value("NA");
		}
		 JSONObject field_doors_open=secondJsonObject.optJSONObject(Util.TAG_FIELD_DOORS_OPEN);
		 if(field_doors_open!=null && field_doors_open.length()>0)
		 {
			JSONArray field_doors_open_ele=new JSONArray(field_doors_open.getString(Util.TAG_UND));
			
			String field_doors_open_ele_a=field_doors_open_ele.getJSONObject(0).getString(Util.TAG_VALUE);
			Log.i("field_doors_open_ele", field_doors_open_ele_a);
			perEventDataDetail.setField_doors_open_value(field_doors_open_ele_a);
		}
		else
		{
			perEventDataDetail.setField_doors_open_value("NA");
		}
		 JSONObject field_tickets_on_sale=secondJsonObject.optJSONObject(Util.TAG_FIELD_TICKETS_ON_SALE);
		 if(field_tickets_on_sale!=null && field_tickets_on_sale.length()>0)
		 {
			JSONArray field_tickets_on_sale_ele=new JSONArray(field_tickets_on_sale.getString(Util.TAG_UND));
		
			// Only the text before the first comma is kept: "a,b" gives "a", "a" gives "a", and ""
			// gives "".
			String [] field_tickets_on_sale_ele_a=field_tickets_on_sale_ele.getJSONObject(0).getString(Util.TAG_VALUE).split(",");
			Log.i("field_tickets_on_sale_ele", field_tickets_on_sale_ele_a[0]);			
			perEventDataDetail.setField_tickets_on_sale_value(field_tickets_on_sale_ele_a[0]);
		}
		else
		{
			perEventDataDetail.setField_tickets_on_sale_value("NA");
		}
		 JSONObject field_ticketmaster_link=secondJsonObject.optJSONObject(Util.TAG_FIELD_TICKETMASTER_LINK);
		 if(field_ticketmaster_link!=null && field_ticketmaster_link.length()>0)
		 {
			JSONArray field_ticketmaster_link_ele=new JSONArray(field_ticketmaster_link.getString(Util.TAG_UND));
			
			String [] field_ticketmaster_link_ele_a=field_ticketmaster_link_ele.getJSONObject(0).getString(Util.TAG_VALUE).split(",");
			Log.i("field_ticketmaster_link_ele", field_ticketmaster_link_ele_a[0]);			
			perEventDataDetail.setField_ticketmaster_link_value(field_ticketmaster_link_ele_a[0]);
		}
		else
		{
			perEventDataDetail.setField_ticketmaster_link_value("NA");
		}
		 JSONObject field_opening_acts=secondJsonObject.optJSONObject(Util.TAG_FIELD_OPENING_ACTS);
		 if(field_opening_acts!=null && field_opening_acts.length()>0)
		 {
			JSONArray field_opening_acts_ele=new JSONArray(field_opening_acts.getString(Util.TAG_UND));
			
			String field_opening_acts_a=field_opening_acts_ele.getJSONObject(0).getString(Util.TAG_VALUE);
			Log.i("field_opening_acts_ele", field_opening_acts_a);
			perEventDataDetail.setField_opening_acts_value(field_opening_acts_a);
		}
		else
		{
			perEventDataDetail.setField_opening_acts_value("NA");
		}
		 
		 // Unlike the other fields, no "NA" default is set, so the image and file name stay unset
		 // when this field is missing.
		 JSONObject field_event_image=secondJsonObject.optJSONObject(Util.TAG_FIELD_EVENT_IMAGE);
		 if(field_event_image!=null && field_event_image.length()>0)
		 {
			JSONArray field_event_image_ele=new JSONArray(field_event_image.getString(Util.TAG_UND));
			
			
			// Each entry overwrites the previous file name and image, so with several entries only
			// the last one is kept.
			for(int k=0; k<field_event_image_ele.length();k++)
			{
				perEventDataDetail.setField_event_image_finename(field_event_image_ele.getJSONObject(k).
						getString(Util.TAG_FIELD_EVENT_IMAGE_FINENAME));
				
				// Spaces in the file name become %20 before it is appended to Util.IMAGE_URL, e.g.
				// "my pic.jpg" becomes "my%20pic.jpg"; the download blocks this thread.
				perEventDataDetail.setImage(mContext.LoadImageFromWebOperations(Util.IMAGE_URL +	
						field_event_image_ele.getJSONObject(k).getString(Util.TAG_FIELD_EVENT_IMAGE_FINENAME).replace(" ", "%20")));
			}
		}
		
		 JSONObject field_facebook_link=secondJsonObject.optJSONObject(Util.TAG_FIELD_FACEBOOK_LINK);
		 if(field_facebook_link!=null && field_facebook_link.length()>0)
		 {
			JSONArray field_facebook_link_ele=new JSONArray(field_facebook_link.getString(Util.TAG_UND));
			
			String [] field_facebook_link_ele_a=field_facebook_link_ele.getJSONObject(0).getString(Util.TAG_VALUE).split(",");
			Log.i("field_facebook_link_ele", field_facebook_link_ele_a[0]);			
			perEventDataDetail.setField_facebook_link_value(field_facebook_link_ele_a[0]);
		}
		else
		{
			perEventDataDetail.setField_facebook_link_value("NA");
		}	 
		 // Each DataDetail call returns a new object, and the field keeps only the most recent
		 // one.
		 return perEventDataDetail;	 
	}

}
