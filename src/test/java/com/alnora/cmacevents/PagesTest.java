/*
 * Checks the WebView pages: the Venue and Season Ticket tabs, the More list's FAQ and Concessions
 * entries, an event's ticket link, and a failed load followed by Try Again. assertPage reads the
 * last loadDataWithBaseURL call on the current NodeWebView, checking its base URL and that its
 * data contains the expected text. Node pages are therefore checked through what the task handed
 * to the WebView. The ticket page loads by URL instead, so it is checked through getLastLoadedUrl.
 */
package com.alnora.cmacevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alnora.Util.Util;
import com.alnora.webview.ConcessionWebView;
import com.alnora.webview.DealWebView;
import com.alnora.webview.FaqWebView;
import com.alnora.webview.NodeWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class PagesTest extends SiteTest {

	@Test
	public void venueAndSeasonTicketTabsShowTheirNodeBodies() {
		MainActivity main = startMain();
		main.findViewById(R.id.btnVenue).performClick();
		idle();
		assertPage(main, "http://dev.venue-site.example/venue", "<h2>The venue</h2>");
		main.findViewById(R.id.btnSessionTicket).performClick();
		idle();
		assertPage(main, "http://dev.venue-site.example/season-tickets", "<h2>Season tickets</h2>");
	}

	@Test
	public void moreListsFaqAndConcessionsAndBackReturns() {
		MainActivity main = startMain();
		main.findViewById(R.id.btnMore).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.listview_more);
		assertEquals("FAQ", EventsTest.text(list.getAdapter().getView(0, null, list), R.id.row_name));
		assertEquals("CONCESSIONS", EventsTest.text(list.getAdapter().getView(1, null, list), R.id.row_name));

		// null is passed as the clicked view. Positions 0 and 1 are the FAQ and CONCESSIONS rows
		// checked above.
		list.performItemClick(null, 0, 0);
		idle();
		assertTrue(current(main) instanceof FaqWebView);
		assertPage(main, "http://dev.venue-site.example/faq", "Frequently asked questions");
		main.onBackPressed();
		idle();
		assertTrue(current(main) instanceof MoreFragment);

		// Looked up again after going back, rather than reusing the reference taken before the FAQ
		// page opened.
		list = (ListView) main.findViewById(R.id.listview_more);
		list.performItemClick(null, 1, 1);
		idle();
		assertTrue(current(main) instanceof ConcessionWebView);
		assertPage(main, "http://dev.venue-site.example/concessions", "Food and drink");
	}

	@Test
	public void ticketButtonOpensTheEventsLinkAndBackReturnsToDetails() {
		MainActivity main = startMain();
		View details = EventsTest.openRow(main, 0);
		details.findViewById(R.id.button_ticket).performClick();
		idle();
		assertTrue(current(main) instanceof DealWebView);
		WebView webView = (WebView) main.findViewById(R.id.wv1);
		// DealWebView calls loadUrl with the link, so the URL is in getLastLoadedUrl, not in the
		// loadDataWithBaseURL record.
		assertEquals("http://www.venue-site.example/tickets/101", shadowOf(webView).getLastLoadedUrl());
		main.onBackPressed();
		idle();
		assertTrue(current(main) instanceof UpcomingDetailsFragments);
	}

	@Test
	public void failedPageLoadShowsTheDialogAndTryAgainLoads() {
		MainActivity main = startMain();
		String url = Util.VENUE_URL;
		// Changed after startMain so only the Venue page's task sees the unknown host, and
		// restored before Try Again.
		Util.VENUE_URL = "http://unknown.venue-site.example/api/node/15.json";
		try {
			main.findViewById(R.id.btnVenue).performClick();
			idle();
		} finally {
			Util.VENUE_URL = url;
		}
		AlertDialog dialog = latestDialog();
		assertEquals("Unknown Host?", title(dialog));
		// Nothing has been loaded into the new WebView yet, so its loadDataWithBaseURL record is
		// null.
		assertEquals(null, shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
		// Try Again runs callTask again with the restored URL, which fills the same mWebView.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertPage(main, "http://dev.venue-site.example/venue", "<h2>The venue</h2>");
	}

	static void assertPage(MainActivity main, String path, String body) {
		NodeWebView page = (NodeWebView) current(main);
		// Reads mWebView from the fragment, because NodeWebView's task loads the page into that
		// field.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page.mWebView).getLastLoadDataWithBaseURL();
		assertEquals(path, loaded.baseUrl);
		// The loaded data is the assertion message, so a failure prints what the page actually
		// received.
		assertTrue(loaded.data, loaded.data.contains(body));
	}
}
