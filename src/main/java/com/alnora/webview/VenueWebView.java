package com.alnora.webview;

import com.alnora.JSONParse.VenueTask;
import com.alnora.cmacevents.R;

/**
 * Shows the venue site's page that VenueTask reads.
 */
public class VenueWebView extends NodeWebView {

	@Override
	int layoutId() {
		return R.layout.venue;
	}

	@Override
	void callTask() {
		new VenueTask(getActivity(), this).execute();
	}
}
