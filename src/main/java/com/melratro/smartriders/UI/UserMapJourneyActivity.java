/*
 * Customer map screen for an accepted ride. It takes the driver notification from the launching
 * intent or from saved preferences, depending on a display mode, then shows the driver's details
 * and a vehicle marker and starts GetDriverLocationService with the driver id. A local-broadcast
 * driver location receiver and a journey status receiver are registered in onCreate, both given
 * this activity; moveDriverMarker and animateMarkerTo slide the marker to a new position.
 * onJourneyEnded stops the service, clears the ongoing-journey flag and shows a dialog leading to
 * the receipt. onDestroy releases the receivers and location updates that were set up.
 */
package com.melratro.smartriders.UI;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.datamodels.UserLocation;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;
import com.melratro.smartriders.services.GetDriverLocationService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class UserMapJourneyActivity extends AppCompatActivity implements LocationListener {
	
	/**
	 * Display modes read from the DISPLAY_MODE extra; RIDE_ACCEPTED_DISPLAY_MODE and
	 * DISPLAY_MODE_USER share the value 1001, and the default of 0 matches none of them.
	 */
	public static int RECOVERY_DISPLAY_MODE = 10001;
	public static int RIDE_ACCEPTED_DISPLAY_MODE = 1001;
	public static int RESUME_DISPLAY_MODE = 1002;
	public static int JOURNEY_ENDED_DISPLAY_MODE = 1003;
	public static int DISPLAY_MODE_USER = 1001;
	private GoogleMap map;
	private DriverLocationReceiver driverLocationReceiver;
	/**
	 * Set by onCreate from the intent or saved preferences; onCreate reads the driver id from it
	 * right after its mode branches, so one of those branches must fill it.
	 */
	DriverAcceptedRideNotificationData driverNotification = null;
	private Intent locationServiceIntent = null;
	/**
	 * Null until addDriverMarker places it on a map, so a non-null marker also means map is set.
	 */
	Marker driverMarker = null;
	private int displayMode;
	private int recoveryStatus;
	private JourneyStatusReceiver journeyStatusReceiver;
	
	/**
	 * Turns the marker to the reported angle at once, then slides it to the new position over 300
	 * ms; with no marker the update is dropped.
	 */
	void moveDriverMarker(UserLocation location)
	{
		// without a map there is no marker to move
		if (driverMarker == null)
			return;
		// move marker to the specified location
		LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
		
		driverMarker.setRotation((float)location.getAngle());
		animateMarkerTo(driverMarker,latlng, false);
	}

	/**
	 * Clears the map first, so only one driver marker exists. The vehicle id picks the icon: bike
	 * for 100011, car for 100010, 100012 or any other id. The marker starts at the notification's
	 * position, rotated 30 degrees.
	 */
	private void addDriverMarker()
	{
		int resId = R.drawable.car_marker;
		// the map fragment may have given no map
		if (map == null)
			return;
		map.clear();
		if ("100010".equalsIgnoreCase(String
				.valueOf(driverNotification.getVehicleId()))) {
			resId = R.drawable.car_marker;
		} else if ("100011"
				.equalsIgnoreCase(String.valueOf(driverNotification
						.getVehicleId()))) {
			resId = R.drawable.bike_marker;
		} else if ("100012"
				.equalsIgnoreCase(String.valueOf(driverNotification
						.getVehicleId()))) {
			resId = R.drawable.car_marker;
		}

		LatLng driverLocation = new LatLng(
				driverNotification.getLatitude(),
				driverNotification.getLongitude());
		driverMarker = map.addMarker(new MarkerOptions().position(
				driverLocation).icon(BitmapDescriptorFactory.fromResource(resId))
				.title(driverNotification.getDriverName()).rotation(30));
	}

	
	
	/**
	 * Cannot be dismissed by back or an outside touch, so the confirm button, handled by
	 * JourneyEndConfirmListener with this dialog, is the only way to close it.
	 */
	private void showRequestAcceptedDialog()
	{
		SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
		alertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.sweet_alert_bar_color));
		alertDialog.setTitleText("Request Accepted");
		alertDialog.setContentText("Your request has been accepted by driver "
				+ driverNotification.getDriverName()+"\nDriver is on the way Please wait.");
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.setConfirmClickListener(new JourneyEndConfirmListener(UserMapJourneyActivity.this, alertDialog));
		alertDialog.show();
	}
	
	final void showDriverInfo()
	{
		// Without a notification the info panel stays as laid out.
		if(driverNotification!=null)
		{
			RelativeLayout driverUpdateLayout = (RelativeLayout) findViewById(R.id.driver_info_layout);
			driverUpdateLayout.setVisibility(View.VISIBLE);
			ImageView driverProfile = (ImageView) findViewById(R.id.driver_profile_img);
			TextView driverNameView = (TextView) findViewById(R.id.driver_name_value);
			driverNameView.setText("Driver name: "+driverNotification.getDriverName());
			String profileUrl = driverNotification.getProfileUrl();
			if(profileUrl!=null)
			{
				// URLs of four characters or fewer, such as the text null, are not loaded, and the
				// image view keeps its layout image.
				if(profileUrl.length()>4)
				{
					Picasso.with(UserMapJourneyActivity.this).load(profileUrl).into(driverProfile);
				}
			}
			TextView driverVehicleNo = (TextView) findViewById(R.id.driver_vehicle_number);
			driverVehicleNo.setText("Vehicle Number :"+driverNotification.getVehicleNumber());
			
			// on click listeners
			Button callAdminBtn = (Button) findViewById(R.id.call_admin_btn);
			callAdminBtn .setOnClickListener(new SupportCallClickListener(UserMapJourneyActivity.this));
			Button btnCallDriver = (Button) findViewById(R.id.driver_call_btn);
			btnCallDriver.setOnClickListener(new CallDriverClickListener(UserMapJourneyActivity.this));
			Button cancelTripBtn = (Button) findViewById(R.id.cancel_trip_btn);
			// The cancel-trip button is hidden in every mode that shows driver info.
			cancelTripBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Removes the notification posted with id 9999; when none is showing, the call has no effect.
	 */
	private void cancelJourneyNotification()
	{
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(9999);
	}
	 private void initMap()
	    {
	    	// The map is fetched only once; getMap can return null, and then the location features
	    	// are skipped.
	    	if (map == null) {
	            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
	                                .getMap();
	            // check if map is created successfully or not
	            if (map != null) {
	                enableMyLocation();
	            }
	        }
	    }
	
	/**
	 * Turns on the my-location layer and moves the camera to the last fix of the best enabled
	 * provider at zoom 16. It then subscribes this activity to updates every 500 ms with no
	 * minimum distance. If Play services are missing, it shows the matching error dialog instead.
	 */
	private void enableMyLocation()
    {
		// show my current location on google maps
		map.setMyLocationEnabled(true);
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Check if google play service is available or not
		if (resultCode == ConnectionResult.SUCCESS) {
			// Getting reference to the MapFragment
			MapFragment fm =(MapFragment)getFragmentManager().findFragmentById(R.id.map);
			map = fm.getMap();
			// Enable MyLocation Layer of Google Map
			map.setMyLocationEnabled(true);
			// Get GPS location.
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(new Criteria(),
					true);
			// Getting Current Location
			if (provider == null) {
				// if no provider is available then exit the function as its not
				// possible to do any
				return;
			}
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				// Get latitude of the current location
				double latitude = location.getLatitude();

				// Get longitude of the current location
				double longitude = location.getLongitude();

				// Create a LatLng object for the current location
				LatLng latLng = new LatLng(latitude, longitude);

				// Show the current location in Google Map
				map.moveCamera(CameraUpdateFactory.newLatLng(latLng));

				// Zoom in the Google Map
				map.animateCamera(CameraUpdateFactory.zoomTo(16));
			}
			// Request location updates
			locationManager.requestLocationUpdates(provider, 500, 0, this);
		}
		else
		{
			GooglePlayServicesUtil.getErrorDialog(resultCode, this, 10).show();
		}

		// Runs after both Play services branches but not after the early return for a missing
		// provider; its animated move follows the instant camera move above.
		moveCameraToCurrentLocation();
    }
	
	/**
	 * Prefers the fix held by LocationProvider and falls back to the GPS service's coordinates;
	 * with neither available the camera stays where it is.
	 */
	private void moveCameraToCurrentLocation()
	{
                map.setMyLocationEnabled(true);
                Location location = LocationProvider.getInstance(UserMapJourneyActivity.this).getLastKnownLocation();
                if(location!=null)
                {
                    LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16));
                }
                else if(BaseApplication.gpsLocationService.isLocationAvailable())
                {
                    location = new Location("");
                    location.setLatitude(BaseApplication.gpsLocationService.getLatitude());
                    location.setLongitude(BaseApplication.gpsLocationService.getLongitude());
                    
                    LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16));
                }
	}
	
	/**
	 * Listens for the USER_JOURNEY_STATUS action through AppUtils.registerAppReceiver; onDestroy
	 * removes it with unregisterReceiver.
	 */
	private void registerJourneyStatusReceiver()
	{
		IntentFilter filter = new IntentFilter("com.melratro.smartriders.USER_JOURNEY_STATUS");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		journeyStatusReceiver = new JourneyStatusReceiver(this);
		AppUtils.registerAppReceiver(this, journeyStatusReceiver, filter);
	}
	
	/**
	 * Reads the JSON written by saveDriverNotification; with nothing saved, the empty default
	 * makes Gson return null.
	 */
	public DriverAcceptedRideNotificationData loadSavedDriverNotification()
	{
		SharedPreferences preferences = getSharedPreferences("PREVIOUS-STATE",
				Context.MODE_PRIVATE);
		String value = preferences.getString(
				"DRIVER-RIDE-ACCEPTED-NOTIFICATION",
				"");
		Gson gson = new Gson();
		return gson.fromJson(value,
				DriverAcceptedRideNotificationData.class);
	}
	
	/**
	 * commit writes synchronously, so the notification is stored before onCreate goes on to the
	 * dialog.
	 */
	public void saveDriverNotification(DriverAcceptedRideNotificationData notification)
	{
		SharedPreferences preferences = getSharedPreferences("PREVIOUS-STATE",
				Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = gson.toJson(notification);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("DRIVER-RIDE-ACCEPTED-NOTIFICATION", json);
		// save the information
		editor.commit();
	}
	
	// function to move the driver marker
	public void animateMarkerTo(final Marker marker, final LatLng finalPosition,
			final boolean hideAtEnd) {

		// The Handler is bound to the calling thread's looper, so each animation step runs on that
		// thread.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = map.getProjection();
		Point startPoint = proj.toScreenLocation(marker.getPosition());
		// The start point is the marker's current position, taken through a round trip to screen
		// coordinates.
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 300;

		final Interpolator interpolator = new LinearInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				// Linear interpolation over the 300 ms duration: at 150 ms elapsed, t is 0.5 and
				// the marker sits halfway between start and target.
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				double lng = t * finalPosition.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * finalPosition.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));

				// Steps repeat about every 16 ms until t reaches 1; then visibility is set from
				// hideAtEnd.
				if (t < 1.0) {
					// Post again 16ms later.
					handler.postDelayed(this, 16);
				} else {
					if (hideAtEnd) {
						marker.setVisible(false);
					} else {
						marker.setVisible(true);
					}
				}
			}
		});
	}
	
	// function called when journey ended
	public void onJourneyEnded(String msg)
	{
		// Stops the location service and marks the journey as no longer ongoing before showing the
		// dialog, whose confirm button hands the end-journey message to ReceiptNavigationListener.
		Intent intent = new Intent(UserMapJourneyActivity.this,
				GetDriverLocationService.class);
		stopService(intent);
		new PrefsHelper(this).putBoolean("USER_JOURNEY_ONGOING", false);
		
		SweetAlertDialog dialog = new SweetAlertDialog(UserMapJourneyActivity.this, SweetAlertDialog.SUCCESS_TYPE);
		dialog.setTitleText("Journey Ended");
		dialog.setContentText("Driver has ended the journey..!");
		dialog.setConfirmClickListener(new ReceiptNavigationListener(UserMapJourneyActivity.this, msg, dialog));
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		// go to home activity
		PrefsHelper helper = new PrefsHelper(this);
		// While a journey is ongoing, back opens HomeActivity as a customer (type 100002) with the
		// activities above it cleared, instead of leaving normally.
		boolean userJourneyOngoing = helper.getBoolean("USER_JOURNEY_ONGOING", false);
			if(userJourneyOngoing)
			{
				Intent intent = new Intent(UserMapJourneyActivity.this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("USER_TYPE", 100002);
				startActivity(intent);
			}
			else
			{
				super.onBackPressed();
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_map_journey);
		// Clears the journey notification as soon as the screen opens.
		cancelJourneyNotification();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.app_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The map is prepared here so addDriverMarker, at the end of onCreate, has something to
		// draw on.
		initMap();
		Button cancelTripButton = (Button) findViewById(R.id.cancel_trip_btn);
		// get display mode
		displayMode = getIntent().getIntExtra("DISPLAY_MODE", 0);

		// A freshly accepted ride is recorded three ways: status and notification in
		// DriverAcceptedRideRecovery, the ongoing flag, and the JSON copy in PREVIOUS-STATE that
		// the resume and ended modes read back.
		if (displayMode == RIDE_ACCEPTED_DISPLAY_MODE) {
			driverNotification = (DriverAcceptedRideNotificationData) getIntent()
					.getSerializableExtra("DRIVER_NOTIFICATION_DETAILS");
			cancelJourneyNotification();
			// save the status
			DriverAcceptedRideRecovery
					.getInstance(UserMapJourneyActivity.this)
					.setStatus(AppConstants.codeRideAccepted);
			DriverAcceptedRideRecovery
					.getInstance(UserMapJourneyActivity.this)
					.setNotification(driverNotification);
			new PrefsHelper(this).putBoolean("USER_JOURNEY_ONGOING", true);
			saveDriverNotification(driverNotification);
			showRequestAcceptedDialog();
		} 
		else if(displayMode==RESUME_DISPLAY_MODE)
		{
			// get from saved driver notification
			driverNotification = loadSavedDriverNotification();
			showDriverInfo();
			cancelTripButton.setVisibility(View.GONE);
		}
		else if(displayMode==JOURNEY_ENDED_DISPLAY_MODE)
		{
			// get info from driver notification
			driverNotification = loadSavedDriverNotification();
			showDriverInfo();
			cancelTripButton.setVisibility(View.GONE);
			// show alert
			onJourneyEnded(getIntent().getStringExtra("END-JOURNEY-NOTIFICATION-DATA"));
		}
		else if (displayMode == RECOVERY_DISPLAY_MODE) {

			// Accepted and started recovery both take the notification from the intent; any other
			// status leaves it unset.
			recoveryStatus = getIntent().getIntExtra("CUSTOMER_RECOVERY_STATUS",
					0);
			if (recoveryStatus == AppConstants.codeRideAccepted) {
				driverNotification = (DriverAcceptedRideNotificationData) getIntent()
						.getSerializableExtra("DRIVER_NOTIFICATION_DETAILS");
				// show driver info
				showDriverInfo();
			}
			else if (recoveryStatus == AppConstants.codeRideStarted) {
				driverNotification = (DriverAcceptedRideNotificationData) getIntent()
						.getSerializableExtra("DRIVER_NOTIFICATION_DETAILS");
				// show driver info
				showDriverInfo();
			}

		}

		// create intent for location service
		locationServiceIntent = new Intent(UserMapJourneyActivity.this,
				GetDriverLocationService.class);
		// pass the driver id to the service
		locationServiceIntent.putExtra("user_id",
				driverNotification.getDriverId());
		// and then start, unless the journey has already ended
		if (displayMode != JOURNEY_ENDED_DISPLAY_MODE)
			startService(locationServiceIntent);

		// register the receiver
		IntentFilter filter = new IntentFilter(
				"RECEIVER_GET_DRIVER_CURRENT_LOCATION");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// register new broadcast receiver
		driverLocationReceiver = new DriverLocationReceiver(this);
		// Driver positions arrive as local broadcasts, so this receiver is registered with
		// LocalBroadcastManager rather than with the activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				driverLocationReceiver, filter);
		
		// add driver marker
		addDriverMarker();
		
		// register journey status receiver
		registerJourneyStatusReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is removed through the same mechanism it was registered with, and the
		// location updates requested in enableMyLocation are cancelled.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(driverLocationReceiver);
		unregisterReceiver(journeyStatusReceiver);
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Up finishes the screen directly, without the ongoing-journey redirect that onBackPressed
		// applies.
		switch(itemId)
		{
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
		
	}
	@Override
	public void onProviderEnabled(String provider) {
		
		
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
		
	}
		
}
