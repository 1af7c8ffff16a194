package com.alnora.webview;

import com.alnora.JSONParse.FaqTask;
import com.alnora.cmacevents.R;

/**
 * Shows the venue site's page that FaqTask reads.
 */
public class FaqWebView extends NodeWebView {

	@Override
	int layoutId() {
		return R.layout.faqs;
	}

	@Override
	void callTask() {
		new FaqTask(getActivity(), this).execute();
	}
}
