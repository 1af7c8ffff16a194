/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves, and
 * for Google's push service behind it. Only the members the app calls. register issues a new
 * registration id, keeps it for the app and hands it to the app's GCMIntentService as a
 * REGISTRATION intent; unregister forgets it and hands back an "unregistered" one. A message or an
 * error reaches GCMIntentService the same way, as an intent that the start or a test sends.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private GCMRegistrar() {
	}

	/** The push service of this stand-in reaches every device, so there is nothing to refuse. */
	public static void checkDevice(Context context) {
	}

	/** Throws when the manifest does not declare the service that the push service hands intents to. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(service(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No " + service(context).getClassName() + " in the manifest");
		}
	}

	/** The id kept for this app, or "" when it is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.randomUUID().toString();
		preferences(context).edit().putString("regId", registrationId).commit();
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra("registration_id", registrationId));
	}

	public static void unregister(Context context) {
		String registrationId = getRegistrationId(context);
		preferences(context).edit().remove("regId").commit();
		deliver(context, new Intent(ACTION_REGISTRATION).putExtra("unregistered", registrationId));
	}

	/** The stand-in holds no receiver to release. */
	public static void onDestroy(Context context) {
	}

	private static void deliver(Context context, Intent intent) {
		context.startService(intent.setComponent(service(context)));
	}

	private static ComponentName service(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
