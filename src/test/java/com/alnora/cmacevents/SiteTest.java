/*
 * Base of the app's Robolectric tests. Before each test it makes sure the venue site server runs,
 * grants location permissions and sets the AsyncTask executor. Its static helpers start
 * MainActivity, drain the main looper and read or click the latest dialog.
 */
package com.alnora.cmacevents;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import venuesite.VenueSite;

/**
 * Runs the app against the venue-site stand-in on port 80, which the hosts file in stubs/ names for
 * the site's hosts. AsyncTasks run inline; their results arrive when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
	/**
	 * Static so that one server on port 80 serves every test in the JVM; a second VenueSite could
	 * not bind the same port.
	 */
	static VenueSite site;
	Application app;

	@Before
	public void startSite() throws Exception {
		if (site == null) {
			site = new VenueSite(new File("stubs/venue-site/data"), 80);
		}
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Set again before every test, so a test that swaps in another executor, as TabsTest does,
		// affects only itself.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	static MainActivity startMain() {
		// setup() takes the activity through create, start, post-create, resume and becoming
		// visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		// Runs every task now due on the main looper, where AsyncTask results and work posted by
		// clicks land.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView eventList(MainActivity main) {
		return (ListView) main.findViewById(R.id.listview_at_upcomingevent);
	}

	static android.support.v4.app.Fragment current(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.floatingmenu);
	}

	static AlertDialog latestDialog() {
		// The latest dialog is tracked across the whole app; the cast assumes it is an
		// AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idles after the click so that dismissal and anything the click handler posted have run
		// before the caller checks.
		idle();
	}
}
