/*
 * Direction tab with three buttons, each of which hands a map URI to whatever activity handles
 * ACTION_VIEW. The venue button needs only the encoded Util.VENUE_ADDRESS. Me and Route read the
 * latest fix from the GPSHelper created in onCreate, and when it has none they show a toast and
 * open nothing. onDestroy stops the helper, so tracking lasts as long as the fragment, not just
 * its view.
 */
package com.alnora.cmacevents;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alnora.Util.Util;
import com.alnora.map.GPSHelper;

/**
 * Direction tab: opens the phone's map app at the current fix (Me), at the venue (Venue), or with
 * the route from the fix to the venue (Route). GPSHelper keeps the fix while the fragment lives.
 */
public class DirectionFragment extends Fragment implements View.OnClickListener {

	static final long GPS_FREQUENCY = 60000;
	static final String DIRECTIONS_URL = "http://maps.google.com/maps?saddr=";
	GPSHelper gpsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gpsHelper = new GPSHelper(getActivity(), GPS_FREQUENCY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.direction, container, false);
		view.findViewById(R.id.btn_src).setOnClickListener(this);
		view.findViewById(R.id.btn_dest).setOnClickListener(this);
		view.findViewById(R.id.btn_both).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Encoding turns spaces and commas into %20 and %2C, so "1 Example Plaza, Example City"
		// becomes "1%20Example%20Plaza%2C%20Example%20City".
		String venue = Uri.encode(Util.VENUE_ADDRESS);
		// The venue case is handled first because it is the only button that works without a fix.
		if (v.getId() == R.id.btn_dest) {
			showMap("geo:0,0?q=" + venue);
			return;
		}
		Location location = gpsHelper.getLocation();
		if (location == null) {
			Toast.makeText(getActivity(), "Your location is not known yet.", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.btn_src) {
			showMap("geo:" + location.getLatitude() + "," + location.getLongitude());
		} else if (v.getId() == R.id.btn_both) {
			// With a fix of 42.5, -77.25 this gives saddr=42.5,-77.25 followed by &daddr= and the
			// encoded venue.
			showMap(DIRECTIONS_URL + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + venue);
		}
	}

	private void showMap(String uri) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	@Override
	public void onDestroy() {
		// Stops tracking before the fragment is destroyed, so location updates end with it.
		gpsHelper.stopTracking();
		super.onDestroy();
	}
}
