/*
 * Holds the JSON key names and endpoint addresses used by the fetch tasks. The two tasks shown
 * read TAG_BODY, TAG_UND, TAG_VALUE and TAG_PATH, and fetch VENUE_URL or SEASON_TICKETS_URL. All
 * fields are public static and not final, so any code can reassign one and change every later
 * lookup or request that reads it.
 */
package com.alnora.Util;

public class Util {
	//Tags
	public static String TAG_NID = "nid";
	public static String TAG_VID = "vid";
	public static String TAG_TYPE = "type";
	public static String TAG_LANGUAGE = "language";
	public static String TAG_TITLE = "title";
	public static String TAG_UID = "uid";
	public static String TAG_STATUS = "status";
	public static String TAG_CREATED = "created";
	public static String TAG_CHANGED = "changed";
	public static String TAG_COMMENT = "comment";
	public static String TAG_PROMOTE = "promote";
	public static String TAG_STICKY = "sticky";
	public static String TAG_TNID = "tnid";
	public static String TAG_TRANSLATE = "translate";
	public static String TAG_URI = "uri";
	/**
	 * Key for the HTML content inside each und entry; both tasks copy it into their web view.
	 */
	public static String TAG_VALUE = "value";
	public static String TAG_LOG = "log";
	/**
	 * Key whose value is an array; the tasks use only its first element.
	 */
	public static String TAG_UND = "und";
	public static String TAG_REVISION_TIMESTAMP = "revision_timestamp";
	public static String TAG_REVISION_UID = "revision_uid";
	/**
	 * Looked up with optJSONObject, so a missing body gives null rather than an exception.
	 */
	public static String TAG_BODY = "body";
	public static String TAG_BODY_SUMMARY = "summary";
	public static String TAG_FIELD_PERFORMANCE_DATE = "field_performance_date";
	public static String TAG_TIMEZONE = "timezone";
	public static String TAG_TIMEZONE_DB = "timezone_db";
	public static String TAG_FIELD_PERFORMANCE_TIME = "field_performance_time";
	public static String TAG_FIELD_DOORS_OPEN = "field_doors_open";
	public static String TAG_FIELD_TICKETS_ON_SALE = "field_tickets_on_sale";
	public static String TAG_FIELD_TICKETMASTER_LINK = "field_ticketmaster_link";
	public static String TAG_FIELD_OPENING_ACTS = "field_opening_acts";
	public static String TAG_FIELD_EVENT_IMAGE = "field_event_image";
	public static String TAG_FIELD_EVENT_IMAGE_FID = "fid";
	public static String TAG_FIELD_EVENT_IMAGE_ALT = "alt";
	/**
	 * Holds the same string as TAG_TITLE.
	 */
	public static String TAG_FIELD_EVENT_IMAGE_TITLE = "title";
	public static String TAG_FIELD_EVENT_IMAGE_FINENAME = "filename";
	public static String TAG_FIELD_FACEBOOK_LINK = "field_facebook_link";
	public static String TAG_SAFE_VALUE = "safe_value";
	public static String TAG_CID = "cid";
	public static String TAG_LAST_COMMENT_TIMESTAMP = "last_comment_timestamp";
	public static String TAG_LAST_COMMENT_NAME = "last_comment_name";
	public static String TAG_LAST_COMMENT_UID = "last_comment_uid";
	public static String TAG_COMMENT_COUNT = "comment_count";
	public static String TAG_NAME = "name";
	/**
	 * The tasks read this from the top level of the node and use it as the WebView base URL.
	 */
	public static String TAG_PATH = "path";
	
	
	/**
	 * The query asks for page 0 of nodes whose type is performance_event.
	 */
	public static String URL = "http://dev.venue-site.example/api/node.json?page=0&parameters[type]=performance_event";
	/**
	 * Ends in a slash, so a file name can be appended directly.
	 */
	public static String IMAGE_URL = "http://dev.venue-site.example/sites/default/files/";
	/**
	 * Fetched by VenueTask.
	 */
	public static String VENUE_URL = "http://dev.venue-site.example/api/node/15.json";
	/**
	 * Fetched by SeasonTicketTask.
	 */
	public static String SEASON_TICKETS_URL = "http://dev.venue-site.example/api/node/13.json";
	public static String CONCESSIONS_URL = "http://dev.venue-site.example/api/node/19.json";
	public static String FAQ_URL = "http://dev.venue-site.example/api/node/10.json";

	public static String DATABASE_URL = "http://www.venue-site.example/mobile_data/push_notifications";
	/**
	 * Plain text, not an address to request.
	 */
	public static String VENUE_ADDRESS = "1 Example Plaza, Example City";



}
