/*
 * Shows one informational dialog as soon as the activity is created, with no network work. OK
 * dismisses the dialog and finishes the activity.
 */
package com.alnora.cmacevents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Opened by GCMIntentService.onUnregistered: tells the user the phone gets no more notifications.
 * OK closes it.
 */
public class TransparentUnregisterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Unregistered.");
		alertDialog.setMessage("You will no longer get notifications.");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Without finish the activity would stay open after the dialog is gone.
				dialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}
}
