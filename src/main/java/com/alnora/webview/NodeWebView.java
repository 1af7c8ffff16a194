package com.alnora.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alnora.cmacevents.R;

/**
 * A page of the venue site shown in a WebView. Each time the view is created, callTask starts the
 * page's task, which writes value and uriPath, loads them into mWebView and calls the error
 * dialogs below when the load fails.
 */
public abstract class NodeWebView extends Fragment {

	public String value;
	public String uriPath;
	public WebView mWebView;
	AlertDialog alertDialog;

	abstract int layoutId();

	abstract void callTask();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId(), container, false);
		mWebView = (WebView) view.findViewById(R.id.webView1);
		callTask();
		return view;
	}

	public void unknownHostExpshowDialog() {
		showDialog("Unknown Host?", "Unable to locate host.");
	}

	public void unknownExpShowDialog() {
		showDialog("Unknown Problem!", "Unable to load page.");
	}

	/**
	 * Try Again runs the page's task again; CANCEL only closes the dialog.
	 */
	private void showDialog(String title, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Try Again",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								alertDialog.dismiss();
								callTask();
							}
						})
				.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								alertDialog.dismiss();
							}
						});
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
