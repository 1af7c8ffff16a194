/*
 * Fragment that lists upcoming events, building each row from the activity's shared
 * alleventDetailArray after reformatting its date and time fields. If that array is still null, it
 * starts a JSONParseTask with itself passed in when the device is online, and otherwise shows a
 * network dialog. Tapping a row copies the row's fields into a Bundle and swaps in
 * UpcomingDetailsFragments on the back stack. The refresh button and the "Try Again" buttons rerun
 * the same fetch, and the alertDialog field holds whichever dialog was shown last so its buttons
 * can dismiss it.
 */
package com.alnora.cmacevents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnora.JSONParse.JSONParseTask;
import com.alnora.JSONParse.SendPostForRegistrationTask;
import com.alnora.baseadapter.EventDetailAdapter;
import com.alnora.getersetter.EventDetail;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UpcomingEventFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	static final String UP_COMING_FRAGMENT = "UP_COMING_FRAGMENT";
	public ListView listView;
	public EventDetailAdapter adapter;

	/**
	 * Set by casting getActivity() in onCreateView, so this fragment only works inside
	 * MainActivity, and every method that reads it needs onCreateView to have run first.
	 */
	MainActivity mContext;
	Button refrash;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;

	UpcomingDetailsFragments upcomingDetailsFragments;

	AlertDialog alertDialog;
	SendPostForRegistrationTask dismisThread;
	TextView headerTv;

	final String na = "NA";

	public UpcomingEventFragment() {

	}

	/**
	 * Built rows, kept on the instance so that a view recreated on the same fragment reuses them
	 * instead of rebuilding and reformatting every entry.
	 */
	public ArrayList<EventDetail> upcomingDetail = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = (MainActivity) getActivity();

		View view = inflater.inflate(R.layout.upcoming_events_potrat,
				container, false);

		listView = (ListView) view.findViewById(R.id.listview_at_upcomingevent);
		headerTv = (TextView) view.findViewById(R.id.header_tv);
		refrash = (Button) view.findViewById(R.id.button1);

		// With the shared array loaded, rows are built once and then reused. Without it, a fetch
		// is started, and this view is left with no adapter here.
		if (mContext.alleventDetailArray != null) {

			if (upcomingDetail == null) {

				upcomingDetail = GetSearchResults();

				listView.setAdapter(new EventDetailAdapter(getActivity(),
						upcomingDetail));
				listView.invalidate();

			} else {
				listView.setAdapter(new EventDetailAdapter(getActivity(),
						upcomingDetail));
			}

		} else {
			callJsonTask(getActivity(), this);

		}

		refrash.setOnClickListener(this);

		listView.invalidate();

		listView.setOnItemClickListener(this);

		return view;
	}

	/**
	 * Produces one EventDetail per entry of alleventDetailArray, in the same order. Each title,
	 * date, time, opening-acts text and link field is read with toString(), so a null field in any
	 * entry throws and stops the whole list.
	 */
	public ArrayList<EventDetail> GetSearchResults() {

		String date = null, time = null;

		ArrayList<EventDetail> results = new ArrayList<EventDetail>();

		for (int i = 0, size = mContext.alleventDetailArray.size(); i < size; i++) {

			String title = mContext.alleventDetailArray.get(i).getTitle()
					.toString();

			String dateParse = mContext.alleventDetailArray.get(i)
					.getPerEventDataDetails()
					.getField_performance_date_value().toString();
			String timeParse = mContext.alleventDetailArray.get(i)
					.getPerEventDataDetails()
					.getField_performance_time_value().toString();
			
			Log.i("Date", dateParse);
			Log.i("Time", timeParse);

			// The time field is shifted from GMT to New York only when it is not "NA". Any "NA"
			// value comes back from the formatters as " ", so a missing time, with or without a
			// date, takes the second branch.
			if (!dateParse.equals("NA") && !timeParse.equals("NA")) {

				date = newDateFormate(dateParse);
				time = newTimeFormate(getDateTime(timeParse));

			} else if (timeParse.equals("NA")) {

				date = newDateFormate(dateParse);
				time = newTimeFormate(timeParse);

			} else if (dateParse.equals("NA") && !timeParse.equals("NA")) {

				date = newDateFormate(dateParse);
				time = newTimeFormate(getDateTime(timeParse));

			}

			Bitmap image = mContext.alleventDetailArray.get(i)
					.getPerEventDataDetails().getImage();

			String address = mContext.alleventDetailArray.get(i)
					.getPerEventDataDetails().getField_opening_acts_value()
					.toString();
			String ticketlink = mContext.alleventDetailArray.get(i)
					.getPerEventDataDetails()
					.getField_ticketmaster_link_value().toString();

			EventDetail item_details = new EventDetail();

			item_details.setTitle(title);
			item_details.setDate(date);
			item_details.setImage(image);
			item_details.setTime(time);
			item_details.setAddress(address);
			item_details.setTicketlink(ticketlink);

			results.add(item_details);
		}
		return results;

	}

	/**
	 * Encodes the bitmap as PNG and then as Base64 text; PNG is lossless, so the quality argument
	 * of 100 has no effect.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		String temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		System.out.println(temp);
		return temp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The cast relies on the list's adapter returning EventDetail items, which holds for the
		// adapters set in onCreateView.
		EventDetail obj_itemDetails = (EventDetail) listView.getItemAtPosition(position);

		Bundle data = new Bundle();

		fragmentManager = getFragmentManager();

		fragmentTransaction = fragmentManager.beginTransaction();

		upcomingDetailsFragments = new UpcomingDetailsFragments();

		// Bitmap is Parcelable, so the image travels in the Bundle alongside the already formatted
		// date and time strings.
		data.putParcelable("image", obj_itemDetails.getImage());
		data.putString("date", obj_itemDetails.getDate());
		data.putString("name", obj_itemDetails.getTitle());
		data.putString("address", obj_itemDetails.getAddress());
		data.putString("time", obj_itemDetails.getTime());
		data.putString("ticketlink", obj_itemDetails.getTicketlink());

		upcomingDetailsFragments.setArguments(data);

		// The four animations are used for enter, exit, and the reverse pair when Back pops the
		// transaction.
		fragmentTransaction.setCustomAnimations(R.anim.right_to_left,
				R.anim.left_to_right, R.anim.back_in, R.anim.back_out);
		fragmentTransaction.replace(R.id.floatingmenu, upcomingDetailsFragments);
		// Adding to the back stack makes Back return to this list instead of leaving the container
		// with the details screen.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}

	/**
	 * Returns null for any drawable that is not a BitmapDrawable; no other drawable type is
	 * rendered into a bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		}
		return bitmap;
	}

	/**
	 * Reads fldperTimeValue as a GMT timestamp and returns it as "yyyy-MM-dd HH:mm:ss" moved to
	 * America/New_York. The result is in a form that newTimeFormate can parse. If parsing fails,
	 * the input is returned unchanged.
	 */
	private String getDateTime(String fldperTimeValue) {

		String newDate = fldperTimeValue;

		Log.i("fldperTimeValue", fldperTimeValue);

		Log.i("timeFld after Split", fldperTimeValue);

		Log.i("FullDate", fldperTimeValue);

		DateFormat formater;

		try {
			SimpleDateFormat curFormater = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");

			// The parse uses the device's default time zone; offsetTimeZone below then moves the
			// resulting instant by the GMT to New York difference.
			Date newDateFull = curFormater.parse(fldperTimeValue);

			Log.i("FullDate after formating", newDateFull.toString());

			String EDT = "America/New_York";
			String GMT = "GMT";

			Log.i("date to String", offsetTimeZone(newDateFull, GMT, EDT)
					.toLocaleString());

			formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// For example, "2014-07-04 08:00:00" comes out as "2014-07-04 04:00:00" (minus 5
			// hours, plus 1 for daylight time), and a January value comes out 5 hours earlier.
			newDate = formater.format(offsetTimeZone(newDateFull, GMT, EDT));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;

	}

	/**
	 * Turns "yyyy-MM-dd hh:mm:ss" into "MMM dd,yyyy", e.g. "2014-07-04 08:00:00" to "Jul 04,2014"
	 * with month names from the default locale. "NA" and empty input both give " ", and
	 * unparseable input is returned unchanged.
	 */
	private String newDateFormate(String dateString) {

		String date = dateString;

		if (!dateString.equals("NA")) {

			if (date.length() > 0) {

				try {

					System.out.println(date);

					SimpleDateFormat curFormater = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");

					Date dateObj = curFormater.parse(date);

					SimpleDateFormat postFormater = new SimpleDateFormat(
							"MMM dd,yyyy");

					date = postFormater.format(dateObj);

				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else {

				date = " ";

			}

		} else {

			date = " ";

		}

		return date;
	}

	/**
	 * Same rules as newDateFormate but keeps only the clock in 12-hour form, e.g. "2014-07-04
	 * 04:00:00" to "04:00 AM". It is fed the New York string from getDateTime when a time exists.
	 */
	private String newTimeFormate(String timeString) {

		String time = timeString;

		if (!timeString.equals("NA")) {

			if (timeString.length() > 0) {

				System.out.println(timeString);

				try {

					System.out.println(timeString);

					SimpleDateFormat curFormater = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");

					Date dateObj = curFormater.parse(timeString);
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"hh:mm aa");

					time = postFormater.format(dateObj);

				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else {

				time = " ";
			}

		} else {

			time = " ";

		}

		return time;

	}

	/**
	 * Moves the instant rather than attaching a zone. It subtracts the source zone's raw offset,
	 * and its DST saving when in effect, then adds the target's, so formatting the result shows
	 * the clock shifted by the difference.
	 */
	private static Date offsetTimeZone(Date date, String fromTZ, String toTZ) {
		// Construct FROM and TO TimeZone instances
		TimeZone fromTimeZone = TimeZone.getTimeZone(fromTZ);
		TimeZone toTimeZone = TimeZone.getTimeZone(toTZ);

		// Get a Calendar instance using the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(fromTimeZone);
		calendar.setTime(date);

		System.out.println("Input: " + calendar.getTime() + " in "
				+ fromTimeZone.getDisplayName());

		// 1. Clear the FROM timezone effect
		calendar.add(Calendar.MILLISECOND, fromTimeZone.getRawOffset() * -1);
		// calendar.getTimeZone() is fromTimeZone here because of the setTimeZone call above, so
		// this subtracts the source zone's own DST saving; for GMT both offsets are zero.
		if (fromTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, calendar.getTimeZone()
					.getDSTSavings() * -1);
		}

		// 2. Calculate the TO timezone effect
		calendar.add(Calendar.MILLISECOND, toTimeZone.getRawOffset());
		// Daylight time is tested on the already shifted instant, so the extra hour follows the
		// target zone's rules near the switch dates.
		if (toTimeZone.inDaylightTime(calendar.getTime())) {
			calendar.add(Calendar.MILLISECOND, toTimeZone.getDSTSavings());
		}

		Log.i("Est inside method", calendar.getTime().toString());

		return calendar.getTime();
	}

	@Override
	public void onClick(View v) {
		// button1 is the refresh button wired in onCreateView; any other view id does nothing.
		switch (v.getId()) {
		case R.id.button1:

			callJsonTask(getActivity(), this);

			break;

		default:
			break;
		}

	}

	/**
	 * The started task is stored on the activity in jsonReadeThread. When offline, no task starts
	 * and only the network dialog appears.
	 */
	private void callJsonTask(Context context, UpcomingEventFragment upcoming) {

		if (isOnline()) {

			mContext.jsonReadeThread = new JSONParseTask(getActivity(),
					upcoming);

			// Runs with no URL arguments, so the task must supply its own request details.
			mContext.jsonReadeThread.execute(new String[] {});

		} else {
			showDialog();
		}

	}

	/**
	 * create and show network dialog
	 */
	public void showDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Network Problem.");
		// Setting Dialog Message
		alertDialogBuilder.setMessage("Network not available.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// The field refers to this dialog because it is assigned right after
						// create(), before any click can happen. With cancelling turned off, this
						// button is the only way to close it.
						UpcomingEventFragment.this.alertDialog.dismiss();

					}
				});

		// Showing Alert Message
		alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Shown by callers outside this file when the host cannot be resolved. "Try Again" repeats the
	 * fetch, which shows the network dialog instead if the device has gone offline.
	 */
	public void unknownHostExpshowDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Unknown Host?");
		// Setting Dialog Message
		alertDialogBuilder.setMessage("Unable to locate host.")
				.setCancelable(false)
				.setPositiveButton("Try Again",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								UpcomingEventFragment.this.alertDialog
										.dismiss();
								callJsonTask(getActivity(),
										UpcomingEventFragment.this);

							}
						})
				.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								UpcomingEventFragment.this.alertDialog
										.dismiss();

							}
						});

		// Showing Alert Message
		alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * Same as unknownHostExpShowDialog but used for other load failures. Each retry replaces
	 * alertDialog with whatever dialog appears next.
	 */
	public void unknownExpShowDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Setting Dialog Title
		alertDialogBuilder.setTitle("Unknown Problem!");
		// Setting Dialog Message
		alertDialogBuilder.setMessage("Unable to load page.")
				.setCancelable(false)
				.setPositiveButton("Try Again",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								UpcomingEventFragment.this.alertDialog
										.dismiss();
								callJsonTask(getActivity(),
										UpcomingEventFragment.this);
							}
						})
				.setNegativeButton("CANCEL",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								UpcomingEventFragment.this.alertDialog
										.dismiss();

							}
						});

		// Showing Alert Message
		alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * getActiveNetworkInfo gives null when there is no default network, which counts as offline. A
	 * network that is still connecting already counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
