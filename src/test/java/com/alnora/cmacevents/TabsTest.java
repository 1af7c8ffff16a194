/*
 * Checks MainActivity's tab bar. Each radio button shows its own fragment in R.id.floatingmenu and
 * is the only checked button. The shown tab must survive a re-tap, a stop and restart, and
 * re-creation from a parceled Bundle, and the splash screen must hand over to main after at least
 * three seconds. The list checks rely on the site's data giving three upcoming events.
 */
package com.alnora.cmacevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnora.webview.SeasonTicketVebView;
import com.alnora.webview.VenueWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class TabsTest extends SiteTest {

	@Test
	public void splashOpensMainAfterThreeSeconds() throws Exception {
		long start = System.currentTimeMillis();
		SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		assertEquals("Event Guide", ((TextView) content.getChildAt(0)).getText().toString());
		// peek does not consume the intent, so the polling loop below can still take it.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() - start < 10000) {
			Thread.sleep(20);
		}
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachTabShowsItsFragmentAndChecksOnlyItsButton() {
		MainActivity main = startMain();
		// Parallel arrays: button i must show fragment class i.
		int[] buttons = { R.id.btnDirection, R.id.btnVenue, R.id.btnSessionTicket, R.id.btnMore, R.id.btnEvents };
		Class<?>[] fragments = { DirectionFragment.class, VenueWebView.class, SeasonTicketVebView.class,
				MoreFragment.class, UpcomingEventFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			idle();
			// current() is whatever fragment sits in R.id.floatingmenu after the tap.
			assertEquals(fragments[i], current(main).getClass());
			assertOnlyChecked(main, buttons[i]);
		}
	}

	@Test
	public void theShownTabKeepsItsScreenWhenTappedOrReturnedTo() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.btnEvents).performClick();
		idle();
		assertEquals(3, eventList(main).getCount());
		// After a row is opened, tapping the Events tab that is already shown must still leave the
		// list of three.
		EventsTest.openRow(main, 0);
		main.findViewById(R.id.btnEvents).performClick();
		idle();
		assertEquals(3, eventList(main).getCount());
		main.findViewById(R.id.btnDirection).performClick();
		idle();
		// Stop and restart without re-creation: the same activity instance must still show
		// Directions.
		controller.pause().stop().restart().start().resume();
		idle();
		assertTrue(current(main) instanceof DirectionFragment);
	}

	@Test
	public void rotationKeepsTheTabAndTheLoadedEvents() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.btnSessionTicket).performClick();
		idle();
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop().destroy();
		Parcel parcel = Parcel.obtain();
		// Writing the Bundle to a Parcel and reading it back keeps only what survives parceling,
		// as saved state must.
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		saved = Bundle.CREATOR.createFromParcel(parcel);

		// setup(saved) passes the Bundle to onCreate and onRestoreInstanceState.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		assertEquals(SeasonTicketVebView.class, current(main).getClass());
		assertOnlyChecked(main, R.id.btnSessionTicket);
		main.findViewById(R.id.btnEvents).performClick();
		idle();
		// The re-created activity must list the three events with jsonReadeThread still unset.
		assertNull(main.jsonReadeThread);
		assertEquals(3, eventList(main).getCount());
		// Row 2 is the third event; getView is called with no parent.
		assertEquals("Holiday Sing-Along", EventsTest.text(eventList(main).getAdapter().getView(2, null, null), R.id.header_tv));
	}

	@Test
	public void rotationBeforeAnythingLoadedDoesNotCrash() {
		// PausedExecutorService holds AsyncTasks unrun, so nothing has loaded when the activity is
		// re-created.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		// BTN_STATUS is static and "0" must go with the default Upcoming Events tab.
		assertEquals("0", MainActivity.BTN_STATUS);
		assertTrue(current(controller.get()) instanceof UpcomingEventFragment);
	}

	static void assertOnlyChecked(MainActivity main, int id) {
		RadioGroup group = (RadioGroup) main.findViewById(R.id.radiogroup);
		// Five children, one for each button in the tab test; each child must be Checkable or the
		// cast throws.
		assertEquals(5, group.getChildCount());
		for (int i = 0; i < group.getChildCount(); i++) {
			// For each child, the checked state must be true exactly when its id is the given one.
			assertEquals(group.getChildAt(i).getId() == id, ((android.widget.Checkable) group.getChildAt(i)).isChecked());
		}
	}
}
