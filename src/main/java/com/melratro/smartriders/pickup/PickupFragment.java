/*
 * Hosts the map screen where a rider picks pickup and destination addresses, sees nearby drivers
 * and sends a ride request. onCreateView wires views, listeners, receivers, the image loader and
 * the map. Address pickers return through onActivityResult, and vehicle data arrives through
 * onVehiclesAvailable to be drawn as car or bike markers. The package's listener classes share
 * this fragment's package-visible fields: they read the address views, carMode and byCash to build
 * the request, and call back into sendRideRequest, showError, showCountdown and resetCountdown.
 */
package com.melratro.smartriders.pickup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.CustomUI.CustomProgressBar;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.UserMapJourneyActivity;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.AvailableDriver;
import com.melratro.smartriders.datamodels.AvailableVehicles;
import com.melratro.smartriders.datamodels.Bike;
import com.melratro.smartriders.datamodels.Car;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;
import com.melratro.smartriders.services.AvailableDriverReceiver;
import com.melratro.smartriders.services.AvailableVehiclesListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Hashtable;

public class PickupFragment extends Fragment implements LocationListener,
		View.OnClickListener, AvailableVehiclesListener {

	/**
	 * Registered in registerReceivers for the MY_SELECTED_DRIVER action and unregistered in
	 * onDestroy.
	 */
	private SearchIdReceiver selectedDriverReceiver;
	/**
	 * Stays null until initMap obtains it, and onVehiclesAvailable ignores data while it is null.
	 */
	GoogleMap map;

	TextView startLocationView, destinationLocationView;

	/**
	 * The host activity, cast in onAttach, so the host must implement DriverSelectionListener.
	 */
	DriverSelectionListener listener;

	private DriverAcceptedReceiver userProcessReceiver;

	/**
	 * Registered with LocalBroadcastManager in onCreateView and unregistered in onDestroyView, so
	 * it lives as long as the view does.
	 */
	AvailableDriverReceiver driverLocationReceiver;

	/**
	 * Panel that waits for a driver, shown by showCountdown and hidden by resetCountdown.
	 */
	RelativeLayout timerOverlay;

	TextView countdownText;

	CountDownTimer countdownTimer;

	Button cancelTripButton;

	CustomProgressBar countdownProgressBar;

	/**
	 * Starts at 1 and resetCountdown puts it back to 1, so each countdown's progress bar begins
	 * from the same value.
	 */
	int countdownProgress = 1;

	boolean driverAccepted = false;

	Button submitButton;

	ImageView carTab, bikeTab;

	/**
	 * Sent as the bycash parameter by RideRequest. Only CashPaymentListener sets it to true, and
	 * nothing in this fragment sets it back to false.
	 */
	boolean byCash = false;

	/**
	 * Holds the last non-null vehicle data; a null update clears the map but keeps this value.
	 */
	AvailableVehicles availableVehicles;

	/**
	 * Search id taken from the last ride request the server answered with 200.
	 */
	String searchId = "";

	private Handler handler = new Handler();

	/**
	 * Read from the SERVICE_TYPE argument and used here only to choose the submit button label in
	 * setupTabs.
	 */
	int serviceType;

	Marker selectedMarker;

	/**
	 * Vehicle image URL for each marker, keyed by Marker.getId() and rebuilt together with the
	 * markers.
	 */
	Hashtable<String, String> markerImageUrls;

	/**
	 * Maps each shown marker to its driver and is replaced with a new map on every redraw.
	 */
	HashMap<Marker, AvailableDriver> driverByMarker = null;

	ImageLoader imageLoader;

	DisplayImageOptions displayOptions;

	/**
	 * Chooses whether car or bike drivers are drawn and which vehicletypeid RideRequest sends.
	 */
	boolean carMode = true;

	/**
	 * Set to false when the server accepts a ride request.
	 */
	boolean searchActive = false;

	/**
	 * Sends the chosen pickup coordinates as a local broadcast with lat and lng extras, which
	 * reaches only receivers registered with LocalBroadcastManager in this process.
	 */
	private void broadcastLocation(double latitude, double longitude) {
		Intent intent = new Intent("LOCATION_UPDATES_SR_ACTION");
		intent.putExtra("lat", latitude);
		intent.putExtra("lng", longitude);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Redraws the map with one bike marker per driver. map.clear() removes every marker, so
	 * markerImageUrls is cleared as well to keep the two in step, and driverByMarker is replaced
	 * rather than emptied. Both map and markerImageUrls must already exist, which
	 * onVehiclesAvailable and onCreateView ensure.
	 */
	void showBikeDrivers(Bike bike) {
		map.clear();
		markerImageUrls.clear();
		AvailableDriver drivers[] = bike.getAvailableDrivers();
		driverByMarker = new HashMap();
		for (int i = 0; i < drivers.length; i++) {
			LatLng location = new LatLng(drivers[i].getLatitude(), drivers[i]
					.getLongitude());
			// Each marker is turned 30 degrees more than the previous one: driver 0 at 0, driver 1
			// at 30, driver 4 at 120 and driver 12 at 360.
			Marker marker = map
					.addMarker(new MarkerOptions()
							.position(location)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.bike_marker))
							.title(drivers[i].getDriverName())
							.rotation(30 * i)
							.snippet(
									AppUtils.vehicleLabel(drivers[i]
											.getVehicleType())));
			if (driverByMarker != null) {
				driverByMarker.put(marker, drivers[i]);
			}

			// Keyed by marker id, so a Marker alone is enough to look up its image URL.
			markerImageUrls.put(marker.getId(), drivers[i].getVehicleImage());

		}
	}

	/**
	 * Works like showBikeDrivers but uses the car icon and draws every marker upright.
	 */
	void showCarDrivers(Car car) {
		map.clear();
		markerImageUrls.clear();
		AvailableDriver drivers[] = car.getAvailableDrivers();
		driverByMarker = new HashMap();
		for (int i = 0; i < drivers.length; i++) {

			LatLng location = new LatLng(drivers[i].getLatitude(), drivers[i]
					.getLongitude());
			Marker marker = map
					.addMarker(new MarkerOptions()
							.position(location)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.car_marker))
							.title(drivers[i].getDriverName())
							.rotation(0)
							.snippet(
									AppUtils.vehicleLabel(drivers[i]
											.getVehicleType())));

			if (driverByMarker != null) {
				driverByMarker.put(marker, drivers[i]);
			}
			markerImageUrls.put(marker.getId(), drivers[i].getVehicleImage());
		}
	}

	/**
	 * Registers the ride-accepted and selected-driver receivers through AppUtils, and onDestroy
	 * unregisters both.
	 */
	private void registerReceivers() {
		IntentFilter userProcessFilter = new IntentFilter(
				"com.melratro.smartriders.USER_PROCESS_RESPONSE");
		userProcessFilter.addCategory(Intent.CATEGORY_DEFAULT);
		userProcessReceiver = new DriverAcceptedReceiver(this);
		AppUtils.registerAppReceiver(getActivity(), userProcessReceiver, userProcessFilter);

		IntentFilter selectedDriverFilter = new IntentFilter(
				"com.melratro.smartriders.MY_SELECTED_DRIVER");
		selectedDriverFilter.addCategory(Intent.CATEGORY_DEFAULT);
		selectedDriverReceiver = new SearchIdReceiver(this);
		AppUtils.registerAppReceiver(getActivity(), selectedDriverReceiver, selectedDriverFilter);

	}

	/**
	 * Shows the waiting overlay and starts the request countdown. RideResponseListener calls this
	 * after a 200 response.
	 */
	final void showCountdown() {
		driverAccepted = false;
		timerOverlay.setVisibility(View.VISIBLE);

		// Giving the overlay any click listener makes it clickable, which keeps taps from reaching
		// the map and buttons beneath it.
		timerOverlay.setOnClickListener(new NoOpClickListener(this));

		countdownText = (TextView) timerOverlay.findViewById(R.id.counter_tv);
		countdownProgressBar = (CustomProgressBar) timerOverlay
				.findViewById(R.id.countdown_progress);
		countdownProgressBar.setProgress(countdownProgress);

		countdownProgressBar.setColor("#95C5D1");
		// A total of 61000 ms with a 1000 ms interval gives about 61 ticks. The timer is kept in a
		// field so that resetCountdown and onDetach can cancel it.
		countdownTimer = new RequestCountdownTimer(this, 61000, 1000).start();

		cancelTripButton = (Button) timerOverlay
				.findViewById(R.id.cancel_trip_request_btn);

		cancelTripButton.setOnClickListener(new CancelRequestClickListener(
				this));

	}

	/**
	 * Sizes the image loader's memory cache from the app's memory class. For example, a 64 MB
	 * class gives 64 / 8 = 8, so 8 × 1024 × 1024 = 8388608 bytes, and the FIFO cache gets 8388608
	 * − 1000000 = 7388608 bytes. On older systems the FIFO cache gets 2097152 − 1000000 = 1097152
	 * bytes.
	 */
	private void initImageLoader() {
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) getActivity().getSystemService(
					Context.ACTIVITY_SERVICE)).getMemoryClass();
			memoryCacheSize = (memClass / 8) * 1024 * 1024; // 1/8 of app memory
															// limit
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				.threadPoolSize(5)
				.threadPriority(3)

				.memoryCacheSize(memoryCacheSize)

				.memoryCache(new FIFOLimitedMemoryCache(memoryCacheSize - 1000000))
				.denyCacheImageMultipleSizesInMemory()

				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		// Must run before onCreateView calls ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);

	}

	/**
	 * Fetches the map only once. If the map fragment returns no map, map stays null and setupMap
	 * is skipped.
	 */
	private void initMap() {
		if (map == null) {
			MapFragment fm = ((MapFragment) getActivity().getFragmentManager()
					.findFragmentById(R.id.map));

			// Getting GoogleMap object from the fragment
			map = fm.getMap();

			if (map != null) {
				map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this,
						this));

				map.getUiSettings().setRotateGesturesEnabled(false);

				setupMap();
			}
		}
	}

	/**
	 * Enables the my-location layer and then checks Google Play services. If they are missing, it
	 * shows the error dialog. If they are present, it centres the camera on the best enabled
	 * provider's last fix and subscribes this fragment to that provider's updates. The final move
	 * to LocationProvider's fix runs in both branches, except when no provider is enabled, because
	 * that case returns early.
	 */
	private void setupMap() {
		map.setMyLocationEnabled(true);
		map.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		// Showing status
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
					getActivity(), requestCode);
			dialog.show();
		} else { // Google Play Services are available
			MapFragment fm = ((MapFragment) getActivity().getFragmentManager()
					.findFragmentById(R.id.map));

			// Getting GoogleMap object from the fragment
			map = fm.getMap();

			map.getUiSettings().setRotateGesturesEnabled(false);

			// Enabling MyLocation Layer of Google Map
			map.setMyLocationEnabled(true);

			// Getting LocationManager object from System Service LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getActivity()
					.getSystemService(getActivity().LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria, true);

			// getBestProvider is asked for enabled providers only, so null means none is on;
			// returning here also skips moveToLastLocation.
			if (provider == null) {
				return; // Provider null, location cannot be detected.
			}
			Location location = locationManager.getLastKnownLocation(provider);

			if (location != null) {
				// Getting latitude of the current location
				double latitude = location.getLatitude();

				// Getting longitude of the current location
				double longitude = location.getLongitude();

				// Creating a LatLng object for the current location
				LatLng latLng = new LatLng(latitude, longitude);

				// Showing the current location in Google Map
				map.moveCamera(CameraUpdateFactory.newLatLng(latLng));

				// Zoom in the Google Map
				map.animateCamera(CameraUpdateFactory.zoomTo(16));

			}
			// Delivers updates at most every 500 ms with no minimum distance, and onDestroy
			// removes them.
			locationManager.requestLocationUpdates(provider, 500, 0, this);
		}
		moveToLastLocation();
	}

	/**
	 * Animates to zoom 16 around LocationProvider's last fix and leaves the camera alone when that
	 * fix is null.
	 */
	private void moveToLastLocation() {
		map.setMyLocationEnabled(true);
		Location location = LocationProvider.getInstance(getActivity())
				.getLastKnownLocation();
		if (location != null) {
			LatLng postion = new LatLng(location.getLatitude(),
					location.getLongitude());
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(postion, 16));
		}
	}

	/**
	 * The order of steps matters. serviceType and the view fields must be set before setupTabs,
	 * initImageLoader must run before ImageLoader.getInstance(), and markerImageUrls must exist
	 * before initMap makes the map available for drawing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_pickup_drop, container,
				false);
		driverLocationReceiver = new AvailableDriverReceiver(this);
		IntentFilter locationtUpdateFilter = new IntentFilter();
		locationtUpdateFilter
				.addAction("RECEIVER_AVAILABLE_DRIVER_LOCATION_UPDATE");
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(
				driverLocationReceiver, locationtUpdateFilter);

		// Needs an arguments bundle. A missing SERVICE_TYPE reads as 0, which matches no label in
		// setupTabs.
		serviceType = getArguments().getInt("SERVICE_TYPE");
		bikeTab = (ImageView) v.findViewById(R.id.bike_tab);
		carTab = (ImageView) v.findViewById(R.id.car_tab);
		submitButton = (Button) v.findViewById(R.id.submit_btn);

		timerOverlay = (RelativeLayout) v.findViewById(R.id.timer_overlay);

		startLocationView = (TextView) v.findViewById(R.id.start_location_tv);
		destinationLocationView = (TextView) v
				.findViewById(R.id.destination_location_tv);

		setupTabs();

		submitButton.setOnClickListener(new SearchClickListener(this));
		startLocationView.setOnClickListener(new PickupAddressClickListener(
				this));
		destinationLocationView
				.setOnClickListener(new DestinationAddressClickListener(this));

		initImageLoader();
		markerImageUrls = new Hashtable<String, String>();

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.loading).showImageForEmptyUri(R.drawable.loading).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		initMap();
		registerReceivers();

		// If a ride recorded as started is found, the fragment goes straight to the journey screen
		// with the saved notification.
		if (DriverAcceptedRideRecovery.getInstance(getActivity()).getStatus() == AppConstants.codeRideStarted) {
			openJourneyScreen(DriverAcceptedRideRecovery.getInstance(
					getActivity()).getNotification());

		}
		return v;
	}

	/**
	 * Releases what onCreateView set up, apart from the local receiver, which onDestroyView
	 * handles: customer tracking, the location updates from setupMap and the two receivers from
	 * registerReceivers. Each receiver is unregistered only if registerReceivers created it.
	 */
	@Override
	public void onDestroy() {
		((BaseApplication) getActivity().getApplication())
				.stopCustomerTracking();
		((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE))
				.removeUpdates(this);

		if (userProcessReceiver != null) {
			getActivity().unregisterReceiver(userProcessReceiver);
		}

		if (selectedDriverReceiver != null) {
			getActivity().unregisterReceiver(selectedDriverReceiver);
		}

		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		LocalBroadcastManager.getInstance(this.getActivity())
				.unregisterReceiver(driverLocationReceiver);

	}

	/**
	 * Cancels the countdown so it stops ticking once the fragment is detached.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void onLocationChanged(Location location) {

		double latitude = location.getLatitude();

		double longitude = location.getLongitude();

		LatLng latLng = new LatLng(latitude, longitude);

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

	/**
	 * Keeps the soft keyboard hidden whenever the screen comes back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Chooses the submit label from serviceType: 100007, 100008 and 100009 get the car pickup,
	 * sharing and intercity labels, and any other value keeps the layout's text.
	 */
	private void setupTabs() {
		if (100007 == serviceType) {
			submitButton
					.setText(getString(R.string.request_for_car_pickup_btn_lbl));
		} else if (100008 == serviceType) {
			submitButton
					.setText(getString(R.string.request_for_car_sharing_btn_lbl));
		} else if (100009 == serviceType) {
			submitButton
					.setText(getString(R.string.request_for_car_intercity_btn_lbl));
		}
		bikeTab.setOnClickListener(new BikeSelectListener(this));
		carTab.setOnClickListener(new CarSelectListener(this));
	}

	/**
	 * Shows a progress dialog and posts a RideRequest, handing the dialog to both result
	 * listeners, which dismiss it. If RequestManager reports that the request was not sent, the
	 * dialog is dismissed here instead. Called from the search confirmation and again from the
	 * cash choice after a 201 response.
	 */
	public void sendRideRequest() {
		SweetAlertDialog progress = AppUtils.showProgressDialog(getActivity(),
				"Sending Request...");

		RideRequest stringRequest = new RideRequest(this,

		Request.Method.POST, "http://api.example/services/location.asmx/sendriderequest",

		new RideResponseListener(this, progress),

		new RideErrorListener(this, progress));

		boolean sent = RequestManager.getInstance().sendRequest(stringRequest,
				getActivity());

		if (!sent) {
			progress.dismiss();
		}

	}

	/**
	 * Ignores vehicle data until the map exists. Null data clears all markers; otherwise the data
	 * is stored and carMode decides whether car or bike drivers are drawn.
	 */
	@Override
	public void onVehiclesAvailable(AvailableVehicles vehicles) {

		System.out.println("Data available...");
		// no map to show them on
		if (map == null) {
			return;
		}
		if (vehicles == null) {
			map.clear();
		} else {

			availableVehicles = vehicles;

			if (carMode) {
				showCarDrivers(vehicles.getCar());
			} else {
				showBikeDrivers(vehicles.getBike());
			}
		}
	}

	/**
	 * Starts UserMapJourneyActivity in ride-accepted mode with the driver notification as an
	 * extra.
	 */
	public void openJourneyScreen(DriverAcceptedRideNotificationData data) {
		Intent journeyIntent = new Intent(getActivity(),
				UserMapJourneyActivity.class);
		journeyIntent.putExtra("DRIVER_NOTIFICATION_DETAILS", data);
		journeyIntent.putExtra("DISPLAY_MODE",
				UserMapJourneyActivity.RIDE_ACCEPTED_DISPLAY_MODE);
		startActivity(journeyIntent);
	}

	/**
	 * Used for a 201 response. It shows the server message with two choices: Recharge Wallet opens
	 * the wallet screen, and Cash Payment sends the request again with byCash set.
	 */
	public void showError(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(error);
		builder.setTitle("Important");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Recharge Wallet",
				new WalletRechargeListener(this));
		builder.setNegativeButton("Cash Payment",
				new CashPaymentListener(this));
		builder.show();
	}

	/**
	 * Undoes showCountdown: hides the overlay, removes its click listener, puts progress back to 1
	 * and cancels the timer if one was started.
	 */
	public void resetCountdown() {
		timerOverlay.setVisibility(View.GONE);
		timerOverlay.setOnClickListener(null);
		countdownProgress = 1;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	/**
	 * The host activity must implement DriverSelectionListener; otherwise a ClassCastException
	 * ends the attach.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		Activity activity = (Activity) context;
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			listener = (DriverSelectionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException();
		}
	}

	/**
	 * Handles the two address pickers. Code 106 from PickupAddressClickListener fills the start
	 * view and, if coordinates came back, moves the camera and broadcasts them. Code 107 from
	 * DestinationAddressClickListener fills only the destination view. A null data intent changes
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		String address;

		if (data != null) {
			switch (requestCode) {
			case 106:

				address = data.getStringExtra("SelectAddress");
				startLocationView.setText(address);
				// Missing extras read as 0.0, so a latitude of exactly 0 counts as no coordinates
				// and the camera stays where it is.
				double latitude = data.getDoubleExtra("lat", 0.0);
				double longitude = data.getDoubleExtra("lng", 0.0);
				if (latitude != 0) {

					LatLng latLong = new LatLng(latitude, longitude);

					// Showing the current location in Google Map
					map.moveCamera(CameraUpdateFactory.newLatLng(latLong));

					// Zoom in the Google Map
					map.animateCamera(CameraUpdateFactory.zoomTo(16));

					broadcastLocation(latitude, longitude);
				}
				break;
			case 107:

				address = data.getStringExtra("SelectAddress");
				destinationLocationView.setText(address);

				break;
			}

			// The result is passed to the base class only when data is present.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
