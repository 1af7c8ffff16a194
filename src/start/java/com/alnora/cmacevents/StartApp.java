/*
 * Drives the app under Robolectric as one scripted run. It silences System.out, grants the
 * location permissions, builds SplaceActivity, and polls until the splash starts another activity.
 * It then builds MainActivity from that intent and waits for the events load. It prints the splash
 * text, the tab bar, the header, one line per list row and any dialog still showing to the saved
 * real stdout, then restores System.out.
 */
package com.alnora.cmacevents;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/**
 * Plays the phone for ./start (not a test): opens the launcher activity, follows the intent it
 * fires after its splash, waits for the events list and prints what the screen shows. The app's
 * own console output is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void phone() throws Exception {
		PrintStream screen = System.out;
		// screen keeps the real stream, so only lines printed through it reach the console until
		// the last line puts it back.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		// Granted before any activity starts, so location code never meets a denied permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

		SplaceActivity splash = Robolectric.buildActivity(SplaceActivity.class).setup().get();
		// Reads the first child of the content frame as a TextView, so the splash layout must have
		// a TextView at that position.
		screen.println("Splash: " + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
		Intent next = null;
		// Polls up to 200 times, 50 ms apart, which is about 10 seconds, because the splash starts
		// the next activity later. If none arrives, next stays null and getComponent throws a
		// NullPointerException.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		screen.println("After the splash: " + next.getComponent().getShortClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Blocks up to 60 seconds for the background load. It then idles the main looper so
		// onPostExecute and the list binding run before the screen is read.
		main.jsonReadeThread.get(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.radiogroup);
		StringBuilder bar = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			// Each tab child must be both a TextView and Checkable. The checked tab's text is
			// printed in brackets and the others plain.
			bar.append(((Checkable) tab).isChecked() ? "  [" + tab.getText() + "]" : "  " + tab.getText());
		}
		screen.println(bar);
		screen.println("Header: " + ((TextView) main.findViewById(R.id.header_tv)).getText());
		ListView list = (ListView) main.findViewById(R.id.listview_at_upcomingevent);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are built straight from the adapter with no convertView, so each row is freshly
			// inflated and rows off the screen are printed too.
			View row = list.getAdapter().getView(i, null, list);
			screen.println("  " + text(row, R.id.header_tv) + " | " + text(row, R.id.date_tv) + " | " + text(row, R.id.time_tv));
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Only the latest dialog is reported, and only while it is showing. The [YES] [NO] labels
		// are fixed text, not read from its buttons.
		if (dialog != null && dialog.isShowing()) {
			screen.println("Dialog: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " [YES] [NO]");
		}
		System.setOut(screen);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
