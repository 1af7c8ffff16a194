/*
 * In onCreate, reads the registration id from the starting intent's registrationID extra and runs
 * SendPostForRegistrationTask with it. The task calls showDialog back on the UI thread, passing
 * whether the server answered 200. The dialog's OK button dismisses it and finishes the activity.
 */
package com.alnora.cmacevents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alnora.JSONParse.SendPostForRegistrationTask;

/**
 * Opened by GCMIntentService.onRegistered: sends the "registrationID" extra to the venue site and
 * tells the user whether that worked. OK closes it.
 */
public class TransparentActivity extends Activity {
	SendPostForRegistrationTask sendThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendThread = new SendPostForRegistrationTask(this);
		sendThread.execute(getIntent().getStringExtra("registrationID"));
	}

	/**
	 * Public because the task calls it from onPostExecute. The builder uses this activity, so the
	 * activity must still be open when it runs.
	 */
	public void showDialog(boolean sent) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		if (sent) {
			alertDialog.setTitle("Registered.");
			alertDialog.setMessage("You will now get notifications.");
		} else {
			alertDialog.setTitle("Registration Failed.");
			alertDialog.setMessage("Unable to send the registration to the server.");
		}
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is the only visible content, so closing it also closes the activity.
				finish();
			}
		});
		alertDialog.show();
	}
}
