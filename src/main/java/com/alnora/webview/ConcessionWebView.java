package com.alnora.webview;

import com.alnora.JSONParse.ConcessionTask;
import com.alnora.cmacevents.R;

/**
 * Shows the venue site's page that ConcessionTask reads.
 */
public class ConcessionWebView extends NodeWebView {

	@Override
	int layoutId() {
		return R.layout.concession;
	}

	@Override
	void callTask() {
		new ConcessionTask(getActivity(), this).execute();
	}
}
