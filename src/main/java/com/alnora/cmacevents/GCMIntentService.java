/*
 * Runs as the background GCM service: the base class calls back here when registration,
 * unregistration, an incoming message or an error happens. Registration, unregistration and error
 * results are handed to small activities as extras. Each message is shown as a status-bar
 * notification that opens MainActivity.
 */
package com.alnora.cmacevents;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	static final String SENDERID = "YOUR_GCM_SENDER_ID";

	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		// The base class uses this sender id for the registration it handles. It must match the
		// one MainActivity passes to GCMRegistrar.register.
		super(GCMIntentService.SENDERID.trim());
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Intent intent = new Intent();
		intent.setClass(this, TransparentActivity.class);
		// The service is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK to start an
		// activity from it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("registrationID", registrationId);
		startActivity(intent);
		
	}

	/**
	 * Method called on device unregistred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Intent intent = new Intent();
		intent.setClass(this, TransparentUnregisterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id goes under the key "message" here, not "registrationID" as in onRegistered.
		intent.putExtra("message", registrationId);
		startActivity(intent);
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("GCM", "RECIEVED A MESSAGE");
		// If the push carries no "message" extra, this is null and the notification shows no text.
		String message = intent.getStringExtra("message");
		generateNotification(context, message);
		Log.i("Inside ", "onMessage");

	}

	/**
	 * Method called on Error
	 * */
	@Override
	protected void onError(Context context, String errorId) {
		// A null errorId skips the dialog and only logs.
		if (errorId != null) {
			Intent intent = new Intent();
			intent.setClass(this, TransparentDialogActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("error", errorId);
			startActivity(intent);
		}
		Log.i("Inside ", "onError");
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.cmacicon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The message text is also used as the ticker text.
		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, MainActivity.class);
		// set intent so it does not start a new activity
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and flags 0 mean later notifications get back the same matching
		// PendingIntent.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Id 0 is always used, so each new message replaces the previous notification instead of
		// adding one.
		notificationManager.notify(0, notification);

	}

}
