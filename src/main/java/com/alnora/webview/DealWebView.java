package com.alnora.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnora.cmacevents.R;

/**
 * Shows an event's ticket page. The link is kept in the arguments, so the fragment still has it
 * when the support library re-creates it through the no-arg constructor.
 */
public class DealWebView extends Fragment {

	static final String LINK = "link";
	WebView webView;

	public DealWebView() {
	}

	public DealWebView(String link) {
		Bundle args = new Bundle();
		args.putString(LINK, link);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.webview, container, false);
		webView = (WebView) view.findViewById(R.id.wv1);
		// Links followed on the page open in this WebView, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString(LINK));
		return view;
	}
}
