/*
 * Checks the three Direction buttons through MainActivity. With a GPS fix seeded in the shadow
 * LocationManager, Me and Route must produce geo and maps URIs from its coordinates, and Venue the
 * encoded address. Without a fix, or with location turned off, Me and Route must only show a
 * toast. The helpers open the Direction tab and capture the started ACTION_VIEW intent.
 */
package com.alnora.cmacevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DirectionTest extends SiteTest {

	@Test
	public void meAndRouteUseTheFixAndVenueTheAddress() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(42.5);
		fix.setLongitude(-77.25);
		// Seeded before startMain, so the fix already exists when DirectionFragment creates its
		// GPSHelper.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		MainActivity main = openDirection();
		assertEquals("geo:42.5,-77.25", clickAndGetMapIntent(main, R.id.btn_src));
		// Route puts the fix in saddr and the encoded venue in daddr. The comma between the
		// coordinates is left unencoded.
		assertEquals("http://maps.google.com/maps?saddr=42.5,-77.25&daddr=1%20Example%20Plaza%2C%20Example%20City",
				clickAndGetMapIntent(main, R.id.btn_both));
		assertEquals("geo:0,0?q=1%20Example%20Plaza%2C%20Example%20City", clickAndGetMapIntent(main, R.id.btn_dest));
	}

	@Test
	public void withoutAFixMeAndRouteSaySoAndOpenNothing() {
		MainActivity main = openDirection();
		for (int id : new int[] { R.id.btn_src, R.id.btn_both }) {
			// Toasts are reset for each button, so each assertion sees only that click's toast.
			ShadowToast.reset();
			main.findViewById(id).performClick();
			idle();
			assertEquals("Your location is not known yet.", ShadowToast.getTextOfLatestToast());
			// Null means nothing was started, so no map app was opened.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	@Test
	public void withNoLocationProviderOnTheTabStillOpens() {
		// With location off, the tab must still open and Me falls back to the same toast.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		MainActivity main = openDirection();
		main.findViewById(R.id.btn_src).performClick();
		assertEquals("Your location is not known yet.", ShadowToast.getTextOfLatestToast());
	}

	static MainActivity openDirection() {
		MainActivity main = startMain();
		main.findViewById(R.id.btnDirection).performClick();
		idle();
		return main;
	}

	static String clickAndGetMapIntent(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started by this click.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
