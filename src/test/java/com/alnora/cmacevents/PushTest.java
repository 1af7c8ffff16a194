/*
 * Drives the app's push path under Robolectric. The GCMRegistrar in stubs saves a registration id
 * and only queues a start of GCMIntentService, so runPushService runs that service by hand and
 * returns the activity it opened. Each test then builds that activity from the intent, checks its
 * dialog title and checks that confirming the dialog finishes it. Registration also posts the id
 * to the venue site that SiteTest keeps running.
 */
package com.alnora.cmacevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends SiteTest {

	@Test
	public void yesAfterTheFirstLoadRegistersAndSendsTheIdToTheSite() {
		// On the first load, main asks about notifications; the test relies on that question being
		// the latest dialog shown.
		startMain();
		AlertDialog question = latestDialog();
		assertEquals("For Notification.", title(question));
		click(question, AlertDialog.BUTTON_POSITIVE);

		// Robolectric records started services without running them, so the intent
		// GCMRegistrar.register queued is fetched and run here.
		Intent opened = runPushService(shadowOf(app).getNextStartedService());
		String id = GCMRegistrar.getRegistrationId(app);
		// getRegistrationId gives "" when nothing is registered, so a non-empty id shows that
		// registering ran.
		assertFalse(id.isEmpty());
		assertEquals(TransparentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(id, opened.getStringExtra("registrationID"));

		Activity transparent = Robolectric.buildActivity(TransparentActivity.class, opened).setup().get();
		// The post to the site runs inline, but its result is delivered on the main looper, so the
		// looper must idle before the registration and the dialog can be checked.
		idle();
		// The site is static and its list is never cleared, so entries from earlier tests stay;
		// contains, not equals, finds this one.
		assertTrue(site.registrations.contains("regId=" + id));
		AlertDialog told = latestDialog();
		assertEquals("Registered.", title(told));
		click(told, AlertDialog.BUTTON_POSITIVE);
		assertTrue(transparent.isFinishing());
	}

	@Test
	public void unregisterFromTheMenuTellsTheUser() {
		GCMRegistrar.register(app, MainActivity.SENDERID);
		String id = GCMRegistrar.getRegistrationId(app);
		// register queued its own service start; clearing it makes the next started service the
		// one the Unregister menu item causes.
		shadowOf(app).clearStartedServices();
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(R.id.Unregister);

		Intent opened = runPushService(shadowOf(app).getNextStartedService());
		assertFalse(GCMRegistrar.isRegistered(app));
		assertEquals(TransparentUnregisterActivity.class.getName(), opened.getComponent().getClassName());
		// The unregistered id reaches the activity under the "message" extra, not
		// "registrationID".
		assertEquals(id, opened.getStringExtra("message"));
		Activity told = Robolectric.buildActivity(TransparentUnregisterActivity.class, opened).setup().get();
		assertEquals("Unregistered.", title(latestDialog()));
		click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(told.isFinishing());
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensMain() {
		// A RECEIVE intent goes straight to onMessage in the base service, so no registration is
		// needed first.
		runPushService(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Gates open at six tonight"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted under id 0, which is the id the app's notification must
		// use for this test to find it.
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("Event Guide", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Gates open at six tonight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getSavedIntent unwraps the PendingIntent to the Intent that tapping the notification
		// would start.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void pushErrorsShowTheirDialogs() {
		// Each pair is an error code the push service may report and the dialog title expected for
		// it.
		String[][] cases = { { "ACCOUNT_MISSING", "Missing Account." }, { "SERVICE_NOT_AVAILABLE", "Service Not Available." } };
		for (String[] c : cases) {
			// A REGISTRATION intent with neither registration_id nor unregistered goes to onError
			// with the "error" extra.
			Intent opened = runPushService(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", c[0]));
			Activity dialogActivity = Robolectric.buildActivity(TransparentDialogActivity.class, opened).setup().get();
			assertEquals(c[1], title(latestDialog()));
			click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
			assertTrue(dialogActivity.isFinishing());
		}
	}

	/** Hands the push service's intent to the app's GCMIntentService; returns the activity it opened. */
	Intent runPushService(Intent intent) {
		// create() then handleIntent() runs onHandleIntent on the test thread, so all its effects
		// are in place when this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
		// the next start; it gives null if the service opened nothing.
		return shadowOf(app).getNextStartedActivity();
	}
}
