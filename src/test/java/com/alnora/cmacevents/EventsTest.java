/*
 * Exercises the events tab through startMain. It covers the list contents and their formatting,
 * falling back to the bundled image, passing an unexpected time format through, each row's detail
 * screen, refresh, closing the progress dialog with back, an unreachable host followed by Try
 * Again, and no active network. Static Util URLs that a test changes are restored in finally so
 * later tests see the normal values.
 */
package com.alnora.cmacevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnora.JSONParse.JSONParseTask;
import com.alnora.Util.Util;
import com.alnora.getersetter.EventDetail;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class EventsTest extends SiteTest {

	@Test
	public void eventsListFillsFromTheSite() {
		MainActivity main = startMain();
		ListView list = eventList(main);
		assertEquals(3, list.getCount());
		EventDetail first = (EventDetail) list.getItemAtPosition(0);
		assertEquals("Spring Gala Night", first.getTitle());
		assertEquals("May 08,2027", first.getDate());
		// 23:30 GMT is 19:30 in New York in May
		assertEquals("07:30 PM", first.getTime());
		// A width of 80 means the site's image was decoded. The bundled fallback is 64 wide, as
		// the next test checks.
		assertEquals(80, first.getImage().getWidth());
		assertEquals("Jazz Under the Stars", ((EventDetail) list.getItemAtPosition(1)).getTitle());
		// neither date nor time: blanks, not the previous event's values
		EventDetail third = (EventDetail) list.getItemAtPosition(2);
		assertEquals("Holiday Sing-Along", third.getTitle());
		// A single space, not an empty string, stands for a missing date or time in the row model.
		assertEquals(" ", third.getDate());
		assertEquals(" ", third.getTime());
		// The row is rebuilt through the adapter to check the bound TextViews, not just the model.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Jul 16,2027", text(row, R.id.date_tv));
		assertEquals("08:00 PM", text(row, R.id.time_tv));
		assertEquals("Upcoming Events", text(main.findViewById(R.id.floatingmenu), R.id.header_tv));
	}

	@Test
	public void anImageThatCannotBeFetchedFallsBackToTheBundledOne() {
		String url = Util.IMAGE_URL;
		// An unknown host makes the image fetch fail, so the row must still get a bitmap from the
		// bundled image.
		Util.IMAGE_URL = "http://unknown.venue-site.example/sites/default/files/";
		try {
			MainActivity main = startMain();
			assertEquals(64, ((EventDetail) eventList(main).getItemAtPosition(0)).getImage().getWidth());
		} finally {
			Util.IMAGE_URL = url;
		}
	}

	@Test
	public void aTimeInAnotherFormatIsShownAsItCame() {
		MainActivity main = startMain();
		// Changes the parsed data after the load and rebuilds the rows, so 19:30, which is not in
		// the site's format, must come back unchanged.
		main.alleventDetailArray.get(0).getPerEventDataDetails().setField_performance_time_value("19:30");
		assertEquals("19:30", main.upcomingFragment.GetSearchResults().get(0).getTime());
	}

	@Test
	public void tappingRowsShowsTheirDetails() {
		MainActivity main = startMain();
		View details = openRow(main, 0);
		assertEquals("Spring Gala Night", text(details, R.id.name_cel));
		// The details line joins the date and the time with " - ".
		assertEquals("May 08,2027 - 07:30 PM", text(details, R.id.textTime));
		assertEquals("The Early Birds", text(details, R.id.textAddress));
		// The first event has opening acts and a ticket link, so both show and textStay is hidden.
		assertEquals(View.VISIBLE, details.findViewById(R.id.openintacts).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.button_ticket).getVisibility());
		assertEquals(View.INVISIBLE, details.findViewById(R.id.textStay).getVisibility());
		details.findViewById(R.id.backBtn).performClick();
		idle();
		assertTrue(current(main) instanceof UpcomingEventFragment);

		details = openRow(main, 1);
		// For the second event all three visibilities are reversed: no ticket button or opening
		// acts, and textStay shown.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.button_ticket).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.textStay).getVisibility());
		assertEquals(View.INVISIBLE, details.findViewById(R.id.openintacts).getVisibility());
		// Back from the details returns to the list, so the next openRow finds the ListView again.
		main.onBackPressed();
		idle();

		details = openRow(main, 2);
		assertEquals("Holiday Sing-Along", text(details, R.id.name_cel));
		// With no date or time the details line is empty, unlike the single spaces in the list
		// row.
		assertEquals("", text(details, R.id.textTime));
		assertEquals(View.VISIBLE, details.findViewById(R.id.button_ticket).getVisibility());
	}

	@Test
	public void refreshLoadsAgain() {
		MainActivity main = startMain();
		JSONParseTask first = main.jsonReadeThread;
		main.findViewById(R.id.button1).performClick();
		idle();
		// Refresh must start a new task, and the activity's list must be that task's list object
		// itself.
		assertNotSame(first, main.jsonReadeThread);
		assertSame(main.jsonReadeThread.alleventDetailArrayTh, main.alleventDetailArray);
		assertEquals(3, eventList(main).getCount());
	}

	@Test
	public void backClosesTheProgressDialog() {
		// A paused executor keeps the load from running, so the progress dialog is still up when
		// back is pressed. shutdownNow drops the queued task.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		MainActivity main = startMain();
		assertTrue(main.jsonReadeThread.progress.isShowing());
		main.onBackPressed();
		assertFalse(main.jsonReadeThread.progress.isShowing());
		executor.shutdownNow();
	}

	@Test
	public void unreachableSiteEndsInTheErrorDialogAndTryAgainLoads() {
		String url = Util.URL;
		// Only the startup load sees the bad URL. It is restored before Try Again, which then
		// loads the three events.
		Util.URL = "http://unknown.venue-site.example/api/node.json";
		MainActivity main;
		try {
			main = startMain();
		} finally {
			Util.URL = url;
		}
		AlertDialog dialog = latestDialog();
		assertEquals("Unknown Host?", title(dialog));
		assertEquals(0, eventList(main).getCount());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, eventList(main).getCount());
	}

	@Test
	public void noActiveNetworkShowsNetworkProblem() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = startMain();
		assertEquals("Network Problem.", title(latestDialog()));
		// With no active network no load task is created, so jsonReadeThread stays null.
		assertEquals(null, main.jsonReadeThread);
	}

	static View openRow(MainActivity main, int position) {
		ListView list = eventList(main);
		// A freshly built row is passed as the clicked view, and the position doubles as the id,
		// matching RowAdapter.getItemId.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		assertTrue(current(main) instanceof UpcomingDetailsFragments);
		return current(main).getView();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
