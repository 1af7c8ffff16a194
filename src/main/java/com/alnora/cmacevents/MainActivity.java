/*
 * Hosts a bottom bar of five toggle buttons inside a RadioGroup and shows one tab fragment at a
 * time in the R.id.floatingmenu container. A tap reaches onToggle, which stores the tab in the
 * static BTN_STATUS, clears the back stack and calls that tab's load method. onResume reads
 * BTN_STATUS again to redisplay the same tab. Tab fragments are created once, kept in fields and
 * reused. Every load*Fragment call resets the shared fragmentManager and fragmentTransaction
 * fields, and loadEvent and loadMore read fragmentManager later. A tab fragment that is already
 * shown is not replaced, since support-v4 r7's replace would drop it. The class also asks about GCM
 * registration, handles unregistering, keeps the parsed event list across recreation and loads
 * images over HTTP.
 */
package com.alnora.cmacevents;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;
import com.alnora.JSONParse.JSONParseTask;
import com.alnora.getersetter.AllEventDetails;
import com.alnora.webview.DealWebView;
import com.alnora.webview.FaqWebView;
import com.alnora.webview.SeasonTicketVebView;
import com.alnora.webview.VenueWebView;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public class MainActivity extends FragmentActivity {
	public static final String SENDERID = "YOUR_GCM_SENDER_ID";
	public static String tag = "MainActivity";
	
	ToggleButton Button_one;
	ToggleButton Button_two;
	ToggleButton Button_three;
	ToggleButton Button_four;
	ToggleButton Button_five;
	RadioGroup radioGroup;
	AlertDialog alertDialog;
	
	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;
	
	public UpcomingEventFragment upcomingFragment;
	DirectionFragment directionFragment;
	VenueWebView venueWebView;
	MoreFragment moreFragment;
	SeasonTicketVebView seasonTicketVebView;
	DealWebView dealWebView;
	FaqWebView faqWebView;
	
	/**
	 * Static, so the selected tab is shared by all instances and outlives one activity instance.
	 * Values "1" to "5" map to the BTN_STATUS_* tabs, and "0" means no tab has been chosen yet.
	 */
	static String BTN_STATUS;
	final String BTN_STATUS_ONE = "1";
	final String BTN_STATUS_TWO = "2";
	final String BTN_STATUS_THREE = "3";
	final String BTN_STATUS_FOUR = "4";
	final String BTN_STATUS_FIVE = "5";
	
	/**
	 * Event list restored from the saved state under "lisobj". onSaveInstanceState may swap in the
	 * list from jsonReadeThread.
	 */
	public ArrayList<AllEventDetails> alleventDetailArray = null;	
	JSONParseTask jsonReadeThread;	
	String registrationID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRetainInstance(true);

		Button_one = (ToggleButton) findViewById(R.id.btnEvents);
		Button_two = (ToggleButton) findViewById(R.id.btnDirection);
		Button_three = (ToggleButton) findViewById(R.id.btnVenue);
		Button_four = (ToggleButton) findViewById(R.id.btnSessionTicket);
		Button_five = (ToggleButton) findViewById(R.id.btnMore);

		Button_one.setChecked(true);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(ToggleListener);

		
		// On a fresh start BTN_STATUS is "0", so onResume matches no tab and the events fragment
		// loaded here stays on screen.
		if(savedInstanceState != null){
			alleventDetailArray = savedInstanceState.getParcelableArrayList("lisobj");
			BTN_STATUS = savedInstanceState.getString("BTN_STATUS");
		}else{
			BTN_STATUS = "0";
			loadUpcomingFragment();
		}
		// GCMRegistrar throws if the device cannot use GCM. getRegistrationId returns an empty
		// string when the app is not registered.
		GCMRegistrar.checkDevice(this);
		Log.d("info", GCMRegistrar.getRegistrationId(this));
		
		Log.i(tag, "onCreate");
	}

	private void setRetainInstance(boolean b) {
		
	}

	/**
	 * Makes the ToggleButtons behave like radio buttons: only the child whose id equals checkedId
	 * stays checked. Every child of the group must be a ToggleButton, or the cast fails.
	 */
	static final RadioGroup.OnCheckedChangeListener ToggleListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				ToggleButton view = (ToggleButton) radioGroup.getChildAt(i);
				view.setChecked(view.getId() == checkedId);
			}
		}
	};
	
	@Override
	protected void onResume() {
		Log.i(tag, "onResume");
		// BTN_STATUS_FIVE is matched but not reloaded. Any value outside "1" to "5", such as the
		// initial "0", reloads nothing.
		if(BTN_STATUS.equals(BTN_STATUS_ONE)){
			loadEvent();
		}else if(BTN_STATUS.equals(BTN_STATUS_TWO)){
			loadDiraction();
		}else if(BTN_STATUS.equals(BTN_STATUS_THREE)){
			loadVenue();
		}else if (BTN_STATUS.equals(BTN_STATUS_FOUR)){
			loadSeasonTickets();
		}else if (BTN_STATUS.equals(BTN_STATUS_FIVE)){
			// the More tab is not reloaded on resume
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Log.i(tag, "onPause");
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		Log.i(tag, "onStop");
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("BTN_STATUS", BTN_STATUS);
		// Saves the larger of the two event lists. Example: the stored list has 10 items and
		// jsonReadeThread holds 12, so the 12 are saved. If it held 8, the stored 10 are kept.
		int size_one;
		int size_two;
		try {
			// If alleventDetailArray is null, this throws before the list is put in the bundle, so
			// only BTN_STATUS is saved.
			size_one = alleventDetailArray.size();
			if (jsonReadeThread != null) {
				if (jsonReadeThread.alleventDetailArrayTh != null) {
					size_two = jsonReadeThread.alleventDetailArrayTh.size();
					if (size_one == size_two || size_one <= size_two) {
						alleventDetailArray = jsonReadeThread.alleventDetailArrayTh;
					}
				}
			}
			outState.putParcelableArrayList("lisobj", alleventDetailArray);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onBackPressed() {
			try {
					// Closes the parser's progress dialog before the normal back handling. When no
					// parse task has been created, the NullPointerException is caught and back
					// works as usual.
					if(jsonReadeThread.progress.isShowing()){
						jsonReadeThread.progress.dismiss();
					}
			} catch (NullPointerException e) {
					e.printStackTrace();
			}
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy");
		try {
			// This runs first so the GCM receiver is released even if the later steps throw
			// because jsonReadeThread is null. In that case alleventDetailArray is not cleared.
			GCMRegistrar.onDestroy(this);
			alertDialog = null;
			jsonReadeThread.progress.dismiss();
			jsonReadeThread.progress = null;
			alleventDetailArray = null;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.Unregister:
			
			// Unregistering is asynchronous. Its outcome arrives in
			// GCMIntentService.onUnregistered, which opens TransparentUnregisterActivity.
			if (GCMRegistrar.isRegistered(this)) {
				GCMRegistrar.unregister(this);
				Log.d("unregister", GCMRegistrar.getRegistrationId(this));
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}
	
	public void onToggle(View view) {

		((RadioGroup) view.getParent()).check(view.getId());

		switch (view.getId()) {
		case R.id.btnEvents:
			BTN_STATUS = BTN_STATUS_ONE;
			// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so detail
			// screens pushed inside a tab are dropped before the tab is switched. Events and More
			// pop at once, so their list is back in the container before it is loaded.
			this.getSupportFragmentManager().popBackStackImmediate(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			loadEvent();
			Log.i(tag, "Events presed");
			break;
		case R.id.btnDirection:
			BTN_STATUS = BTN_STATUS_TWO;
			this.getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			loadDiraction();
			Log.i(tag, "Direction presed");
			break;
		case R.id.btnVenue:
			BTN_STATUS = BTN_STATUS_THREE;
			this.getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			loadVenue();
			Log.i(tag, "venue presed");
			break;
		case R.id.btnMore:
			BTN_STATUS = BTN_STATUS_FIVE;
			this.getSupportFragmentManager().popBackStackImmediate(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			loadMore();
			Log.i(tag, "More presed");
			break;
		case R.id.btnSessionTicket:
			BTN_STATUS = BTN_STATUS_FOUR;
			this.getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			loadSeasonTickets();
			Log.i(tag, "Season Tickets presed");
			break;
		}

	}
	
	/**
	 * Blocking HTTP GET that buffers the whole response and decodes it into a Bitmap. On any
	 * exception during the request or decoding, it returns the bundled defult_cmac image instead.
	 * URI.create runs outside the try, so a malformed url throws to the caller. A response that is
	 * not an image makes decodeStream return null, not the fallback.
	 */
	public Bitmap LoadImageFromWebOperations(String url) {

		HttpClient httpclient;
		HttpGet httpRequest = null;
		Bitmap bitmap;

		httpRequest = new HttpGet(URI.create(url));
		httpclient = new DefaultHttpClient();

		try {

			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			InputStream input = bufHttpEntity.getContent();

			bitmap = BitmapFactory.decodeStream(input);

			// Aborting the request after decoding releases the connection.
			httpRequest.abort();
			
		} catch (Exception e) {
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.defult_cmac);
			bitmap = drawableToBitmap(drawable);
		}
		httpclient.getConnectionManager().shutdown();

		return bitmap;
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;

		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			// Returns the drawable's own bitmap directly instead of drawing a new one.
			return bitmapDrawable.getBitmap();
		}

		// Other drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size. A
		// drawable with no intrinsic size reports -1, and createBitmap then throws.
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	private void loadEvent(){
		
		Button_one.setChecked(true);
		Button_two.setChecked(false);
		Button_three.setChecked(false);
		Button_four.setChecked(false);
		Button_five.setChecked(false);
		
		// Uses the backward animation only when the upcoming-event details fragment is the one in
		// the container. This depends on fragmentManager having been set by an earlier load call.
		if(upcomingFragment != null ){
			if(upcomingFragment.upcomingDetailsFragments != null )	{
				// onToggle has already popped the details, so this happens only from onResume.
				if(fragmentManager.findFragmentById(R.id.floatingmenu).getView().equals(upcomingFragment.upcomingDetailsFragments.getView())){
					loadUpcomingBackFragment();
				}else{
					loadUpcomingFragment();
				}
				
			}else{
				loadUpcomingFragment();
			}
		}else{
			loadUpcomingFragment();
		}
	
	}
	
	private void loadDiraction(){
		Button_one.setChecked(false);
		Button_two.setChecked(true);
		Button_three.setChecked(false);
		Button_four.setChecked(false);
		Button_five.setChecked(false);
		
		loadDirectionViewFragment();
	}
	
	private void loadVenue(){
		Button_one.setChecked(false);
		Button_two.setChecked(false);
		Button_three.setChecked(true);
		Button_four.setChecked(false);
		Button_five.setChecked(false);
		
		loadVenueWebViewFragment();
		
	}
	
	private void loadMore(){
		Button_one.setChecked(false);
		Button_two.setChecked(false);
		Button_three.setChecked(false);
		Button_four.setChecked(false);
		Button_five.setChecked(true);
		
		// The same check as loadEvent, for the two detail screens MoreFragment can push. If either
		// detail fragment's view is in the container, the backward animation is used. Otherwise,
		// or if neither has been created, the list is shown with a fade.
		if(moreFragment != null ){
			if(moreFragment.concessionFragment != null  && moreFragment.faqFragment != null)	{
				
				if(fragmentManager.findFragmentById(R.id.floatingmenu).getView().equals(moreFragment.concessionFragment.getView())){
					loadMoreWebViewBackFragment();
				}else if(fragmentManager.findFragmentById(R.id.floatingmenu).getView().equals(moreFragment.faqFragment.getView())){
					loadMoreWebViewBackFragment();
				}else{
					loadMoreWebViewFragment();
				}
				
			}else if(moreFragment.concessionFragment != null  && moreFragment.faqFragment == null){
				
				if(fragmentManager.findFragmentById(R.id.floatingmenu).getView().equals(moreFragment.concessionFragment.getView())){
					loadMoreWebViewBackFragment();
				}else{
					loadMoreWebViewFragment();
				}
				
			}else if(moreFragment.concessionFragment == null  && moreFragment.faqFragment != null){
				
				if(fragmentManager.findFragmentById(R.id.floatingmenu).getView().equals(moreFragment.faqFragment.getView())){
					loadMoreWebViewBackFragment();
				}else{
					loadMoreWebViewFragment();
				}
			}else{
				loadMoreWebViewFragment();
			}
		}else{
			loadMoreWebViewFragment();
		}

	}
	
	private void loadSeasonTickets(){
		Button_one.setChecked(false);
		Button_two.setChecked(false);
		Button_three.setChecked(false);
		Button_four.setChecked(true);
		Button_five.setChecked(false);
		
		loadWebViewTicketFragment();
	}
	
		public void loadVenueWebViewFragment(){
		if (venueWebView == null) {
				
				venueWebView = new VenueWebView();

				Log.i("VenueWebView", "Created New View.");

		}

		// The fragment manager is fetched again on every call, and the shared fields end up
		// pointing at this transaction.
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		if (fragmentManager.findFragmentById(R.id.floatingmenu) != venueWebView) {
			fragmentTransaction
			.replace(R.id.floatingmenu, venueWebView);
		}
		
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	
	public void loadUpcomingFragment(){
		if (upcomingFragment == null) {
				
			upcomingFragment = new UpcomingEventFragment();
		
			Log.i("UpcomingEventFragment", "Created New View.");
	
		}
	
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
	
		// The container is empty only the first time, so the fragment is added then and replaced
		// afterwards, unless it is already shown.
		if(fragmentManager.findFragmentById(R.id.floatingmenu) == null){
				fragmentTransaction
			.add(R.id.floatingmenu, upcomingFragment);
				
		}else if(fragmentManager.findFragmentById(R.id.floatingmenu) != upcomingFragment){
				
				fragmentTransaction
				.replace(R.id.floatingmenu, upcomingFragment);
				
		}
		
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}
	
	public void loadUpcomingBackFragment(){
		if (upcomingFragment == null) {
				
			upcomingFragment = new UpcomingEventFragment();
		
			Log.i("UpcomingEventFragment", "Created New View.");
	
		}
	
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
	
		// The animations are set before replace, so this replace uses the reverse slide instead of
		// the fade.
		fragmentTransaction.setCustomAnimations(R.anim.back_in, R.anim.back_out, R.anim.right_to_left, R.anim.left_to_right);
		fragmentTransaction
		.replace(R.id.floatingmenu, upcomingFragment);
		fragmentTransaction.commit();
	}
	
	public void loadDirectionViewFragment(){
		if (directionFragment == null) {
				
				directionFragment = new DirectionFragment();
				Log.i("DirectionFragment", "Created New View.");
	
		}
	
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
	
		if (fragmentManager.findFragmentById(R.id.floatingmenu) != directionFragment) {
			fragmentTransaction
			.replace(R.id.floatingmenu, directionFragment);
		}
		
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}
	
	
	
	public void loadMoreWebViewFragment(){
		if (moreFragment == null) {

				moreFragment = new MoreFragment();

				Log.i("MoreFragment", "Created New View.");

		}

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		if (fragmentManager.findFragmentById(R.id.floatingmenu) != moreFragment) {
			fragmentTransaction
			.replace(R.id.floatingmenu, moreFragment);
		}
		
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}
	
	public void loadMoreWebViewBackFragment(){
		if (moreFragment == null) {

				moreFragment = new MoreFragment();

				Log.i("MoreFragment", "Created New View.");

		}

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.setCustomAnimations(R.anim.back_in, R.anim.back_out, R.anim.right_to_left, R.anim.left_to_right);
		fragmentTransaction
		.replace(R.id.floatingmenu, moreFragment);
		fragmentTransaction.commit();
	}
	
	public void loadWebViewTicketFragment(){
		if (seasonTicketVebView == null) {

			seasonTicketVebView= new SeasonTicketVebView();

				Log.i("SeasonTicketVebView", "Created New View.");

		}

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		if (fragmentManager.findFragmentById(R.id.floatingmenu) != seasonTicketVebView) {
			fragmentTransaction
			.replace(R.id.floatingmenu, seasonTicketVebView);
		}
		
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}
	
	/**
	 * Tapping YES starts an asynchronous GCM registration. The result comes back through
	 * GCMIntentService.onRegistered or onError, which start their own activities.
	 */
	public void showDialogForRegistration() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("For Notification.");

		// Setting Dialog Message
		alertDialog.setMessage("Would you like to register with us to get notifications?");

		// On pressing YES button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						GCMRegistrar.register(MainActivity.this, SENDERID.trim());
					}
				});

		// On pressing NO button
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		AlertDialog alertDialoge = alertDialog.show();
		// The message TextView exists only after show(), so it is looked up from the shown dialog
		// in order to center the text.
		TextView messageText = (TextView) alertDialoge
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);

	}
	
}
