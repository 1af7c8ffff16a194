package com.alnora.webview;

import com.alnora.JSONParse.SeasonTicketTask;
import com.alnora.cmacevents.R;

/**
 * Shows the venue site's page that SeasonTicketTask reads.
 */
public class SeasonTicketVebView extends NodeWebView {

	@Override
	int layoutId() {
		return R.layout.season_ticket;
	}

	@Override
	void callTask() {
		new SeasonTicketTask(getActivity(), this).execute();
	}
}
