/*
 * Wraps the platform LocationManager to choose a location provider, request timed updates and pass
 * each new fix to one registered callback. The constructor picks a provider from coarse-accuracy
 * criteria, starts updates and caches the last known fix. onLocationChanged replaces the cached
 * fix and notifies the callback. Provider enable and disable events re-run the selection and
 * restart updates when the choice changes.
 */
package com.alnora.map;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.List;

public class GPSHelper implements LocationListener {

	/**
	 * Receives each fix from onLocationChanged, plus the cached fix at the moment of registration.
	 */
	interface LocationChanged {
		void newLocation(Location loc);
	}

	private Context context = null;

	private LocationManager locationManager = null;
	private Criteria criteria = null;

	/**
	 * Minimum time between updates in milliseconds, passed unchanged to requestLocationUpdates.
	 */
	private long frequency = 0;
	private String provider = "";
	private boolean isTracking = false;

	private Location location = null;

	private LocationChanged currentLocationListener = null;

	public GPSHelper(Context context, long frequency) {
		this.context = context;
		this.frequency = frequency;

		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setAltitudeRequired(false);
		criteria.setCostAllowed(true);
		criteria.setSpeedRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);

		provider = locationManager.getBestProvider(criteria, true);

		// getBestProvider returns null when no enabled provider matches the criteria, so the first
		// enabled provider is taken instead; provider stays null if none is enabled.
		if (provider == null) {
			List<String> providers = locationManager.getProviders(true);
			if (providers != null && providers.size() > 0) {
				provider = providers.get(0);
			}
		}

		// Updates start at construction when a provider is enabled; a minimum distance of 0 makes
		// the timing depend on frequency alone.
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, frequency, 0, this);
			location = locationManager.getLastKnownLocation(provider);
		}

		Toast.makeText(context, "Using proider:" + provider,Toast.LENGTH_LONG).show();
	}

	/**
	 * Replays the cached fix at once, so a listener set after startup does not wait for the next
	 * update.
	 */
	public void setLocationChangeListener(LocationChanged locationListener) {
		currentLocationListener = locationListener;

		if (location != null) {
			currentLocationListener.newLocation(location);
		}
	}

	public void startTracking() {
		if (provider != null) {
			locationManager.requestLocationUpdates(provider, frequency, 0, this);
			isTracking = true;
		}
	}

	public void stopTracking() {
		isTracking = false;
		locationManager.removeUpdates(this);
	}

	/**
	 * Updates restart only when the value actually changes; a frequency of 0 or less leaves them
	 * stopped, e.g. setFrequency(0) after 5000 removes updates without requesting new ones.
	 */
	public void setFrequency(long frequency) {
		if (this.frequency != frequency) {
			this.frequency = frequency;

			stopTracking();
			if (this.frequency > 0) {
				startTracking();
			}
		}
	}
	
	public Location getLocation(){
		return location;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;

		if (currentLocationListener != null) {
			currentLocationListener.newLocation(location);
		}
	}

	@Override
	public void onProviderDisabled(String currentProvider) {
		// Only losing the provider in use matters; when a different best provider is found it
		// replaces the old one and updates are re-registered on it.
		if (provider.equalsIgnoreCase(currentProvider)) {
			String newProvider = locationManager.getBestProvider(criteria, true);

			if (!(provider.equalsIgnoreCase(newProvider))) {
				provider = newProvider;
				stopTracking();
				startTracking();
			}
		}
	}

	@Override
	public void onProviderEnabled(String currentProvider) {
		// A newly enabled provider may outrank the current one, so selection is re-run.
		if (!(provider.equalsIgnoreCase(currentProvider))) {
			String newProvider = locationManager.getBestProvider(criteria, true);

			if (!(provider.equalsIgnoreCase(newProvider))) {
				provider = newProvider;
				stopTracking();
				startTracking();
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private void sendLocation(Location loc, boolean isSOS)
	{
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String strURL = "";
		strURL += "lat=" + loc.getLatitude();
		strURL += ",log=" + loc.getLongitude();
		strURL += ",alt=" + loc.getAltitude();
		strURL += ",speed=" + loc.getSpeed();
		strURL += ",time=" + loc.getTime();
		strURL += ",sos=" + isSOS;
		
	}
}
