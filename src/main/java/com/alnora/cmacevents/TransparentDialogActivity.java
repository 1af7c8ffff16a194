/*
 * Shows one alert chosen by the "error" string extra of the starting intent: one for a missing
 * account, one for an unavailable service. Both dialogs are built the same way, dismiss and finish
 * the activity on OK, and centre their message text.
 */
package com.alnora.cmacevents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TransparentDialogActivity extends Activity {
String error;
String error_service="SERVICE_NOT_AVAILABLE";
String error_misiing_reg="ACCOUNT_MISSING";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	error=getIntent().getStringExtra("error");
	// An error value matching neither constant shows no dialog and leaves the activity open.
	if (error.equals(error_misiing_reg)) {
	    showDialog();
    } else if(error.equals(error_service)){
    	showDialogForService();
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if(requestCode==1){
		if(resultCode==RESULT_OK){
	data.getStringExtra("result");
	    		
		}
	}
}


public void showDialog(){
	AlertDialog.Builder alertDialog=new AlertDialog.Builder(TransparentDialogActivity.this);
	alertDialog.setTitle("Missing Account.");
	alertDialog.setMessage("User account not available on this device.");
	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			TransparentDialogActivity.this.finish();
		}
	});
	 // The message view is looked up on the shown dialog because the dialog creates its views when
	 // it is shown.
	 AlertDialog alert = alertDialog.show();
     TextView tv = (TextView)alert.findViewById(android.R.id.message);
     tv.setGravity(Gravity.CENTER_HORIZONTAL);	
}
public void showDialogForService(){
	AlertDialog.Builder alertDialog=new AlertDialog.Builder(TransparentDialogActivity.this);
	alertDialog.setTitle("Service Not Available.");
	alertDialog.setMessage("Sorry! Service not avaiable.");
	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			TransparentDialogActivity.this.finish();
		}
	});
	 // Same centring as in showDialog, done after show() for the same reason.
	 AlertDialog alert = alertDialog.show();
     TextView tv = (TextView)alert.findViewById(android.R.id.message);
     tv.setGravity(Gravity.CENTER_HORIZONTAL);	
}
}
